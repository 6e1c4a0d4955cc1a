/*
 * Binds one after-sale application row per item in a load-more list: it styles the row as the top,
 * middle or bottom of a rounded card, fills in the order time, status, product image, name, spec,
 * price and count, and decides the label strip and the single action button. The button is set up
 * in stages. The refund text and status code come first, then order-type switches override that
 * result, so the order of the blocks in convert matters. setCompoundIcons adds a buy or sell icon
 * and an optional VIP icon to the order-time text.
 */
package com.obleto.prirarix.order.activity.aftersale.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.ApplyAfterSaleListItemBo;
import com.obleto.prirarix.order.views.BaseLoadMoreAdapter;
import com.obleto.prirarix.personalized.utils.MarkFlagUtil;

public class ApplyAfterSaleListAdapter extends BaseLoadMoreAdapter<ApplyAfterSaleListItemBo, BaseViewHolder> {
    public final Context context;
    /**
     * Twelve dp converted to pixels once from the constructor context, then reused for the card's
     * side, top and bottom padding on every bind.
     */
    public final int paddingPx;

    public ApplyAfterSaleListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
        this.paddingPx = PhoneUtils.dpToPx(context, 12.0f);
    }

    @Override
    public void convert(BaseViewHolder helper, ApplyAfterSaleListItemBo item) {
        View itemRoot = helper.getView(R.id.item_root_layout);
        ImageView bottomImg = helper.getView(R.id.bottom_div_iv);

        // 处理顶部间距
        if (item.isFirstItem()) {
            // In this holder setGone(id, true) shows the view and false removes it, as the button
            // code below confirms by setting text only when passing true; here the header strip
            // appears for the first item only.
            helper.setGone(R.id.item_header_layout, true);
        } else {
            helper.setGone(R.id.item_header_layout, false);
        }
        // 处理底部底部Item间距以及分割线
        if (item.isLastItem()) {
            // 底部增加padding
            itemRoot.setPadding(0, 0, 0, paddingPx);
            // The last row closes the card: the root gains bottom padding, and the divider image
            // gets a white background with rounded bottom corners, no line drawable and no bottom
            // padding.
            bottomImg.setBackgroundResource(R.drawable.yj_order_bg_white_rect_bottom_8); // 底部圆角
            // 去除分割线
            bottomImg.setImageDrawable(null);
            bottomImg.setPadding(paddingPx, paddingPx, paddingPx, 0);

        } else {
            // 取消itemRoot的底部补齐，并设置断线
            itemRoot.setPadding(0, 0, 0, 0);
            // Other rows reset the root padding, the plain white background, the line drawable and
            // the 4 dp bottom padding. Rows are recycled, so without this branch a reused holder
            // would keep the last-row styling of an earlier item.
            bottomImg.setBackgroundResource(R.color.white);
            bottomImg.setImageResource(R.drawable.yj_order_ic_line);
            bottomImg.setPadding(paddingPx, paddingPx, paddingPx, PhoneUtils.dpToPx(context, 4.0f));
        }

        // 下单时间
        TextView orderTimeTv = helper.getView(R.id.order_time_tv);
        orderTimeTv.setText(DateUtils.formatTime(item.getOrderTime()));
        setCompoundIcons(item, orderTimeTv);

        // 售后状态
        helper.setText(R.id.aftersale_status_tv, item.getOrderStatusVal());

        // 商品图片
        ImageView itemImgIv = helper.getView(R.id.item_img_iv);
        ImageLoaderUtils.setImageRound(4.0f, item.getItemImg(), itemImgIv, R.drawable.yj_order_ic_default_img);

        // 商品名称
        helper.setText(R.id.item_name_tv, item.getItemName());
        // 商品规格
        helper.setText(R.id.item_spec_tv, item.getItemModel());
        // 可退款价格
        helper.setText(R.id.return_amount_tv, CommonTools.formatWithScale(2, item.getItemPrice()));
        // 可退数量
        helper.setText(R.id.return_count_tv, "x" + item.getBuyCount());
        //标签
        LinearLayout mark_flag_ll = helper.getView(R.id.mark_flag_layout);
        TextView activity_tv = helper.getView(R.id.activity_tv);
        TextView tax_tv = helper.getView(R.id.tax_tv);
        TextView tax_tv1 = helper.getView(R.id.tv_tax1);
        TextView warningTv = helper.getView(R.id.tvExpireTip);

        // 判断是否隐藏订单标签（订单可申请逾期补授权）
        int canRefundStatus = item.getCanRefundStatus();
        // Status codes 2, 3 and 100 switch the row to warning mode: the label strip is hidden and
        // the overdue text is shown instead, and further down the action button is disabled and
        // greyed. Any other code hides the warning and rebinds the labels.
        boolean deleteTag = canRefundStatus == 2 || canRefundStatus == 3 || canRefundStatus == 100;
        if (deleteTag) {
            mark_flag_ll.setVisibility(View.GONE);
            warningTv.setVisibility(View.VISIBLE);
            warningTv.setText(item.getOverdueRefundStr());
        } else {
            warningTv.setVisibility(View.GONE);
            MarkFlagUtil.bindLabelTextsNoStock(item.getDepositText(), item.getTags(),
                    activity_tv, tax_tv, tax_tv1, "", mark_flag_ll);
        }


        // 申请售后按钮
        TextView aftersale_btn_tv = helper.getView(R.id.action_btn);
        // 是否允许申请售后
        if (StringUtils.isNullOrEmpty(item.getCanRefundValue())) {
            // A null or empty refund text hides the button; otherwise it shows that text, and its
            // enabled state and colour follow the warning flag computed above.
            helper.setGone(R.id.action_btn, false);
        } else {
            helper.setGone(R.id.action_btn, true);
            helper.setText(R.id.action_btn, item.getCanRefundValue());
            if (deleteTag) {
                aftersale_btn_tv.setEnabled(false);
                aftersale_btn_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_A9A9A9));
            } else {
                aftersale_btn_tv.setEnabled(true);
                aftersale_btn_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_333333));

            }
        }
        // Registered on every bind, so taps on the button reach the adapter's item-child click
        // callback.
        helper.addOnClickListener(R.id.action_btn);

        //只有众盟需要判断
        if (item.getOrderTypeVal() != null) {
            // For the "Zm" order type the close-shop flag overrides the button set above. A value
            // of 0 shows it with one of two texts, chosen by whether getIsVrZM() is 1; 1 shows the
            // progress text; 2 hides it; any other value leaves the earlier state. The enabled
            // state and colour are not reset here.
            if ("Zm".equals(item.getOrderTypeVal())) {
                //申请关闭店铺标识
                switch (item.getIsApplyOfCloseShop()) {
                    case 0:
                        boolean shopInfoDisableClose = item.getIsVrZM() == 1 ? true : false;
                        if (shopInfoDisableClose) {
                            helper.setGone(R.id.action_btn, true);
                            helper.setText(R.id.action_btn, Cxt.getStr(R.string.yj_order_sales_service4));
                        } else {
                            helper.setGone(R.id.action_btn, true);
                            helper.setText(R.id.action_btn, Cxt.getStr(R.string.yj_order_sales_service3));
                        }
                        break;
                    case 1:
                        helper.setGone(R.id.action_btn, true);
                        helper.setText(R.id.action_btn, R.string.yj_order_see_progress);
                        break;
                    case 2:
                        helper.setGone(R.id.action_btn, false);
                        break;

                }
            }
        }

        // For "YJZG" the close-counter flag only changes visibility. Values 0 and 1 both show the
        // button when the refund text is non-empty and hide it otherwise, 2 always hides it, and
        // other values keep the earlier result; the text stays as set above.
        if (item.getOrderTypeVal() != null) {
            if ("YJZG".equals(item.getOrderTypeVal())) {
                //申请关闭网点标识
                switch (item.getIsApplyOfCloseCounter()) {
                    case 0:
                        if (!StringUtils.isNullOrEmpty(item.getCanRefundValue())) {
                            helper.setGone(R.id.action_btn, true);
                        } else {
                            helper.setGone(R.id.action_btn, false);
                        }
                        break;
                    case 1:
                        if (!StringUtils.isNullOrEmpty(item.getCanRefundValue())) {
                            helper.setGone(R.id.action_btn, true);
                        } else {
                            helper.setGone(R.id.action_btn, false);
                        }
                        break;
                    case 2:
                        helper.setGone(R.id.action_btn, false);
                        break;

                }
            }
        }

    }

    /**
     * getAppCont() equal to 1 picks the buy icon and any other value the sell icon. The VIP icon
     * goes on the right only when getOrderSource() is 2; otherwise the right slot is cleared, so a
     * recycled view drops it.
     */
    public final void setCompoundIcons(ApplyAfterSaleListItemBo item, TextView textView) {
        int sellerId = R.drawable.yj_order_ic_sell;
        int vipId = R.drawable.yj_order_vip_flag;
        if (1 == item.getAppCont()) {
            sellerId = R.drawable.yj_order_ic_buy;
        }

        Drawable iconSeller = context.getResources().getDrawable(sellerId);
        Drawable  iconVip = context.getResources().getDrawable(vipId);
        // setCompoundDrawables draws each drawable within its bounds, so both need bounds first;
        // the left icon is forced to 16 dp square and the VIP icon uses its minimum intrinsic
        // size.
        iconSeller.setBounds(0, 0, PhoneUtils.dpToPx(context, 16.0f), PhoneUtils.dpToPx(context, 16.0f));
        iconVip.setBounds(0, 0, iconVip.getMinimumWidth(), iconVip.getMinimumHeight());
        boolean showVip = false;
        if (2 == item.getOrderSource()) {
            showVip = true;
        }
        Drawable right = showVip ? iconVip : null;
        textView.setCompoundDrawables(iconSeller, null, right, null);
    }
}
