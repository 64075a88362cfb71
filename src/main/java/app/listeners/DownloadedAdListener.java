/*
 * First fallback in the downloaded screen's banner chain, attached to a Facebook Audience Network
 * ad. On error it builds an AdMob smart banner, stores it in the activity's googleAdView and in
 * the static adContainer, and loads it with BannerFallbackAdListener attached. That listener adds
 * a StartApp banner if the AdMob load fails too. The impression, load and click callbacks do
 * nothing.
 */
package app.listeners;

import app.ads.AdConfig;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_DownloadedActivity_AA;
import com.zensalor.app.R;

public class DownloadedAdListener implements com.facebook.ads.AdListener {

    public final Achyutaya_DownloadedActivity_AA activity;

    public DownloadedAdListener(Achyutaya_DownloadedActivity_AA activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggingImpression(Ad arg0) {
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Achyutaya_DownloadedActivity_AA.adContainer = activity.findViewById(R.id.adViewbh);
        activity.googleAdView = new com.google.android.gms.ads.AdView(activity.getApplicationContext());
        activity.googleAdView.setAdUnitId(AdConfig.admobBannerUnitId);
        activity.googleAdView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        Achyutaya_DownloadedActivity_AA.adContainer.addView(activity.googleAdView);
        // The request marks one device as a test device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        activity.googleAdView.setAdListener(new BannerFallbackAdListener(this));
        activity.googleAdView.loadAd(adRequest);
    }

    @Override
    public void onAdLoaded(Ad arg0) {
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
