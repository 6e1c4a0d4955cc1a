/*
 * Binds the six view fields of the share-image activity and clears them again. The constructor
 * finds each view by id in the given root view and casts it to the field's type. unbind sets all
 * six fields to null, so the activity no longer holds the views.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;

public class ACT_ShareImageChoice_ViewBinding implements Unbinder {
    public ACT_ShareImageChoice target;

    @UiThread
    public ACT_ShareImageChoice_ViewBinding(ACT_ShareImageChoice target, View source) {
        this.target = target;
        // If a view is missing or has another type, ButterKnife throws with the quoted field name,
        // so binding stops at the first bad view.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_choice, "field 'mRecyclerView'", RecyclerView.class);
        target.mIvFriend = Utils.findRequiredViewAsType(source, R.id.iv_friend, "field 'mIvFriend'", ImageView.class);
        target.mIvFriends = Utils.findRequiredViewAsType(source, R.id.iv_friends, "field 'mIvFriends'", ImageView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        target.mFriendLayout = Utils.findRequiredViewAsType(source, R.id.ll_friend, "field 'mFriendLayout'", LinearLayout.class);
        target.mFriendsLayout = Utils.findRequiredViewAsType(source, R.id.ll_friends, "field 'mFriendsLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_ShareImageChoice target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before the fields, so any later call is caught by the check above.
            this.target = null;
            target.mRecyclerView = null;
            target.mIvFriend = null;
            target.mIvFriends = null;
            target.mTvCancel = null;
            target.mFriendLayout = null;
            target.mFriendsLayout = null;
        }
    }
}
