/*
 * Runs once prepareAsync finishes: it starts playback, stores the player's real duration in
 * milliseconds and sizes the progress bar to it. This gives ProgressUpdater and
 * ProgressSeekListener a shared millisecond scale. The player panel hidden on click becomes
 * visible here.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final Achyutaya_MainActivity_AA activity;

    public PlayerPreparedListener(Achyutaya_MainActivity_AA activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.mediaPlayer.start();
        activity.duration = mediaPlayer.getDuration();
        activity.progressBar.setProgress(0);
        activity.progressBar.setMax(activity.duration);
        if (activity.playerPanel.getVisibility() == View.GONE) {
            activity.playerPanel.setVisibility(View.VISIBLE);
        }

    }
}
