/*
 * Rebuilds the downloaded-tracks list from the entries in the music directory. doInBackground
 * clears the fragment's musics list and fills it with one Music per directory entry. onPostExecute
 * then copies that list into the adapter's own list and redraws it. The fragment list is a staging
 * copy, and the adapter list is the one AudioItemClickListener indexes.
 */
package app.listeners;

import android.os.AsyncTask;

import app.music.MusicDirectory;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Music;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_DownloadedFragment_AA;

import java.io.File;

public class LocalFileScanTask extends AsyncTask<Void, Integer, Void> {
    public final Achyutaya_DownloadedFragment_AA fragment;

    public LocalFileScanTask(Achyutaya_DownloadedFragment_AA fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        fragment.musics.clear();

        File file = new File(MusicDirectory.getDirectoryPath());
        // If the directory is missing, musics stays empty and onPostExecute empties the adapter as
        // well.
        if (file.exists()) {
            File[] files = file.listFiles();
            // listFiles() returns null when the directory cannot be read
            int size = files == null ? 0 : files.length;
            // Walks from the last entry to the first, so the list ends up in reverse listFiles
            // order: with 3 entries the indices are 2, 1, 0. Entries are not filtered, so a
            // subdirectory also becomes an item.
            while (--size >= 0) {

                String fileName = files[size].getName();
                Music music = new Music();
                music.setFileName(fileName);
                music.setTitle(fileName);
                music.setPath(files[size].getPath());

                fragment.musics.add(music);
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // Runs on the UI thread, so the adapter is emptied, filled and notified there.
        fragment.adapter.musics.clear();
        fragment.adapter.musics.addAll(fragment.musics);
        fragment.adapter.notifyDataSetChanged();
    }
}
