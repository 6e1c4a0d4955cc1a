/*
 * Fills the view fields of a LivePlayPreFragment from an inflated layout and later clears them,
 * holding the fragment only between those two steps. The constructor runs once against the root
 * view. Each lookup carries its field's name, so a missing or mistyped view is reported under that
 * name. unbind may run once; after it, every view field set here is null and must not be used.
 */
package com.obleto.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.view.liveitem.LiveItemListView;
import com.obleto.live.view.MemberLookLiveTimeTaskView;

public class LivePlayPreFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only while bound; null marks the bindings as cleared, and unbind checks
     * for that.
     */
    public LivePlayPreFragment target;

    @UiThread
    public LivePlayPreFragment_ViewBinding(LivePlayPreFragment target, View source) {
        this.target = target;

        target.mIvLiveNotBegin = Utils.findRequiredViewAsType(source, R.id.iv_live_not_begin, "field 'mIvLiveNotBegin'", ImageView.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
        target.mIvHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'mIvHeadImg'", ImageView.class);
        target.mTvLiveName = Utils.findRequiredViewAsType(source, R.id.tv_live_name, "field 'mTvLiveName'", TextView.class);
        // The begin-time field is filled from the book-time id, so layout edits must keep
        // tv_live_book_time.
        target.mTvLiveBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_live_book_time, "field 'mTvLiveBeginTime'", TextView.class);
        target.mTvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_book_title, "field 'mTvBookTitle'", TextView.class);
        // This lookup has no type, so mLayoutSubscribe stays a plain View.
        target.mLayoutSubscribe = Utils.findRequiredView(source, R.id.layout_subscribe, "field 'mLayoutSubscribe'");
        target.mTvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'mTvSubscribe'", TextView.class);
        target.mTvSubscribeTop = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_top, "field 'mTvSubscribeTop'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvSubscribeText = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_text, "field 'mTvSubscribeText'", TextView.class);
        target.mTvAudienceNum = Utils.findRequiredViewAsType(source, R.id.tv_pre_pv, "field 'mTvAudienceNum'", TextView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_img_back, "field 'mIvBack'", ImageView.class);
        target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);

        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.mLiveItemListView = Utils.findRequiredViewAsType(source, R.id.item_list_view, "field 'mLiveItemListView'", LiveItemListView.class);
        target.mLiveBgView = Utils.findRequiredView(source, R.id.view_live_not_begin_bg,"field 'mLiveBgView'");

        //分割线
        target.mDivideLineView = Utils.findRequiredView(source, R.id.view_divide_line,"field 'mDivideLineView'");

        target.mMemberLookTimeTaskView = Utils.findRequiredViewAsType(source,R.id.layout_member_look_time,"field 'mMemberLookTimeTaskView'",MemberLookLiveTimeTaskView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy lets target be cleared before the fields are nulled; a second call then
        // finds null and throws.
        LivePlayPreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field leaves the fragment with no references to the old view tree after
        // unbinding.
        target.mIvLiveNotBegin = null;
        target.mIvCover = null;
        target.mIvHeadImg = null;
        target.mTvLiveName = null;
        target.mTvLiveBeginTime = null;
        target.mTvBookTitle = null;
        target.mLayoutSubscribe = null;
        target.mTvSubscribe = null;
        target.mTvSubscribeTop = null;
        target.mTvTitle = null;
        target.mTvSubscribeText = null;
        target.mTvAudienceNum = null;
        target.mIvBack = null;
        target.mIvShare = null;

        target.appbar = null;
        target.mLiveItemListView = null;
        target.mLiveBgView = null;

        target.mDivideLineView = null;
        target.mMemberLookTimeTaskView = null;
    }
}
