/*
 * Shows one floating product card in a live-stream room, choosing between an item being explained,
 * a recommended item and the first item of the goods list, in that priority order. setLiveContext
 * and bindViewHolder must run before the show methods, since they supply the ids used in tracking,
 * the floating icon that fades behind the card and the main-thread Handler. The three item fields
 * are the shared state. Each show method fills the card's image, price, title and rank badge,
 * positions the card and reports an exposure. The close button, explanation end and timeout paths
 * clear those fields and fall back to a held recommendation when there is one.
 */
package com.obleto.live.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.GoHandler;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.foundlib.widget.FloatingIv;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.GoodsBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ItemUpShowEventBo;
import com.obleto.prirarix.personalized.bo.live.LiveExplainItemBo;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.eventbusbo.FloatingLiveEventBo;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间商品浮窗的展示
 */

public class SingleItemView extends YJBaseItemView {

    /**
     * Evaluated once when the view is constructed, so later changes to seller status or config do
     * not reach it; every show method passes this value to bindPriceText.
     */
    public boolean showProfit = Authentication.getInstance().isSeller() && ConfigUtil.enabled;

    /**
     * explainItem outranks recommendItem, which outranks firstItem, both for which item a click
     * reports and for which one the close button clears.
     */
    public ItemBo firstItem;
    public ItemBo recommendItem;
    public ItemBo explainItem ;

    public View itemLayout;
    public ImageView closeIcon;
    public ImageView itemImage;
    public TextView priceText;
    public TextView titleView;
    public TextView rankText;
    /**
     * listLoaded and firstShown gate scheduleAutoShow and checkItemTimeout; firstShown is set only
     * by showFirstItem and never cleared in this class, and shownTime records when that happened.
     */
    public boolean listLoaded;
    public boolean firstShown;
    public long shownTime;
    /**
     * Created in bindViewHolder, so showFirstItem, scheduleAutoShow, checkItemTimeout and
     * cancelPendingCallbacks depend on bindViewHolder having run first.
     */
    public Handler mainHandler;

    public FloatingIv floatingIv;
    /**
     * Filled by setLiveContext and sent as strings in the tracking maps; they stay 0 until it is
     * called.
     */
    public int liveId;
    public int anchorId;
    public int sourceType;

    public enum SingleItemType {
        FIRST, RECOMMEND, EXPLAIN;
    }


    public SingleItemView(@NonNull Context context) {
        super(context);
    }

    public SingleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViewHolder(GenericViewHolder viewHolder) {
        itemLayout = viewHolder.findRawView(R.id.fl_item_layout);
        closeIcon = (ImageView)viewHolder.findRawView(R.id.iv_close_item_view);
        itemImage = (ImageView) viewHolder.findRawView(R.id.single_item_img);
        priceText = (TextView) viewHolder.findRawView(R.id.single_item_price_text);
        titleView = (TextView) viewHolder.findRawView(R.id.tv_single_item_title);
        rankText = (TextView) viewHolder.findRawView(R.id.tv_single_item_rank);

        // Bound to the main looper so the delayed hide and auto-show runnables touch views on the
        // UI thread.
        mainHandler = new Handler(Looper.getMainLooper());

        // The listeners read the item fields when a click happens, not when they are bound, so
        // they act on whatever state is current then.
        bindClickListeners();

    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_found_single_item_layout;
    }

