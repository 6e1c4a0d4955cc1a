/*
 * Renders one headline list entry from a HeadLineMultiItemBo. bindViewHolder caches the child
 * views of the inflated layout, and bindData fills the headline tag and title, then picks a
 * product, activity or hidden layout from the item's promotionType. The product and activity paths
 * share one container and switch the price and reward group on or off, so each bind sets
 * visibility explicitly instead of relying on what an earlier bind left. Click handlers open the
 * item or topic and send tracking reports tagged with the two timeline strings held in fields.
 * bindViewHolder must run before any bind method, because those methods use the cached views
 * without null checks.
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
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.ColorUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.HeadLineItemBo;
import com.obleto.prirarix.market.entitys.HeadLineMultiItemBo;
import com.obleto.prirarix.market.utils.HeadLineBuryPointUtil;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

public class HeadLineItemView extends BaseHeadLineView {

    private TextView headlineTag;
    private ImageView itemIcon;
    private TextView headlineTitle;
    private TextView rewardText;
    private TextView itemTitle;

    private TextView yuanSign;
    private TextView itemPrice;
    private TextView virgule;
    private TextView commission;

    private ConstraintLayout container;
    private TextView shareText;
    private TextView shareCount;

    private String dateTimeLineStr = "";
    private String timeLineStr = "";
    private ImageView rewardIcon;
    private TextView itemStatus;
    private HeadLineMultiItemBo data;
    private HeadLineItemBo productBo;
    private ColorStateList itemPriceColors;

    public HeadLineItemView(@NonNull Context context) {
        super(context);
    }

    public HeadLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadLineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        headlineTag = holder.findTextView(R.id.tv_headline_tag);
        itemIcon = holder.findImageView(R.id.iv_item_icon);
        headlineTitle = holder.findTextView(R.id.tv_headline_title);
        itemTitle = holder.findTextView(R.id.tv_item_title);
        rewardText = holder.findTextView(R.id.tv_rewardtext);
        itemPrice = holder.findTextView(R.id.tv_item_price);
        // The layout's original price colours are saved here so the product branch can restore
        // them after an ended item has turned the price grey.
        itemPriceColors = itemPrice.getTextColors();
        commission = holder.findTextView(R.id.tv_item_commission);
        container = (ConstraintLayout) holder.findRawView(R.id.cl_container);
        // Gives the container a white background with a 6-unit corner radius.
        container.setBackground(new ShapeBuilder().radius(6.0F).solidColorRes(R.color.bg_ffffff).build());
        shareText = holder.findTextView(R.id.tv_item_share);
        rewardIcon = holder.findImageView(R.id.iv_reward);
        yuanSign = holder.findTextView(R.id.tv_yuan);
        virgule = holder.findTextView(R.id.tv_virgule);
        itemStatus = holder.findTextView(R.id.tv_item_icon);
        shareCount = holder.findTextView(R.id.tv_share_count);

    }

    public void bindData(HeadLineMultiItemBo data) {
        if (data == null) {
            return;
        }
        // data is stored before the product check, so getData returns it even when there is no
        // product; in that case no view is touched and the previous contents stay on screen.
        this.data = data;
        productBo = data.getHeadlineProductBo();
        if (productBo == null) {
            return;
        }
        bindHeadlineText(data);
        // Type 2 only hides the container, while any unknown type leaves the container as the
        // previous bind set it; the headline text has already been updated in both cases.
        switch (productBo.promotionType) {
            case 0://商品
                bindProductItem(data);
                break;

            case 1://活动
                bindActivityItem(data);
                break;

            case 2:
                hideContainer(data);
                break;
            default:

                break;
        }

        // The share listener is set on every path and reads the productBo field when clicked, so
        // it acts on the latest bound item; an item that is neither a content product nor a
        // content subject does nothing on tap.
        CommonTools.setClickListener(shareText, f -> {
            if (productBo.isContentProduct()) {
                shareItemToWeChat(productBo, shareText);
                HeadLineBuryPointUtil.reportItemSubTabView(productBo.itemId, dateTimeLineStr, timeLineStr);
            } else if (productBo.isContentSubject()) {
                shareSubjectToWeChat(productBo, shareText);
                HeadLineBuryPointUtil.reportItemSubTabSlide(productBo.itemId, dateTimeLineStr, timeLineStr);
            }
        });
    }

    public final void bindActivityItem(HeadLineMultiItemBo data) {
        if (data == null || data.getHeadlineProductBo() == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        // Activities hide the whole price and reward group, clear the share label and show the
        // item's shareText in shareCount instead.
        setProductGroupVisible(false);
        ImageLoaderUtils.loadImg(data.getHeadlineProductBo().itemImgSmall, itemIcon);
        itemTitle.setText(data.getHeadlineProductBo().itemName);
        shareCount.setVisibility(View.VISIBLE);
        shareText.setText("");
        shareCount.setText(data.getHeadlineProductBo().shareText);

        CommonTools.setClickListener(container, f -> {
            // Appending "" turns itemId into the string the topic launcher takes.
            ACTLaunch.getInstance().openSpecialTopicById(data.getHeadlineProductBo().itemId + "");
            HeadLineBuryPointUtil.reportItemSubTabTap(data.getHeadlineProductBo().itemId, dateTimeLineStr, timeLineStr);
        });
    }

    public final void bindProductItem(HeadLineMultiItemBo data) {
        if (data == null || data.getHeadlineProductBo() == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        setProductGroupVisible(true);
        ImageLoaderUtils.loadImg(data.getHeadlineProductBo().itemImgSmall, itemIcon);
        itemTitle.setText(data.getHeadlineProductBo().itemName);
        // The status label gets a dark background and text only when a status string exists and
        // the status is not 6; otherwise it gets a lighter background and empty text.
        if (!StringUtils.isNullOrEmpty(data.getHeadlineProductBo().itemStatusStr) && data.getHeadlineProductBo().itemStatus != 6){
            itemStatus.setBackground(new ShapeBuilder().radius(4.0F).solidColorRes(R.color.bg_80000000).build());
            itemStatus.setText(data.getHeadlineProductBo().itemStatusStr);
        } else {
            itemStatus.setBackground(new ShapeBuilder().radius(4.0F).solidColorRes(R.color.bg_05000000).build());
            itemStatus.setText("");
        }

        // With no reward text the title is given two lines; when the reward row shows, the title
        // is cut to one.
        if (StringUtils.isNullOrEmpty(data.getHeadlineProductBo().rewardText)) {
            rewardText.setVisibility(View.GONE);
            rewardIcon.setVisibility(View.GONE);
            itemTitle.setLines(2);
        } else {
            rewardText.setVisibility(View.VISIBLE);
            rewardIcon.setVisibility(View.VISIBLE);
            rewardText.setText(data.getHeadlineProductBo().rewardText);
            itemTitle.setLines(1);
        }

        // The commission text is set even for ended items, where the next block hides it.
        commission.setText(Cxt.getStr(R.string.yj_market_headline_earn, CommonTools.formatDecimal(data.getHeadlineProductBo().minCommission)));

        // Status 6 reuses the price view for the ended message, at size 12 in grey. The else
        // branch restores size 16, the saved colours and zero padding, so an ended item bound
        // earlier does not change how a live price looks.
        if (data.getHeadlineProductBo().itemStatus == 6) { //活动已结束
            yuanSign.setVisibility(View.GONE);
            virgule.setVisibility(View.GONE);
            commission.setVisibility(View.GONE);
            itemPrice.setText(Cxt.getStr(R.string.yj_market_activity_is_over));
            itemPrice.setTextSize(12);
            itemPrice.setTextColor(Cxt.getColor(R.color.bg_aaaaaa));
        } else {
            yuanSign.setVisibility(View.VISIBLE);
            itemPrice.setVisibility(View.VISIBLE);
            virgule.setVisibility(View.VISIBLE);
            commission.setVisibility(View.VISIBLE);
            itemPrice.setTextSize(16);
            itemPrice.setTextColor(itemPriceColors);
            itemPrice.setPadding(0, 0, 0, 0);
            itemPrice.setText(CommonTools.formatDecimal(data.getHeadlineProductBo().itemPrice));
        }


        // shareCount is only for activities; the share label falls back to the generic share
        // string when shareText is null or empty.
        shareCount.setVisibility(View.GONE);
        shareText.setText(StringUtils.isNullOrEmpty(data.getHeadlineProductBo().shareText) ? Cxt.getStr(R.string.share) : data.getHeadlineProductBo().shareText);
        CommonTools.setClickListener(container, f -> {
            ACTLaunch.getInstance().openItemDetailById(data.getHeadlineProductBo().itemId);
            HeadLineBuryPointUtil.reportItemOnlyClick(data.getHeadlineProductBo().itemId, dateTimeLineStr, timeLineStr);
        });
    }

    /**
     * All six price and reward views switch together; in the product path the reward pair is then
     * set again by the reward-text check.
     */
    private void setProductGroupVisible(boolean isVisible) {
        rewardIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        rewardText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        yuanSign.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        itemPrice.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        virgule.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        commission.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the container is hidden; the headline tag and title stay visible.
     */
    public final void hideContainer(HeadLineMultiItemBo data) {
        if (data == null) {
            return;
        }
        container.setVisibility(View.GONE);
    }

    public final void bindHeadlineText(HeadLineMultiItemBo data) {
        if (data == null || data.getHeadlineProductBo() == null) {
            return;
        }
        headlineTag.setText(data.getHeadlineProductBo().headlineTag);
        ColorUtils.setTextColorSafe(headlineTag, data.getHeadlineProductBo().fontColor);
        // bgColor goes straight into the shape builder as the tag's fill, with a 4-unit radius.
        headlineTag.setBackground(new ShapeBuilder()
            .radius(4.0F)
                .solidColor(data.getHeadlineProductBo().bgColor)
                .build()
        );
        headlineTitle.setText(data.getHeadlineProductBo().headlineTitle);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_head_line_item_view;
    }

    public HeadLineMultiItemBo getData() {
        return data;
    }

    /**
     * Null or empty input is ignored, so the earlier value, or the initial "", stays in place for
     * later tracking reports.
     */
    public void setDateTimeLineStr(String dateTimeLineStr) {
        if (StringUtils.isNullOrEmpty(dateTimeLineStr)){
            return;
        }
        this.dateTimeLineStr = dateTimeLineStr;
    }

    /**
     * Same rule as the date string: an empty value never replaces one already set.
     */
    public void setTimeLineStr(String timeLineStr) {
        if (StringUtils.isNullOrEmpty(timeLineStr)){
            return;
        }
        this.timeLineStr = timeLineStr;
    }
}
