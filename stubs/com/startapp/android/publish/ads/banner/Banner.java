// Stand-in for the StartApp SDK's banner: there is no ad network here, so it stays empty.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Never loads or shows anything, unlike the SDK's Banner, which fetches an ad on its own.
 */
public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
    }
}
