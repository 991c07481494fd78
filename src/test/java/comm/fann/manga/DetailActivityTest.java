/*
 * Opens a manga by clicking a row of the most viewed tab, then starts DetailActivity with the
 * intent the app fired and waits for the chapter grid to fill. Chapter taps are checked through
 * the next started activity, which is null when none started. The tests cover the chapter list and
 * the reader's name and pages. They also cover the age question asked for one manga, with both
 * answers, and taps with no network.
 */
package comm.fann.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import comm.fann.manga.activity.DetailActivity;
import comm.fann.manga.activity.MainActivity;
import comm.fann.manga.activity.ViewPictureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppConfig;

/** A manga opened from the most viewed tab, its chapters, the age check and the reader. */
public class DetailActivityTest extends SiteTest {
    /**
     * Row positions on the most viewed tab's first page: Seventh Blade, Ashen Crown, Iron Lantern,
     * Crimson Veil.
     */
    static final int IRON_LANTERN = 2, CRIMSON_VEIL = 3;
    DetailActivity detail;
    GridView chapters;

    void openManga(int row) throws Exception {
        MainActivity app = startApp();
        final ListView rows = showTab(app, 3).getView().findViewById(R.id.rvMovie);
        waitUntil(() -> rows.getAdapter().getCount() > 0);
        rows.performItemClick(rows.getChildAt(row), row, row);
        // The click only records the intent, so the detail screen is built from it by hand.
        detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        chapters = detail.findViewById(R.id.lvEpisode);
        waitUntil(() -> chapters.getAdapter().getCount() > 0);
    }

    Intent tapChapter(int position) {
        chapters.performItemClick(chapters.getChildAt(position), position, position);
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void mangaShowsItsChapters() throws Exception {
        openManga(IRON_LANTERN);
        assertEquals("Iron Lantern", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        assertEquals(3, chapters.getCount());
        assertEquals("Chapter 3", ((TextView) chapters.getChildAt(2)).getText().toString());
    }

    @Test
    public void tapOnChapterOpensReaderWithItsPages() throws Exception {
        openManga(IRON_LANTERN);
        Intent intent = tapChapter(1);
        assertEquals(ViewPictureActivity.class.getName(), intent.getComponent().getClassName());
        // The reader gets the tapped cell's link on the test site.
        assertEquals(AppConfig.BASE_URL + "/chapter/1/2", intent.getStringExtra(AppConfig.EXTRA_LINK));
        ViewPictureActivity reader = Robolectric.buildActivity(ViewPictureActivity.class, intent).setup().get();
        assertEquals("Iron Lantern", ((TextView) reader.findViewById(R.id.tvName)).getText().toString());
        final LinearLayout pages = reader.findViewById(R.id.layoutPictures);
        waitUntil(() -> pages.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            final ImageView page = (ImageView) pages.getChildAt(i);
            // Each page counts as loaded once Picasso has replaced the placeholder with the site's
            // picture, 300 pixels wide.
            waitUntil(() -> ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth() == 300);
        }
    }

    @Test
    public void matureMangaAsksAgeFirst() throws Exception {
        openManga(CRIMSON_VEIL);
        // No activity starts; a dialog asks first.
        assertNull(tapChapter(0));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be dismissed without an answer.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main thread before checking its effect.
        ShadowLooper.idleMainLooper();
        assertEquals(AppConfig.BASE_URL + "/chapter/6/1", shadowOf(detail).getNextStartedActivity().getStringExtra(AppConfig.EXTRA_LINK));
        tapChapter(1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Declining closes the detail screen.
        ShadowLooper.idleMainLooper();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void withoutConnectionTapOpensNothing() throws Exception {
        openManga(IRON_LANTERN);
        // With no active network, NetworkUtil.isConnected returns false.
        shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tapChapter(0));
    }
}
