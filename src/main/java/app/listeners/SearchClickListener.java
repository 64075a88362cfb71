/*
 * Starts a new search from the search button, using the text in the search box. Empty text does
 * nothing. Otherwise it may show an interstitial, hides the keyboard, empties the current results
 * and swaps the list for the loading view before calling doSearch.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import app.ads.InterstitialLoader;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;

public class SearchClickListener implements View.OnClickListener {

    public final Achyutaya_MainActivity_AA activity;

    public SearchClickListener(Achyutaya_MainActivity_AA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.keyword = activity.searchEditText.getText().toString();
        if (TextUtils.isEmpty(activity.keyword)) {
            return;
        }
        InterstitialLoader.maybeShowInterstitial(activity.getApplicationContext());
        activity.hideKeyboard(activity.searchView.getWindowToken());

        // The list is cleared before the request so that results for the new keyword are not
        // appended to those of the old one.
        activity.mp3ListAdapter.clearItems();
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.doSearch();
    }
}
