/*
 * Binds SearchQuestionActivity's views from a layout root into its fields and sends clicks on four
 * of them to the activity's single onViewClicked. The constructor looks up each required view by
 * id, so a layout missing any of them throws right away, naming the field in the message. The four
 * clickable views are kept in this object so that unbind can detach their listeners. unbind then
 * nulls the activity's fields. Because it clears target first, a second call throws instead of
 * running twice.
 */
package com.obleto.prirarix.order.activity.service;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.widget.XCFlowLayout;
import com.obleto.prirarix.order.R;

public class SearchQuestionActivity_ViewBinding implements Unbinder {
    public SearchQuestionActivity target;
    public View clearInputView;
    public View cancelView;
    public View deleteView;
    public View onlineServiceView;

    @UiThread
    public SearchQuestionActivity_ViewBinding(final SearchQuestionActivity target, View source) {
        // Until this constructor runs, the activity's view fields are null, and unbind sets them
        // back to null.
        this.target = target;
        target.mSearchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
        target.mSearchInputEt = (EditText) Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchInputEt'", EditText.class);
        // The view is looked up once and used for the typed field, the listener and
        // clearInputView, so unbind detaches the same instance that was wired here.
        View clearInputIv = Utils.findRequiredView(source, R.id.clear_input_iv, "field 'mClearInputIv' and method 'onViewClicked'");
        target.mClearInputIv = (ImageView) Utils.castView(clearInputIv, R.id.clear_input_iv, "field 'mClearInputIv'", ImageView.class);
        this.clearInputView = clearInputIv;
        // All four listeners call the same onViewClicked, which tells them apart only by view id;
        // the debouncing listener drops taps that come in rapid succession.
        clearInputIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View cancelTv = Utils.findRequiredView(source, R.id.cancel_tv, "field 'mCancelTv' and method 'onViewClicked'");
        target.mCancelTv = (TextView) Utils.castView(cancelTv, R.id.cancel_tv, "field 'mCancelTv'", TextView.class);
        this.cancelView = cancelTv;
        cancelTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSearchFlowHistory = (XCFlowLayout) Utils.findRequiredViewAsType(source, R.id.search_flow_history, "field 'mSearchFlowHistory'", XCFlowLayout.class);
        target.mSearchLayoutHistory = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.search_layout_history, "field 'mSearchLayoutHistory'", LinearLayout.class);
        View deleteIv = Utils.findRequiredView(source, R.id.seach_iv_delete, "field 'mSearchDeleteIv' and method 'onViewClicked'");
        target.mSearchDeleteIv = (ImageView) Utils.castView(deleteIv, R.id.seach_iv_delete, "field 'mSearchDeleteIv'", ImageView.class);
        this.deleteView = deleteIv;
        deleteIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
        target.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        // The online service layout is kept as a plain View, with no cast, because the activity
        // uses it only as a click target.
        View view = Utils.findRequiredView(source, R.id.online_service_layout, "field 'mOnlineServiceLayout' and method 'onViewClicked'");
        target.mOnlineServiceLayout = view;
        this.onlineServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SearchQuestionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before anything else, so an exception in the lines below cannot leave
        // the binding in a state where unbind could run again.
        this.target = null;
        target.mSearchLayout = null;
        target.mSearchInputEt = null;
        target.mClearInputIv = null;
        target.mCancelTv = null;
        target.mSearchFlowHistory = null;
        target.mSearchLayoutHistory = null;
        target.mSearchDeleteIv = null;
        target.mContentLayout = null;
        target.mRecyclerView = null;
        target.mOnlineServiceLayout = null;
        // The anonymous listeners capture target, so each one is removed before its reference is
        // dropped; otherwise the clickable views would keep the activity reachable.
        this.clearInputView.setOnClickListener(null);
        this.clearInputView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.onlineServiceView.setOnClickListener(null);
        this.onlineServiceView = null;
    }
}
