/*
 * Covers two list rules shared by the tabs: SOURCE_MODE 1 switching to the popular list, and the
 * page limit on the most viewed tab.
 */
package comm.fann.manga;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import comm.fann.manga.activity.MainActivity;
import comm.fann.manga.frag.RankFrag;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import unnamed.AppConfig;

/**
 * Each test sets up its own tab, as the two rules need different starting states.
 */
public class ListRulesTest extends SiteTest {
    @Test
    public void sourceModeOneReadsPopularListInstead() throws Exception {
        // Set before startApp so the tab reads the popular list from its first load.
        AppConfig.SOURCE_MODE = "1";
        final ListView rows = showTab(startApp(), 2).getView().findViewById(R.id.rvMovie);
        waitUntil(() -> rows.getAdapter().getCount() > 0);
        // The same four titles as the first page of the most viewed tab in ListTabsTest.
        List<String> popular = Arrays.asList("Seventh Blade", "Ashen Crown", "Iron Lantern", "Crimson Veil");
        assertEquals(popular, titles(rows.getAdapter()));
        // that list has no pages: scrolling to its end adds nothing
        rows.setSelection(rows.getCount() - 1);
        waitUntilLoadMoreEnds(rows);
        assertEquals(popular, titles(rows.getAdapter()));
    }

    @Test
    public void noPageIsAskedForBeyondEight() throws Exception {
        MainActivity app = startApp();
        RankFrag rank = (RankFrag) showTab(app, 3);
        final ListView rows = rank.getView().findViewById(R.id.rvMovie);
        waitUntil(() -> rows.getAdapter().getCount() > 0);
        // Sets the tab's page counter straight to 8 before the end of the list is shown.
        rank.page = 8;
        rows.setSelection(rows.getCount() - 1);
        waitUntil(() -> rows.getLastVisiblePosition() == rows.getCount() - 1);
        assertEquals(8, rank.page);
        // No footer means no load is running once the last row is in view.
        assertEquals(0, rows.getFooterViewsCount());
    }
}
