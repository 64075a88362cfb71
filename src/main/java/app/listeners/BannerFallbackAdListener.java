/*
 * Last step of the downloaded screen's banner chain; DownloadedAdListener installs it on the AdMob
 * view it creates after a Facebook banner error. Only a failed AdMob load does anything: it adds a
 * StartApp banner, sized to its content and centred horizontally, to the same container. Every
 * other callback is empty.
 */
package app.listeners;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.zensalor.app.R;
import com.startapp.android.publish.ads.banner.Banner;

public class BannerFallbackAdListener extends AdListener {
    public final DownloadedAdListener owner;

    public BannerFallbackAdListener(DownloadedAdListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int error) {
        // The container is looked up again by id through the owner's activity, rather than taken
        // from the static field the owner set.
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
