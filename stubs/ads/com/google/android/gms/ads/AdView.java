/*
 * Plain stand-in for the Google Mobile Ads SDK's banner view. There is no ad network: it stays an
 * empty strip, and loadAd only checks that an ad unit id was set, as the SDK does.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

	private String adUnitId;

	/**
	 * XML ad attributes aren't read here, unlike the SDK's AdView.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		if (adUnitId == null) {
			throw new IllegalStateException("The ad unit ID must be set on AdView before loadAd is called.");
		}
	}
}
