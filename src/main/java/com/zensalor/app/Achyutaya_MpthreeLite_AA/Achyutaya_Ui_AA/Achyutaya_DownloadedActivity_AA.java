/*
 * Sets up a screen whose content comes from one layout, with a transparent or translucent status
 * bar depending on the platform level, a bottom banner ad and an optional interstitial. onCreate
 * applies the window flags, inflates the layout, then calls loadAds, then wires the toolbar. The
 * banner and its container sit in static fields shared by every instance of the class, so
 * onDestroy has to destroy the banner and drop both references.
 */
package com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.zensalor.app.R;

import app.ads.AdConfig;
import app.ads.InterstitialLoader;
import app.listeners.CloseClickListener;
import app.listeners.DownloadedAdListener;

public class Achyutaya_DownloadedActivity_AA extends AppCompatActivity {
    /**
     * Static, so only the most recently created instance's banner is reachable here, and onDestroy
     * of any instance clears it.
     */
    public static AdView adView;
    public static RelativeLayout adContainer;
    public com.google.android.gms.ads.AdView googleAdView;
    public static RelativeLayout adContainerTwo;

    /**
     * This must run after setContentView, because findViewById needs the inflated layout. The
     * banner and its container are static, so each new instance replaces the previous instance's
     * references; onDestroy clears them.
     */
    public void loadAds() {
        adContainer = findViewById(R.id.adViewbh);
        adView = new AdView(getApplicationContext(), AdConfig.placementId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        adView.setAdListener(new DownloadedAdListener(this));
        InterstitialLoader.maybeShowInterstitial(getApplicationContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the layout flags let content draw under the status bar and the bar
        // itself is made transparent. KitKat only offers the translucent-status flag. Older levels
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.achyutaya_activitydownloaded);
        loadAds();
        Toolbar myToolbar = findViewById(R.id.toolbar);
        // If the layout has no toolbar, the screen simply has no action bar and no up arrow.
        if (myToolbar != null) {
            setSupportActionBar(myToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            // Tapping the navigation icon goes to CloseClickListener instead of the default up
            // handling.
            myToolbar.setNavigationOnClickListener(new CloseClickListener(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is destroyed and the static fields let go of this screen's views.
        if (adView != null) {
            adView.destroy();
        }
        adView = null;
        adContainer = null;
    }
}
