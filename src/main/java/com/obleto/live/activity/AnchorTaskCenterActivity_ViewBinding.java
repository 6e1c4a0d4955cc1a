/*
 * Attaches the task-center activity's views to its fields and releases them later. The constructor
 * looks up seven views in the given root by id and casts each one to its field's type. unbind
 * nulls the same seven fields so the activity no longer holds them.
 */
package com.obleto.live.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class AnchorTaskCenterActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity from construction until unbind, and is null afterwards; unbind relies on
     * that null to detect a second call.
     */
    public AnchorTaskCenterActivity target;

    @UiThread
    public AnchorTaskCenterActivity_ViewBinding(AnchorTaskCenterActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the layout lacks the id or the view has
        // a different type, so a layout mismatch fails at bind time.
        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mLlRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'mLlRootView'", LinearLayout.class);
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
        target.mRbTaskCenter = Utils.findRequiredViewAsType(source, R.id.rb_task_center, "field 'mRbTaskCenter'", RadioButton.class);
        target.mRbMyTask = Utils.findRequiredViewAsType(source, R.id.rb_my_task, "field 'mRbMyTask'", RadioButton.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_bottom, "field 'mRadioGroup'", RadioGroup.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        AnchorTaskCenterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so any repeat call hits the exception above.
        this.target = null;

        target.mImgBack = null;
        target.mTvTitle = null;
        target.mLlRootView = null;
        target.mFlContainer = null;
        target.mRbTaskCenter = null;
        target.mRbMyTask = null;
        target.mRadioGroup = null;
    }

}
