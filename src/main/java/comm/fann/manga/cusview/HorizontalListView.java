/*
 * Builds one child per adapter item on every layout pass. It places them left to right at their
 * measured widths and the full height, and records their total width. A drag shifts every child
 * with offsetLeftAndRight and tracks the shift in scrollX, so scrolling never lays the items out
 * again. A new layout rebuilds the children unscrolled and then reapplies the kept scroll. The
 * adapter's change notices only request a layout, which rebuilds everything.
 */
package comm.fann.manga.cusview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * An AdapterView that lays its adapter's views out side by side, scrolls sideways when dragged and
 * reports a tap on an item to its OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * How far the strip is scrolled from its start, kept between 0 and contentWidth minus the
     * view's width.
     */
    private int scrollX;
    /**
     * Sum of the children's measured widths from the last layout pass.
     */
    private int contentWidth;
    private final GestureDetector gestures;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector's result true, so onTouchEvent keeps
                // receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the new one, so dragging left gives a positive
                // value and moves toward later items.
                scrollListTo(scrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children are added in adapter order, so child index i is adapter position i.
                // Their bounds already include the scroll, matching the tap's x.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        return performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // Unregistering stops the old adapter from requesting layouts of this view.
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = newAdapter;
        adapter.registerDataSetObserver(observer);
        // A new adapter starts at the strip's left end.
        scrollX = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so that the item at position starts at the left edge.
     */
    @Override
    public void setSelection(int position) {
        // getLeft is the child's shifted x, so adding scrollX gives its unscrolled x. Positions
        // without a child are ignored.
        if (position < getChildCount()) scrollListTo(scrollX + getChildAt(position).getLeft());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every child is discarded and rebuilt from the adapter, with no view reuse.
        removeAllViewsInLayout();
        if (adapter == null) return;
        int height = bottom - top;
        contentWidth = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            addViewInLayout(child, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            // An unspecified width lets each item take its natural width, while the height is
            // forced to the strip's.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(contentWidth, 0, contentWidth + child.getMeasuredWidth(), height);
            contentWidth += child.getMeasuredWidth();
        }
        int restored = scrollX;
        // The fresh children sit unscrolled, so scrollX is zeroed before the old scroll is applied
        // again, clamped to the new content width.
        scrollX = 0;
        scrollListTo(restored);
    }

    /**
     * Moves the items so that the strip shows from x on, within its ends, without laying them out
     * again.
     */
    private void scrollListTo(int x) {
        // Example: content 1000 wide in a view 400 wide allows 0 to 600, so 700 becomes 600 and
        // -50 becomes 0. Content narrower than the view always gives 0.
        int to = Math.max(0, Math.min(x, contentWidth - getWidth()));
        // Going from 100 to 300 shifts each child by -200, moving the items left.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).offsetLeftAndRight(scrollX - to);
        scrollX = to;
        invalidate();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // A negative direction asks about moving toward the start of the strip.
        return direction < 0 ? scrollX > 0 : scrollX < contentWidth - getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
