/*
 * Shows one reservation headline card in two modes chosen by productBo.promotionType. Type 0 is a
 * product card with reward, price and commission. Type 1 is a topic card that hides that price
 * group. bindViewHolder must run first to find the views, then bindData stores the item, draws the
 * time-line marker and calls the matching mode binder. It also sets the share click, which shares
 * a product or a topic through the base class helpers. The date and time-line labels set by the
 * adapter are attached to every tracking report. The views are recycled, so each mode sets every
 * visibility, style and constraint the other mode may have changed.
 */
package com.obleto.prirarix.market.activity.headlines.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.HeadLineItemBo;
import com.obleto.prirarix.market.entitys.HeadLineMultiItemBo;
import com.obleto.prirarix.market.utils.HeadLineBuryPointUtil;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import io.reactivex.rxjava3.functions.Consumer;

/**
 *
 * 头条预约条目view，按promotionType显示普通产品或营销专题
 *
 */
public class HeadLineAppointmentItemView extends BaseHeadLineView {

    /**
     * Read once when the class loads, from the application context, and then shared by every
     * instance.
     */
    public static final int screenWidth = DpUtil.getScreenWidth(Cxt.get());
    // 商品图片宽度 = 屏幕宽度 - 屏幕宽度 * 0.128 - 19dp
    public static final int itemImageWidth = (int) (screenWidth - screenWidth * 0.128 - DpUtil.dp2px(19));

    public HeadLineItemBo productBo;
    public HeadLineMultiItemBo multiItemBo;
    public TextView pickUpTimeView;
    public TextView itemTitleView;
    public TextView rewardTextView;
    public TextView itemPriceView;
    public TextView commissionView;
    public ImageView itemImage;
    public TextView shareView;
    public ImageView rewardImage;
    public TextView virguleView;
    public TextView yuanView;
    public ConstraintLayout containerLayout;
    public TextView shareCountView;
    /**
     * Holds the price colours from the layout, captured in bindViewHolder before any binding, so
     * the normal product mode can restore them after the grey expired styling.
     */
    private ColorStateList defaultPriceColors;

    public View timeLineDot;
    public TextView timeLineSpot;

    public String dateTimeLineStr = "";
    public String timeLineStr = "";

    public HeadLineAppointmentItemView(@NonNull Context context) {
        super(context);
    }

