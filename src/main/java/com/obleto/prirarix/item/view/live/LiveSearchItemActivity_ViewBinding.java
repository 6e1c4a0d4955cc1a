/*
 * Finds each view that LiveSearchItemActivity needs inside an inflated source view and stores it
 * in that activity's fields, then clears those fields again in unbind. The constructor must run
 * after the layout exists, because every lookup is required. unbind may be called only once; a
 * second call throws.
 */
package com.obleto.prirarix.item.view.live;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.item.R;

/**
 * Ties one activity instance to its views. The activity is held from construction until unbind,
 * under the Butterknife Unbinder contract.
 */
public class LiveSearchItemActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind, so a null value here means the
     * bindings were already released.
     */
    public LiveSearchItemActivity target;

    /**
     * Butterknife's required lookups throw IllegalStateException when the id is absent from source
     * or the view has another type. A layout missing any of these ids therefore fails at binding
     * time instead of leaving a null field.
     */
    @UiThread
    public LiveSearchItemActivity_ViewBinding(LiveSearchItemActivity target, View source) {
        this.target = target;

        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        // This lookup returns a plain View with no type check, so any widget under this id is
        // accepted. The id name also differs from the field name.
        target.mTitleView = Utils.findRequiredView(source, R.id.mLlAddItemToolbar, "field 'mTitleView'");
        target.mEtAddItemInputBox = Utils.findRequiredViewAsType(source, R.id.mEtAddItemInputBox, "field 'mEtAddItemInputBox'", EditText.class);
        target.mBtnAddItemEmpty = Utils.findRequiredViewAsType(source, R.id.mBtnAddItemEmpty, "field 'mBtnAddItemEmpty'", ImageView.class);
        target.mTvAddItemSearch = Utils.findRequiredViewAsType(source, R.id.mTvAddItemSearch, "field 'mTvAddItemSearch'", TextView.class);
        target.mSrlAddItemRefreshView = Utils.findRequiredViewAsType(source, R.id.mSrlAddItemRefreshView, "field 'mSrlAddItemRefreshView'", SmartRefreshLayout.class);
        target.mRvAddItemList = Utils.findRequiredViewAsType(source, R.id.mRvAddItemList, "field 'mRvAddItemList'", RecyclerView.class);
        target.mLlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.mLlEmptyLayout, "field 'mLlEmptyLayout'", LinearLayout.class);
        target.mIvEmptyIcon = Utils.findRequiredViewAsType(source, R.id.mIvEmptyIcon, "field 'mIvEmptyIcon'", ImageView.class);
        target.mTvEmptyHint = Utils.findRequiredViewAsType(source, R.id.mTvEmptyHint, "field 'mTvEmptyHint'", TextView.class);
        target.mTvReload = Utils.findRequiredViewAsType(source, R.id.mTvReload, "field 'mTvReload'", TextView.class);
        // From here on several ids use different names from their fields. The quoted text only
        // labels the field in the error message when a lookup fails.
        target.mFLSuggest = Utils.findRequiredViewAsType(source, R.id.fl_suggest_feature_goods, "field 'mFLSuggest'", FrameLayout.class);
        target.mIvSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'mIvSelectAll'", ImageView.class);
        target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
        target.mTvDealGoods = Utils.findRequiredViewAsType(source, R.id.tv_deal_goods, "field 'mTvDealGoods'", TextView.class);
        target.mTvSelectCount = Utils.findRequiredViewAsType(source, R.id.select_count, "field 'mTvSelectCount'", TextView.class);
        target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveSearchItemActivity target = this.target;
        // After the first unbind the field is null, so calling unbind twice throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared first, and the rest of the method works through the local copy.
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the activity keeps no view
        // references after unbinding. This list must stay in step with the constructor.
        target.rlBack = null;
        target.mTitleView = null;
        target.mEtAddItemInputBox = null;
        target.mBtnAddItemEmpty = null;
        target.mTvAddItemSearch = null;
        target.mSrlAddItemRefreshView = null;
        target.mRvAddItemList = null;
        target.mLlEmptyLayout = null;
        target.mIvEmptyIcon = null;
        target.mTvEmptyHint = null;
        target.mTvReload = null;
        target.mFLSuggest = null;
        target.mIvSelectAll = null;
        target.mTvSelectAll = null;
        target.mTvDealGoods = null;
        target.mTvSelectCount = null;
        target.mRlBottom = null;
    }
}
