/*
 * Confirms a deletion by removing the downloaded file from storage, dropping its entry from the
 * adapter's list and refreshing the list view.
 */
package app.music.download;

import android.content.DialogInterface;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Music;

import java.io.File;

public class DeleteClickListener implements DialogInterface.OnClickListener {
    public final MyDownloadAdapter adapter;
    public final Music music;
    public final int position;

    public DeleteClickListener(MyDownloadAdapter adapter, Music music, int position) {
        this.adapter = adapter;
        this.music = music;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        // The file is deleted when it still exists. The entry leaves the list either way.
        File file = new File(music.getPath());
        if (file.exists()) {
            file.delete();
        }
        // Removal is by object rather than by index, so the matching entry is taken out even if
        // the list has shifted since the dialog opened.
        adapter.musics.remove(music);
        adapter.notifyDataSetChanged();
    }
}
