/*
 * Fills each list row with one MovieItem. It reuses the recycled row or inflates item_list_movie,
 * then binds that row's image and text views onto the adapter's own fields through ButterKnife. It
 * loads the cover with Picasso, sets title, view count and description, and hides any view whose
 * source string is empty. Because the view fields belong to the adapter, they point at whichever
 * row was bound last, so getView must bind before it touches them.
 */
package comm.fann.manga.frag;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import comm.fann.manga.R;

import java.util.ArrayList;

import com.squareup.picasso.Picasso;
import unnamed.MovieItem;

public class AdapterListItem extends ArrayAdapter<MovieItem> {
    public Activity activity;
    ArrayList<MovieItem> items;
    @BindView(R.id.imgComic)
    ImageView imgComic;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;

    /**
     * items is the same list passed to super, so a caller that edits it and calls
     * notifyDataSetChanged changes the rows shown.
     */
    public AdapterListItem(Activity act, int resId, ArrayList<MovieItem> tt) {
        super(act, resId, tt);
        activity = act;
        items = tt;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = activity.getLayoutInflater().inflate(R.layout.item_list_movie, null);
        }
        // Rebinding on every call is needed because a recycled row has different view objects from
        // the row bound last.
        ButterKnife.bind(this, v);
        final MovieItem m = items.get(position);
        try {
            Picasso.with(activity).load(m.imageUrl).placeholder(R.drawable.imgdemo).into(imgComic);
            // A failure here stops the remaining setText calls, but the visibility checks below
            // still run.
            try {
                tv1.setText(m.title);
                tv2.setText("View: " + m.views);
                // Removes every "More" in the text, so "Action More" shows as "Action ".
                tv3.setText(m.description.replace("More", ""));
            } catch (Exception e) {
            }
            // An empty string hides the view, and a non-empty one shows it again, which matters
            // for recycled rows hidden by an earlier item.
            if (m.imageUrl.isEmpty()) {
                imgComic.setVisibility(View.GONE);
            } else {
                imgComic.setVisibility(View.VISIBLE);
            }
            if (m.views.isEmpty()) {
                tv2.setVisibility(View.GONE);
            } else {
                tv2.setVisibility(View.VISIBLE);
            }
            if (m.description.isEmpty()) {
                tv3.setVisibility(View.GONE);
            } else {
                tv3.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        return v;
    }
}
