/*
 * Shows a manga's title at once from the MovieItem in the intent. A background AsyncTask then
 * fetches the page at the link with Jsoup. Back on the main thread, the task replaces the title
 * with the page's heading, reads the genres and fills the episode fragment's list. The task and
 * the activity share the document field. A failed fetch leaves it null, so the screen keeps the
 * list title and an empty grid.
 */
package comm.fann.manga.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import comm.fann.manga.R;
import comm.fann.manga.frag.ListEpisodeFrag;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.AppConfig;
import unnamed.Episode;
import unnamed.MovieItem;

/**
 * A manga opened from a list: its title and its chapter grid, read from the manga's page at
 * EXTRA_LINK. ListEpisodeFrag reads mangaName and genres when a chapter is tapped.
 */
public class DetailActivity extends FragmentActivity {
    public String mangaName = "";
    public String genres = "";
    String link;
    TextView tvName;
    /**
     * Created with the activity, so onPostExecute can reach the fragment's episode list and
     * adapter through this field.
     */
    ListEpisodeFrag episodeFrag = new ListEpisodeFrag();
    /**
     * Written on the background thread and read in onPostExecute; it stays null when the fetch
     * throws.
     */
    Document document;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        link = getIntent().getStringExtra(AppConfig.EXTRA_LINK);
        // The title from the list row shows at once; onPostExecute later replaces it with the
        // page's heading.
        mangaName = ((MovieItem) getIntent().getSerializableExtra(AppConfig.EXTRA_MOVIE)).title;
        tvName = findViewById(R.id.tvName);
        tvName.setText(mangaName);
        // commitNow adds the fragment at once rather than on a later pass of the main loop, before
        // the load task is started.
        getSupportFragmentManager().beginTransaction().add(R.id.layoutEpisodes, episodeFrag).commitNow();
        new DetailLoadTask().execute();
    }

    class DetailLoadTask extends AsyncTask<Void, Void, Void> {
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
            // A failed fetch keeps the title from the intent and adds no chapters.
            if (document == null) return;
            mangaName = document.select("h1").text();
            // text() joins the text of every matching element with spaces, and gives an empty
            // string when none match.
            genres = document.select("p.genres").text();
            tvName.setText(mangaName);
            for (Element a : document.select("ul.chapters a")) {
                episodeFrag.episodes.add(new Episode(a.text(), a.attr("href")));
            }
            // Every chapter is added first, so the grid is told of the change only once.
            episodeFrag.episodeAdapter.notifyDataSetChanged();
            episodeFrag.setGenres(episodeFrag.episodes, genres);
        }
    }
}
