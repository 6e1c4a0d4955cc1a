/*
 * Renders one regular product row in a list: the image, title, tag, sales progress, price block
 * and an action button, chosen by whether the user is a seller and whether the item is a deposit
 * booking. initView creates the calendar reminder helper from the DAO; loadData then fills the
 * views and attaches click handlers. The action button either opens the item detail or, before the
 * stored start time, toggles a calendar reminder after a calendar permission check. Row taps open
 * the detail page, or in edit lists post a selection toggle on the default EventBus, and the share
 * icon opens a share popup.
 */
package com.obleto.prirarix.item.widget.itemview;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main.ItemEventBo;
import com.obleto.prirarix.item.comm.ItemPreference;
import com.obleto.prirarix.item.db.ShopRemindDAO;
import com.obleto.prirarix.item.utils.celebration.CalendarReminderHelp;
import com.obleto.prirarix.item.utils.kotlin.ItemDataUtils;
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil;
import com.obleto.prirarix.item.widget.itemlist.ItemPageType;
import com.obleto.prirarix.item.widget.view.ProgressBarView;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;
import com.obleto.prirarix.personalized.eventbusbo.SelectItemEventBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 常规商品
 */
public class SmallGoodItemView extends BaseItemView {

    /**
     * Width limit in dp for the one-line VIP price row: when the current price plus the
     * struck-through old price measure wider than dp2px of this value, adapterVipPriceView
     * switches to the two-line layout.
     */
    public static final int DP_CHANGE_LINE = 106;
    /**
     * Item category value compared against getItemCategory(); a match selects the pre-sell price
     * block and the deposit wording on the action button instead of the normal price and buy text.
     */
    public static final int DEPOSIT_BOOKING = 3; // 定金预约

    /**
     * Taken from the holder in initView; used for strings, colors and the permission check, so it
     * is null until initView has run.
     */
    private Context mContext;
    /**
     * Guards the share icon so a second popup cannot open while one is showing for an item that
     * needs sharing; cleared when the popup is dismissed.
     */
    private boolean isShow;

    /**
     * Created in initView from mRemindDAO; stays null before then, so setItemClick and
     * setItemUnClick return their fallback values and the button handler reports failure.
     */
    private CalendarReminderHelp mReminderHelp;

    /**
     * Set only by the constructor that takes a ShopRemindDAO; the other constructors leave it
     * null. Every hasRemind call sits in a try block, so any exception there, including one from a
     * null DAO, leaves the item treated as not reminded.
     */
    private ShopRemindDAO mRemindDAO;

    /**
     * Shorthand for a non-edit row without a checkbox flag; always passes isEditList as false.
     */
    public static SmallGoodItemView init(ViewHolder holder, ItemBo itemBo, int position, int lastVisiblePosition, boolean isSelect) {
        return new SmallGoodItemView(holder, itemBo, position, lastVisiblePosition, false, isSelect);
    }

    public static SmallGoodItemView init(ViewHolder holder, ItemBo itemBo, int position, int lastVisiblePosition, boolean isEditList, boolean isSelect, boolean showCheckBox) {
        return new SmallGoodItemView(holder, itemBo, position, lastVisiblePosition, isEditList, isSelect, showCheckBox);
    }

    /**
     * Stores the DAO before calling onInit so the field is already set for the reminder helper;
     * the last-visible position is passed as 0 and both select flags as false.
     */
    public SmallGoodItemView(ViewHolder holder, ItemBo itemBo, int position, boolean isEditList, ShopRemindDAO shopRemindDAO) {
        mRemindDAO = shopRemindDAO;
        onInit(holder, itemBo, position, 0, false, isEditList, false, false, ItemPageType.TIME);
    }

    public SmallGoodItemView(ViewHolder holder, ItemBo itemBo, int position, int lastVisiblePosition, boolean isEditList, boolean isSelect) {
        super(holder, itemBo, position, lastVisiblePosition, isEditList, isSelect, ItemPageType.TIME);
    }

    public SmallGoodItemView(ViewHolder holder, ItemBo itemBo, int position, int lastVisiblePosition, boolean isEditList, boolean isSelect, boolean showCheckBox) {
        super(holder, itemBo, position, lastVisiblePosition, isEditList, isSelect, showCheckBox, ItemPageType.TIME);
    }

