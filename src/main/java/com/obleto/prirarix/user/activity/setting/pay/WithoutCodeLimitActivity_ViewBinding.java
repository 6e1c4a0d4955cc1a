/*
 * Binds WithoutCodeLimitActivity's views in the ButterKnife style. The constructor looks up each
 * required view in source, casts it into the activity's fields, and routes clicks on finish,
 * cancel, back icon and tip to target.onClick through debouncing listeners. It keeps the clickable
 * views so that unbind can detach their listeners. unbind nulls every field and listener and works
 * once: a second call throws IllegalStateException.
 */
package com.obleto.prirarix.user.activity.setting.pay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class WithoutCodeLimitActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs; a null value marks bindings as cleared.
     */
    public WithoutCodeLimitActivity target;
    /**
     * Kept only so that unbind can remove the click listeners.
     */
    public View tvFinishView;
    public View tvCancelView;
    public View ivCancelView;
    public View ivTipView;

    @UiThread
    public WithoutCodeLimitActivity_ViewBinding(final WithoutCodeLimitActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent from source, using the quoted description
        // to name the field or method.
        target.mRvLimit = Utils.findRequiredViewAsType(source, R.id.rvLimit, "field 'mRvLimit'", RecyclerView.class);
        View viewById = Utils.findRequiredView(source, R.id.tvFinish, "field 'mTvFinish' and method 'onClick'");
        target.mTvFinish = Utils.castView(viewById, R.id.tvFinish, "field 'mTvFinish'", AppCompatTextView.class);
        tvFinishView = viewById;
        // DebouncingOnClickListener drops clicks that arrive in quick succession after one is
        // handled, so finish cannot submit twice at once.
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvLimitTip = Utils.findRequiredViewAsType(source, R.id.tvLimitTip, "field 'mTvLimitTip'", AppCompatTextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", AppCompatTextView.class);
        viewById = Utils.findRequiredView(source, R.id.tvCancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = Utils.castView(viewById, R.id.tvCancel, "field 'mTvCancel'", AppCompatTextView.class);
        tvCancelView = viewById;
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewById = Utils.findRequiredView(source, R.id.ivCancel, "field 'mIvCancel' and method 'onClick'");
        target.mIvCancel = Utils.castView(viewById, R.id.ivCancel, "field 'mIvCancel'", AppCompatImageView.class);
        ivCancelView = viewById;
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The tip icon has no field in the activity; it is bound only for its click handler.
        viewById = Utils.findRequiredView(source, R.id.ivTip, "method 'onClick'");
        ivTipView = viewById;
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WithoutCodeLimitActivity target = this.target;
        // Guards against a second unbind, since all the references below are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvLimit = null;
        target.mTvFinish = null;
        target.mTvLimitTip = null;
        target.mTvTitle = null;
        target.mTvCancel = null;
        target.mIvCancel = null;

        // Listeners are cleared before the views are dropped, so no view keeps a path back to the
        // activity.
        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        ivCancelView.setOnClickListener(null);
        ivCancelView = null;
        ivTipView.setOnClickListener(null);
        ivTipView = null;
    }
}
