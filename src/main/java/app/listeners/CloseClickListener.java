/*
 * Click handler that finishes the downloaded-tracks activity it was built with, which closes that
 * screen when the attached view is tapped.
 */
package app.listeners;

import android.view.View;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_DownloadedActivity_AA;

public class CloseClickListener implements View.OnClickListener {
    public final Achyutaya_DownloadedActivity_AA activity;

    public CloseClickListener(Achyutaya_DownloadedActivity_AA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
