/*
 * Holds the two fixed ad identifiers as public constants that other code reads directly.
 */
package app.ads;

/**
 * Ad unit identifiers of the banners.
 */
public class AdConfig {

    public static final String placementId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";

    public static final String admobBannerUnitId = "ca-app-pub-3940256099942544/6300978111";
}
