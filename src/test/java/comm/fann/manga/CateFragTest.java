/*
 * Drives the genre tab through the shared SiteTest helpers: each test starts the app, shows tab 5
 * and waits for the first rows. Genre taps are sent as touch events, so they go through
 * HorizontalListView's gesture handling rather than a direct item click. Tests compare the rows
 * adapter's titles and the labels' colors against the site's fixed data.
 */
package comm.fann.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import comm.fann.manga.cusview.HorizontalListView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import unnamed.AppConfig;

/** The genre tab: its strip of genres and the list of the chosen one. */
public class CateFragTest extends SiteTest {
    HorizontalListView strip;
    ListView rows;
    View loading;

    @Before
    public void openGenreTab() throws Exception {
        // Tab 5 is the last entry in MainActivity's tabs.
        View tab = showTab(startApp(), 5).getView();
        strip = tab.findViewById(R.id.lvCategory);
        rows = tab.findViewById(R.id.rvMovie);
        loading = tab.findViewById(R.id.layoutProgressBar);
        waitUntil(() -> rows.getAdapter().getCount() > 0);
    }

    /**
     * Strip children come from GenreAdapter, which always returns TextViews.
     */
    String label(int position) {
        return ((TextView) strip.getChildAt(position)).getText().toString();
    }

    @Test
    public void firstShowingListsFirstGenreMarked() {
        // 34 genres, from Action at 0 to Yuri at 33, with the rows showing the first genre's page
        // one.
        assertEquals(34, strip.getChildCount());
        assertEquals("Action", label(0));
        assertEquals("Yuri", label(33));
        assertEquals(Arrays.asList("Seventh Blade", "Ashen Crown", "Iron Lantern", "Grand Line Chef"), titles(rows.getAdapter()));
    }

    void tap(int position) {
        View genre = strip.getChildAt(position);
        // The middle of the label's current bounds, which already include any scroll of the strip.
        float x = genre.getLeft() + genre.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // The up event comes 50 ms after the down at the same point, well short of a long press,
        // so the detector reports a single tap.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void tapOnGenreListsThatGenreFromPageOne() throws Exception {
        tap(4);
        waitUntil(() -> titles(rows.getAdapter()).equals(Arrays.asList("Grand Line Chef", "Kitchen of Stars")));
        assertEquals("Cooking", label(4));
        // After the tap, the first genre looks like an unchosen one, while Cooking at 4 is colored
        // differently.
        assertEquals(((TextView) strip.getChildAt(0)).getCurrentTextColor(), ((TextView) strip.getChildAt(5)).getCurrentTextColor());
        assertNotEquals(((TextView) strip.getChildAt(4)).getCurrentTextColor(), ((TextView) strip.getChildAt(5)).getCurrentTextColor());
    }

    @Test
    public void failedLoadOfTappedGenreShowsNoOtherGenre() throws Exception {
        // Pointing the site at a path it does not serve makes the genre's load fail.
        AppConfig.BASE_URL = site.url() + "/gone";
        tap(4);
        rows.scrollListBy(rows.getHeight()); // the reader scrolls on while it loads
        waitUntil(() -> loading.getVisibility() == View.GONE);
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void scrollingToTheEndAppendsNextPageOfGenre() throws Exception {
        // Bringing the last row into view starts LoadMoreListView's load of page two.
        rows.setSelection(rows.getCount() - 1);
        waitUntil(() -> titles(rows.getAdapter()).size() > 4);
        assertEquals(Arrays.asList("Hollow Knight Errant", "Gearheart"), titles(rows.getAdapter()).subList(4, 6));
    }
}
