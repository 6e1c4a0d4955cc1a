/*
 * Binds ACT_RegisterWebview's fields to views by id in the same way: nine required views, among
 * them a BaseWebView and the content and empty layouts, are found and cast into the activity's
 * fields. Only the back button gets a debouncing click listener, which forwards to onViewClicked.
 * unbind sets the fields to null, detaches that listener and throws if it is called again.
 */
package com.obleto.prirarix.user.activity.login;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.core.agentweb.BaseWebView;
import com.obleto.prirarix.user.R;

public class ACT_RegisterWebview_ViewBinding implements Unbinder {
    public ACT_RegisterWebview target;

    /**
     * Only the back view is kept, because it is the only view given a listener that unbind has to
     * remove.
     */
    public View navBackView;

    @UiThread
    public ACT_RegisterWebview_ViewBinding(final ACT_RegisterWebview target, View source) {
        // Every id below must exist in source; a missing id or a view of the wrong type throws
        // while binding.
        this.target = target;

        target.mNavLayout =
                Utils.findRequiredViewAsType(source, R.id.new_topnav_layout, "field 'mNavLayout'",
                        RelativeLayout.class);
        View view;
        // The description names both the field and the method, so an error for this id mentions
        // the click handler as well.
        view = Utils.findRequiredView(source, R.id.new_topnav_back, "field 'mNavBack' and method 'onViewClicked'");
        target.mNavBack = Utils.castView(view, R.id.new_topnav_back, "field 'mNavBack'", AppCompatImageView.class);
        navBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mNavTitle =
                Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mNavTitle'",
                        TextView.class);
        target.belowCutline =
                Utils.findRequiredView(source, R.id.below_cutline, "field 'belowCutline'");
        target.newTopnavIvTitle =
                Utils.findRequiredViewAsType(source, R.id.new_topnav_iv_title, "field 'newTopnavIvTitle'",
                        AppCompatImageView.class);
        // The cast requires the layout's view to be a BaseWebView.
        target.mRegisterWebview =
                Utils.findRequiredViewAsType(source, R.id.user_register_webview, "field 'mRegisterWebview'",
                        BaseWebView.class);
        target.mBottomBtn =
                Utils.findRequiredViewAsType(source, R.id.tv_user_register_bottom_btn, "field 'mBottomBtn'",
                        TextView.class);
        target.contentLayout =
                Utils.findRequiredViewAsType(source, R.id.register_content_layout, "field 'contentLayout'",
                        RelativeLayout.class);
        target.emptyLayout =
                Utils.findRequiredViewAsType(source, R.id.register_empty_layout, "field 'emptyLayout'",
                        RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ACT_RegisterWebview target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNavLayout = null;
        target.mNavBack = null;
        target.mNavTitle = null;
        target.belowCutline = null;
        target.newTopnavIvTitle = null;
        target.mRegisterWebview = null;
        target.mBottomBtn = null;
        target.contentLayout = null;
        target.emptyLayout = null;

        // The listener is removed through the saved view since mNavBack was set to null just
        // above.
        navBackView.setOnClickListener(null);
        navBackView = null;
    }
}
