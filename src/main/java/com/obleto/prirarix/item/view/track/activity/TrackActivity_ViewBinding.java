/*
 * Connects TrackActivity to its layout: the constructor finds the edit, back and delete buttons,
 * the list, the cancel bar, the checkbox and the top image by id, stores views in the activity's
 * fields, and routes the three buttons' clicks to onViewClicked through debouncing listeners.
 * unbind reverses this by nulling the fields and removing the click listeners.
 */
package com.obleto.prirarix.item.view.track.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;

public class TrackActivity_ViewBinding implements Unbinder {

    public TrackActivity target;
    /**
     * Button views are kept here so unbind can detach their click listeners; the back and delete
     * buttons have no activity field.
     */
    public View editView;
    public View backView;
    public View deleteView;

    @UiThread
    public TrackActivity_ViewBinding(final TrackActivity target, View source) {
        this.target = target;

        // 编辑
        View view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
        // The edit button is both stored in mTvEdit and given a click handler, so it is looked up
        // once and then cast.
        target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
        editView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, and all three buttons share
        // onViewClicked, which receives the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onViewClicked(v); }
        });

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.layout_cancel = Utils.findRequiredViewAsType(source, R.id.layout_cancel, "field 'layout_cancel'", ConstraintLayout.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.ck, "field 'mCheckBox'", CheckBox.class);

        target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);

        // 返回
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onViewClicked(v); }
        });

        // 删除
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) { target.onViewClicked(v); }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TrackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw rather than run twice.
        this.target = null;

        target.mTvEdit = null;
        target.mRv = null;
        target.layout_cancel = null;
        target.mCheckBox = null;
        target.mIvTop = null;

        // The listeners capture the activity, so removing them drops the views' references back to
        // it.
        editView.setOnClickListener(null);
        editView = null;
        backView.setOnClickListener(null);
        backView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
