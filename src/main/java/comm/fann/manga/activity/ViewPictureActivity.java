/*
 * Shows the name passed in the intent, then fetches the chapter page at the link on a background
 * AsyncTask. Back on the main thread, it adds one full-width ImageView per picture found under
 * div.pages. Each view is handed to Picasso, which loads its picture over a placeholder.
 */
package comm.fann.manga.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import comm.fann.manga.R;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.AppConfig;

/**
 * The reader: the manga's name, then the pages of the chapter at EXTRA_LINK, in order from top to
 * bottom.
 */
public class ViewPictureActivity extends Activity {
    LinearLayout layoutPictures;
    String link;
    Document document;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_picture);
        ((TextView) findViewById(R.id.tvName)).setText(getIntent().getStringExtra("KEY_SEND_NAME"));
        layoutPictures = findViewById(R.id.layoutPictures);
        link = getIntent().getStringExtra(AppConfig.EXTRA_LINK);
        new PictureLoadTask().execute();
    }

    class PictureLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                document = Jsoup.connect(link).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void p) {
            // A failed fetch leaves only the name on screen.
            if (document == null) return;
            for (Element img : document.select("div.pages img")) {
                ImageView page = new ImageView(ViewPictureActivity.this);
                // With full width and wrap_content height, adjusting bounds lets each view take
                // its picture's aspect ratio.
                page.setAdjustViewBounds(true);
                // Each view is added before its image loads, so pages keep the document's order
                // however the downloads finish.
                layoutPictures.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Picasso shows imgdemo until the download ends, then puts the picture into this
                // view.
                Picasso.with(ViewPictureActivity.this).load(img.attr("src")).placeholder(R.drawable.imgdemo).into(page);
            }
        }
    }
}
