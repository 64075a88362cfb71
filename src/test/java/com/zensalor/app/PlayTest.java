/*
 * Drives playback from the main screen with Robolectric's ShadowMediaPlayer, which is told each
 * URL's length, or a failure, before the tap. The tests cover a direct mp3 result that loops while
 * the seek bar tracks and seeks, an error that ends playback with a toast, unreachable streams for
 * both kinds of result, and a detail result that streams its m4a.
 */
package com.zensalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    Achyutaya_MainActivity_AA main;

    @Before
    public void openMainScreen() throws Exception {
        main = TestSupport.openMainScreen();
    }

    static void media(String url, int milliseconds) {
        // MediaInfo takes the duration in milliseconds and a preparation delay of 0, so prepare
        // completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(milliseconds, 0));
    }

    @Test
    public void tappingAnMp3ResultPlaysItLoopingWithTheSeekBarFollowing() throws Exception {
        media("https://rilds.com/files/summer-love.mp3", 225_000);
        SearchTest.search(main, "love", () -> main.searchView.performClick());
        main.listView.performItemClick(null, 0, 0);
        // Only the tapped row is marked as playing.
        assertTrue(main.mp3ListAdapter.mp3Beans.get(0).isIs_play());
        assertFalse(main.mp3ListAdapter.mp3Beans.get(1).isIs_play());
        TestSupport.waitFor(() -> main.playerPanel.getVisibility() == View.VISIBLE);
        assertTrue(main.mediaPlayer.isPlaying());
        // The seek bar's maximum is the track length in milliseconds: 225000 for 3:45.
        assertEquals(225_000, main.progressBar.getMax());

        // Advancing the main looper's clock by 2 seconds lets the progress updates run, and at
        // least 1000 ms must then show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(main.progressBar.getProgress() >= 1_000);

        main.progressBar.setProgress(100_000);
        // The listener is invoked directly because setProgress alone doesn't reach
        // onStopTrackingTouch, which is where the seek takes effect.
        shadowOf(main.progressBar).getOnSeekBarChangeListener().onStopTrackingTouch(main.progressBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.mediaPlayer.getCurrentPosition() >= 100_000);

        // Past the end the track starts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130));
        assertTrue(main.mediaPlayer.isPlaying());
        // From about 100 s, another 130 s passes the 225 s end, so looping leaves progress near 5
        // s, under the 10 s bound.
        assertTrue(main.progressBar.getProgress() < 10_000);

        shadowOf(main.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals("Playback failed", ShadowToast.getTextOfLatestToast());
        // The failed player is not started again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertEquals(ShadowMediaPlayer.State.ERROR, shadowOf(main.mediaPlayer).getState());
    }

    @Test
    public void anUnreachableStreamSaysPlaybackFailed() throws Exception {
        // Both stream URLs are set to throw when given as a data source, covering the direct path
        // and the detail path.
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://rilds.com/files/summer-love.mp3"), new IOException("unreachable"));
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://backparse.amoyshare.com/free-mp3-finder/stream/61001.m4a"), new IOException("unreachable"));
        SearchTest.search(main, "love", () -> main.searchView.performClick());
        main.listView.performItemClick(null, 0, 0);
        assertEquals("Playback failed", ShadowToast.getTextOfLatestToast());

        SearchTest.search(main, "rain", () -> main.findViewById(R.id.rb_two).performClick());
        main.listView.performItemClick(null, 0, 0);
        // The detail result fails some time after the tap, so the toast is waited for rather than
        // read at once.
        TestSupport.waitFor(() -> "Playback failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, main.playerPanel.getVisibility());
    }

    @Test
    public void tappingADetailResultPlaysItsM4aStream() throws Exception {
        media("https://backparse.amoyshare.com/free-mp3-finder/stream/61001.m4a", 210_000);
        SearchTest.search(main, "rain", () -> main.findViewById(R.id.rb_two).performClick());
        main.listView.performItemClick(null, 0, 0);
        TestSupport.waitFor(() -> main.playerPanel.getVisibility() == View.VISIBLE);
        assertTrue(main.mediaPlayer.isPlaying());
        assertEquals(210_000, main.progressBar.getMax());
        // The cover image stays hidden for this result.
        assertEquals(View.GONE, main.coverImage.getVisibility());
    }
}
