// Stand-in for the Google Mobile Ads SDK: there is no ad network here.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Holds no dimensions, unlike the SDK's SMART_BANNER, which takes the screen's width.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
