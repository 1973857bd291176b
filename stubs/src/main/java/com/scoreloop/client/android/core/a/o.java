/*
 * Stand-in for the score service's client library, which no registry serves: the observer that
 * hears how a score request went. Only the two callbacks that UploadCallback implements.
 */
package com.scoreloop.client.android.core.a;

public interface o {
	/** The request succeeded. */
	void a(n request);

	/** The request failed. */
	void a(Exception error);
}
