// Stand-in for the Facebook Audience Network SDK: there is no ad network here, so a load reports
// no fill to the listener later on the main thread, as the real banner does offline.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    public AdListener adListener;

    /**
     * Ignores the placement id and the size, which the SDK's banner uses for its request.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Stops reporting to the listener, as the real banner does once destroyed.
     */
    public void destroy() {
        adListener = null;
    }

    /**
     * Sends no request: each call posts one NO_FILL error to the main looper, whereas the SDK's
     * banner fetches an ad and can call onAdLoaded. The listener is read when the post runs, so
     * destroy() before then suppresses it.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }
}
