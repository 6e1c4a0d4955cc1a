/*
 * Turns raw RecyclerView touches into single-tap and long-press callbacks on the touched child's
 * ViewHolder. Every event goes to a GestureDetectorCompat built in the constructor. Its inner
 * listener finds the child under the touch point and calls onChildSingleTap or onChildLongPress,
 * which are empty here so that subclasses can override them. Interception always returns false, so
 * the RecyclerView keeps handling the touches itself.
 */
package com.obleto.prirarix.item.view.live.contract;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public  class OnTouchListener implements RecyclerView.OnItemTouchListener {

    public GestureDetectorCompat gestureDetector;
    public RecyclerView recyclerView;

    public OnTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Needs a non-null RecyclerView, because its context is read here.
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        private ItemTouchHelperGestureListener() {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // A touch on empty space or padding finds no child, so no callback runs.
            if (view != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                onChildSingleTap(viewHolder);
            }
            // Returns true even when no child was hit.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                onChildLongPress(viewHolder);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        //对事件不进行拦截
    }

    public void onChildLongPress(RecyclerView.ViewHolder viewHolder) {

    }

    public void onChildSingleTap(RecyclerView.ViewHolder viewHolder) {

    }

}
