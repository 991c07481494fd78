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
import unnamed.MovieItem;
import org.jsoup.Jsoup;

/**
 * Pages through the list at RANK_PATH. Each fetched page is parsed and appended to items, and the
 * adapter shows that list directly.
 */
public class RankFrag extends Fragment {

    @BindView(R.id.rvMovie)
    LoadMoreListView rvMovie;
    @BindView(R.id.layoutProgressBar)
    RelativeLayout loading;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;

    private GridLayoutManager layoutManager;
    boolean firstLoad = true;
    ArrayList<MovieItem> items = new ArrayList<>();
    AdapterListItem adapter;
    public int page = 1;
    Document document;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newest, container, false);
        ButterKnife.bind(this, view);

        layoutManager = new GridLayoutManager(getActivity(), 3);
        // The adapter holds this same items list, so populateItems and onRefresh change what it
        // shows without passing it a new list.
        adapter = new AdapterListItem(getActivity(), 0, items);
        rvMovie.setAdapter(adapter);

        rvMovie.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches go up to page 8. At page 7 the check passes and page becomes 8; at 8 the
                // load-more indicator is just ended.
                // In SOURCE_MODE "1", whose list has no pages, it is ended at once.
                if (page <= 7 && !AppConfig.SOURCE_MODE.equals("1")) {
                    page++;
                    new RankPageTask().execute();
                } else {
                    rvMovie.onLoadMoreComplete();
                }
            }
        });

        rvMovie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                // Position i indexes items directly, so adapter rows must stay in the order of
                // items.
                intent.putExtra(AppConfig.EXTRA_LINK, items.get(i).link);
                intent.putExtra(AppConfig.EXTRA_MOVIE, items.get(i));
                getActivity().startActivity(intent);
            }
        });

        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and resetting before the fetch makes the refreshed list start again at
                // page 1 instead of appending.
                items.clear();
                adapter.notifyDataSetChanged();
                page = 1;

                new RankPageTask().execute();
            }
        });
        return view;
    }

    void populateItems() {

        try {

            // Any exception here stops the loop, but the three calls below still run, so the
            // load-more and refresh indicators always end.
            for (Element e : document.select(AppConfig.MOVIE_SELECTOR)) {
                MovieItem mangaItem = new MovieItem();
                // If a lookup throws, the later fields keep whatever MovieItem starts with. The
                // item is still checked below.
                try {
                    mangaItem.imageUrl = e.select("img").first().attr("src");
                    mangaItem.link = e.select("a").first().attr("href");
                    mangaItem.title = e.select("h3").first().text();
                    mangaItem.subtitle = "";
                    mangaItem.views = "";
                    mangaItem.description = e.text();
                } catch (Exception ex) {

                }
                // Only items with a url are kept, since a click passes that url on.
                if (!mangaItem.link.isEmpty())
                    items.add(mangaItem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter.notifyDataSetChanged();
        rvMovie.onLoadMoreComplete();
        swiperefresh.setRefreshing(false);
    }

    // Loads the first page only the first time this is called with true.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            if (firstLoad) {
                new RankPageTask().execute();
            }
            firstLoad = false;

        }
    }

    /**
     * doInBackground runs off the main thread. onPostExecute runs on the main thread, where the
     * views and items are updated.
     */
    class RankPageTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... v) {
            try {
                // In this mode page is not part of the URL, so every fetch gets the same list.
                if (AppConfig.SOURCE_MODE.equals("1")) {
                    document = Jsoup.connect(AppConfig.BASE_URL + AppConfig.POPULAR_PATH).get();
                } else {
                    document = Jsoup.connect(AppConfig.BASE_URL + AppConfig.RANK_PATH + page).get();
                }
            } catch (IOException e) {
                // On failure document is cleared, so the page fetched before is not added again.
                document = null;
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            loading.setVisibility(View.GONE);

            // populateItems, which ends the refresh and load-more indicators, runs only once some
            // fetch has stored a document; a failed fetch clears it, and then they are ended here
            // and a failed next page is asked for again on the next load-more.
            if (document != null) {
                populateItems();
            } else {
                if (page > 1) page--;
                rvMovie.onLoadMoreComplete();
                swiperefresh.setRefreshing(false);
            }
        }
    }

}
