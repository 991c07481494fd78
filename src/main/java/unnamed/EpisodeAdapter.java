/*
 * Fills the chapter grid with centered text cells built in code.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One cell per chapter of the grid, showing the chapter's name.
 */
public class EpisodeAdapter extends ArrayAdapter<Episode> {
    Activity activity;

    public EpisodeAdapter(Activity act, int resId, ArrayList<Episode> episodes) {
        super(act, resId, episodes);
        activity = act;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; the layout id given to the
        // constructor is never inflated here.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        cell.setGravity(Gravity.CENTER);
        // Padding values are in pixels.
        cell.setPadding(8, 24, 8, 24);
        cell.setText(getItem(position).name);
        return cell;
    }
}
