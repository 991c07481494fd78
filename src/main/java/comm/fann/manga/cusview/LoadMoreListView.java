/*
 * Watches its own scrolling and fires the load callback only when the last row changes from hidden
 * to shown. Resting at the bottom therefore starts no second load; the user must scroll away and
 * back after a load ends. The loading flag blocks further calls until onLoadMoreComplete.
 */
package comm.fann.manga.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A ListView that asks its OnLoadMoreListener for more rows once the last row comes into view while
 * no load is under way. A footer spinner shows until onLoadMoreComplete is called.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private final ProgressBar footer;
    private boolean loading;
    /**
     * Whether the last row was visible at the previous scroll callback.
     */
    private boolean lastRowShown;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new ProgressBar(context);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * Ends the load under way and hides the footer.
     */
    public void onLoadMoreComplete() {
        loading = false;
        removeFooterView(footer);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: rows 8 to 11 visible of 12 gives 8 + 4 >= 12, so the last row is shown. An
        // empty list never counts as shown.
        boolean shown = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (shown && !lastRowShown && !loading && onLoadMoreListener != null) {
            // The flag and footer are set before the callback, so a listener that completes at
            // once still clears both.
            loading = true;
            // The footer row cannot be selected.
            addFooterView(footer, null, false);
            onLoadMoreListener.onLoadMore();
        }
        lastRowShown = shown;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
