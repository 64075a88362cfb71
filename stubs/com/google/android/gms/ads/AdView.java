// Stand-in for the Google Mobile Ads SDK: there is no ad network here, so a load reports no fill
// to the listener later on the main thread, as the real banner does offline.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Empty here; the SDK's banner stores the id, and its loadAd throws IllegalStateException if
     * the unit id or size was never set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores the request and always posts onAdFailedToLoad(ERROR_CODE_NO_FILL) to the main
     * looper, whereas the SDK's banner fetches an ad and can call onAdLoaded.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
