/*
 * Receives the result of a detail lookup and closes the loading dialog. When the result is a
 * non-empty list of audio entries, it shows a dialog titled with the song name whose rows are the
 * entries' names, and tapping a row hands off to AudioChoiceListener.
 */
package app.music.download;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertDialog;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Audio;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Net_AA.Achyutaya_NetCallback_AA;

import java.util.List;

public class AudioListCallback extends Achyutaya_NetCallback_AA {

    public final ProgressDialog progressDialog;
    public final Mp3DownloadClickListener clickListener;

    public AudioListCallback(Mp3DownloadClickListener clickListener, ProgressDialog progressDialog) {
        this.clickListener = clickListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(Object result) {
        List audioList = (List) result;
        // The progress dialog is closed first so that it also goes away when the list is null or
        // empty and no choice dialog follows.
        progressDialog.dismiss();
        if (audioList != null && audioList.size() > 0) {
            String names[] = new String[audioList.size()];
            for(int i=0; i< names.length; i++){
                names[i] = ((Audio) audioList.get(i)).getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(clickListener.adapter.context);
            builder.setTitle(clickListener.mp3.getSongname());
            builder.setItems(names, new AudioChoiceListener(this,audioList));
            builder.create().show();
        }
    }

    @Override
    public void onFail(Exception e) {
        progressDialog.dismiss();
    }
}
