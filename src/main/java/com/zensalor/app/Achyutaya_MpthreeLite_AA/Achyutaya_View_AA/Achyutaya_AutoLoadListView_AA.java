/*
 * A ListView that acts as its own scroll listener and asks for the next page when the user scrolls
 * forward near the end. isLoading blocks repeat requests and shows the footer until onLoadFinished
 * clears it and removes the footer again. The stored listener must be an AutoLoadPagerListener,
 * because onScroll casts it and uses its activity's sourceType to either end the load at once or
 * call doSearch.
 */
package com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_View_AA;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zensalor.app.R;

import app.listeners.AutoLoadPagerListener;

public class Achyutaya_AutoLoadListView_AA extends ListView implements AbsListView.OnScrollListener {
    /**
     * When false, setEnable has switched off all auto-loading, though lastFirstVisibleItem is
     * still tracked.
     */
    public boolean enabled = true;
    public View footerView;
    public OnLoadListener listener;
    public int lastFirstVisibleItem = 0;
    public boolean isLoading = false;

    public interface OnLoadListener {

    }

    public Achyutaya_AutoLoadListView_AA(Context context) {
        super(context);
        init();
    }

    public Achyutaya_AutoLoadListView_AA(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Achyutaya_AutoLoadListView_AA(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        // The footer is added once before any adapter exists and then removed right away. This
        // lets later addFooterView calls work on older platform levels, which accepted footers
        // only before setAdapter.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.achyutaya_auto_load_list_view_footer, null);
        this.addFooterView(footerView, null, false);
        this.setOnScrollListener(this);
        onLoadFinished();
    }

    public void onLoadFinished() {
        isLoading = false;
        // Remove footer
        this.removeFooterView(footerView);
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // True only when the first visible row moved down since the last callback. For example,
        // last 5 and now 6 gives true; 6 again gives false.
        boolean loadMore =
                firstVisibleItem > lastFirstVisibleItem;

        if (enabled) {
            if (!isLoading && loadMore) {
                // Fires when the last visible row reaches one before the total. For example, first
                // 15 plus 5 visible is 20, and a total of 21 gives 21 - 1 = 20, so 20 >= 20 loads
                // the next page.
                if (firstVisibleItem + visibleItemCount >=
                        totalItemCount - 1 /* threshold */) {
                    // isLoading stays true until onLoadFinished runs. For source 1 that happens
                    // immediately, so no further page is requested.
                    isLoading = true;
                    // Add footer
                    this.addFooterView(footerView, null, false);
                    if (listener != null) {
                        AutoLoadPagerListener pagerListener = (AutoLoadPagerListener) listener;
                        // 1: Rilds list, 2: Tube list (see doSearch)
                        if (pagerListener.activity.sourceType == 1) {
                            pagerListener.activity.listView.onLoadFinished();
                        } else if (pagerListener.activity.sourceType == 2) {
                            pagerListener.activity.doSearch();
                        }
                    }

                }
            }
        }
        // Updated on every callback, even while disabled or loading, so loadMore always compares
        // neighbouring scroll events.
        lastFirstVisibleItem = firstVisibleItem;
    }


    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

}
