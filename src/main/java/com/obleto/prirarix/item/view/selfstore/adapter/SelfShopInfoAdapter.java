/*
 * Binds the shop header card: logo, name, a label shown for storeSort 0 with zyStoreType 0, item
 * and fan counts, an optional notice, a rating or new-shop mark, and a follow button. convert
 * sizes the views, derives the card height from whether a notice exists and from compactMode, and
 * picks the follow image from attentionState, which the host sets through setAttentionState before
 * a rebind. A one-time follow tip appears on bind and is hidden by a tap on the button or after a
 * five-second countdown. Whether it was dismissed lives in a static flag shared by every instance.
 * Taps go to the OnClickListener read at click time.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.PopGradeRespBo;
import com.obleto.prirarix.item.bo.ShopsBo;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.item.view.selfstore.AssessViewHelper;
import com.obleto.prirarix.item.widget.StarScoreView;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.utils.TimeUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;

import java.util.Locale;

/**
 * @Desc 描    述：店铺信息
 */
public class SelfShopInfoAdapter extends BaseLinearAdapter<ShopsBo.DataBean> {

    /**
     * 0 hides the follow button. 1, 2 and 3 each pick a drawable in convert, and 1 also allows the
     * follow tip. Any other value leaves the button's previous image but still shows the button
     * for non-guests.
     */
    public int attentionState;

    /**
     * Static, so a dismissal recorded by one instance suppresses the tip in every instance. The
     * constructor and setAttentionState(1) reset it to false.
     */
    public static boolean attentionTipClicked = false;

    /**
     * When true, the card loses 44 units of height and the status bar height is not added.
     */
    public boolean compactMode;

    /**
     * Per-instance guard, so repeated binds while attentionState stays 1 do not restart the tip
     * animation and countdown.
     */
    public boolean attentionTipShown;

    public OnClickListener clickListener;

    public SelfShopInfoAdapter(@NonNull Context context, ShopsBo.DataBean bean, boolean compactMode) {
        super(context, new LinearLayoutHelper(), bean, R.layout.yj_item_self_shop_info);
        this.compactMode = compactMode;
        // Resetting the shared static here lets each newly built header show the tip again, even
        // if an earlier instance recorded a dismissal.
        attentionTipClicked = false;
    }