    public final void bindClickListeners() {

        CommonTools.setClickListener(itemLayout, new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                // 按讲解、推荐、首个商品的优先级上报点击
                if (explainItem != null)
                {
                    reportItemClick(SingleItemType.EXPLAIN, explainItem);
                } else if (recommendItem != null)
                {
                    reportItemClick(SingleItemType.RECOMMEND, recommendItem);

                } else if (firstItem != null)
                {
                    reportItemClick(SingleItemType.FIRST, firstItem);
                }
            }
        });

        CommonTools.setClickListener(closeIcon, new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                // The card is hidden before the state changes; if an explanation is closed while a
                // recommendation is held, showRecommendItem makes the card visible again and
                // reports a fresh exposure.
                hideItemLayout();

                Map<String, String> params = new HashMap<>();
                // 当前弹窗是讲解，讲解关闭时还有推荐，则展示推荐
                if (explainItem != null)
                {
                    params.put("live_id", liveId + "");
                    params.put("item_id", explainItem.getItemId() + "");
                    YJReportTrack.trackOthersMap("80067", "26373", "关闭讲解中弹窗", params);

                    // 关闭讲解信息
                    explainItem = null;

                    // 展示推荐商品
                    if (recommendItem != null)
                    {
                        showRecommendItem(new ItemUpShowEventBo.ItemInfo(recommendItem));
                    }

                } else if (recommendItem != null)
                {
                    params.put("live_id", liveId + "");
                    params.put("item_id", recommendItem.getItemId() + "");
                    YJReportTrack.trackOthersMap("80067", "26374", "关闭推荐弹窗", params);
                    // Clearing the recommendation means a later explanation end has nothing to
                    // fall back to.
                    recommendItem = null;

                } else
                {
                    // With neither explanation nor recommendation held, only the first item
                    // remains to clear, so later clicks report nothing.
                    firstItem = null;
                }
            }
        });


    }

    /**
     * A null item returns without reporting or posting; otherwise the click is tracked with the
     * content type from getContentType and the item is posted on the default EventBus for
     * subscribers elsewhere to handle.
     */
    public void reportItemClick(SingleItemType type, ItemBo item)
    {
        if (item == null)
        {
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("live_id", liveId + "");
        param.put("anchor_id", anchorId + "");
        param.put("content_type", getContentType(type));
        param.put("content_id", item.getItemId() + "");
        YJReportTrack.trackOthersMap("80067", "26061", "直播间外露商品点击", param);

        EventBus.getDefault().post(new FloatingLiveEventBo(3, item));
    }

    public void showFirstItem()
    {

        // context must be an Activity for this cast; once it is finishing, nothing is drawn or
        // scheduled.
        if (((Activity)context).isFinishing()) {
            return;
        }

        if (firstItem != null) {
            firstShown = true;
            shownTime = System.currentTimeMillis();

            // After 10000 ms the card is hidden only if no explanation or recommendation has taken
            // it over, but firstItem is cleared either way, so a click can no longer report it.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 10s后没有讲解和推荐时隐藏首个商品
                    if (explainItem == null && recommendItem == null) {
                        hideItemLayout();
                    }
                    firstItem = null;
                }
            }, 10000);

            titleView.setText("推荐");
            // A sort of 0 means no rank: the badge is gone and the other title background is used;
            // sort 5 shows a visible badge reading "5" with recommend_bg.
            titleView.setBackgroundResource(firstItem.getSort() != 0 ? R.drawable.recommend_bg : R.drawable.recommend_bg_four);
            titleView.setVisibility(View.VISIBLE);

            ImageLoaderUtils.setImageDefault(firstItem.getItemImgSmall(), itemImage, R.drawable.placeholde_square);
            rankText.setText(firstItem.getSort() + "");
            if (firstItem.getSort() == 0) {
                rankText.setVisibility(GONE);
            }
            else {
                rankText.setVisibility(VISIBLE);
            }

            setSortFontSize(firstItem.getSort());
            ShapeBuilder builder = new ShapeBuilder();

            rankText.setBackground(builder.setSolidColorRes(R.color.bg_DD171B)
                    .setCornerRadii(2, 0, 2, 0).build());

            positionItemLayout();

            bindPriceText(firstItem, showProfit);

            // 上报打点
            reportItemExposure(SingleItemType.FIRST, firstItem);

        } else {
            // With no first item, the card is hidden only when nothing else occupies it.
            if (explainItem == null && recommendItem == null) {
                hideItemLayout();
            }
        }
    }

    public void scheduleAutoShow()
    {
        // Calls made after showFirstItem has run schedule nothing, because firstShown is never
        // reset here; otherwise the first item appears 3000 ms later.
        if (firstItem != null && listLoaded && !firstShown)
        {
            mainHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    showFirstItem();
                }
            }, 3000);
        }
    }

    public void showRecommendItem(ItemUpShowEventBo.ItemInfo itemInfo)
    {
        if (itemInfo == null)
        {
            return;
        }

        if (((Activity)context).isFinishing())
        {
            return;
        }

        boolean showItem = false;
        // A fresh ItemBo is built from the fields copied below, so any field not copied keeps
        // ItemBo's default.
        ItemBo itemBo = new ItemBo();
        itemBo.setItemPrice(itemInfo.getItemPrice());
        itemBo.setItemName(itemInfo.getItemName());
        itemBo.setItemImgSmall(itemInfo.getItemImgSmall());
        itemBo.setItemId(itemInfo.getItemId());
        itemBo.setMinCommission(itemInfo.getMinCommission());
        itemBo.setSort(itemInfo.getSort());
        itemBo.setItemSalePrice(itemInfo.getItemSalePrice());
        itemBo.setMinSaleCommission(itemInfo.getMinSaleCommission());
        itemBo.setSaleStartTime(itemInfo.getSaleStartTime());
        itemBo.setSaleEndTime(itemInfo.getSaleEndTime());
        itemBo.setFlashSale(itemInfo.isFlashSale());
        itemBo.setSaleLimitActivityId(itemInfo.getSaleLimitActivityId());


        // While an explanation is on screen the card is left alone; the item is still stored in
        // recommendItem below, so it appears once the explanation ends or is closed.
        if (explainItem == null) {
            showItem = true;

            // Hidden first so the card and floating icon are reset; positionItemLayout below makes
            // it visible again.
            hideItemLayout();

            ImageLoaderUtils.setImageDefault(itemInfo.getItemImgSmall(), itemImage, R.drawable.placeholde_square);

            bindPriceText(itemBo, showProfit);
            titleView.setText("推荐");
            titleView.setBackgroundResource(itemBo.getSort() != 0 ? R.drawable.recommend_bg : R.drawable.recommend_bg_four);
            titleView.setVisibility(View.VISIBLE);

            rankText.setText(itemBo.getSort() + "");
            if (itemBo.getSort() == 0) {
                rankText.setVisibility(GONE);
            }
            else {
                rankText.setVisibility(VISIBLE);
            }
            setSortFontSize(itemBo.getSort());
            ShapeBuilder builder = new ShapeBuilder();

            rankText.setBackground(builder.setSolidColorRes(R.color.bg_DD171B)
                        .setCornerRadii(2, 0, 2, 0)
                        .build());
        }

        if (showItem) {
            positionItemLayout();

            // 上报
            reportItemExposure(SingleItemType.RECOMMEND, itemBo);

        }

        // Stored in both branches, replacing any recommendation held before.
        recommendItem = itemBo;
    }

    private void setSortFontSize(int sort) {
        // Sort 100 gets size 8 and sort 99 gets size 11, so three-digit ranks fit the badge.
        rankText.setTextSize(sort > 99 ? 8 : 11);
    }

    public void showExplainItem(LiveExplainItemBo explainItemBo)
    {
        // Only videoStatus 1 shows the explained item; any other value ends the explanation.
        // explainItemBo must be non-null.
        if (explainItemBo.getVideoStatus() == 1)
        {
            if (((Activity)context).isFinishing())
            {
                return;
            }

            ItemBo itemBo = new ItemBo();
            itemBo.setItemPrice(explainItemBo.getItemPrice());
            itemBo.setItemName(explainItemBo.getItemName());
            itemBo.setItemImgSmall(explainItemBo.getItemImg());
            itemBo.setItemId(explainItemBo.getItemId());
            itemBo.setMinCommission(explainItemBo.getMinCommission());
            itemBo.setSort(explainItemBo.getSort());
            itemBo.setItemSalePrice(explainItemBo.getItemSalePrice());
            itemBo.setMinSaleCommission(explainItemBo.getMinSaleCommission());
            itemBo.setSaleStartTime(explainItemBo.getSaleStartTime());
            itemBo.setSaleEndTime(explainItemBo.getSaleEndTime());
            itemBo.setFlashSale(explainItemBo.isFlashSale());
            itemBo.setSaleLimitActivityId(explainItemBo.getSaleLimitActivityId());

            hideItemLayout();

            ImageLoaderUtils.setImageDefault(explainItemBo.getItemImg(), itemImage, R.drawable.placeholde_square);

            bindPriceText(itemBo, showProfit);
            titleView.setText("讲解中");
            titleView.setVisibility(View.VISIBLE);

            ShapeBuilder builder = new ShapeBuilder();
            // Built in code rather than from a drawable; the first and third corner radii drop to
            // 0 when the rank badge is shown (non-zero sort), and all four are 2 when it is gone.
            titleView.setBackground(builder.setSolidColorRes(R.color.bg_447BF7)
                    .setCornerRadii(itemBo.getSort() != 0 ? 0 : 2, 2, itemBo.getSort() != 0 ? 0 : 2, 2)
                    .build());


            rankText.setText(itemBo.getSort() + "");
            if (itemBo.getSort() == 0) {
                rankText.setVisibility(GONE);
            }
            else {
                rankText.setVisibility(VISIBLE);
            }
            setSortFontSize(itemBo.getSort());
            rankText.setBackground(new ShapeBuilder().setSolidColorRes(R.color.bg_005AE7)
                    .setCornerRadii(2, 0, 2, 0).build());

            positionItemLayout();
            reportItemExposure(SingleItemType.EXPLAIN, itemBo);

            // Taking the explained item clears firstItem, so neither the pending first-item
            // runnable nor the click handler falls back to it.
            explainItem = itemBo;
            firstItem = null;
        }
        else {
            // Ending the explanation hides the card and falls back to a held recommendation, which
            // reports its exposure again.
            hideItemLayout();
            explainItem = null;

            // 讲解完之后再展示的是推荐
            if (recommendItem != null) {
                showRecommendItem(new ItemUpShowEventBo.ItemInfo(recommendItem));
            }

        }

    }

    /**
     * The parameter shadows the field of the same name. Flash-sale items use the sale price and
     * minimum sale commission, other items the item price and getMathCommission; the commission
     * part is appended only when showProfit and isShowCommission are both true.
     */
    public final void bindPriceText(ItemBo itemBo, boolean showProfit) {

        SpannableStringBuilder sb;
        if (showProfit) {
            SpanUtils utils = new SpanUtils()
                    .append("￥").setFontSize(10, true).setForegroundColor(Color.parseColor("#333333"))
                    .append(CommonTools.formatDecimal(itemBo.isFlashSale() ? itemBo.getItemSalePrice() : itemBo.getItemPrice())).setFontSize(12, true).setForegroundColor(Color.parseColor("#333333"));

            if (itemBo.isShowCommission()) {
                utils.append(" ").setFontSize(12, true).setForegroundColor(Color.parseColor("#333333"))
                        .append(itemBo.getProfitTxt()).setFontSize(12, true).setForegroundColor(Color.parseColor("#fa3c3c"))
                        .append(CommonTools.formatDecimal(itemBo.isFlashSale() ? itemBo.getMinSaleCommission() : itemBo.getMathCommission())).setFontSize(12, true).setBold().setForegroundColor(Color.parseColor("#fa3c3c"));
            }

            sb = utils.create();
        } else {
            // Without profit display only the currency sign and price are shown, in red rather
            // than dark grey.
            sb = new SpanUtils()
                    .append("￥").setFontSize(10, true).setForegroundColor(Color.parseColor("#FA3C3C"))
                    .append(CommonTools.formatDecimal(itemBo.isFlashSale() ? itemBo.getItemSalePrice() : itemBo.getItemPrice())).setFontSize(12, true).setForegroundColor(Color.parseColor("#FA3C3C"))
                    .create();
        }

        priceText.setText(sb);
    }

    public final void positionItemLayout() {
        itemLayout.setVisibility(View.VISIBLE);

        // At a density where 252dp is 756px and 96dp is 288px the sum is 1044; a 1080px screen
        // gives leftMargin (1080 - 756 - 288) / 2 + 756 = 774, while a 1000px screen takes the
        // first branch and gives 1000 - 288 = 712.
        int screenWidth = CommonTools.getScreenWidth((Activity) context);
        int itemViewWidth = CommonTools.dpToPx(252);
        int itemImageWidth = CommonTools.dpToPx(96);

        // The cast requires the parent to supply MarginLayoutParams; only leftMargin is changed.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();

        if (itemViewWidth + itemImageWidth > screenWidth) {
            // 屏幕宽度不足时，把itemImage对齐到屏幕右边
            params.leftMargin = screenWidth - itemImageWidth;
        } else {
            int leftMargin = (screenWidth - itemViewWidth - itemImageWidth) / 2 + itemViewWidth ;

            params.leftMargin = leftMargin;
        }

        setLayoutParams(params);

        // 展示小黄车图标的透明度设置为0.2
        setFloatingIvAlpha(true);
    }

    public final void hideItemLayout() {
        // Hiding always restores the floating icon to full opacity, matching the 0.2 fade set when
        // the card is positioned.
        itemLayout.setVisibility(View.GONE);

        // 展示小黄车图标的透明度显示正常
        setFloatingIvAlpha(false);
    }

    public void setFloatingIvAlpha(boolean isShow) {
        // A no-op until setLiveContext supplies a FloatingIv.
        if (floatingIv == null) {
            return;
        }

        if (isShow) {
            floatingIv.setAlpha(0.2f);
        } else {
            floatingIv.setAlpha(1.0f);
        }
    }

    /**
     * A suggested item wins and is shown at once unless an explanation holds the card. Otherwise,
     * only when no explanation is held, the first entry of getItemBos becomes firstItem (the list
     * must hold at least one entry) and auto-show is scheduled; with an explanation and no
     * suggestion nothing is stored and listLoaded is unchanged.
     */
    public void setInitItemBoFromItemList(GoodsBo.DataBean dataBean)
    {
        // 优先展示推荐商品
        if (dataBean.getSuggestBo() != null)
        {
            recommendItem = dataBean.getSuggestBo();
            showRecommendItem(new ItemUpShowEventBo.ItemInfo(recommendItem));
        } else
        {
            // 如果当前没有讲解，则可以获取商品并进行展示
            if (explainItem == null)
            {
                listLoaded = true;
                firstItem = dataBean.getItemBos().get(0);

                scheduleAutoShow();
            }
        }
    }

    public void cancelPendingCallbacks()
    {
        // 移除所有的消息
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void setLiveContext(FloatingIv xdiv, int liveId, int anchorId, int sourceType) {

        this.floatingIv = xdiv;
        this.liveId = liveId;
        this.anchorId = anchorId;
        this.sourceType = sourceType;

    }

    /**
     * A null item is skipped; the map keys the item as item_id, whereas the click report uses
     * content_id.
     */
    public void reportItemExposure(SingleItemType type, ItemBo itemBo)
    {
        if (itemBo == null)
        {
            return;
        }

        Map<String, String> param = new HashMap<>();

        param.put("live_id", liveId + "");
        param.put("anchor_id", anchorId + "");
        param.put("content_type", getContentType(type));
        param.put("item_id", itemBo.getItemId() + "");

        YJReportTrack.trackOthersMap("80067", "26060", "商品浮窗曝光", param);

    }

    /**
     * Any type outside the three branches, including null, yields the empty string.
     */
    public final String getContentType(SingleItemType type)
    {
        String contentType = "";
        if (type == SingleItemType.EXPLAIN)
        {
            contentType = "讲解商品";
        } else if (type == SingleItemType.RECOMMEND)
        {
            contentType = "推荐商品";
        } else if (type == SingleItemType.FIRST)
        {
            contentType = "第一个商品";
        }

        return contentType;
    }

    public void checkItemTimeout()
    {
        // Acts only after the first item was shown from a loaded list; shown at t and checked at t
        // + 12000, the elapsed time exceeds 10000 and the item is resolved at once, while a check
        // at t + 4000 schedules the same hide-and-clear 10000 ms later.
        if (listLoaded && firstShown) {
            if (System.currentTimeMillis() - shownTime > 10000) {
                if (explainItem == null && recommendItem == null) {
                    hideItemLayout();
                }
                firstItem = null;
            } else {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (explainItem == null && recommendItem == null) {
                            hideItemLayout();
                        }
                        firstItem = null;
                    }
                }, 10000);
            }
        }
    }


}
