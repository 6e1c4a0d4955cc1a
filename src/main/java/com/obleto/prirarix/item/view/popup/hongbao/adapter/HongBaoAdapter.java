/*
 * Binds coupon entries to list rows for the red-envelope popup. convert fills the amount,
 * use-condition, title and deadline texts, then styleItem scales each row to design sizes and sets
 * its padding from the row's position in the backing list. The first and last rows get an extra
 * scaled padding of 12 only when four or more coupons are listed, which pairs with the popup's
 * smaller list top margin for long lists.
 */
package com.obleto.prirarix.item.view.popup.hongbao.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.popupwindow.HongBaoBo;

import java.util.List;

public class HongBaoAdapter extends BaseQuickAdapter<HongBaoBo.DataBo.CouponListBo, BaseViewHolder> {
    public HongBaoAdapter(int layoutResId, @Nullable List<HongBaoBo.DataBo.CouponListBo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HongBaoBo.DataBo.CouponListBo item) {
        if (mData == null) return;
        helper.setText(R.id.tv_money, "" + CommonTools.formatDecimal(item.getValue()));
        // The formatted minimum-use value is wrapped in fixed condition text before display.
        helper.setText(R.id.tv_use_condition, "满" + CommonTools.formatDecimal(item.getUseValue()) + "元可用");
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_use_deadline, item.getCouponUseDescribe());
        styleItem(helper, item);
    }

    public final void styleItem(BaseViewHolder helper, HongBaoBo.DataBo.CouponListBo item) {
        ViewModifyUtils.setSizeScaled(helper.getView(R.id.ll_content), 255, 70);
        ViewModifyUtils.setWidthScaled(helper.getView(R.id.ll_left), 88);
        ViewModifyUtils.setWidthScaled(helper.getView(R.id.ll_right), 167);
        ViewModifyUtils.setSizeScaled(helper.getView(R.id.iv_coupon_bg), 255, 70);
        ViewModifyUtils.setTopMarginWithFlags(helper.getView(R.id.tv_use_deadline), 6);
        ViewModifyUtils.setLeftMarginWithFlags(helper.getView(R.id.tv_use_deadline), 16);
        ViewModifyUtils.setLeftMarginWithFlags(helper.getView(R.id.tv_title), 16);
        ViewModifyUtils.setRightMarginScaled(helper.getView(R.id.tv_title), 16);

        // Every row starts with a bottom gap of 8; with the 70-high card this gives the 78-unit
        // step per coupon that the popup's height table uses.
        ViewModifyUtils.setBottomMarginWithFlags(helper.itemView, 8);
        // The else branches reset padding because RecyclerView reuses holders, so a row once bound
        // as first or last would otherwise keep its padding. Example with four coupons: row 0 gets
        // top padding 12, rows 1 and 2 none, and row 3 gets bottom padding 12 and no bottom
        // margin.
        if (mData.indexOf(item) == 0 && mData.size() >= 4) {
            helper.itemView.setPadding(0, ViewModifyUtils.scaleValueWithDesign(12), 0, 0);
        } else {
            helper.itemView.setPadding(0, 0, 0, 0);
        }

        int lastPosition = mData.size() - 1;
        // This check runs after the first-row one, so when a row is both first and last, the
        // padding set here is the one that stays.
        if (mData.indexOf(item) == lastPosition) {
            ViewModifyUtils.setBottomMarginWithFlags(helper.itemView, 0);
            if (mData.size() >= 4) {
                helper.itemView.setPadding(0, 0, 0, ViewModifyUtils.scaleValueWithDesign(12));
            } else {
                helper.itemView.setPadding(0, 0, 0, 0);
            }
        }
    }
}
