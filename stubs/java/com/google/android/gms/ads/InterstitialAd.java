// Stand-in for the Admob SDK (Google Mobile Ads): ad services are not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A load answers on the main thread: loaded, or failed while a test sets failLoads. show() only records the show. */
public class InterstitialAd {
    public static boolean failLoads;
    public boolean shown;
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !failLoads;
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(3);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only sets a flag; Admob's show() displays the ad.
     */
    public void show() {
        shown |= loaded;
    }
}
