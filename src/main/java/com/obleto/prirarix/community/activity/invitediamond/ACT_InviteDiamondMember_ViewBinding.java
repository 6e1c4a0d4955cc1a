/*
 * Connects the activity's ten annotated view fields to the views of an inflated layout, then
 * releases them. The constructor looks up each id in the given root view, checks its type and
 * stores it on the target. unbind clears the target reference and sets every field to null, so it
 * can run only once per binding.
 */
package com.obleto.prirarix.community.activity.invitediamond;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.community.R;

public class ACT_InviteDiamondMember_ViewBinding implements Unbinder {
    public ACT_InviteDiamondMember target;

    @UiThread
    public ACT_InviteDiamondMember_ViewBinding(ACT_InviteDiamondMember target, View source) {
        this.target = target;

        target.mNewTopnavBack = Utils.findRequiredViewAsType(source, R.id.new_topnav_back, "field 'mNewTopnavBack'", ImageView.class);
        target.mNewTopnavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mNewTopnavTitle'", TextView.class);
        target.mNewTopnavDesc = Utils.findRequiredViewAsType(source, R.id.new_topnav_desc, "field 'mNewTopnavDesc'", TextView.class);
        target.mNewTopnavMore = Utils.findRequiredViewAsType(source, R.id.new_topnav_more, "field 'mNewTopnavMore'", ImageView.class);
        target.mYjUserInviteTitle = Utils.findRequiredViewAsType(source, R.id.yj_user_invite_title, "field 'mYjUserInviteTitle'", RelativeLayout.class);
        target.mYjUserInviteHeadLayout = Utils.findRequiredViewAsType(source, R.id.yj_user_invite_head_layout, "field 'mYjUserInviteHeadLayout'", LinearLayout.class);
        target.mYjUserInviteHeadScroll = Utils.findRequiredViewAsType(source, R.id.yj_user_invite_head_scroll, "field 'mYjUserInviteHeadScroll'", ScrollView.class);
        target.mInviteRecycleView = Utils.findRequiredViewAsType(source, R.id.invite_diamond_ry, "field 'mInviteRecycleView'", RecyclerView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.invite_diamond_content, "field 'mContentView'", FrameLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind fail the null check and throw
        // IllegalStateException; after unbind the activity's view fields are null, so no code may
        // touch them afterwards.
        ACT_InviteDiamondMember target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mNewTopnavBack = null;
        target.mNewTopnavTitle = null;
        target.mNewTopnavDesc = null;
        target.mNewTopnavMore = null;
        target.mYjUserInviteTitle = null;
        target.mYjUserInviteHeadLayout = null;
        target.mYjUserInviteHeadScroll = null;
        target.mInviteRecycleView = null;
        target.mContentView = null;
        target.mRefreshLayout = null;
    }
}
