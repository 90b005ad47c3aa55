/*
 * Gives a banner its ad unit from R.string.spark_banner and loads it, and shows interstitials on
 * request. The one interstitialAd field carries state across showAd calls: a ready ad is shown at
 * once, and otherwise a new ad is built whose listener shows it as soon as it loads. loadBanner
 * reads strings through the constructor's activity, while showAd uses the activity passed to it.
 */
package com.app.nerdgeeks.materialorigami.ads;

import android.app.Activity;

import com.app.nerdgeeks.materialorigami.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the banner of a screen and shows interstitials on it.
 */
public class AdHelper {

	private Activity activity;
	private InterstitialAd interstitialAd;

	public AdHelper(Activity activity) {
		this.activity = activity;
	}

	public void loadBanner(AdView adView) {
		adView.setAdUnitId(activity.getString(R.string.spark_banner));
		adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Shows the interstitial when one is ready; otherwise loads one and shows it once loaded.
	 */
	public void showAd(Activity activity) {
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
			return;
		}
		// Any earlier ad that is not yet loaded is dropped here and replaced, so only the newest
		// request shows.
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(activity.getString(R.string.spark_interstitial));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}
		});
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
