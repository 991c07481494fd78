/*
 * Performs the view lookups that ButterKnife.bind does for ListEpisodeFrag. The constructor
 * assigns the chapter grid and the page layout from the fragment's view to its public fields, and
 * unbind nulls them again.
 */
package comm.fann.manga.frag;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import comm.fann.manga.R;

public class ListEpisodeFrag_ViewBinding implements Unbinder {
  private ListEpisodeFrag target;

  public ListEpisodeFrag_ViewBinding(ListEpisodeFrag target, View source) {
    this.target = target;

    target.lvEpisode = Utils.findRequiredViewAsType(source, R.id.lvEpisode, "field 'lvEpisode'", GridView.class);
    target.layoutPage = Utils.findRequiredViewAsType(source, R.id.layoutPage, "field 'layoutPage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ListEpisodeFrag target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvEpisode = null;
    target.layoutPage = null;
  }
}
