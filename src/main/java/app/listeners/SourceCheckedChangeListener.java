/*
 * Switches the search source when a radio button is checked, then repeats the current search
 * against it. rb_one sets sourceType to 1 and rb_two sets it to 2; both branches then follow the
 * same steps as SearchClickListener. Any other checked id changes nothing.
 */
package app.listeners;

import android.text.TextUtils;
import android.widget.RadioGroup;

import app.ads.InterstitialLoader;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;
import com.zensalor.app.R;

import android.view.View;

public class SourceCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final Achyutaya_MainActivity_AA activity;

    public SourceCheckedChangeListener(Achyutaya_MainActivity_AA activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_one:
                // sourceType is set before the keyword check, so with an empty box the new source
                // is still recorded even though no search runs.
                activity.sourceType = 1;
                activity.keyword = activity.searchEditText.getText().toString();
                if (TextUtils.isEmpty(activity.keyword)) {
                    return;
                }
                InterstitialLoader.maybeShowInterstitial(activity.getApplicationContext());
                activity.hideKeyboard(activity.searchView.getWindowToken());

                // Clearing first keeps rows from the previous source out of the new result list.
                activity.mp3ListAdapter.clearItems();
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                activity.doSearch();
                break;

            case R.id.rb_two:
                // Same steps as rb_one, except that the source value is 2.
                activity.sourceType = 2;
                activity.keyword = activity.searchEditText.getText().toString();
                if (TextUtils.isEmpty(activity.keyword)) {
                    return;
                }
                InterstitialLoader.maybeShowInterstitial(activity.getApplicationContext());
                activity.hideKeyboard(activity.searchView.getWindowToken());

                activity.mp3ListAdapter.clearItems();
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                activity.doSearch();
                break;
        }
    }
}
