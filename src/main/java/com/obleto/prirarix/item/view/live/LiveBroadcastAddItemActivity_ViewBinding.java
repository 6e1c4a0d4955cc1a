/*
 * Connects LiveBroadcastAddItemActivity's fourteen view fields to views found by id under a source
 * view, and nulls them all on unbind. These are the root, toolbar, refresh layout, list,
 * empty-state views, add and save buttons and a rank-guide stub. Every lookup is required, so a
 * missing id or a view of the wrong type fails at bind time.
 */
package com.obleto.prirarix.item.view.live;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.item.R;

public class LiveBroadcastAddItemActivity_ViewBinding implements Unbinder {
    public LiveBroadcastAddItemActivity target;

    @UiThread
    public LiveBroadcastAddItemActivity_ViewBinding(LiveBroadcastAddItemActivity target, View source) {
        this.target = target;

        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'mRlRoot'", RelativeLayout.class);
        target.mTvAddItemComplete = Utils.findRequiredViewAsType(source, R.id.mTvAddItemComplete, "field 'mTvAddItemComplete'", TextView.class);
        // Typed as SmartRefreshLayout, so the layout must use that class under this id.
        target.mSrlAddItemRefreshView = Utils.findRequiredViewAsType(source, R.id.mSrlAddItemRefreshView, "field 'mSrlAddItemRefreshView'", SmartRefreshLayout.class);
        target.mRvAddItemList = Utils.findRequiredViewAsType(source, R.id.mRvAddItemList, "field 'mRvAddItemList'", RecyclerView.class);
        target.mSvEmptyLayout = Utils.findRequiredViewAsType(source, R.id.mSvEmptyLayout, "field 'mSvEmptyLayout'", ScrollView.class);
        target.mIvEmptyIcon = Utils.findRequiredViewAsType(source, R.id.mIvEmptyIcon, "field 'mIvEmptyIcon'", ImageView.class);
        target.mTvEmptyHint = Utils.findRequiredViewAsType(source, R.id.mTvEmptyHint, "field 'mTvEmptyHint'", TextView.class);
        target.mTvReload = Utils.findRequiredViewAsType(source, R.id.mTvReload, "field 'mTvReload'", TextView.class);
        target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        target.mTvAddGoods = Utils.findRequiredViewAsType(source, R.id.tv_add_goods, "field 'mTvAddGoods'", TextView.class);
        target.mTvSaveExit = Utils.findRequiredViewAsType(source, R.id.tv_save_exit, "field 'mTvSaveExit'", TextView.class);
        target.mTvAddGoodsEmpty = Utils.findRequiredViewAsType(source, R.id.tv_add_goods_empty, "field 'mTvAddGoodsEmpty'", TextView.class);
        // Bound as a ViewStub, so the field holds the stub itself; once the stub is inflated it
        // leaves the hierarchy and this reference no longer points at the shown layout.
        target.mVsRankGuide = Utils.findRequiredViewAsType(source, R.id.my_live_goods_rank_layout, "field 'mVsRankGuide'", ViewStub.class);
        // Looked up without a type cast because the field is a plain View.
        target.mTitleView = Utils.findRequiredView(source, R.id.mLlAddItemToolbar, "field 'mTitleView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveBroadcastAddItemActivity target = this.target;
        // Guards against a second unbind; the target reference is dropped before its fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlRoot = null;
        target.mTvAddItemComplete = null;
        target.mSrlAddItemRefreshView = null;
        target.mRvAddItemList = null;
        target.mSvEmptyLayout = null;
        target.mIvEmptyIcon = null;
        target.mTvEmptyHint = null;
        target.mTvReload = null;
        target.mRlBack = null;
        target.mTvAddGoods = null;
        target.mTvSaveExit = null;
        target.mTvAddGoodsEmpty = null;
        target.mVsRankGuide = null;
        target.mTitleView = null;
    }
}
