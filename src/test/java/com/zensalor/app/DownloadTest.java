/*
 * Checks that download taps on the main screen reach the system DownloadManager with the expected
 * source URL and a destination in the music folder. Each test opens the main screen and searches
 * through the SearchTest helper. A direct result queues at once. A detail result first shows a
 * progress dialog, then a format list, and queues only the chosen entry.
 */
package com.zensalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.music.MusicDirectory;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    Achyutaya_MainActivity_AA main;
    ShadowDownloadManager downloads;

    @Before
    public void openMainScreen() throws Exception {
        main = TestSupport.openMainScreen();
        downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    void assertQueued(String url, String fileName) {
        // Reads the latest queued request, so earlier queued downloads don't affect the check.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
        assertEquals(Uri.parse(url), request.getUri());
        // The expected destination is rebuilt through MusicDirectory, so it follows that class's
        // folder choice.
        assertEquals(Uri.fromFile(new File(MusicDirectory.getDirectoryPath(), fileName)), request.getDestination());
    }

    @Test
    public void anMp3ResultIsQueuedAsSongDashArtist() throws Exception {
        SearchTest.search(main, "summer", () -> main.searchView.performClick());
        main.mp3ListAdapter.getView(0, null, main.listView).findViewById(R.id.iv_download).performClick();
        assertEquals(1, downloads.getRequestCount());
        // The file name is song, space, dash, space, artist, plus the .mp3 extension.
        assertQueued("https://rilds.com/files/summer-love.mp3", "Summer Love - The Weekenders.mp3");
    }

    @Test
    public void aDetailResultOffersItsFormatsAndQueuesTheChosenOne() throws Exception {
        SearchTest.search(main, "first", () -> main.findViewById(R.id.rb_two).performClick());
        main.mp3ListAdapter.getView(0, null, main.listView).findViewById(R.id.iv_download).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // waitFor is needed because the format list is not yet shown when the click returns.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(progress.isShowing());
        AlertDialog formats = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("m4a  128kbps", formats.getListView().getAdapter().getItem(0).toString());
        assertEquals("mp3  320kbps", formats.getListView().getAdapter().getItem(1).toString());

        // Position 1 picks the mp3 entry, whose URL is the converted one rather than the m4a
        // stream.
        formats.getListView().performItemClick(null, 1, 1);
        assertEquals(1, downloads.getRequestCount());
        assertQueued("https://ffmpeg.amoyshare.com/free-mp3-finder/convert?id=61005&quality=320k", "First Love.mp3");
    }
}
