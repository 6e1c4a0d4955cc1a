/*
 * Finds each view of a challenge-list row by its resource id and stores it in the matching view
 * holder field. unbind later sets those fields back to null. Every lookup is optional, so a layout
 * that lacks an id leaves that field null instead of failing. The quoted field name is used only
 * in the error message when a found view has the wrong type. The constructor must run before the
 * holder's views are read, and unbind may run only once.
 */
package com.obleto.found.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.found.R;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.view.CircleImageView;

public class ShowChallengeAdapter$ShowChallengeViewHolder_ViewBinding implements Unbinder {
    /**
     * A non-null target means the bindings are live. unbind clears it, and this reference is how a
     * repeated unbind is detected.
     */
    public ShowChallengeAdapter.ShowChallengeViewHolder target;

    @UiThread
    public ShowChallengeAdapter$ShowChallengeViewHolder_ViewBinding(ShowChallengeAdapter.ShowChallengeViewHolder target, View source) {
        this.target = target;

        // The found view is cast to the given class, so a view of another type in the layout fails
        // here rather than later in the adapter.
        target.mIvRanking = Utils.findOptionalViewAsType(source, R.id.iv_ranking, "field 'mIvRanking'", ImageView.class);
        target.mTvRanking = Utils.findOptionalViewAsType(source, R.id.tv_ranking, "field 'mTvRanking'", TextView.class);
        target.mFlRank = Utils.findOptionalViewAsType(source, R.id.fl_rank, "field 'mFlRank'", FrameLayout.class);
        target.mIvIconImg = Utils.findOptionalViewAsType(source, R.id.iv_icon_img, "field 'mIvIconImg'", CircleImageView.class);
        target.mIvShowIconv = Utils.findOptionalViewAsType(source, R.id.iv_show_icon_addv, "field 'mIvShowIconv'", ImageView.class);
        target.mTvShowNickName = Utils.findOptionalViewAsType(source, R.id.tv_show_nick_name, "field 'mTvShowNickName'", TextView.class);
        target.mTvShowIdentification = Utils.findOptionalViewAsType(source, R.id.tv_show_identification, "field 'mTvShowIdentification'", TextView.class);
        target.attentionView = Utils.findOptionalViewAsType(source, R.id.show_attention_view, "field 'attentionView'", YJAttentionView.class);
        target.mRlSignItem = Utils.findOptionalViewAsType(source, R.id.rl_sign_item, "field 'mRlSignItem'", RelativeLayout.class);
        target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mTvAttentionNums = Utils.findOptionalViewAsType(source, R.id.tv_show_attention_nums, "field 'mTvAttentionNums'", TextView.class);
        target.mLlAttention = Utils.findOptionalViewAsType(source, R.id.ll_attention, "field 'mLlAttention'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowChallengeAdapter.ShowChallengeViewHolder target = this.target;
        // A second unbind has nothing left to clear and is reported as an error instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's reference is cleared before the fields, so the binding no longer holds the
        // holder even while the fields are being reset.
        this.target = null;

        // Setting each field to null drops the holder's references to the row's views, so those
        // views are not kept alive through it.
        target.mIvRanking = null;
        target.mTvRanking = null;
        target.mFlRank = null;
        target.mIvIconImg = null;
        target.mIvShowIconv = null;
        target.mTvShowNickName = null;
        target.mTvShowIdentification = null;
        target.attentionView = null;
        target.mRlSignItem = null;
        target.mProgressBar = null;
        target.mTvAttentionNums = null;
        target.mLlAttention = null;
    }
}
