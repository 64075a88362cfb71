/*
 * Runs the same search as the search button when the keyboard's search action is pressed. It reads
 * the keyword, may show an interstitial, hides the keyboard, clears the results and shows the
 * loading view before calling doSearch.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ads.InterstitialLoader;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;

import android.view.View;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final Achyutaya_MainActivity_AA activity;

    public SearchEditorActionListener(Achyutaya_MainActivity_AA activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.keyword = activity.searchEditText.getText().toString();
            if (TextUtils.isEmpty(activity.keyword)) {
                // Returning true even for an empty keyword consumes the search action without
                // searching.
                return true;
            }
            InterstitialLoader.maybeShowInterstitial(activity.getApplicationContext());
            activity.hideKeyboard(activity.searchView.getWindowToken());

            activity.mp3ListAdapter.clearItems();
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
            activity.doSearch();
            return true;
        }
        // Other editor actions return false, which leaves them to the default handling.
        return false;
    }
}
