/*
 * Performs the view lookups that ButterKnife.bind does for AdapterListItem. The constructor finds
 * each view by id in the row and assigns it to the adapter's fields, and unbind clears those
 * fields again. Each call to bind creates a new instance for the row passed in.
 */
package comm.fann.manga.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import comm.fann.manga.R;

public class AdapterListItem_ViewBinding implements Unbinder {
  private AdapterListItem target;

  public AdapterListItem_ViewBinding(AdapterListItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has another type,
    // so the row layout must contain all five ids.
    target.imgComic = Utils.findRequiredViewAsType(source, R.id.imgComic, "field 'imgComic'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterListItem target = this.target;
    // A second unbind on the same binding throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgComic = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
  }
}
