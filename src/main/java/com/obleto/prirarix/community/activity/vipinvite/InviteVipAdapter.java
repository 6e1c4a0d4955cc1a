/*
 * Binds a list of InviteVipItemBo rows into two row layouts. The first position shows the invite
 * header, with the invited-VIP count, the coin total, a background image and an invite button.
 * Every later position is a cell: position 1 holds an advert image, and the rest show goods or an
 * empty placeholder. The layout a row uses depends only on its position, not on the item's
 * contents, so callers must put the header data at index 0 and the advert data at index 1. Goods
 * cells attach a ShareClickListener that stores the item and opens the VIP share flow, and the
 * header's invite button opens the same flow without an item.
 */
package com.obleto.prirarix.community.activity.vipinvite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.InviteVipAdvertBo;
import com.obleto.prirarix.personalized.bo.InviteVipConfigBo;
import com.obleto.prirarix.personalized.bo.InviteVipItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.personalized.utils.InviteVipUtil;
import com.obleto.prirarix.personalized.utils.label.LabelRuleNewUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class InviteVipAdapter extends MultiItemTypeAdapter<InviteVipItemBo> {
    public int currentIndex;
    /**
     * Read once from Authentication.getShopId when the adapter is built, so it does not follow
     * later changes made after construction.
     */
    public final int userRole;


    public InviteVipAdapter(Activity context, List<InviteVipItemBo> datas) {
        super(context, datas);
        // The delegates are registered under keys 0 and 2, but their isForViewType checks
        // (position 0 versus any position above 0) decide which one binds a row, and the two tests
        // never overlap.
        addItemViewDelegate(0, new InviteVipConfigDelegate());
        addItemViewDelegate(2, new InviteVipGoodsDelegate());
        userRole= Authentication.getInstance().getShopId();

    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * 顶部的布局适配器
     */
    public class InviteVipConfigDelegate implements ItemViewDelegate<InviteVipItemBo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_community_invite_vip_config_item;
        }

        @Override
        public boolean isForViewType(InviteVipItemBo inviteVipItemBo, int position) {
            // Only index 0 gets the header, whatever the item holds, so the header's data must sit
            // in the first list entry.
            return position == 0;
        }

        @Override
        public void convert(ViewHolder holder, InviteVipItemBo inviteVipItemBo, int position) {
            ImageView headImage = (ImageView) holder.getView(R.id.iv_invite_head);
            final LinearLayout inviteLayout = (LinearLayout) holder.getView(R.id.ll_atonce_invite_layout);
            TextView peopleNumText = (TextView) holder.getView(R.id.tv_invite_people_num);
            TextView cloudMoneyText = (TextView) holder.getView(R.id.tv_cloud_money_num);
            // A count of 3, for example, fills the format string with "3" and shows it underlined
            // as the link to VIP management; a count of zero or less hides it.
            if(inviteVipItemBo.getVipCount()>0){
                peopleNumText.setVisibility(View.VISIBLE);
                peopleNumText.setText(String.format(mContext.getString(R.string.yj_community_invite_vip_friend), inviteVipItemBo.getVipCount() + ""));
                // setFlags replaces the paint's flags instead of adding to them, which is why
                // anti-aliasing is switched back on right after.
                peopleNumText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                peopleNumText.getPaint().setAntiAlias(true);  //抗锯齿
            }else{
                peopleNumText.setVisibility(View.GONE);
            }
            InviteVipConfigBo inviteVipConfigBo = inviteVipItemBo.getConfigBo();
            if(inviteVipConfigBo!=null){
                InviteVipConfigBo.DataBean data = inviteVipConfigBo.getData();
                // Falls back to the bundled default icon when the data block or its picture
                // address is missing, so a recycled header does not keep an earlier image.
                if(data != null && !TextUtils.isEmpty(data.getVipManagementEntryBackgroundPicture())){
                    YjLog.appInfoLog("InviteVipAdapter",data.getVipManagementEntryBackgroundPicture());
                    ImageLoaderUtils.setImage(data.getVipManagementEntryBackgroundPicture(), headImage);
                }else{
                    headImage.setImageResource(R.drawable.yj_user_config_default_icon);
                }

                if(data != null && !TextUtils.isEmpty(data.getCoinSumValue())){
                    cloudMoneyText.setVisibility(View.VISIBLE);
                    cloudMoneyText.setText(String.format(mContext.getString(R.string.yj_community_invite_vip_cloud_money), data.getCoinSumValue()));
                }else{
                    cloudMoneyText.setVisibility(View.GONE);
                }

            }else{
                // Without a config object both texts are hidden, including the people count even
                // when getVipCount was positive, because the count check above runs first and is
                // overridden here.
                peopleNumText.setVisibility(View.GONE);
                cloudMoneyText.setVisibility(View.GONE);
            }
            //立即邀请
            CommonTools.setClickListener(inviteLayout, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // Both click listeners are reattached on each bind. The constructor takes an
                    // Activity, which is why this cast is expected to hold. The header share
                    // passes false and no item, unlike the per-goods share below.
                    new InviteVipUtil((Activity) mContext).requestAndShowVipShare(inviteLayout,false,null);
                }
            });
            //已邀请多少会员
            CommonTools.setClickListener(peopleNumText, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    ACTUserLaunch.getInstance().openVipManage();
                }
            });
        }
    }

    /**
     * item的布局适配器
     */
    public class InviteVipGoodsDelegate implements ItemViewDelegate<InviteVipItemBo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_community_invite_vip_goodslist_item;
        }

        @Override
        public boolean isForViewType(InviteVipItemBo inviteVipItemBo, int position) {
            // Every position after the header binds here, including the advert slot at index 1.
            return position>0;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(ViewHolder holder, InviteVipItemBo goodsBean, int position) {
            RelativeLayout rootLayout = (RelativeLayout) holder.getView(R.id.invite_vip_root_layout);
            RelativeLayout goodsLayout = (RelativeLayout) holder.getView(R.id.ll_goods_layout);
            ImageView advertImage = (ImageView) holder.getView(R.id.iv_advert_img);
            ImageView emptyImage = (ImageView) holder.getView(R.id.iv_empty_img);

            // Odd positions pass the 9dp margin in the first side slot and even positions in the
            // third, so neighbouring cells are spaced apart. Both branches set all four margins
            // because holders are recycled between odd and even positions.
            int margin = PhoneUtils.dpToPx(mContext, 9.0F);
            if (position % 2 == 1) {
                PhoneUtils.setViewMargins(rootLayout, margin, 0, 0, 0);
            } else {
                PhoneUtils.setViewMargins(rootLayout, 0, 0, margin, 0);
            }

            // Index 1 is reserved for the advert. The goods and empty views are hidden so that a
            // recycled goods cell does not show through.
            if(position == 1){
                advertImage.setVisibility(View.VISIBLE);
                goodsLayout.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
                InviteVipAdvertBo advertBo;
                final String subId;
                // Both the advert object and its data must be present. Otherwise subId stays null
                // and the click below does nothing.
                if(goodsBean.getAdvertBo() != null && (advertBo = goodsBean.getAdvertBo()).getData() != null){
                    InviteVipAdvertBo.DataBean data = advertBo.getData();
                    if(!TextUtils.isEmpty(data.getSubImg())){
                        ImageLoaderUtils.setImage(data.getSubImg(), advertImage);
                    }else{
                        advertImage.setImageResource(R.drawable.yj_user_advert_default_icon);
                    }

                    // Concatenation turns the numeric id into text, so an id of 0 becomes "0",
                    // which the click handler treats as having no topic to open.
                    subId = data.getSubId()+"";

                }else{
                    subId = null;
                }
                advertImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(subId) && !"0".equals(subId)){
                            ACTLaunch.getInstance().openSpecialTopicById(subId);
                        }
                    }
                });

            }else{
                advertImage.setVisibility(View.GONE);
                // Rows flagged as empty show only the placeholder image, with the whole goods
                // block hidden.
                if (!goodsBean.getIsEmptyItem()) {
                    goodsLayout.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                    final ImageView goodsImage = (ImageView) holder.getView(R.id.iv_invite_vip_goods_img);
                    final TextView goodsDesc = (TextView) holder.getView(R.id.tv_invite_vip_goods_desc);
                    final TextView goodsPrice = (TextView) holder.getView(R.id.tv_invite_vip_goods_price);
                    final ImageView cutline = (ImageView) holder.getView(R.id.iv_invite_vip_cutline);
                    final TextView goodsTitle = (TextView) holder.getView(R.id.tv_invite_vip_earn);
                    final TextView goodsProfit = (TextView) holder.getView(R.id.tv_invite_vip_goods_profit);
                    final TextView shareGoods = (TextView) holder.getView(R.id.tv_invite_vip_share_goods);
                    final TextView activiteText = (TextView) holder.getView(R.id.tv_activite);
                    final TextView taxText = (TextView) holder.getView(R.id.tv_tax);
                    final TextView productText = (TextView) holder.getView(R.id.tv_product);
                    final ImageView activityImage = (ImageView) holder.getView(R.id.iv_activity);
                    LinearLayout markLayout = (LinearLayout) holder.getView(R.id.ll_mark_layout);

                    List<String> bigImgs = goodsBean.getBigImgList();
                    // Only the first big image is shown; an empty or null list falls back to the
                    // square placeholder.
                    if (!CollectionUtils.isEmpty(bigImgs)) {
                        ImageLoaderUtils.setImage(bigImgs.get(0),goodsImage);
                    } else {
                        goodsImage.setImageResource(R.drawable.placeholde_square);
                    }
                    if (!TextUtils.isEmpty(goodsBean.getItemName())) {
                        goodsDesc.setText(goodsBean.getItemName());
                    } else {
                        // The text is cleared explicitly because the holder may still carry the
                        // previous item's name.
                        goodsDesc.setText("");
                    }

                    // Runs after the name is set and receives the same description view along with
                    // the mark layout.
                    LabelRuleNewUtils.setOldItemLabel(goodsBean,markLayout,goodsDesc,true);

                    // A positive price is shown after the ￥ sign, together with the divider, the
                    // earn title and getMinCommission as text. A price of zero or below clears
                    // both texts and hides the divider and the title, so recycled cells do not
                    // keep old values.
                    if (goodsBean.getItemPrice() > 0) {
                        goodsPrice.setText("￥" + goodsBean.getItemPrice());
                        cutline.setVisibility(View.VISIBLE);
                        goodsTitle.setVisibility(View.VISIBLE);
                        goodsProfit.setText(goodsBean.getMinCommission() + "");
                    } else {
                        goodsPrice.setText("");
                        cutline.setVisibility(View.GONE);
                        goodsTitle.setVisibility(View.GONE);
                        goodsProfit.setText("");
                    }

                    // A new listener is created on each bind and captures this position and item,
                    // so a recycled view always shares the item it is currently showing.
                    shareGoods.setOnClickListener(new ShareClickListener(position, goodsBean));

                }else{
                    goodsLayout.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                }
            }


        }
    }




    /**
     * 分享点击事件
     */
    public class ShareClickListener implements View.OnClickListener {
        public int position;
        public InviteVipItemBo item;

        /**
         * Private, so only the adapter and its delegates can create these listeners.
         */
        private ShareClickListener(int position, InviteVipItemBo item) {
            this.position = position;
            this.item = item;
        }

        @Override
        public void onClick(final View view) {
            // A null item does nothing. Otherwise the item is saved to AppPreference first, and
            // then the share flow starts with true and that item.
            if (item != null) {
                AppPreference.getInstance().saveShareItem(item);
                new InviteVipUtil((Activity) mContext).requestAndShowVipShare(view, true,item);
            }
        }
    }

}
