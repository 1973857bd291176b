/*
 * Reads the distance from the "distance" extra that AgileBuddyView.showGameover sets and shows it
 * with an "m" after it. Both buttons are routed to one onClick. Submitting shows a progress dialog
 * and starts the upload. The new game button starts AgileBuddyActivity again and finishes this
 * screen.
 */
package com.talvobex.game.ninja_lite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.scoreloop.client.android.core.a.n;

/**
 * Shows the distance a run reached, submits it as the score, or starts a new game.
 */
public class GameoverActivity extends Activity implements View.OnClickListener {
	private int distance;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameover);
		// 0 when the extra is missing.
		this.distance = getIntent().getIntExtra("distance", 0);
		((TextView) findViewById(R.id.gameover_distance)).setText(this.distance + "m");
		findViewById(R.id.gameover_submit).setOnClickListener(this);
		findViewById(R.id.gameover_new_game).setOnClickListener(this);
		return;
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.gameover_submit) {
			this.submitScore();
		} else {
			startActivity(new Intent(this, AgileBuddyActivity.class));
			finish();
		}
		return;
	}

	/**
	 * Uploads the distance as the score; UploadCallback hears how it went.
	 */
	final void submitScore() {
		this.progressDialog = ProgressDialog.show(this, "", "Submitting score...");
		new n(new UploadCallback(this)).a(this, this.distance);
		return;
	}

	/**
	 * Closes the progress dialog once the upload has answered.
	 */
	final void dismissProgress() {
		// Needs submitScore to have run first, since progressDialog is null until then.
		this.progressDialog.dismiss();
		return;
	}
}
