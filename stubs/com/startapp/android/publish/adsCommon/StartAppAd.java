// Stand-in for the StartApp SDK's interstitial: there is no ad network here, so none is ready and
// nothing is shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    /**
     * Returns whether an ad was shown.
     */
    public static boolean showAd(Context context) {
        return false;
    }
}