    public HeadLineAppointmentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadLineAppointmentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_head_line_appointment_item_view;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        timeLineDot = holder.findRawView(R.id.view_time_line_dot);
        timeLineSpot = holder.findTextView(R.id.tv_time_line);
        itemImage = holder.findImageView(R.id.iv_item);
        pickUpTimeView = holder.findTextView(R.id.tv_pick_up_time);
        itemTitleView = holder.findTextView(R.id.tv_item_title);
        rewardTextView = holder.findTextView(R.id.tv_rewardtext);
        itemPriceView = holder.findTextView(R.id.tv_item_price);
        // Captured before any bind changes the colour, so the value is the layout's own colour.
        defaultPriceColors = itemPriceView.getTextColors();
        commissionView = holder.findTextView(R.id.tv_item_commission);
        containerLayout = (ConstraintLayout) holder.findRawView(R.id.cl_container);
        containerLayout.setBackground(new ShapeBuilder().radius(6).solidColor(R.color.bg_ffffff).build());
        shareView = holder.findTextView(R.id.tv_item_share);
        rewardImage = holder.findImageView(R.id.iv_reward);
        yuanView = holder.findTextView(R.id.tv_yuan);
        virguleView = holder.findTextView(R.id.tv_virgule);
        shareCountView = holder.findTextView(R.id.tv_share_count);
    }

    public HeadLineMultiItemBo getData() {
        return multiItemBo;
    }

    public View getTimeLineDot() {
        return timeLineDot;
    }

    public TextView getTimeLineSpot() {
        return timeLineSpot;
    }

    /**
     * A null item returns early and leaves the views showing the previous item.
     */
    public void bindData(HeadLineMultiItemBo multiItemBo) {
        if (multiItemBo == null) {
            return;
        }

        this.multiItemBo = multiItemBo;
        productBo = this.multiItemBo.getHeadlineProductBo();

        // Runs before the product null check, so the time-line marker is hidden even when the row
        // has no product.
        bindTimeLine(this.multiItemBo);
        if (productBo == null) {
            return;
        }

        // Any promotionType other than 0 or 1 binds no content, so a recycled view keeps whatever
        // the last mode drew.
        switch (productBo.promotionType) {
            case 0: // 普通的产品
                bindNormalProduct();
                break;
            case 1: // 营销专题
                bindPromotionProduct();
                break;
            default:
                break;
        }

        CommonTools.setClickListener(shareView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // 分享现在支持专题分享，产品分享，其他分享不分享
                if (productBo.isContentProduct()) {
                    HeadLineAppointmentItemView.this.shareItemToWeChat(productBo, shareView);
                    HeadLineBuryPointUtil.reportItemSubTabView(productBo.itemId, dateTimeLineStr, timeLineStr);
                } else if (productBo.isContentSubject()) {
                    HeadLineAppointmentItemView.this.shareSubjectToWeChat(productBo, shareView);
                    HeadLineBuryPointUtil.reportItemSubTabSlide(productBo.itemId, dateTimeLineStr, timeLineStr);
                }
            }
        });
    }

    /**
     * Null or empty input is ignored, so the last non-empty label stays in place.
     */
    public void setTimeLineStr(String timeLineStr) {
        if (StringUtils.isNullOrEmpty(timeLineStr)) {
            return;
        }
        this.timeLineStr = timeLineStr;
    }

    public void setDateTimeLineStr(String dateTimeLineStr) {
        if (StringUtils.isNullOrEmpty(dateTimeLineStr)) {
            return;
        }

        this.dateTimeLineStr = dateTimeLineStr;
    }

    /**
     * 外部调用的方法，支持详细设置每个Item的距离
     */
    public void setContainerTopMargin(boolean isNeedBigMargin) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) containerLayout.getLayoutParams();
        if (isNeedBigMargin) {
            params.topMargin = DpUtil.dp2px(24);
        } else {
            params.topMargin = DpUtil.dp2px(12);
        }
    }

    public final void bindProductImage() {
        itemTitleView.setText(productBo.itemName);

        // 缺省宽高为 351 x 296，图片高度按宽高比缩放
        float width = StringUtils.isNumeric(productBo.width) ? Integer.valueOf(productBo.width) : 351;
        float height = StringUtils.isNumeric(productBo.height) ? Integer.valueOf(productBo.height) : 296;
        // A zero size skips the change, so the image keeps its previous height instead of dividing
        // by zero.
        if (width > 0 && height > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) itemImage.getLayoutParams();
            layoutParams.height = (int) (itemImageWidth / (width / height));
        }
        ImageLoaderUtils.setImageRandomRound(productBo.fineImg, itemImage, 4,
                R.drawable.placeholde_rectangle,0 , 0, 3);
    }

    /**
     * Shows or hides the reward, currency, price, separator and commission views together. The
     * normal mode then hides some of them again by its own rules.
     */
    private void setProductGroupVisible(boolean isVisible) {
        rewardImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        rewardTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        yuanView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        itemPriceView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        virguleView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        commissionView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * True places the share count under the share button, centred on it, in 10 sp text. False
     * places it on the share button's row, aligned to the left of the title, in 12 sp text. Each
     * branch clears the constraints the other one sets, so switching modes on a recycled view
     * leaves no stale anchors.
     */
    private void setShareTextMode(boolean isAnchor) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) shareCountView.getLayoutParams();
        if (isAnchor) {
            params.topToTop = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.topToBottom = R.id.tv_item_share;
            params.leftToLeft = R.id.tv_item_share;
            params.rightToRight = R.id.tv_item_share;
            params.topMargin = DpUtil.dp2px(4);
            shareCountView.setTextSize(10);
        } else {
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToBottom = R.id.tv_item_share;
            params.topToTop = R.id.tv_item_share;
            params.leftToLeft = R.id.tv_item_title;
            params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            params.topMargin = DpUtil.dp2px(9);
            shareCountView.setTextSize(12);
        }
    }

    public final void bindTimeLine(HeadLineMultiItemBo headLineMultiItemBo) {
        if (headLineMultiItemBo == null || headLineMultiItemBo.getHeadlineProductBo() == null) {
            timeLineSpot.setVisibility(View.GONE);
            timeLineDot.setVisibility(View.GONE);
            return;
        }
        // Only the first item of a time slot shows the dot and the slot time. Later items in the
        // same slot hide both, so a slot is labelled once.
        if (headLineMultiItemBo.isFirstItemInTime) {
            timeLineSpot.setVisibility(View.VISIBLE);
            timeLineDot.setVisibility(View.VISIBLE);
            timeLineSpot.setText(headLineMultiItemBo.getHeadlineProductBo().officialTimeStr);
        } else {
            timeLineSpot.setVisibility(View.GONE);
            timeLineDot.setVisibility(View.GONE);
        }
    }

    public final void bindNormalProduct() {
        if (productBo == null) {
            return;
        }

        containerLayout.setVisibility(View.VISIBLE);
        // Makes the whole price group visible first. The reward and expired checks below then hide
        // parts of it as needed.
        setProductGroupVisible(true);

        if (StringUtils.isNotEmptyObject(productBo.activityInfo)) {
            pickUpTimeView.setVisibility(View.VISIBLE);
            pickUpTimeView.setText(productBo.activityInfo);
        } else {
            pickUpTimeView.setVisibility(View.GONE);
        }

        bindProductImage();

        // 红包
        if (StringUtils.isNullOrEmpty(productBo.rewardText)) {
            rewardTextView.setVisibility(View.GONE); // 赏金没设置则不显示
            rewardImage.setVisibility(View.GONE);
        } else {
            rewardTextView.setVisibility(View.VISIBLE);
            rewardImage.setVisibility(View.VISIBLE);
            rewardTextView.setText(productBo.rewardText);
        }

        // 赚多少
        commissionView.setText(Cxt.getStr(R.string.yj_market_headline_earn, CommonTools.formatDecimal(productBo.minCommission)));

        // 证明产品过期了
        if (productBo.itemStatus == 6) {
            yuanView.setVisibility(View.GONE);
            virguleView.setVisibility(View.GONE);
            commissionView.setVisibility(View.GONE);
            // The price view is reused to show the activity-ended message in small grey text, in
            // place of the price.
            itemPriceView.setText(Cxt.getStr(R.string.yj_market_activity_is_over));
            itemPriceView.setTextSize(12);
            itemPriceView.setTextColor(Cxt.getColor(R.color.bg_aaaaaa));
        } else { // 正常的产品
            yuanView.setVisibility(View.VISIBLE);
            itemPriceView.setVisibility(View.VISIBLE);
            virguleView.setVisibility(View.VISIBLE);
            commissionView.setVisibility(View.VISIBLE);
            // Size, padding and colour are reset because a recycled view may still carry the 12sp
            // grey expired styling.
            itemPriceView.setTextSize(16);
            itemPriceView.setTextColor(defaultPriceColors);
            itemPriceView.setPadding(0, 0, 0, 0);
            itemPriceView.setText(CommonTools.formatDecimal(productBo.itemPrice));
        }

        // Share count goes under the button in product mode.
        bindShareText();
        setShareTextMode(true);

        // Set on every bind, so the tap opens the detail of the item bound most recently and
        // reports it with the current labels.
        CommonTools.setClickListener(containerLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACTLaunch.getInstance().openItemDetailById(productBo.itemId);
                HeadLineBuryPointUtil.reportItemOnlyClick(productBo.itemId, dateTimeLineStr, timeLineStr);
            }
        });
    }

    public final void bindPromotionProduct() {
        if (productBo == null) {
            return;
        }

        containerLayout.setVisibility(View.VISIBLE);
        // Topic cards hide the whole price group, including reward and commission.
        setProductGroupVisible(false);

        if (StringUtils.isNotEmptyObject(productBo.activityInfo)) {
            pickUpTimeView.setVisibility(View.VISIBLE);
            pickUpTimeView.setText(productBo.activityInfo);
        } else {
            pickUpTimeView.setVisibility(View.GONE);
        }

        bindProductImage();
        itemTitleView.setText(productBo.itemName);

        bindShareText();
        // Share count sits beside the title row in topic mode.
        setShareTextMode(false);

        CommonTools.setClickListener(containerLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The topic is opened with the item id as a string, the same id the topic share
                // uses.
                ACTLaunch.getInstance().openSpecialTopicById(productBo.itemId + "");
                HeadLineBuryPointUtil.reportItemSubTabTap(productBo.itemId, dateTimeLineStr, timeLineStr);
            }
        });
    }

    /**
     * The button text is fixed. The count line takes the item's shareText as it comes.
     */
    public final void bindShareText() {
        shareView.setText(Cxt.getStr(R.string.share));
        shareCountView.setText(productBo.shareText);
    }

}
