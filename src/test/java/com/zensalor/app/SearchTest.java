/*
 * Tests the main screen's song search against the fixed results that ReplacementServer gives for
 * keywords such as "love" and "drive". Source one is started with the search icon or the
 * keyboard's search action, and source two with the rb_two radio button. Each test opens a fresh
 * main screen through TestSupport.openMainScreen; row() renders one adapter row as "name | artist
 * | time".
 */
package com.zensalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.constants.AppConstants;

import com.zensalor.app.Achyutaya_MpthreeLite_AA.Achyutaya_Ui_AA.Achyutaya_MainActivity_AA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    Achyutaya_MainActivity_AA main;

    @Before
    public void openMainScreen() throws Exception {
        main = TestSupport.openMainScreen();
    }

    /**
     * Types the keyword, starts the search the given way and waits until the list shows again.
     */
    static void search(Achyutaya_MainActivity_AA main, String keyword, Runnable start) throws Exception {
        main.searchEditText.setText(keyword);
        start.run();
        TestSupport.waitFor(() -> main.listView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.loadingView.getVisibility());
    }

    /**
     * Builds the row through getView with no recycled view, so it shows the adapter's current data
     * rather than what is on screen.
     */
    String row(int position) {
        View row = main.mp3ListAdapter.getView(position, null, main.listView);
        return ((TextView) row.findViewById(R.id.tv_songname)).getText() + " | "
                + ((TextView) row.findViewById(R.id.tv_artistname)).getText() + " | "
                + ((TextView) row.findViewById(R.id.tv_time)).getText();
    }

    @Test
    public void sourceOneSearchesByTheIconAndByTheKeyboard() throws Exception {
        search(main, "LOVE", () -> main.searchView.performClick());
        assertEquals(2, main.mp3ListAdapter.getCount());
        assertEquals("Summer Love | The Weekenders | 3:45", row(0));
        assertEquals("Love Me Slow | Aria Stone | 4:12", row(1));

        search(main, "drive", () -> main.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        assertEquals(1, main.mp3ListAdapter.getCount());
        assertEquals("Night Drive | Neon Coast | 5:01", row(0));
    }

    @Test
    public void anEmptyKeywordDoesNothingAndAFailedFirstPageLeavesAnEmptyList() throws Exception {
        search(main, "love", () -> main.searchView.performClick());
        main.searchEditText.setText("");
        // An empty keyword starts nothing: the list stays visible with the two earlier results.
        main.searchView.performClick();
        assertEquals(View.VISIBLE, main.listView.getVisibility());
        assertEquals(2, main.mp3ListAdapter.getCount());

        // The server has no page for a keyword with a slash.
        search(main, "a/b", () -> main.searchView.performClick());
        // The failed first page leaves the list visible but empty rather than keeping the earlier
        // results.
        assertEquals(0, main.mp3ListAdapter.getCount());
    }

    @Test
    public void sourceTwoLeavesOutLongTracksAndLoadsTheNextPageAtTheEnd() throws Exception {
        search(main, "love", () -> main.findViewById(R.id.rb_two).performClick());
        // The first page holds four tracks, of which "Long Love Jam" (7:15) is left out.
        assertEquals(3, main.mp3ListAdapter.getCount());
        assertEquals("Love in the Rain   |  | 3:30", row(0));
        // The token for the next page is kept in the static AppConstants.pageToken.
        assertEquals("4", AppConstants.pageToken);

        // The first visible item is 1 and two are visible, so 1 + 2 = 3 reaches the total of 3
        // items, and that triggers loading the next page.
        main.listView.onScroll(main.listView, 1, 2, 3);
        TestSupport.waitFor(() -> main.mp3ListAdapter.getCount() == 5);
        assertEquals("First Love", main.mp3ListAdapter.mp3Beans.get(3).getSongname());
        // After the second page, which adds two tracks, the token is empty.
        assertEquals("", AppConstants.pageToken);
        // Waits for the load flag to clear so that no request is still in flight when the test
        // ends.
        TestSupport.waitFor(() -> !main.listView.isLoading);
    }

    @Test
    public void switchingTheSourceRerunsTheKeyword() throws Exception {
        search(main, "love", () -> main.findViewById(R.id.rb_two).performClick());
        assertEquals("https://ccmixter.org/files/lumen/61001", main.mp3ListAdapter.mp3Beans.get(0).getDetail_url());
        // Clicking rb_one reruns the same keyword on source one, which fills mp3Url instead of
        // detail_url and starts with nothing playing.
        search(main, "love", () -> main.findViewById(R.id.rb_one).performClick());
        assertEquals(1, main.sourceType);
        assertEquals("https://rilds.com/files/summer-love.mp3", main.mp3ListAdapter.mp3Beans.get(0).getMp3Url());
        assertFalse(main.mp3ListAdapter.mp3Beans.get(0).isIs_play());
    }
}
