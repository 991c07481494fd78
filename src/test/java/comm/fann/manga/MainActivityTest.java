/*
 * Starts the app against the local SiteServer and checks three things: the pager builds six tabs,
 * the last one is titled Genres, and only the first tab loads rows, four titles from one list
 * page.
 */
package comm.fann.manga;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import comm.fann.manga.activity.MainActivity;

import java.util.Arrays;

import org.junit.Test;

public class MainActivityTest extends SiteTest {
    @Test
    public void startShowsTabsAndLoadsFirstTabOnly() throws Exception {
        MainActivity app = startApp();
        ViewPager pager = app.findViewById(R.id.pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("Genres", pager.getAdapter().getPageTitle(5));
        final ListView rows = showTab(app, 0).getView().findViewById(R.id.rvMovie);
        // Rows arrive from a background load, so checking the adapter at once would find it empty.
        waitUntil(() -> rows.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("Starlit Station", "Paper Moon Club", "Grand Line Chef", "Tidebound"), titles(rows.getAdapter()));
        ListView second = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.rvMovie);
        assertEquals(0, second.getAdapter().getCount());
    }
}
