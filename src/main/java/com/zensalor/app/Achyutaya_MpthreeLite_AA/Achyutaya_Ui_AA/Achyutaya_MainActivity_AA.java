/*
 * Main screen: a search box, a paged result list fed by one of two sources, and an in-app
 * MediaPlayer with a seek bar. Search, paging, item clicks, source changes and player events are
 * all handled by listener classes that receive this activity and read or write its public fields,
 * such as keyword, sourceType, currentMp3 and mediaPlayer. doSearch is the one place a page load
 * is started; paging state lives in mp3ListAdapter.pageNumber and AppConstants.pageToken. On
 * Android 6 and later the storage permissions are requested at startup, and the screen closes if
 * any is refused.
 */
package com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Mp3Bean;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Net_AA.Achyutaya_JsonClient_AA;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_View_AA.Achyutaya_AutoLoadListView_AA;
import com.zensalor.app.R;

import app.constants.AppConstants;
import app.music.MusicDirectory;
import app.music.download.Mp3ListAdapter;
import app.listeners.PlaybackCompletionListener;
import app.listeners.ProgressSeekListener;
import app.listeners.MainListLoadCallback;
import app.listeners.RildsListLoadCallback;
import app.listeners.ProgressUpdater;
import app.listeners.MainAdErrorListener;
import app.listeners.SearchEditorActionListener;
import app.listeners.AutoLoadPagerListener;
import app.listeners.Mp3ItemClickListener;
import app.listeners.SourceCheckedChangeListener;
import app.listeners.PlayerPreparedListener;
import app.listeners.PlayerErrorListener;
import app.listeners.SearchClickListener;
import app.listeners.RatingClickListener;
import app.ads.AdConfig;
import app.ads.InterstitialLoader;

import java.util.ArrayList;
import java.util.List;

public class Achyutaya_MainActivity_AA extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static AdView adView;
    public static RelativeLayout adContainer;
    public com.google.android.gms.ads.AdView googleAdView;
    public EditText searchEditText;
    public ImageView searchView;
    public String keyword;
    public Achyutaya_AutoLoadListView_AA listView;
    public ProgressBar loadingView;
    public SeekBar progressBar;
    public Mp3ListAdapter mp3ListAdapter;
    public RadioGroup sourceGroup;
    public LinearLayout playerPanel;
    public ImageView coverImage;
    public int previousSource = 0;
    /**
     * Picks the backend in doSearch: 1 for the Rilds list, 2 for the Tube list. It starts at 1.
     */
    public int sourceType = 1;
    /**
     * Created with the activity, so it posts to the thread that built the activity. onDestroy
     * removes progressUpdater from it.
     */
    public Handler handler = new Handler();
    public Runnable progressUpdater = new ProgressUpdater(this);
    /**
     * Created along with the activity and released and set to null in onDestroy, so nothing may
     * touch it after that.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public Mp3Bean currentMp3;
    public int duration;
    public static RelativeLayout adContainerTwo;

    public void hideKeyboard(IBinder token) {
        // A null token does nothing. HIDE_NOT_ALWAYS leaves a keyboard that was forced open
        // visible.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Must run after setContentView. The static banner and container are overwritten by each new
     * instance and cleared in onDestroy.
     */
    public void loadAds() {
        adContainer = findViewById(R.id.adViewbh);
        adView = new AdView(getApplicationContext(), AdConfig.placementId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
        adView.setAdListener(new MainAdErrorListener(this));
        InterstitialLoader.maybeShowInterstitial(getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achyutaya_activity_main);
        loadAds();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        searchEditText = findViewById(R.id.et_text);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchView = findViewById(R.id.iv_search);
        listView = findViewById(R.id.list);
        loadingView = findViewById(R.id.progress);

        progressBar = findViewById(R.id.seekbar);
        playerPanel = findViewById(R.id.ll_seek);
        coverImage = findViewById(R.id.iv_pic);

        searchView.setOnClickListener(new SearchClickListener(this));
        listView.setOnLoadListener(new AutoLoadPagerListener(this));

        listView.setOnItemClickListener(new Mp3ItemClickListener(this));
        sourceGroup = findViewById(R.id.rg_select);
        // The default choice is checked before the change listener is attached, so this initial
        // check does not reach SourceCheckedChangeListener.
        sourceGroup.check(R.id.rb_one);
        sourceGroup.setOnCheckedChangeListener(new SourceCheckedChangeListener(this));
        mp3ListAdapter = new Mp3ListAdapter(this);
        listView.setAdapter(mp3ListAdapter);
        // The prepared, error and completion listeners are attached once, before any data source
        // is set, so they cover every track played later.
        mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
        mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));

        progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        // Runs progressUpdater once right away. Whether it repeats depends on ProgressUpdater
        // itself.
        handler.post(progressUpdater);
        // Below Android 6 these permissions are granted at install time, so no runtime request is
        // needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> missing = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // Only the permissions still missing are requested. 1024 is the request code that
            // onRequestPermissionsResult checks for.
            if (missing.size() != 0) {
                String[] strings = new String[missing.size()];
                missing.toArray(strings);
                requestPermissions(strings, 1024);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) {
            boolean allGranted = true;
            for (int gr : grantResults) {
                if (gr == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                return;
            }
        }
        finish();
    }

    /**
     * Loads one page for the current keyword. Results arrive asynchronously through a callback
     * that holds this activity.
     */
    public void doSearch() {
        // For source 2, page 1 clears AppConstants.pageToken before the request and later pages
        // keep it. Any sourceType other than 1 or 2 loads nothing.
        if (sourceType == 2) {
            if (mp3ListAdapter.pageNumber == 1) {
                AppConstants.pageToken = "";
            }
            Achyutaya_JsonClient_AA.getTubeList("CCMix", keyword, new MainListLoadCallback(this));
        } else if (sourceType == 1) {
            Achyutaya_JsonClient_AA.getRildsMP3List(keyword, new RildsListLoadCallback(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress loop is stopped first so it never runs against the released player.
        handler.removeCallbacks(progressUpdater);
        // stop is called only while playing. reset and release always run.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        // The banner is destroyed and the static fields let go of this screen's views.
        if (adView != null) {
            adView.destroy();
        }
        adView = null;
        adContainer = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.achyutaya_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Shows MusicDirectory.path with ".." in front of it.
        if (id == R.id.action_dir) {
            new AlertDialog.Builder(Achyutaya_MainActivity_AA.this)
                    .setTitle("The MP3 download directory：")
                    .setMessage(".." + MusicDirectory.path)
                    .setPositiveButton("OK", null).create().show();
            return true;
        }
        if (id == R.id.action_score) {
            new AlertDialog.Builder(Achyutaya_MainActivity_AA.this)
                    .setTitle("Willing to give us a five-star rating?")
                    .setPositiveButton("Yes", new RatingClickListener(this))
                    .setNegativeButton("No", null).create().show();
            return true;
        }
        // Unlike the two items above, this one also goes on to super.onOptionsItemSelected and
        // returns its result.
        if (id == R.id.action_downloaded) {
            Intent intent = new Intent(Achyutaya_MainActivity_AA.this, Achyutaya_DownloadedActivity_AA.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.getItemId();
        return true;
    }

}
