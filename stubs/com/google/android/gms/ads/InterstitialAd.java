// Stand-in for the Google Mobile Ads SDK, with no network and nothing drawn: loadAd makes the ad
// loaded at once, and show() unloads it and tells the listener that it closed, as a closed ad does.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		// The listener is told even when nothing is loaded, unlike the SDK.
		loaded = false;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
