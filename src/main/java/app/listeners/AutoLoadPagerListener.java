/*
 * Paging listener for the main activity's auto-loading list view; it only keeps the activity
 * reference and declares no callbacks of its own.
 */
package app.listeners;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;
import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_View_AA.Achyutaya_AutoLoadListView_AA;

public class AutoLoadPagerListener implements Achyutaya_AutoLoadListView_AA.OnLoadListener {

    public final Achyutaya_MainActivity_AA activity;

    public AutoLoadPagerListener(Achyutaya_MainActivity_AA activity) {
        this.activity = activity;
    }
}
