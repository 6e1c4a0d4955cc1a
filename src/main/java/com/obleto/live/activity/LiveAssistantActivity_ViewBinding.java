/*
 * Connects the assistant activity's seven view fields to views found by id in the given root, and
 * clears them again in unbind. Each lookup throws, naming the quoted field, if the id is missing
 * or the view has another type. unbind may run only once per binding.
 */
package com.obleto.live.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class LiveAssistantActivity_ViewBinding implements Unbinder{
    /**
     * Non-null from construction until unbind; unbind uses this to reject a second call.
     */
    public LiveAssistantActivity target;

    @UiThread
    public LiveAssistantActivity_ViewBinding(LiveAssistantActivity target, View source) {
        this.target = target;

        target.mImgBack =  Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        target.mRlContent =  Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
        // The quoted names match the activity's field names exactly, refreshLayout and
        // recyclerView included, so error messages point to the right field.
        target.refreshLayout =  Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView =  Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        target.mTvAddAssist = Utils.findRequiredViewAsType(source, R.id.tv_add_assistant, "field 'mTvAddAssist'", TextView.class);
        target.mTvEmptyAddAssistant = Utils.findRequiredViewAsType(source, R.id.tv_add_empty_assistant, "field 'mTvEmptyAddAssistant'", TextView.class);
        target.mFlEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mFlEmpty'", FrameLayout.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        LiveAssistantActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a repeat call throws instead of clearing the
        // fields twice.
        this.target = null;


        target.mImgBack=null;
        target.mRlContent=null;
        target.refreshLayout=null;
        target.recyclerView=null;
        target.mTvAddAssist=null;
        target.mTvEmptyAddAssistant=null;
        target.mFlEmpty=null;
    }
}
