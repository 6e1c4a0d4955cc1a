/*
 * Connects OrderSearchActivity's fields and click handlers to the views in its layout, and unbind
 * releases them. The constructor looks up each required view by id, casts it, stores it in the
 * activity, and attaches a debouncing click listener. Each listener forwards to one of the
 * activity's two onViewClicked overloads. Clickable views are also kept here so unbind can remove
 * their listeners.
 */
package com.obleto.prirarix.order.activity.orders;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.widget.XCFlowLayout;
import com.obleto.prirarix.order.R;

public class OrderSearchActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses it to detect a second unbind call.
     */
    public OrderSearchActivity target;
    public View titleBackView;
    public View searchEditView;
    public View deleteIconView;
    public View titleSearchView;
    public View searchContentView;
    public View historyDeleteView;

    /**
     * findRequiredView and castView throw with the given field description if a view is missing or
     * of the wrong type, so the layout must contain every id used here.
     */
    @UiThread
    public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
        target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
        this.titleBackView = view;
        // Butterknife's DebouncingOnClickListener ignores rapid repeat clicks before passing the
        // view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.orderlist_search_edittext, "field 'mSearchEdittext' and method 'onViewClicked'");
        target.mSearchEdittext = Utils.castView(view, R.id.orderlist_search_edittext, "field 'mSearchEdittext'", EditText.class);
        this.searchEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dele_iv, "field 'mDeleIcon' and method 'onViewClicked'");
        target.mDeleIcon = Utils.castView(view, R.id.dele_iv, "field 'mDeleIcon'", ImageView.class);
        this.deleteIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_search, "field 'titleSearch' and method 'onViewClicked'");
        target.titleSearch = Utils.castView(view, R.id.title_search, "field 'titleSearch'", TextView.class);
        this.titleSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_content, "field 'searchContent' and method 'onViewClicked'");
        target.searchContent = Utils.castView(view, R.id.search_content, "field 'searchContent'", LinearLayout.class);
        this.searchContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Only the content area goes to the no-argument overload, which only hides the
                // keyboard.
                target.onViewClicked();
            }
        });
        // These two views take no clicks, so they are assigned without a listener or a stored view
        // field.
        target.searchFlowHistory = Utils.findRequiredViewAsType(source, R.id.search_flow_history, "field 'searchFlowHistory'", XCFlowLayout.class);
        target.searchLayoutHistory = Utils.findRequiredViewAsType(source, R.id.search_layout_history, "field 'searchLayoutHistory'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.seach_iv_delete, "field 'seachIvDelete' and method 'onViewClicked'");
        target.seachIvDelete = Utils.castView(view, R.id.seach_iv_delete, "field 'seachIvDelete'", ImageView.class);
        this.historyDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Throws if called twice. Otherwise it clears the activity's bound fields and detaches every
     * listener so that neither side keeps the other's views alive.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderSearchActivity target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulled first, so a repeated unbind hits the guard above even if a later step here
            // throws.
            this.target = null;
            target.titleBack = null;
            target.mSearchEdittext = null;
            target.mDeleIcon = null;
            target.titleSearch = null;
            target.searchContent = null;
            target.searchFlowHistory = null;
            target.searchLayoutHistory = null;
            target.seachIvDelete = null;
            this.titleBackView.setOnClickListener(null);
            this.titleBackView = null;
            this.searchEditView.setOnClickListener(null);
            this.searchEditView = null;
            this.deleteIconView.setOnClickListener(null);
            this.deleteIconView = null;
            this.titleSearchView.setOnClickListener(null);
            this.titleSearchView = null;
            this.searchContentView.setOnClickListener(null);
            this.searchContentView = null;
            this.historyDeleteView.setOnClickListener(null);
            this.historyDeleteView = null;
        }
    }
}
