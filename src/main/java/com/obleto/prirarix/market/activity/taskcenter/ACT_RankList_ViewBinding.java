/*
 * Copies eight views from a layout root into the rank list screen's fields, and clears them again
 * on unbind. The constructor looks up each view by id with ButterKnife's required lookup. That
 * lookup throws instead of leaving a field null when a view is absent or of the wrong class.
 * unbind can succeed only once per binding.
 */
package com.obleto.prirarix.market.activity.taskcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.market.R;

public class ACT_RankList_ViewBinding implements Unbinder {
    /**
     * Held only until unbind runs; null afterwards marks the binding as released.
     */
    public ACT_RankList target;

    @UiThread
    public ACT_RankList_ViewBinding(ACT_RankList target, View source) {
        this.target = target;

        // The quoted strings only name the field in the lookup's error message.
        target.mTvMyRank = Utils.findRequiredViewAsType(source, R.id.tv_rank_list_mine, "field 'mTvMyRank'", TextView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHead'", ImageView.class);
        target.mTvRecord = Utils.findRequiredViewAsType(source, R.id.tv_rank_list_record, "field 'mTvRecord'", TextView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickname'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_rank_list_tip, "field 'mTvTip'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_head_container, "field 'mLlContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_RankList target = this.target;
        // A second unbind finds target already null and throws rather than clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the bound views.
        target.mTvMyRank = null;
        target.mIvHead = null;
        target.mTvRecord = null;
        target.mTvNickname = null;
        target.mTvTip = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mLlContainer = null;
    }
}
