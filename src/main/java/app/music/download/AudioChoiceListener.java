/*
 * Handles a tap in the audio-choice dialog by downloading the chosen audio entry. The file is
 * named after the song with that entry's extension appended, and the outcome of the download is
 * ignored.
 */
package app.music.download;

import android.content.DialogInterface;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Audio;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Net_AA.Achyutaya_JsonClient_AA;

import java.util.List;

public class AudioChoiceListener implements DialogInterface.OnClickListener {
    public final AudioListCallback dialogCallback;

    public final List audios;

    public AudioChoiceListener(AudioListCallback dialogCallback, List audios) {
        this.dialogCallback = dialogCallback;
        this.audios = audios;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // `which` is the tapped row index, and it matches the list index because the dialog's
        // names were built from this list in the same order.
        Audio audio = (Audio) this.audios.get(which);
        Achyutaya_JsonClient_AA.downloadForUrl(this.dialogCallback.clickListener.adapter.context,
                audio.getDownload_url(), this.dialogCallback.clickListener.mp3.getSongname() + '.' + audio.getExt(),
                new EmptyFileDownloadCallback(this));
    }
}
