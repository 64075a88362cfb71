/*
 * When a track ends, starts the same MediaPlayer again and sets the progress bar back to 0, so the
 * current track repeats instead of stopping.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final Achyutaya_MainActivity_AA activity;

    public PlaybackCompletionListener(Achyutaya_MainActivity_AA activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        activity.progressBar.setProgress(0);
    }
}
