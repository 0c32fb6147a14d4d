// Stand-in for the StartApp SDK: ad services are not rebuilt here.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A load answers on the main thread: received, or failed while a test sets failLoads. showAd() only records the show. */
public class StartAppAd extends Ad {
    public static boolean failLoads;
    public boolean loaded;
    public boolean shown;

    public StartAppAd(Context context) {
    }

    public static void showSlider(Activity activity) {
    }

    public void loadAd(AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !failLoads;
            if (loaded) listener.onReceiveAd(this);
            else listener.onFailedToReceiveAd(this);
        });
    }

    /**
     * Only sets a flag; StartApp's showAd displays the ad.
     */
    public boolean showAd() {
        shown |= loaded;
        return loaded;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
