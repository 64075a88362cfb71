/*
 * Receives one page of search results from the network layer and updates the main activity's list.
 * It hides the loading view, shows the list, then appends or clears adapter rows, and finally ends
 * the list's loading state. The adapter's pageNumber decides whether an empty or failed answer
 * wipes the list or leaves earlier pages in place.
 */
package app.listeners;

import android.view.View;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Bean_AA.Mp3Bean;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Net_AA.Achyutaya_NetCallback_AA;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;

import java.util.List;

/**
 * Handles one page of Rilds results, as MainListLoadCallback does. A failure on page 1 leaves an
 * empty list.
 */
public class RildsListLoadCallback extends Achyutaya_NetCallback_AA<List<Mp3Bean>> {
    /**
     * Held so the callback can reach the activity's views and adapter. Because it touches views,
     * it must run on the thread that created them.
     */
    public final Achyutaya_MainActivity_AA activity;

    public RildsListLoadCallback(Achyutaya_MainActivity_AA activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<Mp3Bean> mp3Beans) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        if(mp3Beans != null && mp3Beans.size() > 0){
            activity.mp3ListAdapter.addItems(mp3Beans);
        } else {
            // Page 1 with no results clears the list. An empty later page keeps what is already
            // shown.
            if(activity.mp3ListAdapter.pageNumber == 1){
                activity.mp3ListAdapter.clearItems();
            }
        }
        activity.listView.onLoadFinished();
    }

    @Override
    public void onFail(Exception e) {
        // Views are switched before the list is touched, so a failure still replaces the spinner
        // with the list.
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        if(activity.mp3ListAdapter.pageNumber == 1){
            activity.mp3ListAdapter.clearItems();
        }
        // Reached on success and failure alike, so the list's loading state always ends.
        activity.listView.onLoadFinished();
    }
}
