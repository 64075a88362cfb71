/*
 * Handles a tap on a search result's download button. With a direct MP3 URL it downloads at once;
 * otherwise it shows a loading dialog and fetches the detail page, and AudioListCallback turns
 * that page's audio entries into a choice dialog.
 */
package app.music.download;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Mp3Bean;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Net_AA.Achyutaya_JsonClient_AA;

public class Mp3DownloadClickListener implements View.OnClickListener {
    public final Mp3ListAdapter adapter;
    public final Mp3Bean mp3;

    public Mp3DownloadClickListener(Mp3ListAdapter adapter, Mp3Bean mp3) {
        this.adapter = adapter;
        this.mp3 = mp3;
    }

    @Override
    public void onClick(View v) {
        String filename;
        if (!TextUtils.isEmpty(mp3.getMp3Url())) {
            // The artist is appended only when present: song "Song" by "Band" gives "Song - Band",
            // while a blank artist gives just "Song".
            if (!TextUtils.isEmpty(mp3.getArtistname())) {
                filename = mp3.getSongname() + " - " + mp3.getArtistname();
            } else {
                filename = mp3.getSongname();
            }
            Achyutaya_JsonClient_AA.downloadForUrl(adapter.context, mp3.getMp3Url(),
                    filename, new EmptyDownloadCallback(this));
        } else {
            ProgressDialog progressDialog = new ProgressDialog(adapter.context);
            progressDialog.setMessage("loading");
            progressDialog.show();
            Achyutaya_JsonClient_AA.getTubeDetail(mp3.getDetail_url(), new AudioListCallback(this, progressDialog));
        }
    }
}
