/*
 * Connects TaskDetailActivity's view fields to the views of its layout, and later disconnects
 * them. The constructor looks up each field's id in the given root view and assigns the result to
 * the activity. unbind then drops the held activity and sets every one of those fields to null. A
 * binding works only once: a second unbind call throws, because the held reference is already
 * gone.
 */
package com.obleto.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

/**
 * @path com.obleto.live.activity.TaskDetailActivity_ViewBinding
 */
public class TaskDetailActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled. It becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    public TaskDetailActivity target;

    /**
     * Each lookup is required: an id missing from source, or a view of another type, makes it
     * throw with a message naming the quoted field, rather than leave the field null. This must
     * run with the layout already inflated.
     */
    @UiThread
    public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
        this.target = target;

        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
        target.mTvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'mTvTaskTitle'", TextView.class);
        target.mIvTaskPic = Utils.findRequiredViewAsType(source, R.id.iv_task_pic, "field 'mIvTaskPic'", ImageView.class);
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
        target.mTvLimitNum = Utils.findRequiredViewAsType(source, R.id.tv_limit_num, "field 'mTvLimitNum'", TextView.class);
        // Divider lines are bound as plain View, so no type check is made for them.
        target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
        target.mTvTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_task_desc, "field 'mTvTaskDesc'", TextView.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
        target.mTvTaskTime = Utils.findRequiredViewAsType(source, R.id.tv_task_time, "field 'mTvTaskTime'", TextView.class);
        target.mTvTaskConditionTip = Utils.findRequiredViewAsType(source, R.id.tv_task_condition_tip, "field 'mTvTaskConditionTip'", TextView.class);
        target.mRvCondition = Utils.findRequiredViewAsType(source, R.id.rv_condition, "field 'mRvCondition'", RecyclerView.class);
        target.mTvTaskAward = Utils.findRequiredViewAsType(source, R.id.tv_task_award, "field 'mTvTaskAward'", TextView.class);
        target.mRvTaskAward = Utils.findRequiredViewAsType(source, R.id.rv_task_award, "field 'mRvTaskAward'", RecyclerView.class);
        target.mTvBusinessTips = Utils.findRequiredViewAsType(source, R.id.tv_business_res, "field 'mTvBusinessTips'", TextView.class);
        target.mRvBusinessSupport = Utils.findRequiredViewAsType(source, R.id.rv_task_business, "field 'mRvBusinessSupport'", RecyclerView.class);
        target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
        target.mTvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'mTvItems'", TextView.class);
        target.mTvItemNum = Utils.findRequiredViewAsType(source, R.id.tv_items_num, "field 'mTvItemNum'", TextView.class);
        target.mRvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'mRvItems'", RecyclerView.class);
        target.mLine3 = Utils.findRequiredView(source, R.id.line3, "field 'mLine3'");
        target.mTvTaskDetailDescTip = Utils.findRequiredViewAsType(source, R.id.tv_task_detail_desc_tip, "field 'mTvTaskDetailDescTip'", TextView.class);
        target.mTvTaskDetailDesc = Utils.findRequiredViewAsType(source, R.id.tv_task_detail_desc, "field 'mTvTaskDetailDesc'", TextView.class);
        target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
        target.mGroupBusi = Utils.findRequiredViewAsType(source, R.id.group_business, "field 'mGroupBusi'", Group.class);
        target.mGroupItem = Utils.findRequiredViewAsType(source, R.id.group_item, "field 'mGroupItem'", Group.class);
        target.mCslContent = Utils.findRequiredViewAsType(source, R.id.csl_content, "field 'mCslContent'", ConstraintLayout.class);
        target.mNestScv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNestScv'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        // The field is copied to a local first, so the instance reference can be cleared before
        // the views are released.
        TaskDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        // Clearing every field releases the views. Any code that uses them after unbind reads
        // null.
        target.mImgBack = null;
        target.mTvRule = null;
        target.mTvTaskTitle = null;
        target.mIvTaskPic = null;
        target.mTvNickName = null;
        target.mTvLimitNum = null;
        target.mLine1 = null;
        target.mTvTaskDesc = null;
        target.mTvCountDown = null;
        target.mTvTaskTime = null;
        target.mTvTaskConditionTip = null;
        target.mRvCondition = null;
        target.mTvTaskAward = null;
        target.mRvTaskAward = null;
        target.mTvBusinessTips = null;
        target.mRvBusinessSupport = null;
        target.mLine2 = null;
        target.mTvItems = null;
        target.mTvItemNum = null;
        target.mRvItems = null;
        target.mLine3 = null;
        target.mTvTaskDetailDescTip = null;
        target.mTvTaskDetailDesc = null;
        target.mTvApply = null;
        target.mGroupBusi = null;
        target.mGroupItem = null;
        target.mCslContent = null;
        target.mNestScv = null;
    }
}
