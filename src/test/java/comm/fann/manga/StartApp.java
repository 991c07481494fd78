/*
 * Drives the real activity in Robolectric. The list is polled until row views exist, then each
 * visible cover is polled until its bitmap has loaded. Only then is the window drawn, so the saved
 * picture shows loaded covers.
 */
package comm.fann.manga;

import static comm.fann.manga.SiteTest.titles;
import static comm.fann.manga.SiteTest.waitUntil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import comm.fann.manga.activity.MainActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AppConfig;

/**
 * Starts the app under Robolectric against the site at -Dsite (the README's example, not a test):
 * prints the first tab's rows and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppConfig.BASE_URL = System.getProperty("site", AppConfig.BASE_URL);
        MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView rows = app.findViewById(R.id.rvMovie);
        // The child count counts laid-out row views, not adapter items, so the rows already exist
        // on screen here.
        waitUntil(() -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            final ImageView cover = rows.getChildAt(i).findViewById(R.id.imgComic);
            // Expects the 100-pixel width of SiteServer's covers; a cover of any other width never
            // passes, and waitUntil fails after 10 s.
            waitUntil(() -> ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() == 100);
        }
        System.out.println("First tab of " + AppConfig.BASE_URL + ": " + titles(rows.getAdapter()));
        View screen = app.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream does not create folders, so target must already exist.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
