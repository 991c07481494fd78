/*
 * Turns genre strings into colored labels for the genre strip, reading the chosen state from a
 * suffix on the string itself.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One label per genre of the strip. The label that ends in "%20" is the chosen genre: it is shown
 * without that mark, in white on blue, and the others in black on light grey.
 */
public class GenreAdapter extends ArrayAdapter<String> {
    static final String CHOSEN_MARK = "%20";
    Activity activity;

    public GenreAdapter(Activity act, int resId, ArrayList<String> genres) {
        super(act, resId, genres);
        activity = act;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        String genre = getItem(position);
        boolean chosen = genre.endsWith(CHOSEN_MARK);
        // Example: Cooking%20 shows as Cooking and is marked chosen, while Action shows as it is.
        label.setText(chosen ? genre.substring(0, genre.length() - CHOSEN_MARK.length()) : genre);
        // Colors are set on every call because a reused label may still carry another genre's
        // colors.
        label.setTextColor(chosen ? Color.WHITE : Color.BLACK);
        label.setBackgroundColor(chosen ? Color.rgb(21, 101, 192) : Color.rgb(224, 224, 224));
        label.setGravity(Gravity.CENTER);
        label.setPadding(24, 0, 24, 0);
        return label;
    }
}
