/*
 * Launch screen that shows a loading label while PhotoLoadingActivity fetches photos, then fades
 * in the splash image; when the fade ends it opens MainActivity and finishes itself. The same
 * fade-in, whose listener is this activity, is started either by the load result or by a
 * "network-broadcast" local broadcast. The receiver is registered in onResume and removed in
 * onPause, so broadcasts are only handled while the screen is in the foreground.
 */
package com.app.nerdgeeks.materialorigami.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nerdgeeks.materialorigami.R;

public class SplashActivity extends PhotoLoadingActivity implements Animation.AnimationListener,
		PhotoLoadingActivity.LoadStatusListener {

	private Animation fadeInAnim;

	private TextView loadingView;
	private View splashImage;

	/**
	 * Passes the splash layout to the base class from the no-argument constructor that Android
	 * uses to create the activity.
	 */
	public SplashActivity(){
		super(R.layout.activity_splash);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		splashImage = findViewById(R.id.splashImage);
		loadingView = (TextView) findViewById(R.id.loading_view);

		fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
		fadeInAnim.setAnimationListener(this);
		// The listener is set before loadPhotos, so the load result always has a receiver.
		setStatusListener(this);

		loadPhotos();
	}

	// Our handler for received Intents. This will be called whenever an Intent
	// with an action named "network-broadcast" is broadcasted.

	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Extract data included in the Intent
			if( intent.getAction() != null ) {
				// A "state" of false, which is also the default when the extra is missing, shows
				// "msg" as a toast; either way the splash fade-in starts.
				boolean status = intent.getBooleanExtra("state", false);
				String message = intent.getStringExtra("msg");

				// Display Toast with message
				if( !status ) {
					Toast.makeText(SplashActivity.this, message, Toast.LENGTH_SHORT).show();
				}

				splashImage.setAnimation(fadeInAnim);
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Unregister since the activity is not visible
		LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("network-broadcast"));
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Opens the home screen with slide transitions; finish() removes the splash from the back
		// stack, so Back does not return to it.
		Intent homeIntent = new Intent(SplashActivity.this, MainActivity.class);
		startActivity(homeIntent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		SplashActivity.this.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onLoadResult(boolean success, String message) {
		// success is not checked: both outcomes hide the label and fade the image in, so the app
		// moves on to MainActivity even after a failed load.
		loadingView.setVisibility(View.GONE);
		splashImage.setVisibility(View.VISIBLE);
		splashImage.setAnimation(fadeInAnim);
	}
}
