/*
 * Fills list rows for shop entries (package type 0) and counter entries (package type 1). The mode
 * string decides whether rows show the application time or the review state. Rows come from
 * EasyAdapter: newView inflates one item layout, and bindView fills it from refundShops by
 * position. Shop rows, and counter rows outside mode "2", share one block whose hint labels are
 * rewritten for each row, so the first bind copies the layout's original hints into view tags and
 * shop rows restore them. Counter rows in mode "2" switch to a separate block instead.
 */
package com.obleto.prirarix.community.activity.performance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.base.EasyAdapter;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.entitys.ShopkeeperServiceBo;

import java.util.List;

/**
 * 店铺与柜台申请列表的adapter
 */
public class ShopkeeperServiceAdapter extends EasyAdapter {

    public Context context;
    /**
     * Only the exact value "2" is tested, so any other value, null included, takes the
     * application-time layout.
     */
    public String  mode;
    /**
     * This is the same list handed to super, and bindView reads the bean from it by position
     * rather than from the data argument.
     */
    public List<ShopkeeperServiceBo.DataBean.RefundShopListBean> refundShops;

    public ShopkeeperServiceAdapter(List<ShopkeeperServiceBo.DataBean.RefundShopListBean> data, Context context, String mode) {
        super(data);
        this.refundShops = data;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void bindView(Object data, int position, GenericViewHolder holder) {
        ImageView  imageUrl  = holder.findImageView(R.id.iv_icon);
        LinearLayout    shop = (LinearLayout) holder.findRawView(R.id.ll_shop);
        TextView        tvShopNameHint         = holder.findTextView(R.id.tv_shop_name_hint);//店铺名称 （店主名称）
        TextView        tvShopName             = holder.findTextView(R.id.tv_shop_name);//店铺名称 （店主名称）
        TextView        tvRegistrationTimeHint = holder.findTextView(R.id.tv_registration_time_hint);//注册时间（柜台名称）
        TextView        tvRegistrationTime     = holder.findTextView(R.id.tv_registration_time);//注册时间/（柜台名称）
        TextView        tvApplyTimeHint        = holder.findTextView(R.id.tv_application_time_hint);//申请时间/（申请状态）
        TextView        tvShopApplyTime        = holder.findTextView(R.id.tv_application_time);//申请时间/（审核状态）
        LinearLayout   shopExpired             = (LinearLayout) holder.findRawView(R.id.ll_counter_expired);
        TextView  tvShopOrDealerName           = holder.findTextView(R.id.tv_shopkeeper_name);//店主名称
        TextView  tvExpiredNameCounter         = holder.findTextView(R.id.tv_counter_name);//柜台名称
        TextView  tvExpiredTimeApplication     = holder.findTextView(R.id.tv_counter_application_time); //申请时间
        TextView  tvExpiredStatusApplication   = holder.findTextView(R.id.tv_counter_application_status); //审核状态
        // Keep the inflated shop hints so a shop row can restore them after a counter row relabels them.
        if (tvShopNameHint.getTag(R.id.tv_shop_name_hint) == null) {
            tvShopNameHint.setTag(R.id.tv_shop_name_hint, tvShopNameHint.getText());
            tvRegistrationTimeHint.setTag(R.id.tv_registration_time_hint, tvRegistrationTimeHint.getText());
        }

        // With a null list the row keeps whatever it last showed, apart from the cached hints.
        if (refundShops == null) {
            return;
        }
        ShopkeeperServiceBo.DataBean.RefundShopListBean bean = refundShops.get(position);

        // String.valueOf turns a null logo into the text "null" rather than passing null to the
        // loader.
        ImageLoaderUtils.setImage(String.valueOf(bean.getShopLogo()), imageUrl);
        // A package type other than 0 or 1 changes no text or visibility, so a reused row keeps
        // its previous content.
        if (bean.getPackageType() == 0) {//店铺
            // Restores the cached hints because this row view may last have shown a counter, which
            // relabels the same hint views.
            tvShopNameHint.setText((CharSequence) tvShopNameHint.getTag(R.id.tv_shop_name_hint));
            tvRegistrationTimeHint.setText((CharSequence) tvRegistrationTimeHint.getTag(R.id.tv_registration_time_hint));
            tvShopName.setText(bean.getShopName());
            tvRegistrationTime.setText(DateUtils.formatDateTimeSecondRaw(bean.getRegisterTime()));
            if("2".equals(mode)){
                tvApplyTimeHint.setText(context.getString(R.string.yj_community_application_state));//申请状态
                tvShopApplyTime.setText(bean.getReturStateVal());//审核状态
                // Return states 4 and 5 use text_black_29 and every other state uses text_F10D3B.
                // Both branches set a color because rows are reused.
                if (bean.getReturnState()==4||bean.getReturnState()==5){
                    tvShopApplyTime.setTextColor(context.getResources().getColor(R.color.text_black_29));
                } else {
                    tvShopApplyTime.setTextColor(context.getResources().getColor(R.color.text_F10D3B));
                }
            }else{
                tvApplyTimeHint.setText(context.getString(R.string.yj_community_application_time));//申请时间
                tvShopApplyTime.setText(DateUtils.formatDateTimeSecondRaw(bean.getReturnApplyTime()));
                // The color is reset here because this view may have been colored by a mode "2"
                // row before.
                tvShopApplyTime.setTextColor(context.getResources().getColor(R.color.text_black_26));
            }
            // Both blocks get an explicit visibility because a reused row may last have been a
            // mode "2" counter, which hides the shop block.
            shop.setVisibility(View.VISIBLE);
            shopExpired.setVisibility(View.GONE);
        } else if (bean.getPackageType() == 1) {//柜台

            if("2".equals(mode)){
                tvShopOrDealerName.setText(bean.getShopUserName());
                tvExpiredNameCounter.setText(bean.getBusinessType());
                tvExpiredTimeApplication.setText(DateUtils.formatDateTimeSecondRaw(bean.getReturnApplyTime()));
                tvExpiredStatusApplication.setText(bean.getReturStateVal());//审核状态
                if (bean.getReturnState()==4||bean.getReturnState()==5){
                    tvExpiredStatusApplication.setTextColor(context.getResources().getColor(R.color.text_black_29));
                } else {
                    tvExpiredStatusApplication.setTextColor(context.getResources().getColor(R.color.text_F10D3B));
                }
                // INVISIBLE, unlike GONE, still reserves the shop block's space in the layout
                // while the expired block shows.
                shop.setVisibility(View.INVISIBLE);
                shopExpired.setVisibility(View.VISIBLE);
            }else{
                // Reuses the shop block by relabelling its hints from string resources; the next
                // shop row on this view puts the cached originals back.
                tvShopNameHint.setText(context.getString(R.string.yj_community_shopkeeper_name));//店主名称
                tvShopName.setText(bean.getShopUserName());//店主名称
                tvRegistrationTimeHint.setText(context.getString(R.string.yj_community_counter_name));//柜台名称
                tvRegistrationTime.setText(bean.getBusinessType());
                tvApplyTimeHint.setText(context.getString(R.string.yj_community_application_time));//申请时间
                tvShopApplyTime.setText(DateUtils.formatDateTimeSecondRaw(bean.getReturnApplyTime()));
                tvShopApplyTime.setTextColor(context.getResources().getColor(R.color.text_black_26));
                shop.setVisibility(View.VISIBLE);
                shopExpired.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View newView(int position, ViewGroup parent, GenericViewHolder holder) {
        // Every position inflates the same layout, and the holder argument is not used here.
        return inflateView(R.layout.yj_community_itemlist_shopkeeperservice, parent);
    }

}