    @Override
    public void convert(ViewHolder viewHolder, ShopsBo.DataBean dataBean, int position) {
        ConstraintLayout rootlayout = (ConstraintLayout) viewHolder.getView(R.id.root_shopinfo_layout);
        ImageView shopLogoImg = viewHolder.getView(R.id.iv_shop_icon);
        TextView shopNameTv = viewHolder.getView(R.id.tv_shop_name);
        ImageView shopLabelTv = viewHolder.getView(R.id.iv_shop_label);
        StarScoreView starScoreView = viewHolder.getView(R.id.ssv_star_score);
        ImageView markView = viewHolder.getView(R.id.iv_shop_Mrk);

        RelativeLayout labelLayout = viewHolder.getView(R.id.rl_label_layout);
        TextView shopScoreTv = viewHolder.getView(R.id.tv_shop_score);
        ImageView attentionBtn = viewHolder.getView(R.id.iv_attention);
        TextView shopNoticeTv = viewHolder.getView(R.id.tv_shop_bulletin);
        ImageView attentionTipImg = viewHolder.getView(R.id.iv_attention_tip);


        UIUtils.setSize(shopLogoImg, 50, 50);
        UIUtils.setMargins2(shopLogoImg, 12, 0, 0, 12);
        UIUtils.setMargins2(shopNameTv, 10, 4, 0, 0);
        UIUtils.setSize(labelLayout, 0, 14);
        UIUtils.setSize(starScoreView, 56, 14);
        UIUtils.setMargins2(starScoreView, 0, 0, 4, 0);
        UIUtils.setSize(markView, 50, 14);
        UIUtils.setMargins2(markView, 0, 0, 4, 0);
        UIUtils.setSize(attentionBtn, 0, 24); // 调整关注按钮样式
        UIUtils.setMargins2(attentionBtn, 0, 0, 12, 38); // 调整关注按钮位置
        UIUtils.setMargins2(shopNoticeTv, 0, 0, 0, 10); // 调整公告文案的位置
        UIUtils.setPaddingScaled(shopNoticeTv, 12, 10, 12, 10); // 调整公告文案样式

        // Base card height in design units. A visible notice adds 52, so 124 becomes 176; compact
        // mode then subtracts 44, giving 80 without a notice or 132 with one.
        float rootBgHeight = 124f;
        if (shopNoticeTv != null && !TextUtils.isEmpty(dataBean.getNotice())) {
            shopNoticeTv.setText(dataBean.getNotice());
        }
        // 当没有数据的时候，隐藏
        if (!TextUtils.isEmpty(dataBean.getNotice())) {
            UIUtils.setVisibleOrGone(shopNoticeTv, true);
            rootBgHeight += 52;
        } else {
            UIUtils.setVisibleOrGone(shopNoticeTv, false);
        }
        if (compactMode) {
            UIUtils.setSize(rootlayout, 375f, rootBgHeight - 44f);
        } else {
            // Full mode writes the layout params directly, so the status bar height in pixels can
            // be added to the scaled card height. For example, with a notice the height is the bar
            // height plus scaleDp(176).
            if (rootlayout != null) {
                Context context = rootlayout.getContext();
                int statusBarHeight = SmartStatusBarUtil.getStatusBarHeight(context);
                ViewGroup.LayoutParams layoutParams = rootlayout.getLayoutParams();
                layoutParams.width = (int) UIUtils.scaleDp(context, 375);
                layoutParams.height = (int) (statusBarHeight + UIUtils.scaleDp(context, rootBgHeight));
            } else {
                UIUtils.setSize(rootlayout, 375f, rootBgHeight);
            }
        }
        if (starScoreView != null) {
            starScoreView.setBackground(
                    new ShapeBuilder().setCornerRadius(8).setSolidColorRes(R.color.bg_80000000).build());
        }
        // 店铺图标
        ImageLoaderUtils.setImageRound(8, dataBean.storeLogo, shopLogoImg, R.drawable.placeholde_square);
        // 店铺名称
        if (shopNameTv != null) {
            shopNameTv.setText(dataBean.storeName);
        }
        // 直营标签
        UIUtils.setVisibleOrGone(shopLabelTv, dataBean.storeSort == 0 && dataBean.getZyStoreType() == 0);
        // 商品总数/ 粉丝数
        String shopTotalStr = Cxt.getStr(R.string.yj_item_brands_sale2, dataBean.onlineItemNum);
        String fansNumStr = "";
        // Fans under 100 leave fansNumStr empty, so only the item count shows. Counts from 100 to
        // 10000 inclusive use the raw number. Above 10000 the count is divided by 10000 to one
        // decimal, e.g. 12345 becomes 1.2 in the fans4 string.
        if (dataBean.fansNum >= 100) {
            if (dataBean.fansNum <= 10000) {
                fansNumStr = Cxt.getStr(R.string.yj_item_brands_fans3, dataBean.fansNum);
            } else {
                // Locale.CHINA keeps the decimal separator a dot whatever the device locale is.
                String attentionStr = String.format(Locale.CHINA,"%.1f", dataBean.fansNum / 10000.0);
                fansNumStr = Cxt.getStr(R.string.yj_item_brands_fans4, attentionStr);
            }
        }
        if (shopScoreTv != null) {
            shopScoreTv.setText(shopTotalStr + " " + fansNumStr);
        }

        switch (attentionState) {
            case 2:
                attentionBtn.setImageResource(R.drawable.ic_attention_one);
                break;
            case 3:
                attentionBtn.setImageResource(R.drawable.ic_has_been_concerned);
                break;
            case 1:
                attentionBtn.setImageResource(R.drawable.ic_attention_award);
                break;
        }
        // Guests never see the button, whatever attentionState holds.
        if (Authentication.getInstance().isGuest() || attentionState == 0) {
            UIUtils.setVisibleOrGone(attentionBtn, false);
        } else {
            UIUtils.setVisibleOrGone(attentionBtn, true);
        }

        // Both rating views are hidden first, so a rebind never keeps one from earlier data. Only
        // the B scheme shows one of them again.
        CommonTools.hideView(starScoreView);
        CommonTools.hideView(markView);
        PopGradeRespBo gradeRespBo = dataBean.gradeResp;
        if(gradeRespBo != null &&
                gradeRespBo.getaBScheme() != null && "B".equals(dataBean.gradeResp.getaBScheme())) {
            // When duringProTime is 1, the new-shop icon is shown instead of stars, and nothing
            // shows if its URL is empty. Otherwise stars appear only when AssessViewHelper reports
            // a score.
            if(dataBean.gradeResp.getDuringProTime() == 1){
                  if(!TextUtils.isEmpty(dataBean.gradeResp.getNewShopIcon())){
                      CommonTools.showView(markView);
                      ImageLoaderUtils.loadImg(dataBean.gradeResp.getNewShopIcon(),markView,0);
                  }
            } else {
                if(!AssessViewHelper.isScoreEmpty(dataBean.gradeResp)){
                    CommonTools.showView(starScoreView);
                    if(starScoreView != null){
                        starScoreView.setValue((float)dataBean.gradeResp.getStoreScore() );
                    }
                }
            }
        }
        // The tip shows at most once per instance until setAttentionState(1) clears
        // attentionTipShown, and never after the shared dismissal flag is set.
        if (attentionState == 1 && !attentionTipClicked && !attentionTipShown) {
            showAttentionTip(attentionTipImg);
            attentionTipShown = true;
        }

        // Listeners are replaced on each bind and fetch clickListener only when tapped, so a
        // listener set after binding still receives clicks.
        rootlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SelfShopInfoAdapter.getClickListener(SelfShopInfoAdapter.this) != null){
                    SelfShopInfoAdapter.getClickListener(SelfShopInfoAdapter.this).onInfoClick();
                }
            }
        });
        attentionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping follow while the tip is visible hides the tip and records the dismissal
                // for all instances, then forwards the click.
                if (attentionTipImg.getVisibility() == View.VISIBLE) {
                    attentionTipImg.setVisibility(View.GONE);
                    setAttentionTipClicked(true);
                }
                if (SelfShopInfoAdapter.getClickListener(SelfShopInfoAdapter.this) != null) {
                    SelfShopInfoAdapter.getClickListener(SelfShopInfoAdapter.this).onAttentionClick();
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Passing 1 clears both tip flags so the next convert can show the tip again. Nothing is
     * redrawn here; the new state appears only after a rebind.
     */
    public void setAttentionState(int attentionState) {
        if (attentionState == 1) {
            attentionTipShown = false;
            attentionTipClicked = false;
        }
        this.attentionState = attentionState;
    }

    /**
     * Makes the tip visible with the popup animation, then starts a 5-second countdown under the
     * key shopinfo. On completion the tip hides and the dismissal flag is set, as a tap on follow
     * does. A null view does nothing.
     */
    public final void showAttentionTip(View rlAttentionTip) {
        if (rlAttentionTip != null) {
            rlAttentionTip.setVisibility(View.VISIBLE);
            rlAttentionTip.setAnimation(AnimationUtils.loadAnimation(Cxt.get(), R.anim.attention_award_popup_in));

            TimeUtils.getInstance().addCompletedListener("shopinfo", new TimeUtils.OnCompletedListener() {
                @Override
                public void onCompleted() {
                    rlAttentionTip.setVisibility(View.GONE);
                    setAttentionTipClicked(true);
                }
            }).startCountdownSeconds(5, "shopinfo");
        }
    }

    /**
     * Writes the shared static flag and returns the value passed in.
     */
    public static boolean setAttentionTipClicked(boolean attentionTipClicked) {
        SelfShopInfoAdapter.attentionTipClicked = attentionTipClicked;
        return attentionTipClicked;
    }

    /**
     * Static accessor used by the anonymous click handlers. It returns null when no listener has
     * been set, and both handlers check for that.
     */
    public static OnClickListener getClickListener(SelfShopInfoAdapter adapter) {
        return adapter.clickListener;
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Callbacks for taps on the follow button and on the header card, supplied through
     * setOnClickListener.
     */
    public interface OnClickListener {
        void onAttentionClick();

        void onInfoClick();
    }
}
