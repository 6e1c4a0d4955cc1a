/*
 * Finds each view field of ShowChallengeActivity by id in the given source view, casts it to the
 * field's declared type and assigns it, then clears every one of them in unbind. The constructor
 * has to run before the activity touches any of these fields. unbind works once: it drops the
 * activity reference first, and a second call throws.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.obleto.found.R;

public class ShowChallengeActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null marks the bindings as cleared.
     */
    public ShowChallengeActivity activity;

    @UiThread
    public ShowChallengeActivity_ViewBinding(ShowChallengeActivity activity, View source) {
        this.activity = activity;
        activity.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        activity.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", RelativeLayout.class);
        activity.mAppbarlayout = Utils.findRequiredViewAsType(source, R.id.jy_show_leader_appbarlayout, "field 'mAppbarlayout'", AppBarLayout.class);
        activity.mIvShowAd = Utils.findRequiredViewAsType(source, R.id.iv_show_ad, "field 'mIvShowAd'", ImageView.class);
        activity.mIvLeftHelp = Utils.findRequiredViewAsType(source, R.id.iv_left_help, "field 'mIvLeftHelp'", ImageView.class);
        activity.mLlChooseLeft = Utils.findRequiredViewAsType(source, R.id.ll_choose_left, "field 'mLlChooseLeft'", LinearLayout.class);
        activity.mTvChooseLeft = Utils.findRequiredViewAsType(source, R.id.tv_choose_left, "field 'mTvChooseLeft'", TextView.class);
        activity.mTvChooseRight = Utils.findRequiredViewAsType(source, R.id.tv_choose_right, "field 'mTvChooseRight'", TextView.class);
        activity.mIvRightHelp = Utils.findRequiredViewAsType(source, R.id.iv_right_help, "field 'mIvRightHelp'", ImageView.class);
        activity.mLlChooseRight = Utils.findRequiredViewAsType(source, R.id.ll_choose_right, "field 'mLlChooseRight'", LinearLayout.class);
        // Bound while it is still a stub; once showRule inflates it, this reference points at a
        // stub that has left the hierarchy.
        activity.mRuleLayoutView = Utils.findRequiredViewAsType(source, R.id.challenge_rule_layout, "field 'mRuleLayoutView'", ViewStub.class);
        activity.mLLTakePhoto = Utils.findRequiredViewAsType(source, R.id.ll_take_photo, "field 'mLLTakePhoto'", LinearLayout.class);
        activity.mIvEatEntry = Utils.findRequiredViewAsType(source, R.id.iv_eat_entry, "field 'mIvEatEntry'", ImageView.class);
        activity.mTvEatEntry = Utils.findRequiredViewAsType(source, R.id.tv_eat_entry, "field 'mTvEatEntry'", TextView.class);
        activity.mIvWearEntry = Utils.findRequiredViewAsType(source, R.id.iv_wear_entry, "field 'mIvWearEntry'", ImageView.class);
        activity.mTvWearEntry = Utils.findRequiredViewAsType(source, R.id.tv_wear_entry, "field 'mTvWearEntry'", TextView.class);
        activity.mIvBeautyEntry = Utils.findRequiredViewAsType(source, R.id.iv_beauty_entry, "field 'mIvBeautyEntry'", ImageView.class);
        activity.mTvBeautyEntry = Utils.findRequiredViewAsType(source, R.id.tv_beauty_entry, "field 'mTvBeautyEntry'", TextView.class);
        activity.mIvPlayEntry = Utils.findRequiredViewAsType(source, R.id.iv_play_entry, "field 'mIvPlayEntry'", ImageView.class);
        activity.mTvPlayEntry = Utils.findRequiredViewAsType(source, R.id.tv_play_entry, "field 'mTvPlayEntry'", TextView.class);
        activity.mTvStartChallenge = Utils.findRequiredViewAsType(source, R.id.tv_start_challenge, "field 'mTvStartChallenge'", TextView.class);
        activity.mFlBeginChallenge = Utils.findRequiredViewAsType(source, R.id.fl_begin_challenge, "field 'mFlBeginChallenge'", FrameLayout.class);
        activity.mLlEatEntry = Utils.findRequiredViewAsType(source, R.id.ll_eat_entry, "field 'mLlEatEntry'", LinearLayout.class);
        activity.mLlWearEntry = Utils.findRequiredViewAsType(source, R.id.ll_wear_entry, "field 'mLlWearEntry'", LinearLayout.class);
        activity.mLlBeautyEntry = Utils.findRequiredViewAsType(source, R.id.ll_beauty_entry, "field 'mLlBeautyEntry'", LinearLayout.class);
        activity.mLlPlayEntry = Utils.findRequiredViewAsType(source, R.id.ll_play_entry, "field 'mLlPlayEntry'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowChallengeActivity target = this.activity;
        // A second unbind fails here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the target reference is the only link left while they are
        // nulled.
        this.activity = null;

        target.mIvBack = null;
        target.mTitleContainer = null;
        target.mAppbarlayout = null;
        target.mIvShowAd = null;
        target.mIvLeftHelp = null;
        target.mLlChooseLeft = null;
        target.mTvChooseLeft = null;
        target.mTvChooseRight = null;
        target.mIvRightHelp = null;
        target.mLlChooseRight = null;
        // With this field null, showRule looks the stub up again by id.
        target.mRuleLayoutView = null;
        target.mLLTakePhoto = null;
        target.mIvEatEntry = null;
        target.mTvEatEntry = null;
        target.mIvWearEntry = null;
        target.mTvWearEntry = null;
        target.mIvBeautyEntry = null;
        target.mTvBeautyEntry = null;
        target.mIvPlayEntry = null;
        target.mTvPlayEntry = null;
        target.mTvStartChallenge = null;
        target.mFlBeginChallenge = null;
        target.mLlEatEntry = null;
        target.mLlWearEntry = null;
        target.mLlBeautyEntry = null;
        target.mLlPlayEntry = null;
    }
}
