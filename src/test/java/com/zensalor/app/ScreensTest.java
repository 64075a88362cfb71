/*
 * Drives the app's screens under Robolectric, with the storage permissions granted before each
 * test. It covers the main screen's options menu (folder dialog, rating prompt, Downloaded
 * screen), the Downloaded screen's list of files in MusicDirectory's folder (opening, deleting and
 * rescanning them), and the banner chain on both screens. Work from background threads is awaited
 * with TestSupport.waitFor, which idles the main looper; dialogs, toasts and started intents are
 * read back through Robolectric's shadows.
 */
package com.zensalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.music.MusicDirectory;

import com.facebook.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_DownloadedActivity_AA;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_DownloadedFragment_AA;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.STORAGE);
    }

    @Test
    public void menuShowsTheFolderAsksForARatingAndOpensTheDownloadedScreen() throws Exception {
        // The cast holds only while the manifest's launcher activity is the main screen.
        Achyutaya_MainActivity_AA main = (Achyutaya_MainActivity_AA) TestSupport.launch();
        shadowOf(main).clickMenuItem(R.id.action_dir);
        assertEquals("../Music", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(main).clickMenuItem(R.id.action_score);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the button click posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent rating = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rating.getAction());
        assertEquals("market://details?id=com.zensalor.app", rating.getDataString());

        shadowOf(main).clickMenuItem(R.id.action_downloaded);
        // getNextStartedActivity removes the intent it returns; the rating intent was already
        // taken, so this one belongs to the Downloaded screen.
        assertEquals(Achyutaya_DownloadedActivity_AA.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadedScreenListsOpensDeletesAndRescansTheMusicFolder() throws Exception {
        File folder = new File(MusicDirectory.getDirectoryPath());
        File song = new File(folder, "song.mp3");
        File gone = new File(folder, "gone.mp3");
        // createNewFile returns false if a file already exists, which fails the test instead of
        // silently reusing it.
        assertTrue(song.createNewFile() && gone.createNewFile());
        Achyutaya_DownloadedActivity_AA activity = Robolectric.buildActivity(Achyutaya_DownloadedActivity_AA.class).setup().get();
        Achyutaya_DownloadedFragment_AA fragment = (Achyutaya_DownloadedFragment_AA)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_downloaded);
        ListView list = activity.findViewById(R.id.lv_download);
        // The folder is scanned off the main thread; waitFor idles the looper until both files
        // reach the adapter.
        TestSupport.waitFor(() -> fragment.adapter.getCount() == 2);
        // The order of files from the scan is not fixed, so the song's row is found by title; the
        // other file sits at 1 - songRow.
        int songRow = fragment.adapter.musics.get(0).getTitle().equals("song.mp3") ? 0 : 1;
        View row = fragment.adapter.getView(songRow, null, list);
        assertEquals("song.mp3", ((TextView) row.findViewById(R.id.tv_title_e)).getText().toString());
        assertEquals(song.getPath(), ((TextView) row.findViewById(R.id.tv_path)).getText().toString());

        // With no player installed, then with one.
        list.performItemClick(row, songRow, songRow);
        assertEquals("No app installed to play this file", ShadowToast.getTextOfLatestToast());
        ComponentName player = new ComponentName("org.example.player", "org.example.player.Play");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(player);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("audio/mpeg");
        // Registers a VIEW/DEFAULT filter for audio/mpeg so that the next click resolves to this
        // player.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(player, filter);
        list.performItemClick(row, songRow, songRow);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The file is handed over as a content URI under the app's provider authority with the
        // file name after /music/, together with read permission, not as a file path.
        assertEquals("content://com.miraren.pzskchfgrtvhj.provider/music/song.mp3", open.getDataString());
        assertEquals("audio/mpeg", open.getType());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        assertTrue(gone.delete());
        // The song's row view is reused, but position 1 - songRow selects gone.mp3's entry, whose
        // file was just deleted.
        list.performItemClick(row, 1 - songRow, 1 - songRow);
        assertEquals("Mp3 files don't exist", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.iv_more).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the options dialog opens a confirmation dialog, and its positive button
        // deletes both the file and the list entry.
        options.getListView().performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(song.exists());
        assertEquals(1, fragment.adapter.getCount());

        assertTrue(new File(folder, "new.mp3").createNewFile());
        // The intent.refresh broadcast makes the fragment rescan; only new.mp3 is left, since the
        // other two files were deleted.
        activity.sendBroadcast(new Intent("intent.refresh"));
        TestSupport.waitFor(() -> fragment.adapter.getCount() == 1 && fragment.adapter.musics.get(0).getTitle().equals("new.mp3"));
        // The scan changes the adapter only when its result is handed to the main thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        fragment.scanLocalFiles();
        assertEquals(1, fragment.adapter.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.adapter.getCount());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child, and clicking it must finish the
        // screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachScreenFallsBackFromTheFacebookBannerToAdMobToStartApp() throws Exception {
        Achyutaya_MainActivity_AA main = (Achyutaya_MainActivity_AA) TestSupport.launch();
        assertBannerChain(main.findViewById(R.id.adViewbh), main.googleAdView);
        Achyutaya_DownloadedActivity_AA downloaded = Robolectric.buildActivity(Achyutaya_DownloadedActivity_AA.class).setup().get();
        assertBannerChain(downloaded.findViewById(R.id.adViewbh), downloaded.googleAdView);
    }

    /**
     * Each banner that reports a failure makes the screen add the next one. The Facebook and AdMob
     * banners here always report no fill, so three children means the chain ran to the end: the
     * Facebook AdView, then the screen's googleAdView, then a StartApp Banner.
     */
    static void assertBannerChain(RelativeLayout container, View googleAdView) throws Exception {
        TestSupport.waitFor(() -> container.getChildCount() == 3);
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(googleAdView, container.getChildAt(1));
        assertTrue(container.getChildAt(2) instanceof Banner);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getChildAt(2).getLayoutParams();
        // RelativeLayout stores a rule that is set without an anchor as RelativeLayout.TRUE, so
        // this checks that the last banner is centred horizontally.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
    }
}
