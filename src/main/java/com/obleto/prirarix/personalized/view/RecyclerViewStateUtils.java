/*
 * Static helpers that read, set, add or remove a LoadingFooter on a RecyclerView whose adapter is
 * a HeaderAndFooterRecyclerViewAdapter. With any other adapter type each method does nothing or
 * returns Normal. Once the adapter reports a footer, getFooterView is cast to LoadingFooter, so
 * any footer added elsewhere must be one too. The show methods create and add a footer when none
 * exists, and they attach the click listener only for the NetWorkError state.
 */
package com.obleto.prirarix.personalized.view;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;

public class RecyclerViewStateUtils {

    /**
     * A null view, another adapter type or no footer all yield Normal, so callers cannot tell "no
     * footer" apart from a footer in the Normal state.
     */
    public static LoadingFooter.State getFooterState(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();

            if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
                HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
                if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
                    LoadingFooter footerView = (LoadingFooter)headerAndFooterAdapter.getFooterView();
                    return footerView.getState();
                }
            }
        }

        return LoadingFooter.State.Normal;
    }

    /**
     * Same as showFooterAndScroll with scroll set to true.
     */
    public static void showFooter(Activity activity, RecyclerView recyclerView, int pageSize, LoadingFooter.State state, View.OnClickListener footerViewClickListener) {
        showFooterAndScroll(activity, recyclerView, true, pageSize, state, footerViewClickListener);
    }

    public static void showFooterAndScroll(Activity activity, RecyclerView recyclerView, boolean scroll, int pageSize, LoadingFooter.State state, View.OnClickListener footerViewClickListener) {
        // Only the activity is checked here, so recyclerView must not be null.
        if(activity == null || activity.isFinishing()){
            return;
        }

        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();

        if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;

            if (adapter.getFooterViewsCount() > 0) {
                LoadingFooter footer = (LoadingFooter)adapter.getFooterView();
                footer.setState(state);

                // The listener is set only for NetWorkError, and a listener set earlier stays on
                // the footer after later state changes.
                if(state == LoadingFooter.State.NetWorkError && footerViewClickListener != null){
                    footer.setOnClickListener(footerViewClickListener);
                }

                if(scroll){
                    // Scrolls to the last position of the wrapping adapter, whose count includes
                    // headers and footers.
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
            } else {
                // With no footer yet, a new one is built from the activity, and its state and
                // listener are set before it is added.
                LoadingFooter footer = new LoadingFooter(activity);
                footer.setState(state);
                if(state == LoadingFooter.State.NetWorkError && footerViewClickListener != null){
                    footer.setOnClickListener(footerViewClickListener);
                }

                adapter.addFooterView(footer);
                if(scroll){
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        }
    }

    /**
     * Only changes a footer that already exists. It never adds one and never sets a click
     * listener.
     */
    public static void updateFooterState(RecyclerView recyclerView, LoadingFooter.State state) {
        if (recyclerView != null) {
            RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
            if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
                HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;
                if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
                    LoadingFooter footerView = (LoadingFooter)headerAndFooterAdapter.getFooterView();
                    footerView.setState(state);
                }
            }
        }
    }

    /**
     * Same as showFooterOrRemove with remove set to false, so the footer is kept.
     */
    public static void showFooterNoRemove(Activity activity, RecyclerView recyclerView, LoadingFooter.State state, View.OnClickListener footerViewClickListener){
        showFooterOrRemove(activity, recyclerView, state, footerViewClickListener, false);
    }

    /**
     * With remove true, an existing footer is updated and then taken off the adapter. When no
     * footer exists, one is always added, even with remove true. No scrolling happens on either
     * path.
     */
    public static void showFooterOrRemove(Activity activity, RecyclerView recyclerView, LoadingFooter.State state, View.OnClickListener footerViewClickListener, boolean remove){
        if(activity == null || activity.isFinishing()){
            return;
        }

        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();

        if (outerAdapter != null && outerAdapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) outerAdapter;

            if (adapter.getFooterViewsCount() > 0) {
                LoadingFooter footer = (LoadingFooter)adapter.getFooterView();
                footer.setState(state);

                if(state == LoadingFooter.State.NetWorkError && footerViewClickListener != null) {
                    footer.setOnClickListener(footerViewClickListener);
                }

                if(remove){
                    adapter.removeFooterView(footer);
                }
            } else {
                LoadingFooter footer = new LoadingFooter(activity);
                footer.setState(state);
                if(state == LoadingFooter.State.NetWorkError && footerViewClickListener != null){
                    footer.setOnClickListener(footerViewClickListener);
                }

                adapter.addFooterView(footer);
            }
        }
    }
}