    /**
     * Must run before loadData: it sets mContext, which every string and color lookup in loadData
     * dereferences.
     */
    @Override
    public void initView() {
        mContext = holder.getContext();
        // The helper is built with whatever DAO is present, possibly null.
        mReminderHelp = new CalendarReminderHelp(mContext, mRemindDAO);

        initLayoutStyle();
    }

    @Override
    public void loadData() {
        // The mask layer is given two flags, enabled (disabled == 0) and in stock (stock > 0);
        // ItemDataUtils decides how to show it from them.
        ItemDataUtils.loadRoundImage((ImageView) holder.getView(R.id.ivGoodPic), itemBo.getItemImgSmall());
        ItemDataUtils.setMaskLayer((LinearLayout) holder.getView(R.id.ll_img_mask), (ImageView) holder.getView(R.id.iv_img_mask), itemBo.getDisabled() == 0, itemBo.getStock() > 0);
        TextView tvGoodTitle = (TextView) holder.getView(R.id.tvGoodTitle);
        TextView tvPrivilegeTip = (TextView) holder.getView(R.id.tvPrivilegeTip);
        View vLine = holder.getView(R.id.vLine);
        TextView tvHistoryMinPrice = (TextView) holder.getView(R.id.tvHistoryMinPrice);
        ProgressBarView mProgressView = (ProgressBarView) holder.getView(R.id.mProgressView);
        TextView mTvItemTag = (TextView) holder.getView(R.id.tvItemTag);

        // The tip container is forced visible on every bind; the recommend text, divider and
        // lowest-price text inside it are toggled one by one below.
        holder.getView(R.id.cslTip).setVisibility(View.VISIBLE);

        if (StringUtils.isNotEmpty((Object) itemBo.getItemTag())) {
            mTvItemTag.setVisibility(View.VISIBLE);
            mTvItemTag.setText(itemBo.getItemTag());
        } else {
            mTvItemTag.setVisibility(View.GONE);
        }

        // The progress bar is resized even when it will be hidden, so it has the right size when a
        // later bind shows it again.
        ViewModifyUtils.setWidthScaled(mProgressView, 110);
        ViewModifyUtils.setHeightScaled(mProgressView, 12);
        if (itemBo.getShowProgressBar() == 1) {
            mProgressView.setVisibility(View.VISIBLE);
            // Label is the localized prefix followed by the sold count, e.g. prefix plus 7.
            mProgressView.setSoldStockText(mContext.getString(R.string.yj_item_robbed) + itemBo.getSoldStock());//已抢7件
            mProgressView.setProgress(itemBo.getSoldPercent());
        } else {
            mProgressView.setVisibility(View.GONE);
        }

        // No null or empty check: the title is always replaced, which clears stale text from a
        // reused holder.
        tvGoodTitle.setText(itemBo.getItemName());

        /** 标题推荐语 */
        if (StringUtils.isNotEmpty((Object) itemBo.getRecommend())) {
            tvPrivilegeTip.setVisibility(View.VISIBLE);
            tvPrivilegeTip.setText(itemBo.getRecommend());
        } else {
            tvPrivilegeTip.setVisibility(View.GONE);
        }

        /** 历史最低价 */
        if (itemBo.getHistoryLowPrice() > 0) {
            tvHistoryMinPrice.setVisibility(View.VISIBLE);
            tvHistoryMinPrice.setText(itemBo.getHistoryLowPrice() + mContext.getString(R.string.yj_item_day_min_price));
        } else {
            tvHistoryMinPrice.setVisibility(View.GONE);
        }

        /** 中间竖线控制 */
        if (StringUtils.isNotEmpty((Object) itemBo.getRecommend()) && itemBo.getHistoryLowPrice() > 0) {
            vLine.setVisibility(View.VISIBLE);
        } else {
            vLine.setVisibility(View.GONE);
        }

        //中划线
        ((TextView) holder.getView(R.id.tvOldPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ((TextView) holder.getView(R.id.tvVipOldPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ((TextView) holder.getView(R.id.tvVipOldTwoLinePrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ((TextView) holder.getView(R.id.tvOldPriceNoProfit)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Runs before the listeners are attached: it writes the remind state into
        // itemBo.setClickRemind, so the label and the item agree when the button is later clicked.
        setButtonStyle();

        // Sellers see the share icon and the price with commission; everyone else gets the VIP
        // layout with no share icon.
        if (Authentication.getInstance().isSeller()) {
            UIUtil.setViewVisibility(holder.getView(R.id.ivShare), UIUtil.ViewState.VISIBLE);
            setItemPrice();
        } else {
            UIUtil.setViewVisibility(holder.getView(R.id.ivShare), UIUtil.ViewState.GONE);
            setVipItemPrice();
        }

        setBuyNowClickListener();
        setOnClickListener();

        // Sizes are applied after the content is set; they depend only on the design values, not
        // on the item.
        adapterView();
    }

    /**
     * Applies fixed design sizes: ViewModifyUtils scales each design value, e.g. the picture and
     * its mask both get 156 by 156 so the mask covers the image exactly.
     */
    private void adapterView() {
        ViewModifyUtils.setLeftMarginWithFlags(holder.getView(R.id.tvGoodTitle), 7);
        ViewModifyUtils.setTopMarginWithFlags(holder.getView(R.id.tvGoodTitle), 12);
        ViewModifyUtils.setWidthScaled(holder.getView(R.id.tvGoodTitle), 180);

        ViewModifyUtils.setBottomMarginWithFlags(holder.getView(R.id.llButtonWrapper), 12);
        ViewModifyUtils.setBottomMarginWithFlags(holder.getView(R.id.cslPriceWrapper), 2);
        ViewModifyUtils.setBottomMarginWithFlags(holder.getView(R.id.llPreSellPriceWrapper), 2);
        ViewModifyUtils.setTopMarginWithFlags(holder.getView(R.id.tvOldPrice), 3);

        ViewModifyUtils.setWidthScaled(holder.getView(R.id.ivGoodPic), 156);
        ViewModifyUtils.setHeightScaled((View) holder.getView(R.id.ivGoodPic), 156);
        ViewModifyUtils.setWidthScaled(holder.getView(R.id.ll_img_mask), 156);
        ViewModifyUtils.setHeightScaled((View) holder.getView(R.id.ll_img_mask), 156);

        holder.getView(R.id.tvGo).setPadding(ViewModifyUtils.scaleValueWithDesign(12),
                ViewModifyUtils.scaleValueWithDesign(6),
                ViewModifyUtils.scaleValueWithDesign(12),
                ViewModifyUtils.scaleValueWithDesign(6));

        ViewModifyUtils.setWidthScaled(holder.getView(R.id.ivShare), 28);
        ViewModifyUtils.setHeightScaled((View) holder.getView(R.id.ivShare), 28);

        /**  title  */
        holder.getView(R.id.tvItemTag).setPadding(DpUtil.dp2px(5.4f), DpUtil.dp2px(3), 0, 0);
    }

    /**
     * Non-seller price path. tvOldPrice and the pre-sell commission views are hidden first, since
     * those belong to the seller layout and a reused holder may still show them.
     */
    private void setVipItemPrice() {
        UIUtil.setViewVisibility(holder.getView(R.id.tvOldPrice), UIUtil.ViewState.GONE);
        hidePreSellProfitView();
        // Normal items show the red current price with the VIP price struck through; deposit items
        // show a final-price label plus price in the pre-sell wrapper.
        if (itemBo.getItemCategory() != DEPOSIT_BOOKING) {
            UIUtil.setViewVisibility(holder.getView(R.id.cslVipPriceWrapper), UIUtil.ViewState.VISIBLE);
            UIUtil.setViewVisibility(holder.getView(R.id.llPreSellPriceWrapper), UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(holder.getView(R.id.cslPriceWrapper), UIUtil.ViewState.GONE);
            // Built once and set on both the one-line and two-line price views, so
            // adapterVipPriceView can just switch containers without rebuilding text.
            SpannableStringBuilder sp1 = new SpanUtils()
                    .append(mContext.getString(R.string.deal_yuan)).setFontSize(12, true).setForegroundColor(ContextCompat.getColor(mContext, R.color.text_F10D3B))
                    .append(CommonTools.formatDecimal(itemBo.getItemPrice())).setFontSize(18, true).setForegroundColor(ContextCompat.getColor(mContext, R.color.text_F10D3B))
                    .create();
            UIUtil.setText((TextView) holder.getView(R.id.tvVipPrice), sp1);
            UIUtil.setText((TextView) holder.getView(R.id.tvVipOldPrice), "￥" + CommonTools.formatDecimal(itemBo.getItemVipPrice()));

            UIUtil.setText((TextView) holder.getView(R.id.tvVipTwoLinePrice), sp1);
            UIUtil.setText((TextView) holder.getView(R.id.tvVipOldTwoLinePrice), "￥" + CommonTools.formatDecimal(itemBo.getItemVipPrice()));
            // Runs after both texts are set, because it measures the text already in the views.
            adapterVipPriceView();
        } else {
            UIUtil.setViewVisibility(holder.getView(R.id.cslVipPriceWrapper), UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(holder.getView(R.id.llPreSellPriceWrapper), UIUtil.ViewState.VISIBLE);
            UIUtil.setViewVisibility(holder.getView(R.id.cslPriceWrapper), UIUtil.ViewState.GONE);

            SpannableStringBuilder spannableStringBuilder = new SpanUtils().append(mContext.getString(R.string.yj_item_final_price))
                    .setFontSize(12, true).setForegroundColor(ContextCompat.getColor(mContext, R.color.text_F10D3B))
                    .append(mContext.getString(R.string.deal_yuan)).setFontSize(12, true).setForegroundColor(ContextCompat.getColor(mContext, R.color.text_F10D3B))
                    .append(CommonTools.formatDecimal(itemBo.getItemPrice())).setFontSize(18, true).setForegroundColor(ContextCompat.getColor(mContext, R.color.text_F10D3B))
                    .create();

            UIUtil.setText((TextView) holder.getView(R.id.tvPreSellPrice), spannableStringBuilder);
        }
    }

    /**
     * Picks one of two layouts by measuring text: e.g. price 70px plus old price 60px is 130px; on
     * a density-1 screen the limit is 106px, so the two-line wrapper is shown and the one-line
     * wrapper hidden.
     */
    private void adapterVipPriceView() {
        TextView tvOneLineVipPrice = (TextView) holder.getView(R.id.tvVipPrice);
        TextPaint tpOneLineVipPrice = tvOneLineVipPrice.getPaint();
        TextView tvOneLineVipOldPrice = (TextView) holder.getView(R.id.tvVipOldPrice);
        TextPaint oneLineVipOldPrice = tvOneLineVipOldPrice.getPaint();
        // Layout.getDesiredWidth measures the unwrapped text with each view's own paint, so the
        // span font sizes and strike-through paint are counted.
        if (Layout.getDesiredWidth(tvOneLineVipPrice.getText(), tpOneLineVipPrice) + Layout.getDesiredWidth(tvOneLineVipOldPrice.getText(), oneLineVipOldPrice) > DpUtil.dp2px(DP_CHANGE_LINE)) {
            //maybe needUp two lines
            holder.getView(R.id.cslVipPriceWrapper).setVisibility(View.GONE);
            holder.getView(R.id.cslVipPriceTwoLineWrapper).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.cslVipPriceWrapper).setVisibility(View.VISIBLE);
            holder.getView(R.id.cslVipPriceTwoLineWrapper).setVisibility(View.GONE);
        }
    }

    /**
     * Hides the gain label, separator and tvOldPrice and shows tvOldPriceNoProfit instead, so
     * exactly one old-price view is visible when there is no commission.
     */
    private void hideProfitView() {
        UIUtil.setViewVisibility(holder.getView(R.id.tvGain), UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(holder.getView(R.id.tvDiagonal), UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(holder.getView(R.id.tvOldPrice), UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(holder.getView(R.id.tvOldPriceNoProfit), UIUtil.ViewState.VISIBLE);
    }

    /**
     * Hides only the label and separator; tvPreSellGainPrice keeps its current visibility.
     */
    private void hidePreSellProfitView() {
        UIUtil.setViewVisibility(holder.getView(R.id.tvPreSellGain), UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(holder.getView(R.id.tvPreSellDiagonal), UIUtil.ViewState.GONE);
    }

    /**
     * Shows the gain views and hides the no-profit old price; tvOldPrice itself is made visible
     * earlier by setItemPrice.
     */
    private void showProfitView() {
        UIUtil.setViewVisibility(holder.getView(R.id.tvGain), UIUtil.ViewState.VISIBLE);
        UIUtil.setViewVisibility(holder.getView(R.id.tvDiagonal), UIUtil.ViewState.VISIBLE);
        UIUtil.setViewVisibility(holder.getView(R.id.tvGainPrice), UIUtil.ViewState.VISIBLE);
        UIUtil.setViewVisibility(holder.getView(R.id.tvOldPriceNoProfit), UIUtil.ViewState.GONE);
    }

    private void showPreSellProfitView() {
        UIUtil.setViewVisibility(holder.getView(R.id.tvPreSellGain), UIUtil.ViewState.VISIBLE);
        UIUtil.setViewVisibility(holder.getView(R.id.tvPreSellDiagonal), UIUtil.ViewState.VISIBLE);
        UIUtil.setViewVisibility(holder.getView(R.id.tvPreSellGainPrice), UIUtil.ViewState.VISIBLE);
    }

    /**
     * Chooses the action button text. Before the start time the label reflects whether a reminder
     * already exists; items with a spike activity id above 0 are always treated as not reminded,
     * without asking the DAO.
     */
    private void setButtonStyle() {
        TextView tvGo = (TextView) holder.getView(R.id.tvGo);
        if (itemBo.getItemCategory() != DEPOSIT_BOOKING) {
            // The null check on tvGo covers only this branch; the deposit branch passes tvGo to
            // UIUtil.setText and setText without it.
            if (tvGo != null) {
                if (isGoToBuy()) {
                    tvGo.setText(mContext.getString(R.string.yj_item_go_purchase));
                } else {
                    boolean isRemind = false;
                    try {
                        isRemind = itemBo.getSpikeActivityId() > 0 ? false : mRemindDAO.hasRemind(itemBo.getItemId(), itemBo.getLimitActivityId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The result, including the false left after an exception, is stored on the
                    // item so later reminder handling reads the same state the label shows.
                    itemBo.setClickRemind(isRemind);// try set true . except set false
                    if (isRemind) {
                        tvGo.setText(mContext.getString(R.string.yj_item_cancel_alert));
                    } else {
                        tvGo.setText(mContext.getString(R.string.yj_item_alert_me));
                    }
                }
            }
        } else {
            if (isGoToBuy()) {
                // Deposit items that have started show the prepay wording around the formatted
                // minimum deposit price.
                UIUtil.setText(tvGo, mContext.getString(R.string.yj_item_prepay) + CommonTools.formatDecimal(itemBo.getMinDepositPrice()) + mContext.getString(R.string.yj_item_earnest));
            } else {
                boolean isRemind = false;
                try {
                    isRemind = itemBo.getSpikeActivityId() > 0 ? false : mRemindDAO.hasRemind(itemBo.getItemId(), itemBo.getLimitActivityId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                itemBo.setClickRemind(isRemind);// try set true . except set false
                if (isRemind) {
                    tvGo.setText(mContext.getString(R.string.yj_item_cancel_alert));
                } else {
                    tvGo.setText(mContext.getString(R.string.yj_item_alert_me));
                }
            }
        }
    }

    /**
     * Seller price path. Normal items show the current price, the VIP price as the old price, and
     * the commission; deposit items show the final price in dark text in the pre-sell wrapper.
     */
    private void setItemPrice() {
        if (itemBo.getItemCategory() != DEPOSIT_BOOKING) {
            UIUtil.setViewVisibility(holder.getView(R.id.cslPriceWrapper), UIUtil.ViewState.VISIBLE);
            UIUtil.setViewVisibility(holder.getView(R.id.llPreSellPriceWrapper), UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(holder.getView(R.id.cslVipPriceWrapper), UIUtil.ViewState.GONE);
            // Made visible first so that showProfitView keeps it; hideProfitView hides it again
            // when there is no commission to show.
            UIUtil.setViewVisibility(holder.getView(R.id.tvOldPrice), UIUtil.ViewState.VISIBLE);
            UIUtil.setText((TextView) holder.getView(R.id.tvOldPrice), mContext.getString(R.string.deal_yuan) + CommonTools.formatDecimal(itemBo.getItemVipPrice()));
            UIUtil.setText((TextView) holder.getView(R.id.tvOldPriceNoProfit), mContext.getString(R.string.deal_yuan) + CommonTools.formatDecimal(itemBo.getItemVipPrice()));
            UIUtil.setText((TextView) holder.getView(R.id.tvPrice), CommonTools.formatDecimal(itemBo.getItemPrice()));
            UIUtil.setText((TextView) holder.getView(R.id.tvGainPrice), CommonTools.formatDecimal(itemBo.getMathCommission()));
            // Commission is shown only when the global config flag is on and the commission is
            // above 0; a zero or negative commission, or the flag off, gives the no-profit layout.
            if (ConfigUtil.enabled) {
                if (itemBo.getMathCommission() > 0) {
                    showProfitView();
                } else {
                    hideProfitView();
                }
            } else {
                hideProfitView();
            }
        } else {
            UIUtil.setViewVisibility(holder.getView(R.id.cslPriceWrapper), UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(holder.getView(R.id.llPreSellPriceWrapper), UIUtil.ViewState.VISIBLE);
            UIUtil.setViewVisibility(holder.getView(R.id.cslVipPriceWrapper), UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(holder.getView(R.id.tvOldPrice), UIUtil.ViewState.GONE);

            SpannableStringBuilder spannableStringBuilder = new SpanUtils().append(mContext.getString(R.string.yj_item_final_price))
                    .setFontSize(12, true).setForegroundColor(ContextCompat.getColor(mContext, R.color.text_151515))
                    .append(mContext.getString(R.string.deal_yuan)).setFontSize(12, true).setForegroundColor(ContextCompat.getColor(mContext, R.color.text_151515))
                    .append(CommonTools.formatDecimal(itemBo.getItemPrice())).setFontSize(18, true).setForegroundColor(ContextCompat.getColor(mContext, R.color.text_151515))
                    .create();

            UIUtil.setText((TextView) holder.getView(R.id.tvPreSellPrice), spannableStringBuilder);

            // The commission text is always set, even when the views holding it end up hidden.
            UIUtil.setText((TextView) holder.getView(R.id.tvPreSellGainPrice), CommonTools.formatDecimal(itemBo.getMathCommission()));

            if (ConfigUtil.enabled) {
                if (itemBo.getMathCommission() > 0) {
                    showPreSellProfitView();
                } else {
                    hidePreSellProfitView();
                }
            } else {
                hidePreSellProfitView();
            }
        }
    }

    /**
     * Binds the share icon and the whole row. A row tap calls the callback first, then either
     * opens the detail page or, for edit lists, posts a selection toggle.
     */
    private void setOnClickListener() {
        if (holder.getView(R.id.ivShare) != null)
            holder.getView(R.id.ivShare).setOnClickListener(new ItemShareOnClickListener(itemBo));
        final View convertView = holder.getConvertView();
        if (convertView != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (itemBo != null && convertView.getContext() != null) {
                        if (callBack != null) callBack.onItemClick(itemBo.getItemId(), position);
                        int itemId = itemBo.getItemId();
                        int spikeActivityId = itemBo.getSpikeActivityId();
                        // Uses the item's own edit-list flag to choose between navigation and
                        // selection.
                        if (!itemBo.isEditList()) {
                            try {
                                List<String> stringList = itemBo.getBigImgList();
                                // The first large image is passed as the preview image, or an
                                // empty string when the list is null or empty.
                                String imgUrl = EmptyUtils.isNotEmpty(stringList) ? stringList.get(0):"";
                                BaseItemBo baseItemBo = new BaseItemBo();
                                baseItemBo.setItemId(itemId);
                                baseItemBo.setSpikeActivityId(spikeActivityId);
                                // Only the id and spike activity id are copied into a fresh
                                // BaseItemBo; any exception while opening or reporting is caught
                                // and printed so the tap does not crash.
                                ACTLaunch.getInstance().openItemDetailPlain(baseItemBo, imgUrl, false);
                                // Positions are reported 1-based, so row 0 is sent as "1".
                                YJReportTrack.reportItemClick("10001", "", "常规商品", "", ItemReportUtil.getTabName(), "", "" + (position + 1), "" + baseItemBo.getItemId(), GrayUtils.getInstance().getDescription());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            boolean isSelectItem = itemBo.isSelectItem();
                            // Carries the inverse of the current selection, e.g. a selected item
                            // posts false; the item itself is not changed here.
                            SelectItemEventBo selectItemEventBo = new SelectItemEventBo(itemId, position, !isSelectItem);
                            EventBus.getDefault().post(selectItemEventBo);
                        }
                    }
                }
            });
        }
    }

    /**
     * Handles the action button: after the start time it opens the detail page and reports the
     * tap; before it, it adds or cancels a calendar reminder.
     */
    private void setBuyNowClickListener() {
        final TextView tvGo = (TextView) holder.getView(R.id.tvGo);
        if (tvGo != null) {
            tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isGoToBuy()) {
                        // The ItemBo is passed as a BaseItemBo, so the detail page gets the full
                        // item rather than the minimal copy made for row taps.
                        ACTLaunch.getInstance().openItemDetailBo((BaseItemBo) itemBo);
                        YJReportTrack.reportItemClick("10001", "", "常规商品", "", ItemReportUtil.getTabName(), "", "" + (position + 1), "" + itemBo.getItemId(), GrayUtils.getInstance().getDescription());
                        YJReportTrack.trackPageOperation("10001", "btn_时间轴去抢购");
                    } else {
                        try {
                            Context ctx = SmallGoodItemView.this.mContext;
                            // The permission request needs a BaseYJActivity; with any other
                            // context the tap does nothing.
                            if (ctx != null && ctx instanceof BaseYJActivity) {
                                BaseYJActivity baseYJActivity = (BaseYJActivity)ctx;
                                baseYJActivity.checkPermission(new BaseYJActivity.CheckPermListener() {
                                    @Override public void superPermission(boolean isSuperPermission) {
                                        if (isSuperPermission) {
                                            boolean isRemind = false;
                                            try {
                                                // The remind state is read again at click time
                                                // instead of trusting the label, since the DAO may
                                                // have changed since the bind.
                                                isRemind = itemBo.getSpikeActivityId() > 0 ? false : mRemindDAO.hasRemind(itemBo.getItemId(), itemBo.getLimitActivityId());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // Only adding a reminder is reported; cancelling sends
                                            // no operation event.
                                            if (!isRemind) {
                                                YJReportTrack.trackPageOperation("10001", "btn_时间轴提醒我");
                                            }
                                            // Success is false when the helper is missing; the
                                            // outcome and position are posted in an ItemEventBo so
                                            // EventBus subscribers can react to the change.
                                            boolean isSuccess = mReminderHelp != null ? mReminderHelp.handleRemindClick(itemBo) : false;//true添加成功，false添加失败
                                            ItemEventBo itemEventBo = new ItemEventBo(position, isSuccess, false);
                                            EventBus.getDefault().post(itemEventBo);
                                        }
                                    }
                                }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
                            }
                        } catch (Exception e) {
                            // If anything in the permission setup throws, the button is hidden
                            // instead of staying on screen without working.
                            e.printStackTrace();
                            tvGo.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Decides whether buying is open. The start time is one stored STARTTIME value read for every
     * row, not a per-item time; with nothing stored it is 0, so buying is always open.
     */
    private boolean isGoToBuy() {
        long itemStartTime = ItemPreference.getInstance().getLong("STARTTIME", 0L);
        long nowTime = AppPreference.getInstance().getServerTime();
        // A server time of 0 means none has been saved, so the device clock is used instead.
        if (nowTime == 0) {//没有保存的时间时用本地时间
            nowTime = System.currentTimeMillis();
        }
        //到达开始时间后可去抢购
        return nowTime >= itemStartTime;
    }

    /**
     * 商品分享
     */
    class ItemShareOnClickListener implements View.OnClickListener {

        private ItemBo itemBo;

        public ItemShareOnClickListener(ItemBo itemBo){
            this.itemBo = itemBo;
        }

        @Override
        public void onClick(final View v) {
            // The isShow check stops a second popup while one is already open for an item that
            // needs sharing.
            if(itemBo != null && holder.getView(R.id.ivShare) != null && holder.getView(R.id.ivShare).getContext() != null && !isShow){

                final ShopItemBo shopItemBo = new ShopItemBo();
                shopItemBo.setSubtitle(itemBo.getSubtitle());
                shopItemBo.setItemId(itemBo.getItemId());
                shopItemBo.setItemName(itemBo.getItemName());
                shopItemBo.setItemMainImg(itemBo.getItemImgSmall());
                shopItemBo.setBigImgList(itemBo.getBigImgList());
                shopItemBo.setPrice(itemBo.getItemPrice());
                shopItemBo.setShopId(Authentication.getInstance().getShopId());

                final WeChatPopuWindow popuWindow = new WeChatPopuWindow(Cxt.getActivity(holder.getView(R.id.ivShare)));

                final int id = itemBo.getItemId();
                String qrImg = itemBo.getQrImg();
                // Falls back in order: the QR image, then the first large image, then the main
                // item image.
                if (TextUtils.isEmpty(qrImg)) {
                    if (itemBo.getBigImgList() != null && itemBo.getBigImgList().size() > 0)
                        qrImg = itemBo.getBigImgList().get(0);
                    else qrImg = itemBo.getItemImg();
                }
                shopItemBo.setShareProfit(CommonTools.formatDecimal(itemBo.getMathCommission()));
                shopItemBo.setShopPrice(itemBo.getItemVipPrice());
                shopItemBo.setStartTime(itemBo.getStartTime());
                shopItemBo.setTaxPrice(itemBo.getTaxPrice());
                shopItemBo.setItemChannel(itemBo.getItemChannel());
                shopItemBo.setItemCategory(itemBo.getItemCategory());
                shopItemBo.setActualPrice(itemBo.getActualPrice());
                shopItemBo.setLimitActivityId(itemBo.getLimitActivityId());//限时购活动id
                shopItemBo.setSpikeActivityId(itemBo.getSpikeActivityId());
                shopItemBo.setSourcePagePoint(10001);

                // The commission, prices, times and activity ids are all copied onto shopItemBo
                // before this call, so the popup gets a complete object.
                popuWindow.setShareData(shopItemBo, qrImg, 2, itemBo.isNeedShare());
                // Serialized once before the popup opens, so the log shows the data as it was
                // shared.
                final String logStr = GsonUtils.toJson(shopItemBo);
                popuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                    @Override
                    public void callBack(int shareType) {
                        // Forwards the chosen share type to the row callback with the item id,
                        // then logs it.
                        if (SmallGoodItemView.this.callBack != null) {
                            SmallGoodItemView.this.callBack.onShareType(id, shareType);
                        }
                        String shareTypeName = "";
                        // Maps the known share-type codes 1, 9, 10, 4 and 3 to display names for
                        // the log line; any other code leaves the name empty.
                        if (shareType == 1) {
                            shareTypeName = "微信";
                        } else if (shareType == 9) {
                            shareTypeName = "QQ";
                        } else if (shareType == 10) {
                            shareTypeName = "微博";
                        } else if (shareType == 4) {
                            shareTypeName = "商品二维码";
                        } else if (shareType == 3) {
                            shareTypeName = "商品链接";
                        }
                        LogUtils.setLog("DeBug：商品分享 -> 分享类型：" + shareTypeName + " 当前分享数据：" + logStr);
                    }
                });
                // The item is saved to preferences before the popup appears.
                AppPreference.getInstance().saveShareItem(itemBo);
                popuWindow.show(v);
                // Items that do not need sharing never set the guard; for others it flips, so
                // after the first click it is true and later clicks are ignored until dismissal
                // resets it.
                if (!itemBo.isNeedShare()) {
                    isShow = false;
                } else {
                    isShow = !isShow;
                }
                // Dismissal always clears the guard, so the next tap can open a new popup whatever
                // happened before.
                popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popuWindow.popuwindowDismiss();
                        isShow = false;
                    }
                });
            }
        }
    }

    /**
     * Cancels a saved reminder through the helper; returns false when initView has not created the
     * helper yet.
     */
    public boolean setItemUnClick(ItemBo itemBo) {
        if (mReminderHelp != null) {
            return mReminderHelp.cancelShopRemind(itemBo);
        }

        return false;
    }

    /**
     * Saves a reminder through the helper; without a helper it returns true, the reverse of the
     * fallback in setItemUnClick.
     */
    public boolean setItemClick(ItemBo itemBo) {
        if (mReminderHelp != null) {
            return mReminderHelp.setShopRemind(itemBo);
        }

        return true;
    }

    private void initLayoutStyle(){

    }
}
