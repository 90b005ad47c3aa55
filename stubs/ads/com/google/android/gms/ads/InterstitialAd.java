/*
 * Plain stand-in for the Google Mobile Ads SDK's InterstitialAd. There is no ad network: loadAd
 * completes at once (isLoaded() becomes true and onAdLoaded() is called); show() shows nothing,
 * clears isLoaded() and calls onAdClosed().
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	private String adUnitId;
	private AdListener adListener = new AdListener() {
	};
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		if (adUnitId == null) {
			throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
		}
		// Here onAdLoaded runs inside loadAd; the SDK calls it later, after a network load.
		loaded = true;
		adListener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		adListener.onAdClosed();
	}
}
