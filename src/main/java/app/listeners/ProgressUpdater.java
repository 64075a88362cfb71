/*
 * Polls the MediaPlayer every 100 ms and copies its current position, in milliseconds, into the
 * progress bar.
 */
package app.listeners;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;

public class ProgressUpdater implements Runnable {
    public final Achyutaya_MainActivity_AA activity;

    public ProgressUpdater(Achyutaya_MainActivity_AA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mediaPlayer.isPlaying()) {
            activity.progressBar.setProgress(activity.mediaPlayer.getCurrentPosition());
        }

        // It reposts itself unconditionally, so polling continues while playback is paused or
        // stopped; only the bar update waits for playback.
        activity.handler.postDelayed(this, 100);
    }
}
