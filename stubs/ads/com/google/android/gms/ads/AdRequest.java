/*
 * Plain stand-in for the Google Mobile Ads SDK, which is not served here: only the members the app
 * calls. There is no ad network, so a request carries nothing; see InterstitialAd and AdView for
 * what a load does.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	public static final class Builder {

		/**
		 * The device id is ignored here; the SDK's builder records it.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
