/*
 * Opens a downloaded track in an outside player when a row of the downloaded list is tapped. The
 * tapped position picks an entry from the fragment adapter's musics list. Its path is checked on
 * disk, wrapped in a FileProvider content URI and sent in an ACTION_VIEW intent typed audio/mpeg.
 * A toast reports a missing file, or that no installed app can handle the intent.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_DownloadedFragment_AA;

import java.io.File;

public class AudioItemClickListener implements AdapterView.OnItemClickListener {

    public final Achyutaya_DownloadedFragment_AA fragment;

    public AudioItemClickListener(Achyutaya_DownloadedFragment_AA fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i must be within the range of adapter.musics, the list that LocalFileScanTask
        // fills, because get throws otherwise.
        File destFile = new File(fragment.adapter.musics.get(i).getPath());

        if (!destFile.exists()) {
            Toast.makeText(fragment.getActivity(), "Mp3 files don't exist", Toast.LENGTH_LONG).show();
            return;
        }

        // A content URI is shared rather than a plain file URI, and the read-grant flag added
        // below lets the receiving player open it.
        Uri contentUri = FileProvider.getUriForFile(fragment.getActivity(),
                "com.miraren.pzskchfgrtvhj.provider",
                destFile);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(contentUri, "audio/mpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        }

        // On API 23 and lower, the activity is also started in a new task.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Checking resolveActivity first avoids the ActivityNotFoundException that startActivity
        // throws when no app handles audio/mpeg.
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.getActivity().startActivity(intent);
        } else {
            Toast.makeText(fragment.getActivity(), "No app installed to play this file", Toast.LENGTH_LONG).show();
        }
    }
}
