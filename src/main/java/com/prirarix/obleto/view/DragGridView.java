package com.prirarix.obleto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.prirarix.obleto.activity.myshop.ACT_ItemSort;
import com.prirarix.obleto.adapter.DragGridBaseAdapter;

/**
 * Grid whose items are sorted by hand: a long press picks an item up (its cell is hidden and the
 * move listener is told the pager may not scroll), dragging over another cell moves the item there
 * through the adapter's reorderItems, and lifting the finger puts it down.
 */
public class DragGridView extends GridView {

    private ACT_ItemSort.ItemMoveListener moveListener;
    private int dragPosition = INVALID_POSITION;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!(getAdapter() instanceof DragGridBaseAdapter)) {
                    return false;
                }
                dragPosition = position;
                ((DragGridBaseAdapter) getAdapter()).setHideItem(position);
                if (moveListener != null) {
                    moveListener.move(false);
                }
                return true;
            }
        });
    }

    public void setMoveListener(ACT_ItemSort.ItemMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION && position != dragPosition) {
                    DragGridBaseAdapter adapter = (DragGridBaseAdapter) getAdapter();
                    adapter.reorderItems(dragPosition, position);
                    adapter.setHideItem(position);
                    dragPosition = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeLongClicked();
                break;
            default:
                break;
        }
        return true;
    }

    /** Puts a picked-up item down where it is and lets the pager scroll again. */
    public void removeLongClicked() {
        if (dragPosition == INVALID_POSITION) {
            return;
        }
        dragPosition = INVALID_POSITION;
        ((DragGridBaseAdapter) getAdapter()).setHideItem(INVALID_POSITION);
        if (moveListener != null) {
            moveListener.move(true);
        }
    }
}
