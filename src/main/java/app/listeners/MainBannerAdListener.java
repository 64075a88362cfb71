/*
 * Final step of the main screen's banner chain, installed by MainAdErrorListener on its AdMob
 * view. When that AdMob load fails, it adds a StartApp banner to the adViewbh container of the
 * owner's activity, sized to its content and centred horizontally. The load, open,
 * leave-application and close callbacks do nothing.
 */
package app.listeners;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.zensalor.app.R;
import com.startapp.android.publish.ads.banner.Banner;

public class MainBannerAdListener extends AdListener {
    public final MainAdErrorListener owner;

    public MainBannerAdListener(MainAdErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int error) {
        // The owner is used only to reach its activity.
        RelativeLayout adContainer = owner.activity.findViewById(R.id.adViewbh);
        Banner banner = new Banner(owner.activity.getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adContainer.addView(banner, layoutParams);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
    }

}
