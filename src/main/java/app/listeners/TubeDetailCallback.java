/*
 * Completes playback for a search result that had no direct mp3 URL, after Mp3ItemClickListener
 * has requested its detail. From the returned audio list it takes the first entry whose extension
 * is m4a, ignoring case. It hands that entry's download URL to the player already reset by the
 * click handler, updates the cover image and prepares asynchronously. With no m4a entry, an empty
 * list or a failed request, nothing plays and no message is shown.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import common.util.ImageLoader;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Audio;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Net_AA.Achyutaya_NetCallback_AA;

import java.io.IOException;
import java.util.List;

public class TubeDetailCallback extends Achyutaya_NetCallback_AA<List<Audio>> {
    public final Mp3ItemClickListener owner;

    public TubeDetailCallback(Mp3ItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<Audio> audios) {
        if (audios != null && audios.size() > 0) {
            for (int i = 0; i < audios.size(); i++) {
                // Only the first match is used, because the break after the try runs whether or
                // not setDataSource succeeded. For entries webm, m4a, m4a, only the second entry
                // is used.
                if ("m4a".equalsIgnoreCase(audios.get(i).getExt())) {
                    String src = audios.get(i).getDownload_url();
                    try {
                        owner.activity.mediaPlayer.setDataSource(src);
                        if (TextUtils.isEmpty(owner.activity.currentMp3.getImg())) {
                            owner.activity.coverImage.setVisibility(View.GONE);
                        } else {
                            ImageLoader.load(owner.activity.coverImage, owner.activity.currentMp3.getImg());
                            owner.activity.coverImage.setVisibility(View.VISIBLE);
                        }
                        owner.activity.mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(owner.activity, "Playback failed", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onFail(Exception e) {

    }
}
