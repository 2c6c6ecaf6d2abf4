// Stand-in for DynamicGrid's DynamicGridView: a GridView whose edit mode lets the user drag an item to another cell, reordering the BaseDynamicGridAdapter's items.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

public class DynamicGridView extends GridView {

    private static final float DRAGGED_ALPHA = 0.5f;

    private boolean mEditMode;
    private int mDragPosition = INVALID_POSITION;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof BaseDynamicGridAdapter) {
            setNumColumns(((BaseDynamicGridAdapter) adapter).getColumnCount());
        }
    }

    /** Enters edit mode and picks up the item at position, which then follows the finger until it is lifted. */
    public void startEditMode(int position) {
        mEditMode = true;
        mDragPosition = position;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        markDragged();
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    public void stopEditMode() {
        mEditMode = false;
        mDragPosition = INVALID_POSITION;
        markDragged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (target != INVALID_POSITION && target != mDragPosition
                        && getAdapter() instanceof BaseDynamicGridAdapter) {
                    ((BaseDynamicGridAdapter) getAdapter()).reorderItems(mDragPosition, target);
                    mDragPosition = target;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragPosition = INVALID_POSITION;
                markDragged();
                // The grid's own press and long-press tracking ends here too.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        markDragged();
    }

    private void markDragged() {
        for (int i = 0; i < getChildCount(); i++) {
            // The dragged cell here only turns half transparent and jumps from cell to cell. The
            // library hides that cell, draws a floating copy under the finger and animates the
            // other cells as they shift.
            getChildAt(i).setAlpha(getFirstVisiblePosition() + i == mDragPosition ? DRAGGED_ALPHA : 1f);
        }
    }
}
