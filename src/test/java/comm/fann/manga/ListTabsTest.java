/*
 * Runs every test once per paged tab, 0 to 4; each row gives the tab, the titles of its page one
 * and the first title of its page two. Before each test the app starts, the tab is shown and its
 * first rows arrive. Tests then scroll to the end for more rows, pull to refresh, point BASE_URL
 * at a path the site lacks so loads fail, or tap a row. Titles are read from the list's adapter
 * through SiteTest's titles helper.
 */
package comm.fann.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import comm.fann.manga.activity.DetailActivity;
import comm.fann.manga.activity.MainActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import unnamed.AppConfig;
import unnamed.MovieItem;

/** The five paged list tabs, each against its own list of the site. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ListTabsTest extends SiteTest {
    @Parameters(name = "tab {0}")
    public static List<Object[]> tabs() {
        // Tab 3's first page gives the order that DetailActivityTest's row constants count on.
        return Arrays.asList(new Object[][] {
                {0, "Starlit Station, Paper Moon Club, Grand Line Chef, Tidebound", "Crimson Veil"},
                {1, "Starlit Station, Seventh Blade, Paper Moon Club, Iron Lantern", "Grand Line Chef"},
                {2, "Ashen Crown, Hollow Knight Errant, Gearheart, Whispering Pines", "Kitchen of Stars"},
                {3, "Seventh Blade, Ashen Crown, Iron Lantern, Crimson Veil", "Grand Line Chef"},
                {4, "Starlit Station, Seventh Blade, Kitchen of Stars, Paper Moon Club", "Iron Lantern"}});
    }

    final int tab;
    final List<String> firstPage;
    final String firstOfPageTwo;
    MainActivity app;
    ListView rows;

    public ListTabsTest(int tab, String firstPage, String firstOfPageTwo) {
        this.tab = tab;
        // Each row writes its titles comma-separated, so they are split back into a list here.
        this.firstPage = Arrays.asList(firstPage.split(", "));
        this.firstOfPageTwo = firstOfPageTwo;
    }

    @Before
    public void openTab() throws Exception {
        app = startApp();
        rows = showTab(app, tab).getView().findViewById(R.id.rvMovie);
        waitUntil(() -> rows.getAdapter().getCount() > 0);
    }

    @Test
    public void firstPageShowsRows() throws Exception {
        assertEquals(firstPage, titles(rows.getAdapter()));
        View row = rows.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.tv2).getVisibility());
        String description = ((TextView) row.findViewById(R.id.tv3)).getText().toString();
        assertFalse(description, description.contains("More"));
    }

    @Test
    public void scrollingToTheEndAppendsNextPage() throws Exception {
        // Showing the last row triggers LoadMoreListView's load of page two.
        rows.setSelection(rows.getCount() - 1);
        waitUntil(() -> titles(rows.getAdapter()).size() > 4);
        assertEquals(firstOfPageTwo, titles(rows.getAdapter()).get(4));
        assertEquals(firstPage, titles(rows.getAdapter()).subList(0, 4));
    }

    @Test
    public void pullToRefreshRestartsAtPageOne() throws Exception {
        rows.setSelection(rows.getCount() - 1);
        waitUntil(() -> titles(rows.getAdapter()).size() > 4);
        rows.setSelection(0);
        // The refresh is pulled at the top, once the list cannot scroll further up.
        waitUntil(() -> !rows.canScrollVertically(-1));
        final SwipeRefreshLayout swipe = pullToRefresh();
        waitUntil(() -> !swipe.isRefreshing());
        // After the refresh, only page one remains.
        assertEquals(firstPage, titles(rows.getAdapter()));
    }

    @Test
    public void failedRefreshEndsSpinnerAndShowsNoOldRows() throws Exception {
        AppConfig.BASE_URL = site.url() + "/gone";
        final SwipeRefreshLayout swipe = pullToRefresh();
        // Scrolling while the failing refresh runs must not bring back the old rows.
        rows.scrollListBy(rows.getHeight()); // the reader scrolls on while it loads
        waitUntil(() -> !swipe.isRefreshing());
        // A failed refresh leaves the list empty rather than showing the rows from before.
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void failedNextPageAddsNothingAndIsAskedForAgain() throws Exception {
        AppConfig.BASE_URL = site.url() + "/gone";
        rows.setSelection(rows.getCount() - 1);
        // The failed page adds nothing and must end the load under way.
        waitUntilLoadMoreEnds(rows);
        assertEquals(firstPage, titles(rows.getAdapter()));
        AppConfig.BASE_URL = site.url();
        // Scrolling to the top hides the last row again, so LoadMoreListView fires again when it
        // reappears.
        rows.setSelection(0);
        waitUntil(() -> !rows.canScrollVertically(-1));
        rows.setSelection(rows.getCount() - 1);
        waitUntil(() -> titles(rows.getAdapter()).size() > 4);
        assertEquals(firstOfPageTwo, titles(rows.getAdapter()).get(4));
    }

    /** What the spinner does when a pull ends (its animation does not run under Robolectric). */
    SwipeRefreshLayout pullToRefresh() throws Exception {
        // The list's parent is the SwipeRefreshLayout.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) rows.getParent();
        swipe.setRefreshing(true);
        // The listener is kept in the private field mListener, so reflection calls it the way a
        // finished pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    @Test
    public void tapOnRowOpensManga() throws Exception {
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        MovieItem manga = (MovieItem) intent.getSerializableExtra(AppConfig.EXTRA_MOVIE);
        assertEquals(firstPage.get(1), manga.title);
        // The link extra matches the link that the MovieItem carries.
        assertEquals(manga.link, intent.getStringExtra(AppConfig.EXTRA_LINK));
    }
}
