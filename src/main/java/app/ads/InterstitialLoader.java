/*
 * Calls the ad library's showAd with the given context on every call, with no readiness check of
 * its own.
 */
package app.ads;

import android.content.Context;

import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Shows an interstitial when the ad network has one ready.
 */
public class InterstitialLoader {

    public static void maybeShowInterstitial(Context context) {
        StartAppAd.showAd(context);
    }
}
