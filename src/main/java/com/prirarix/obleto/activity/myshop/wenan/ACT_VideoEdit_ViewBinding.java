/*
 * Binds the views of the ACT_VideoEdit screen to fields on the activity, following the ButterKnife
 * Unbinder contract. The constructor looks up each view by resource id inside source and stores it
 * on target. unbind sets all of those fields back to null and drops target. Create the binding
 * once, after the layout is inflated, and unbind it at most once, because a second unbind throws.
 */
package com.prirarix.obleto.activity.myshop.wenan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.obleto.R;
import com.obleto.prirarix.personalized.view.SwitchButton;
import com.obleto.prirarix.personalized.view.YJEditLabelText;

public class ACT_VideoEdit_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views; it becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    public ACT_VideoEdit target;

    /**
     * Each lookup throws IllegalStateException naming the quoted field when the id is absent from
     * source or the view has the wrong type, so the inflated layout must contain every id below.
     */
    @UiThread
    public ACT_VideoEdit_ViewBinding(ACT_VideoEdit target, View source) {
        this.target = target;

        // publicTopnavBack is typed as a TextView, so the back control in the layout must be a
        // TextView or a subclass of it.
        target.publicTopnavBack = Utils.findRequiredViewAsType(source, R.id.public_topnav_back, "field 'publicTopnavBack'", TextView.class);
        target.publicTopnavIvrightLayout = Utils.findRequiredViewAsType(source, R.id.public_topnav_ivright_layout, "field 'publicTopnavIvrightLayout'", LinearLayout.class);
        // mEtContent must be the project's YJEditLabelText; the cast fails if the layout puts a
        // different view under wenan_et_content.
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.wenan_et_content, "field 'mEtContent'", YJEditLabelText.class);
        target.wenanTvNum = Utils.findRequiredViewAsType(source, R.id.wenan_tv_num, "field 'wenanTvNum'", TextView.class);
        // mRecyclerView comes from the id wenan_gv_picture and must be a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.wenan_gv_picture, "field 'mRecyclerView'", RecyclerView.class);
        target.wenanTvTitle = Utils.findRequiredViewAsType(source, R.id.wenan_tv_title, "field 'wenanTvTitle'", TextView.class);
        target.img_shop = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'img_shop'", ImageView.class);
        // mTvIsSue is bound to public_topnav_ivright_tv; its field name and its id differ, so
        // search by the id when tracing it in the layout.
        target.mTvIsSue = Utils.findRequiredViewAsType(source, R.id.public_topnav_ivright_tv, "field 'mTvIsSue'", TextView.class);
        // mGoodsCutline, mViewAddItemMulti and mViewSynchHearhtDivideLine use findRequiredView
        // without a type check, so any View type is accepted for them.
        target.mGoodsCutline = Utils.findRequiredView(source, R.id.goods_cutline, "field 'mGoodsCutline'");
        target.mGoodsDetailLayout = Utils.findRequiredViewAsType(source, R.id.rl_goods_detail_container, "field 'mGoodsDetailLayout'", RelativeLayout.class);
        target.mTvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_goods_title, "field 'mTvGoodsTitle'", TextView.class);
        target.mIvGoodsArrow = Utils.findRequiredViewAsType(source, R.id.iv_goods_right_arrow, "field 'mIvGoodsArrow'", ImageView.class);
        target.mRlAddContainer = Utils.findRequiredViewAsType(source, R.id.rl_add_container, "field 'mRlAddContainer'", RelativeLayout.class);
        target.mRlCanSee = Utils.findRequiredViewAsType(source, R.id.rl_cansee, "field 'mRlCanSee'", RelativeLayout.class);
        target.mTvWenanCansee = Utils.findRequiredViewAsType(source, R.id.tv_wenan_cansee, "field 'mTvWenanCansee'", TextView.class);
        target.mIvHintSteam = Utils.findRequiredViewAsType(source, R.id.iv_hint_steam, "field 'mIvHintSteam'", ImageView.class);
        target.mTvSynchHearht = Utils.findRequiredViewAsType(source, R.id.tv_synch_hearht, "field 'mTvSynchHearht'", TextView.class);
        target.mTvLabelTitle = Utils.findRequiredViewAsType(source, R.id.tv_label_title, "field 'mTvLabelTitle'", TextView.class);
        target.mTvSynchHearhtHint = Utils.findRequiredViewAsType(source, R.id.tv_synch_hearht_hint, "field 'mTvSynchHearhtHint'", TextView.class);
        target.mIvSee = Utils.findRequiredViewAsType(source, R.id.iv_see, "field 'mIvSee'", ImageView.class);
        // The switch is looked up under the id sw here, while ACT_WenAnEdit_ViewBinding uses
        // switch_button for the same field name.
        target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSwitchButton'", SwitchButton.class);
        target.mRlSynchHearht = Utils.findRequiredViewAsType(source, R.id.rl_synch_hearht, "field 'mRlSynchHearht'", RelativeLayout.class);
        target.mRlAddLabel = Utils.findRequiredViewAsType(source, R.id.rl_add_label, "field 'mRlAddLabel'", RelativeLayout.class);
        target.mIvGoodsRight = Utils.findRequiredViewAsType(source, R.id.iv_goods_right, "field 'mIvGoodsRight'", ImageView.class);
        target.mTvAddNum = Utils.findRequiredViewAsType(source, R.id.tv_add_num, "field 'mTvAddNum'", TextView.class);
        // mRvAddItem is a second RecyclerView, separate from mRecyclerView above and bound from
        // its own id rv_add_item.
        target.mRvAddItem = Utils.findRequiredViewAsType(source, R.id.rv_add_item, "field 'mRvAddItem'", RecyclerView.class);
        target.mViewAddItemMulti = Utils.findRequiredView(source, R.id.rl_add_container_multi, "field 'mViewAddItemMulti'");
        target.mViewSynchHearhtDivideLine = Utils.findRequiredView(source, R.id.rl_synch_hearht_divide_line, "field 'mViewSynchHearhtDivideLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_VideoEdit target = this.target;
        // target is checked before anything is cleared, so a second unbind throws instead of
        // quietly passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // From here on the binding holds no reference to the activity, and any later unbind fails
        // the check above.
        this.target = null;

        // Every field the constructor sets is cleared here, one line per field; a field added to
        // the constructor needs a matching line here, or the activity keeps that view after
        // unbind.
        target.publicTopnavBack = null;
        target.publicTopnavIvrightLayout = null;
        target.mEtContent = null;
        target.wenanTvNum = null;
        target.mRecyclerView = null;
        target.wenanTvTitle = null;
        target.img_shop = null;
        target.mTvIsSue = null;
        target.mGoodsCutline = null;
        target.mGoodsDetailLayout = null;
        target.mTvGoodsTitle = null;
        target.mIvGoodsArrow = null;
        target.mRlAddContainer = null;
        target.mRlCanSee = null;
        target.mTvWenanCansee = null;
        target.mIvHintSteam = null;
        target.mTvSynchHearht = null;
        target.mTvLabelTitle = null;
        target.mTvSynchHearhtHint = null;
        target.mIvSee = null;
        target.mSwitchButton = null;
        target.mRlSynchHearht = null;
        target.mRlAddLabel = null;
        target.mIvGoodsRight = null;
        target.mTvAddNum = null;
        target.mRvAddItem = null;
        target.mViewAddItemMulti = null;
        target.mViewSynchHearhtDivideLine = null;
    }
}
