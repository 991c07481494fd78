/*
 * Shows manga by genre as a horizontal strip of genre labels above a paged list. Tapping a genre
 * marks that label, rebuilds baseUrl from category[], resets page and the list, and starts
 * CateLoadTask. Scrolling to the end raises page and starts another task, and the first task runs
 * when the fragment first becomes visible. Each task fetches HTML into the shared document field
 * in the background. Its onPostExecute then runs on the UI thread and appends parsed items to
 * movies through parseMovies. Tapping an item opens DetailActivity with its link and item.
 */
package comm.fann.manga.frag;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import comm.fann.manga.R;
import comm.fann.manga.activity.DetailActivity;
import comm.fann.manga.cusview.HorizontalListView;
import comm.fann.manga.cusview.LoadMoreListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.AppConfig;
import unnamed.GenreAdapter;
import org.jsoup.Jsoup;
import unnamed.MovieItem;

public class CateFrag extends Fragment {
    AdapterListItem movieAdapter;
    GenreAdapter categoryAdapter;
    ArrayList<String> genreItems = new ArrayList<>();
    List<String> genres;
    ArrayList<MovieItem> movies = new ArrayList<>();
    Document document;
    boolean firstLoad = true;
    /**
     * Starts at category 2, the first entry of category[], and the task appends the page number to
     * this URL.
     */
    String baseUrl = AppConfig.BASE_URL + "/manga_list?type=topview&category=2&state=all&page=";
    @BindView(R.id.rvMovie)
    LoadMoreListView rvMovie;
    @BindView(R.id.layoutProgressBar)
    RelativeLayout loading;
    @BindView(R.id.lvCategory)
    HorizontalListView lvCategory;
    public int page = 1;
    // category ids in the same order as the genres list
    Integer[] category = {2, 4, 6, 7, 9, 10, 12, 13, 14, 15, 16, 17, 44, 43, 19, 20, 21, 22, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 37, 38, 39, 40};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category, container, false);
        ButterKnife.bind(this, v);
        // Arrays.asList returns a fixed-size list, so the labels are copied into genreItems, which
        // can be edited.
        genres = Arrays.asList(getResources().getStringArray(R.array.genres_arrays));
        genreItems.addAll(genres);
        // Marks the selected label by appending "%20". The marked copy is inserted at index 0 and
        // the original, now at index 1, is removed, so ["Action","Adventure"] becomes
        // ["Action%20","Adventure"].
        genreItems.add(0, genreItems.get(0) + "%20");
        genreItems.remove(1);
        categoryAdapter = new GenreAdapter(getActivity(), 0, genreItems);
        lvCategory.setAdapter(categoryAdapter);
        lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                page = 1;
                // Rebuilt from genres each time so that only the tapped label carries the marker.
                genreItems.clear();
                genreItems.addAll(genres);
                // position indexes the 34-entry category[], so tapping position 12 requests
                // category 44.
                baseUrl = AppConfig.BASE_URL + "/manga_list?type=topview&category=" + category[position] + "&state=all&page=";
                genreItems.add(position, genreItems.get(position) + "%20");
                genreItems.remove(position + 1);
                categoryAdapter.notifyDataSetChanged();
                loading.setVisibility(View.VISIBLE);
                // The old genre's items are cleared first, so the new genre's results are not
                // appended after them.
                movies.clear();
                movieAdapter.notifyDataSetChanged();
                new CateLoadTask().execute();
            }
        });
        movieAdapter = new AdapterListItem(getActivity(), 0, movies);
        rvMovie.setAdapter(movieAdapter);
        rvMovie.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is checked before it is incremented, so scrolling fetches pages up to 8.
                // In source mode "1", whose list has no pages, none is fetched.
                if (page <= 7 && !AppConfig.SOURCE_MODE.equals("1")) {
                    page++;
                    new CateLoadTask().execute();
                } else {
                    // Releases the load-more footer when no further page will be fetched.
                    rvMovie.onLoadMoreComplete();
                }
            }
        });
        rvMovie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                // Passes both the link and the whole item, so DetailActivity receives both.
                intent.putExtra(AppConfig.EXTRA_LINK, movies.get(position).link);
                intent.putExtra(AppConfig.EXTRA_MOVIE, movies.get(position));
                getActivity().startActivity(intent);
            }
        });
        return v;
    }

    /**
     * Runs on the UI thread after a successful fetch. Each element matched by MOVIE_SELECTOR gives
     * the src of its first img, the href of its first a, the text of its first h3, and its full
     * text as description. A missing tag makes first() return null, and the resulting exception
     * leaves the later fields unset. The item is kept only when its link is non-empty.
     */
    void parseMovies() {
        try {
            for (Element e : document.select(AppConfig.MOVIE_SELECTOR)) {
                MovieItem m = new MovieItem();
                try {
                    m.imageUrl = e.select("img").first().attr("src");
                    m.link = e.select("a").first().attr("href");
                    m.title = e.select("h3").first().text();
                    m.subtitle = "";
                    m.views = "";
                    m.description = e.text();
                } catch (Exception e1) {
                }
                if (!m.link.isEmpty()) {
                    movies.add(m);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if parsing threw, so the list is refreshed and the footer released in every
        // case.
        movieAdapter.notifyDataSetChanged();
        rvMovie.onLoadMoreComplete();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstLoad) {
                new CateLoadTask().execute();
            }
            firstLoad = false;
        }
    }

    /**
     * Reads baseUrl and page when it runs, and leaves its result in document for onPostExecute.
     */
    class CateLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // In source mode "1", the one popular page is fetched whatever the genre or page.
                if (AppConfig.SOURCE_MODE.equals("1")) document = Jsoup.connect(AppConfig.BASE_URL + AppConfig.POPULAR_PATH).get();
                else document = Jsoup.connect(baseUrl + page).get();
            } catch (IOException e1) {
                // Cleared, so the page or genre fetched before is not added again.
                document = null;
                e1.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void p) {
            super.onPostExecute(p);
            // Hides the full-screen progress layout shown after a genre tap.
            loading.setVisibility(View.GONE);
            if (document != null) {
                parseMovies();
            } else {
                // The fetch failed: the footer is released, and a failed next page is asked for
                // again.
                if (page > 1) page--;
                rvMovie.onLoadMoreComplete();
            }
        }
    }
}
