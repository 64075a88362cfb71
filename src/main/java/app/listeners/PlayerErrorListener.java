package app.listeners;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;

public class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final Achyutaya_MainActivity_AA activity;

    public PlayerErrorListener(Achyutaya_MainActivity_AA activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        Toast.makeText(activity, "Playback failed", Toast.LENGTH_LONG).show();
        // Returning true marks the error handled, so the completion listener does not restart the
        // failed player.
        return true;
    }
}
