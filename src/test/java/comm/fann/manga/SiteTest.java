/*
 * Base for app tests against a SiteServer on localhost. The @Before method opens the server once
 * per JVM and sets AppConfig, so it must run before any test calls startApp for the activity to
 * read that address. The static helpers step the paused main looper so that posted work runs.
 */
package comm.fann.manga;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import comm.fann.manga.activity.MainActivity;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import site.SiteServer;
import unnamed.AppConfig;
import unnamed.MovieItem;

/**
 * Runs the app against the site stand-in, started once on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {
    static SiteServer site;

    @Before
    public void pointAppAtSite() throws Exception {
        // Port 0 takes a free port, and the relative data path needs the project root as the
        // working directory.
        if (site == null) site = new SiteServer(0, Paths.get("stubs/site/manga.tsv"));
        AppConfig.BASE_URL = site.url();
        AppConfig.SOURCE_MODE = "0";
    }

    /** Lets background loads finish and the main thread take their results, until done is true. */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        // Runs for up to 10 s of real time: each pass runs 20 ms of main-looper work, checks done,
        // then sleeps 20 ms so background threads can progress.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.call()) return;
        }
        fail("timed out");
    }

    /** Waits until a load that scrolling to the end began has ended: its footer, once added, is gone. */
    public static void waitUntilLoadMoreEnds(ListView rows) throws Exception {
        // A ListView keeps its HeaderViewListAdapter wrapper after the footer is removed, so the
        // wrapper shows a footer was added and the zero count shows it is gone.
        waitUntil(() -> rows.getAdapter() instanceof HeaderViewListAdapter && rows.getFooterViewsCount() == 0);
    }

    public static MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Shows the tab at index, as a swipe does, and gives its fragment. */
    public static Fragment showTab(MainActivity app, int index) {
        ViewPager pager = app.findViewById(R.id.pager);
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The titles of the rows that a list shows. */
    public static List<String> titles(ListAdapter rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Skips items that are not a MovieItem, such as footer entries.
            if (rows.getItem(i) instanceof MovieItem) titles.add(((MovieItem) rows.getItem(i)).title);
        }
        return titles;
    }
}
