/*
 * Lets the user seek by dragging the progress bar.
 */
package app.listeners;

import android.widget.SeekBar;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;

public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Achyutaya_MainActivity_AA activity;

    public ProgressSeekListener(Achyutaya_MainActivity_AA activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeking happens once, when the finger lifts. The bar's progress is already in milliseconds
     * because its max is the player's duration, so a progress of 45000 seeks to 45 s.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.mediaPlayer.seekTo(seekBar.getProgress());
    }
}
