/*
 * Performs the view lookups that ButterKnife.bind does for CompletedFrag. The constructor assigns
 * the list, the progress layout and the swipe layout from the fragment's view, and unbind clears
 * all three again.
 */
package comm.fann.manga.frag;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import comm.fann.manga.R;
import comm.fann.manga.cusview.LoadMoreListView;

public class CompletedFrag_ViewBinding implements Unbinder {
  private CompletedFrag target;

  public CompletedFrag_ViewBinding(CompletedFrag target, View source) {
    this.target = target;

    target.rvMovie = Utils.findRequiredViewAsType(source, R.id.rvMovie, "field 'rvMovie'", LoadMoreListView.class);
    // The field named loading comes from the id layoutProgressBar.
    target.loading = Utils.findRequiredViewAsType(source, R.id.layoutProgressBar, "field 'loading'", RelativeLayout.class);
    // Throws if the layout has no SwipeRefreshLayout under this id, so fragment_ranking must
    // contain one.
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CompletedFrag target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMovie = null;
    target.loading = null;
    target.swiperefresh = null;
  }
}
