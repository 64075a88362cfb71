/*
 * When a downloaded item's more icon is tapped, opens an options menu titled with the track title
 * and filled from a string array resource. Picks go to MoreOptionsClickListener, which reaches
 * this listener's adapter and music through its owner field.
 */
package app.music.download;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Music;
import com.zensalor.app.R;

public class MoreButtonListener implements View.OnClickListener {
    public final MyDownloadAdapter adapter;
    public final Music music;

    public MoreButtonListener(MyDownloadAdapter adapter, Music music) {
        this.adapter = adapter;
        this.music = music;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_more) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle(music.getTitle());
            builder.setItems(R.array.download_music_dialog123, new MoreOptionsClickListener(this));
            builder.show();
        }
    }
}
