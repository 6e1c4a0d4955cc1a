/*
 * Renders each goods row of a vertically stacked vlayout list. For every row, convert first looks
 * up the row's views from the holder and then fills in the image, the title, a struck-through
 * original price and the after-coupon price. It also wires a click that opens the item's H5 URL in
 * a web view when that URL is present. The view fields are adapter-wide state that each convert
 * call overwrites, so bindItem only works right after bindViews has run for the same holder.
 */
package com.obleto.prirarix.community.activity.invitediamond;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.common.BaseDelegateAdapter;
import com.obleto.prirarix.community.entitys.InvitMemberGoodsBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class InviteGoodsListAdapter extends BaseDelegateAdapter<InvitMemberGoodsBo.DataBean.ItemListBean> {
    public InviteGoodsListAdapter(Activity context, List<InvitMemberGoodsBo.DataBean.ItemListBean> stringList) {
        // The LinearLayoutHelper lays the rows out as a single linear list, and every row inflates
        // the same item layout.
        super(context, new LinearLayoutHelper(), stringList, R.layout.yj_community_invite_dark_horse_goods_item );
    }
    /**
     * These five fields are not kept per row. They point at the views of whichever holder was
     * bound most recently.
     */
    public ImageView goodsImage;
    public TextView titleText;
    public TextView oldPriceText;
    public TextView currentPriceText;
    public View goodsItemLayout;

    /**
     * Resolves the row's views from the holder and styles the old-price text. It runs on every
     * bind, because recycled holders may arrive in any order.
     */
    public final void bindViews(ViewHolder holder){
        goodsImage  = holder.getView(R.id.iv_invite_member_goods);
        titleText = holder.getView(R.id.tv_invite_member_title);
        oldPriceText = holder.getView(R.id.tv_invite_member_goods_old_price);
        currentPriceText = holder.getView(R.id.tv_invite_member_goods_current_price);
        goodsItemLayout = holder.getView(R.id.cl_invite_goods_item);

        oldPriceText.getPaint().setAntiAlias(true);
        // setFlags replaces the whole flag set, so anti-aliasing is listed again next to the
        // strike-through flag that crosses out the original price.
        oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
    @Override
    public void convert(ViewHolder holder, InvitMemberGoodsBo.DataBean.ItemListBean itemListBean, int position) {
        bindViews(holder);
        // The order matters: bindItem writes into the fields that bindViews has just pointed at
        // this holder's views.
        bindItem(itemListBean);
    }

    public final void bindItem(final InvitMemberGoodsBo.DataBean.ItemListBean bean){
        // With a null bean nothing is written, so the row keeps whatever text, image and click
        // listener the previous bind left there.
        if(bean == null){
            return;
        }
        ImageLoaderUtils.setImageDefault(bean.getItemImgSmall(), goodsImage, R.drawable.brand_placeholder_120_120);
        titleText.setText(bean.getItemName());
        // The price goes into a fixed template. A price of "19.9" becomes 原价19.9元, and a null
        // price prints as null inside the template.
        oldPriceText.setText(String.format("原价%s元",bean.getItemPrice()));
        currentPriceText.setText(String.format("券后价%s元",bean.getAfterprice()));

        CommonTools.setClickListener(goodsItemLayout, new Consumer() {
            @Override
            public void accept(Object o) {
                try {
                    // With a null or empty URL the click does nothing. Any exception from the
                    // launch is caught and printed, so a failed launch does not escape the click
                    // handler.
                    if(!StringUtils.isNullOrEmpty(bean.getInvitMemberH5Url())){
                        String url = bean.getInvitMemberH5Url();
                        ACTLaunch.getInstance().openRegisterWebview(3, 0, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
