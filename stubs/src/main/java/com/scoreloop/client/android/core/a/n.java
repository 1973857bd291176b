/*
 * Stand-in for the score service's client library, which no registry serves: the request that
 * submits a score. The service's server isn't rebuilt: the scores accepted are kept in memory.
 * The observer is answered on the main thread, with an IOException when the phone has no
 * connected network.
 */
package com.scoreloop.client.android.core.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class n {
	public static final List<Integer> scores = new ArrayList<Integer>();

	private final o observer;

	public n(o observer) {
		this.observer = observer;
	}

	public void a(Context context, final int score) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		final boolean connected = network != null && network.isConnected();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (connected) {
					scores.add(score);
					observer.a(n.this);
				} else {
					observer.a(new IOException("No connected network"));
				}
			}
		});
	}
}
