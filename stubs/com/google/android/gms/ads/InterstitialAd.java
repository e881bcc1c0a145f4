// Stand-in for the ad service's interstitial, which is not rebuilt here: no ad network is reached,
// so no ad is ever loaded, isLoaded() answers false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		// Unlike the real class, which answers true once an ad has finished loading.
		return false;
	}

	public void show() {
	}
}
