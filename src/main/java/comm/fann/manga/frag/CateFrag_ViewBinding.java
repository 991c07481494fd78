/*
 * Performs the view lookups that ButterKnife.bind does for CateFrag. The constructor assigns the
 * list, the progress layout and the genre strip from the fragment's view, and unbind clears them
 * again.
 */
package comm.fann.manga.frag;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import comm.fann.manga.R;
import comm.fann.manga.cusview.HorizontalListView;
import comm.fann.manga.cusview.LoadMoreListView;

public class CateFrag_ViewBinding implements Unbinder {
  private CateFrag target;

  public CateFrag_ViewBinding(CateFrag target, View source) {
    this.target = target;

    target.rvMovie = Utils.findRequiredViewAsType(source, R.id.rvMovie, "field 'rvMovie'", LoadMoreListView.class);
    // The field named loading is filled from the view whose id is layoutProgressBar.
    target.loading = Utils.findRequiredViewAsType(source, R.id.layoutProgressBar, "field 'loading'", RelativeLayout.class);
    target.lvCategory = Utils.findRequiredViewAsType(source, R.id.lvCategory, "field 'lvCategory'", HorizontalListView.class);
  }

  @Override
  public void unbind() {
    CateFrag target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMovie = null;
    target.loading = null;
    target.lvCategory = null;
  }
}
