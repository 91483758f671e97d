// Stand-in for the Google Mobile Ads SDK: the callback an InterstitialAd calls when it closes.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdClosed() {
	}
}
