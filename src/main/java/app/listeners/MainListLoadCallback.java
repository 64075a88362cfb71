/*
 * Receives one page of search results for the main activity. Both success and failure hide the
 * loading view, show the list and end with onLoadFinished on the list view, so the list view is
 * told the load ended on every path.
 */
package app.listeners;

import android.view.View;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Mp3Bean;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Net_AA.Achyutaya_NetCallback_AA;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;

import java.util.List;

public class MainListLoadCallback extends Achyutaya_NetCallback_AA<List<Mp3Bean>> {
    public final Achyutaya_MainActivity_AA activity;

    public MainListLoadCallback(Achyutaya_MainActivity_AA activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Mp3Bean> mp3Beans) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        // A non-empty result is appended through addItems. An empty or null result clears the
        // adapter only when pageNumber is 1. So a first page with no hits shows an empty list,
        // while an empty later page, say page 3, keeps the rows already shown.
        if (mp3Beans != null && mp3Beans.size() > 0) {
            activity.mp3ListAdapter.addItems(mp3Beans);
        } else {
            if (activity.mp3ListAdapter.pageNumber == 1) {
                activity.mp3ListAdapter.clearItems();
            }
        }
        activity.listView.onLoadFinished();
    }

    @Override
    public void onFail(Exception e) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        // A failed first page empties the list, while a failure on a later page keeps the earlier
        // pages visible.
        if (activity.mp3ListAdapter.pageNumber == 1) {
            activity.mp3ListAdapter.clearItems();
        }
        activity.listView.onLoadFinished();
    }
}
