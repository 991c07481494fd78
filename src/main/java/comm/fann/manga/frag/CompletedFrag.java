/*
 * Shows a ranked manga list with swipe-to-refresh and load-more paging. CompletedLoadTask fetches
 * RANKING_PATH plus page in the background, or POPULAR_PATH in source mode "1", and stores the
 * result in the shared document field. Its onPostExecute then parses the result into movies on the
 * UI thread, or on failure steps page back. In both cases it stops the refresh spinner and the
 * load-more footer. The first fetch runs when the fragment first becomes visible, scrolling adds
 * the next page, refresh restarts at page 1, and tapping an item opens DetailActivity.
 */
package comm.fann.manga.frag;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import comm.fann.manga.R;
import comm.fann.manga.activity.DetailActivity;
import comm.fann.manga.cusview.LoadMoreListView;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.AppConfig;
import org.jsoup.Jsoup;
import unnamed.MovieItem;

public class CompletedFrag extends Fragment {
    @BindView(R.id.rvMovie)
    LoadMoreListView rvMovie;
    @BindView(R.id.layoutProgressBar)
    RelativeLayout loading;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    private GridLayoutManager gridLayoutManager;
    AdapterListItem movieAdapter;
    ArrayList<MovieItem> movies = new ArrayList<>();
    Document document;
    boolean firstLoad = true;

    public int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ranking, container, false);
        ButterKnife.bind(this, v);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // The adapter wraps movies itself, so every clear and add below must be followed by
        // notifyDataSetChanged.
        movieAdapter = new AdapterListItem(getActivity(), 0, movies);
        rvMovie.setAdapter(movieAdapter);
        rvMovie.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Checked before incrementing, so scrolling fetches pages up to 8.
                // None in mode "1", whose list has no pages.
                if (page <= 7 && !AppConfig.SOURCE_MODE.equals("1")) {
                    page++;
                    new CompletedLoadTask().execute();
                } else {
                    // Releases the footer when no further page will be fetched.
                    rvMovie.onLoadMoreComplete();
                }
            }
        });
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears results and restarts at page 1; the spinner is stopped in
                // parseMovies, or in onPostExecute when the fetch fails.
                movies.clear();
                movieAdapter.notifyDataSetChanged();
                page = 1;
                new CompletedLoadTask().execute();
            }
        });
        rvMovie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                // Passes the tapped item's link and the item itself to DetailActivity.
                intent.putExtra(AppConfig.EXTRA_LINK, movies.get(position).link);
                intent.putExtra(AppConfig.EXTRA_MOVIE, movies.get(position));
                getActivity().startActivity(intent);
            }
        });
        return v;
    }

    /**
     * Runs on the UI thread after a successful fetch. Each element matched by MOVIE_SELECTOR
     * becomes a MovieItem from its first img src, first a href, first h3 text and its full text. A
     * missing tag leaves the later fields unset, and the item is added only if its link is
     * non-empty. The indicators are stopped after the loop even when parsing throws.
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
                if (!m.link.isEmpty()) { movies.add(m);}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        movieAdapter.notifyDataSetChanged();
        rvMovie.onLoadMoreComplete();
        swiperefresh.setRefreshing(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The list loads on the first visible call only, and firstLoad then stays false, so
        // returning to the tab does not reload.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstLoad) {
                new CompletedLoadTask().execute();
            }
            firstLoad = false;
        }
    }

    /**
     * Reads page when it runs, so page must be updated before execute is called.
     */
    class CompletedLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Mode "1" fetches a single page whatever the value of page.
                if (AppConfig.SOURCE_MODE.equals("1")) document = Jsoup.connect(AppConfig.BASE_URL + AppConfig.POPULAR_PATH).get();
                else document = Jsoup.connect(AppConfig.BASE_URL + AppConfig.RANKING_PATH + page).get();
            } catch (IOException e1) {
                // Cleared, so the page fetched before is not added again.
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
            // Hides the full-screen progress layout that covers the list until the first result.
            loading.setVisibility(View.GONE);
            if (document != null) {
                parseMovies();
            } else {
                // The fetch failed: the indicators end, and a failed next page is asked for again.
                if (page > 1) page--;
                rvMovie.onLoadMoreComplete();
                swiperefresh.setRefreshing(false);
            }
        }
    }
}
