// Stand-in for the Appnext SDK: ad services are not rebuilt here.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

/** A load answers on the main thread: loaded, or an error while a test sets failLoads. showAd() only records the show. */
public class Interstitial {
    public static boolean failLoads;
    public boolean shown;
    private boolean loaded;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;

    public Interstitial(Context context, String placementId) {
    }

    public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
        this.onAdLoaded = onAdLoaded;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !failLoads;
            if (loaded) onAdLoaded.adLoaded();
            else onAdError.adError("No Ads");
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Only sets a flag, unlike Appnext, whose showAd displays the ad.
     */
    public void showAd() {
        shown |= loaded;
    }
}
