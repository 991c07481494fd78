/*
 * Copies three views from an inflated layout into an OngoingFrag's fields, and unbind later clears
 * those fields and this binding's reference to the fragment.
 */
package comm.fann.manga.frag;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import comm.fann.manga.R;
import comm.fann.manga.cusview.LoadMoreListView;

public class OngoingFrag_ViewBinding implements Unbinder {
  private OngoingFrag target;

  public OngoingFrag_ViewBinding(OngoingFrag target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it, failing with the quoted field name if the
    // view is absent or of another type.
    target.rvMovie = Utils.findRequiredViewAsType(source, R.id.rvMovie, "field 'rvMovie'", LoadMoreListView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.layoutProgressBar, "field 'loading'", RelativeLayout.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OngoingFrag target = this.target;
    // The first call sets target to null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMovie = null;
    target.loading = null;
    target.swiperefresh = null;
  }
}
