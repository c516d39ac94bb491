// Stand-in for the ad service, which is not rebuilt: no ad is shown, the banner slot stays empty,
// and an interstitial request is answered at once, as a closed ad would be.
package com.ixbetix.viocom.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ixbetix.viocom.listener.OnAdEventListener;

public class AdManager {

	private OnAdEventListener listener;

	public AdManager(Activity activity, OnAdEventListener listener) {
		this.listener = listener;
	}

	public void loadBannerAd(LinearLayout layout) {
	}

	public void showInterstitialAd(int resId, String key, String msg) {
		listener.onAdEvent(resId, key, msg);
	}
}
