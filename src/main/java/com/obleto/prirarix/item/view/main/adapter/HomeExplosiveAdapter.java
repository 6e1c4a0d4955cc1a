/*
 * Renders one home-feed card that shows a "today's hot" showcase, a supermarket showcase, or both
 * side by side, from a single ExplosiveMoneyBo. bindItem reads two switches and picks either the
 * two-column layout, filled by bindTodayhotSection, or the one-column layout, filled by
 * bindCombinedSection. Both paths size product images, fill prices through bindCommodity and
 * bindPriceText, and attach click listeners that open a topic or web page and report the click.
 * The fields uniqueBo, nowTime, startTime and tomorrowActivityTime are written during binding and
 * read later by the countdown callbacks, updateCountDownState, the price text and the click
 * handlers. The single countDownUtils instance is replaced on each bind that starts a countdown,
 * and unsubscribeCountDown stops it.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.SpanUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.CountDownBo;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.item.view.main.presenter.ItemHomePresenter;
import com.obleto.prirarix.item.widget.view.CountDownUtils;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ExplosiveMoneyBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;

/**
 * 今日爆款
 */

public class HomeExplosiveAdapter extends BaseLinearAdapter {
    /**
     * Image side lengths in units of a 375-wide design, scaled to the screen by
     * setImageSquareSize: 66 is used for the two-column cards and 86 for the single-column card.
     */
    private static int itemImageSizeOne = 66;
    private static int itemImageSizeTwo = 86;
    /**
     * There is only one countdown per adapter; startCountDown unsubscribes the old one before
     * creating the next, so only the latest bound section ticks.
     */
    private CountDownUtils countDownUtils;
    /**
     * Set in bindItem and read afterwards by bindPriceText, the single-column title and every
     * click listener, so clicks use the values of the most recently bound item.
     */
    private ExplosiveMoneyBo.UniqueBo uniqueBo;
    /**
     * Written in both bind paths from AppPreference, falling back to the system clock, and pushed
     * to at least the end time by the countdown's onEnd; updateCountDownState compares it against
     * startTime.
     */
    private long nowTime;//当前时间
    /**
     * Only checked for being greater than zero and formatted to an hour when the activity has
     * already started.
     */
    private long tomorrowActivityTime;//明日爆款开始时间
    /**
     * Start of the current today-hot activity, copied from the provider so updateCountDownState
     * can tell "not yet started" from "started or over".
     */
    private long startTime;

    /**
     * The card is laid out with a SingleLayoutHelper and the item layout
     * yj_item_item_explosive_money, bound to the one ExplosiveMoneyBo passed here.
     */
    public HomeExplosiveAdapter(@NonNull Context context, ExplosiveMoneyBo jData) {
        super(context, new SingleLayoutHelper(), jData, R.layout.yj_item_item_explosive_money);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // The cast means the adapter only accepts ExplosiveMoneyBo items; any other object throws
        // ClassCastException here.
        bindItem(holder, (ExplosiveMoneyBo) item, position);
    }

    /**
     * 数据渲染
     *
     * @param holder
     * @param item     一期爆款信息
     * @param position
     */
    protected void bindItem(ViewHolder holder, ExplosiveMoneyBo item, int position) {
        // These outer views exist in both layouts; the section-specific views are looked up inside
        // the bindTodayhotSection and bindCombinedSection methods.
        LinearLayout ll_explosive_layout = (LinearLayout) holder.getView(R.id.ll_explosive_layout);
        LinearLayout ll_explosive_layout_one = (LinearLayout) holder.getView(R.id.ll_explosive_layout_one);
        LinearLayout ll_explosive_layout_two = (LinearLayout) holder.getView(R.id.ll_explosive_layout_two);
        TextView tv_baokuan = (TextView) holder.getView(R.id.tv_baokuan);
        TextView tv_supermarket = (TextView) holder.getView(R.id.tv_supermarket);

        if (item != null) {
            // Cached in the field before either section is bound, because the section binders, the
            // price text and the click handlers all read this field rather than the item.
            uniqueBo = item.getUniqueBo();
            tv_baokuan.setText(uniqueBo.getLeftShowcaseName());
            tv_supermarket.setText(uniqueBo.getRightShowcaseName());

            //两个开关都开，显示两栏 今日爆款和超市
            if (item.getTodayhotSwitch() == 1 && item.getSupermarketSwitch() == 1) {
                // The chosen container gets its size from getCardWidth and getCardHeight before it
                // is made visible.
                setCardSize(ll_explosive_layout_one);
                CommonTools.showView(ll_explosive_layout_one);
                CommonTools.hideView(ll_explosive_layout_two);

                bindTodayhotSection(holder, item, position);
            } else if (item.getTodayhotSwitch() == 1 || item.getSupermarketSwitch() == 1) {//其中一个开关开
                setCardSize(ll_explosive_layout_two);
                CommonTools.hideView(ll_explosive_layout_one);
                CommonTools.showView(ll_explosive_layout_two);

                bindCombinedSection(holder, item, position);
            }

            //为1时底部留白，否则没有
            if (item.getBottomLineType() == 1) {
                ll_explosive_layout.setPadding(0, 0, 0, PhoneUtils.dpToPx(context, 12.0F));
            } else {
                ll_explosive_layout.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * 设置卡片尺寸
     *
     * @param contentView
     */
    private void setCardSize(View contentView) {
        // Width and height are written into the view's existing LayoutParams and reapplied with
        // setLayoutParams.
        if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            lp.width = getCardWidth();
            lp.height = getCardHeight();
            contentView.setLayoutParams(lp);
        }
    }

    /**
     * Adds registerTime and strVersion=1, joining with "&" when the link already has a "?". For
     * example "a/b" becomes "a/b?registerTime=T&strVersion=1" and "a?x=1" becomes
     * "a?x=1&registerTime=T&strVersion=1". A null or empty link is returned unchanged.
     */
    private String appendRegisterParams(String linkStr){
        if(!TextUtils.isEmpty(linkStr)){
            if(linkStr.contains("?")){
                linkStr = linkStr + "&registerTime=" + ItemHomePresenter.getRegisterDate(false) + "&strVersion=1";
            }else{
                linkStr = linkStr + "?registerTime=" + ItemHomePresenter.getRegisterDate(false) + "&strVersion=1";
            }
        }
        return linkStr;
    }

    /**
     * 绑定双栏数据（今日爆款和超市）
     *
     * @param holder
     * @param item
     * @param position
     */
    private void bindTodayhotSection(ViewHolder holder, ExplosiveMoneyBo item, int position) {
        // View lookups for the left (today-hot) half of the two-column card; the right
        // (supermarket) half is looked up further down.
        TextView tv_hours = (TextView) holder.getView(R.id.tv_hours);
        TextView tv_division_one = (TextView) holder.getView(R.id.tv_division_one);
        TextView tv_minutes = (TextView) holder.getView(R.id.tv_minutes);
        TextView tv_division_two = (TextView) holder.getView(R.id.tv_division_two);
        TextView tv_second = (TextView) holder.getView(R.id.tv_second);
        LinearLayout countDownLayout = (LinearLayout) holder.getView(R.id.ll_count_down);
        TextView tv_label_one = (TextView) holder.getView(R.id.tv_label_one);
        TextView tv_guide_one = (TextView) holder.getView(R.id.tv_guide_one);
        ImageView iv_goods_one = (ImageView) holder.getView(R.id.iv_goods_one);
        TextView tv_predict_one = (TextView) holder.getView(R.id.tv_predict_one);
        ImageView iv_selling_one = (ImageView) holder.getView(R.id.iv_selling_one);
        TextView tv_price_one = (TextView) holder.getView(R.id.tv_price_one);
        LinearLayout btn_goods_one = (LinearLayout) holder.getView(R.id.btn_goods_one);
        ImageView iv_goods_two = (ImageView) holder.getView(R.id.iv_goods_two);
        TextView tv_predict_two = (TextView) holder.getView(R.id.tv_predict_two);
        ImageView iv_selling_two = (ImageView) holder.getView(R.id.iv_selling_two);
        TextView tv_price_two = (TextView) holder.getView(R.id.tv_price_two);
        LinearLayout btn_goods_two = (LinearLayout) holder.getView(R.id.btn_goods_two);
        final LinearLayout ll_explosive_layout_one = (LinearLayout) holder.getView(R.id.btn_explosive_layout);

        // If there is no today-hot provider the whole left half is left as the holder last showed
        // it, including text, visibility and click listener.
        if (item.getTodayhotModuleProvider() != null) {
            ExplosiveMoneyBo.ExplosionBo hot_items = item.getTodayhotModuleProvider();

            // A stored time of 0 means none is available, so the device clock is used instead.
            nowTime = AppPreference.getInstance().getCurrentTime();
            if (nowTime == 0) {
                nowTime = System.currentTimeMillis();
            }
            startTime = hot_items.getStartTime();
            tomorrowActivityTime = item.getTomorrowActivityTime();

            String hours = DateUtils.formatWithPattern(startTime, "HH");
            // The "HH点开抢" label is only made visible here when the activity has not started yet;
            // it is not hidden otherwise, because the updateCountDownState call below settles the
            // final visibility.
            if (!TextUtils.isEmpty(hours) && nowTime < startTime) {
                UIUtil.setText(tv_label_one, hours + "点开抢");
                CommonTools.showView(tv_label_one);
            }

            // The countdown is given start, end and the current time, with digits coloured
            // #333333, and runs on the left-half hour, minute and second views.
            CountDownBo countDownBo = new CountDownBo(hot_items.getStartTime(), hot_items.getEndTime(), nowTime);
            countDownBo.setColor("#333333");
            // onStart and onProcessing keep the countdown visible and the label hidden on every
            // tick; onEnd switches to the label state.
            startCountDown(tv_hours, tv_division_one, tv_minutes, tv_division_two, tv_second, countDownBo, new CountDownUtils.OnCountDownListener() {
                @Override
                public void onStart() {
                    updateCountDownState(true, countDownLayout, tv_label_one, tv_label_one);
                }

                @Override
                public void onProcessing(String days, String hours, String minute, String second) {
                    updateCountDownState(true, countDownLayout, tv_label_one, tv_label_one);
                }

                @Override
                public void onEnd() {
                    // Raising nowTime to at least the end time stops updateCountDownState from
                    // treating the ended activity as not yet started (when end is not before
                    // start), so it shows tomorrow's hour or nothing.
                    nowTime = Math.max(nowTime, hot_items.getEndTime());
                    updateCountDownState(false, countDownLayout, tv_label_one, tv_label_one);
                }
            });
            // The initial state is set immediately instead of waiting for a callback. Example: now
            // 10:00, start 12:00, end 14:00 gives false, so the countdown is hidden and the
            // "12点开抢" label from above is shown.
            updateCountDownState(nowTime >= startTime && nowTime < hot_items.getEndTime(), countDownLayout, tv_label_one, tv_label_one);

            UIUtil.setText(tv_guide_one, hot_items.getMainBenefit());
            // Only the first two products fill the two slots; a slot whose product is missing is
            // hidden, and extra products are ignored.
            if (hot_items.getTodayhotItemList() != null && hot_items.getTodayhotItemList().size() > 0) {
                CommonTools.showView(btn_goods_one);
                bindCommodity(iv_goods_one, iv_selling_one, tv_predict_one, tv_price_one, hot_items.getTodayhotItemList().get(0), itemImageSizeOne, 1);
            } else {
                CommonTools.hideView(btn_goods_one);
            }

            if (hot_items.getTodayhotItemList() != null && hot_items.getTodayhotItemList().size() > 1) {
                CommonTools.showView(btn_goods_two);
                bindCommodity(iv_goods_two, iv_selling_two, tv_predict_two, tv_price_two, hot_items.getTodayhotItemList().get(1), itemImageSizeOne, 1);
            } else {
                CommonTools.hideView(btn_goods_two);
            }

            // The handler reads the field uniqueBo at click time and does nothing when it is null
            // or the left jump value is empty.
            ll_explosive_layout_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (uniqueBo != null && !TextUtils.isEmpty(uniqueBo.getLeftJumpValue())) {
                        String reportUrl = "";
                        // Jump type 0 opens a special topic by id and type 2 opens a web page with
                        // registerTime and strVersion appended; for any other type nothing opens
                        // but the click is still reported with an empty reportUrl.
                        if (uniqueBo.getLeftJumpType() == 0) {
                            reportUrl = YJPID.PREFIX_SUB.getKey() + uniqueBo.getLeftJumpValue();
                            ACTLaunch.getInstance().openSpecialTopicById(uniqueBo.getLeftJumpValue());
                        } else if (uniqueBo.getLeftJumpType() == 2) {
                            String linkStr = appendRegisterParams(uniqueBo.getLeftJumpValue());

                            reportUrl = YJPID.PREFIX_WEB.getKey() + linkStr;
                            ACTLaunch.getInstance().openWebUrl(linkStr);
                        }
                        // Reports under key 10001.60 with "1" marking the left section.
                        YJReportTrack.trackClickScrollByKey("10001.60", "1", reportUrl, "");
                    }
                }
            });
        }

        // View lookups for the right (supermarket) half of the two-column card.
        TextView tv_label_two = (TextView) holder.getView(R.id.tv_label_two);
        TextView tv_guide_two = (TextView) holder.getView(R.id.tv_guide_two);
        ImageView iv_goods_three = (ImageView) holder.getView(R.id.iv_goods_three);
        TextView tv_predict_three = (TextView) holder.getView(R.id.tv_predict_three);
        ImageView iv_selling_three = (ImageView) holder.getView(R.id.iv_selling_three);
        TextView tv_price_three = (TextView) holder.getView(R.id.tv_price_three);
        LinearLayout btn_goods_three = (LinearLayout) holder.getView(R.id.btn_goods_three);
        ImageView iv_goods_four = (ImageView) holder.getView(R.id.iv_goods_four);
        TextView tv_predict_four = (TextView) holder.getView(R.id.tv_predict_four);
        ImageView iv_selling_four = (ImageView) holder.getView(R.id.iv_selling_four);
        TextView tv_price_four = (TextView) holder.getView(R.id.tv_price_four);
        LinearLayout btn_goods_four = (LinearLayout) holder.getView(R.id.btn_goods_four);
        final LinearLayout ll_explosive_layout_two = (LinearLayout) holder.getView(R.id.btn_supermarket_layout);

        // If there is no supermarket provider the right half keeps whatever a previous bind left
        // in it.
        if (item.getSupermarketProvider() != null) {
            ExplosiveMoneyBo.SupermarketBo supermarket_items = item.getSupermarketProvider();

            // The bubble label is shown only when the bubble value is non-empty and hidden
            // otherwise, so a reused holder does not keep an old bubble.
            if(!TextUtils.isEmpty(supermarket_items.getBubbleValue())){
                CommonTools.showView(tv_label_two);
                UIUtil.setText(tv_label_two, supermarket_items.getBubbleValue());
            }else{
                CommonTools.hideView(tv_label_two);
            }
            UIUtil.setText(tv_guide_two, supermarket_items.getSubheadValue());
            if (supermarket_items.getSupermarketItemList() != null && supermarket_items.getSupermarketItemList().size() > 0) {
                CommonTools.showView(btn_goods_three);
                bindCommodity(iv_goods_three, iv_selling_three, tv_predict_three, tv_price_three, supermarket_items.getSupermarketItemList().get(0), itemImageSizeOne, 2);
            } else {
                CommonTools.hideView(btn_goods_three);
            }

            if (supermarket_items.getSupermarketItemList() != null && supermarket_items.getSupermarketItemList().size() > 1) {
                CommonTools.showView(btn_goods_four);
                bindCommodity(iv_goods_four, iv_selling_four, tv_predict_four, tv_price_four, supermarket_items.getSupermarketItemList().get(1), itemImageSizeOne, 2);
            } else {
                CommonTools.hideView(btn_goods_four);
            }

            // Same dispatch as the left handler, but type 2 opens the right jump value unchanged,
            // without the register parameters, and the report uses "2".
            ll_explosive_layout_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (uniqueBo != null && !TextUtils.isEmpty(uniqueBo.getRightJumpValue())) {
                        String reportUrl = "";
                        if (uniqueBo.getRightJumpType() == 0) {
                            reportUrl = YJPID.PREFIX_SUB.getKey() + uniqueBo.getRightJumpValue();
                            ACTLaunch.getInstance().openSpecialTopicById(uniqueBo.getRightJumpValue());
                        } else if (uniqueBo.getRightJumpType() == 2) {
                            String linkStr = uniqueBo.getRightJumpValue();
                            reportUrl = YJPID.PREFIX_WEB.getKey() + linkStr;
                            ACTLaunch.getInstance().openWebUrl(linkStr);
                        }
                        YJReportTrack.trackClickScrollByKey("10001.60", "2", reportUrl, "");
                    }
                }
            });
        }
    }

    /**
     * 绑定单栏数据（今日爆款或超市）
     *
     * @param holder
     * @param item
     * @param position
     */
    private void bindCombinedSection(ViewHolder holder, ExplosiveMoneyBo item, int position) {
        // The single-column layout uses its own view ids (the _two and fives suffixes) so both
        // layouts can exist in the same item view.
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_hours = (TextView) holder.getView(R.id.tv_hours_two);
        TextView tv_division_one = (TextView) holder.getView(R.id.tv_division_one_two);
        TextView tv_minutes = (TextView) holder.getView(R.id.tv_minutes_two);
        TextView tv_division_two = (TextView) holder.getView(R.id.tv_division_two_two);
        TextView tv_second = (TextView) holder.getView(R.id.tv_second_two);
        LinearLayout countDownLayoutTwo = (LinearLayout) holder.getView(R.id.ll_count_down_two);
        TextView label_three = (TextView) holder.getView(R.id.tv_label_three);
        TextView guide_three = (TextView) holder.getView(R.id.tv_guide_three);
        ImageView goods_five = (ImageView) holder.getView(R.id.iv_goods_fives);
        TextView predict_five = (TextView) holder.getView(R.id.tv_predict_fives);
        ImageView selling_five = (ImageView) holder.getView(R.id.iv_selling_fives);
        TextView price_five = (TextView) holder.getView(R.id.tv_price_fives);
        LinearLayout btn_goods_five = (LinearLayout) holder.getView(R.id.btn_goods_fives);
        ImageView goods_six = (ImageView) holder.getView(R.id.iv_goods_six);
        TextView predict_six = (TextView) holder.getView(R.id.tv_predict_six);
        ImageView selling_six = (ImageView) holder.getView(R.id.iv_selling_six);
        TextView price_six = (TextView) holder.getView(R.id.tv_price_six);
        LinearLayout btn_goods_six = (LinearLayout) holder.getView(R.id.btn_goods_six);
        ImageView goods_seven = (ImageView) holder.getView(R.id.iv_goods_seven);
        TextView predict_seven = (TextView) holder.getView(R.id.tv_predict_seven);
        ImageView selling_seven = (ImageView) holder.getView(R.id.iv_selling_seven);
        TextView price_seven = (TextView) holder.getView(R.id.tv_price_seven);
        LinearLayout btn_goods_seven = (LinearLayout) holder.getView(R.id.btn_goods_seven);

        LinearLayout ll_explosive_layout_two = (LinearLayout) holder.getView(R.id.ll_explosive_layout_two);

        //商品
        List<ExplosiveMoneyBo.CommodityBo> itemList = null;
        //1-今日爆款；2-超市
        int showSectionType = 0;
        // Today-hot wins when its switch is on and its provider exists; otherwise supermarket is
        // used under the same two conditions. If neither matches, itemList stays null and
        // showSectionType stays 0, so all three product slots below are hidden.
        if (item.getTodayhotSwitch() == 1 && item.getTodayhotModuleProvider() != null) {
            ExplosiveMoneyBo.ExplosionBo hot_items = item.getTodayhotModuleProvider();
            itemList = hot_items.getTodayhotItemList();
            showSectionType = 1;

            // A non-empty showcase name from uniqueBo overrides the default title text.
            if (uniqueBo != null && !TextUtils.isEmpty(uniqueBo.getLeftShowcaseName())) {
                UIUtil.setText(tv_title, uniqueBo.getLeftShowcaseName());
            } else {
                UIUtil.setText(tv_title, "今日爆款");
            }

            if (tv_title != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so the 16dp bounds
                // must be set first; the supermarket branch clears the icon because the holder may
                // be reused.
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_baokuan_title);
                int iconSize = PhoneUtils.dpToPx(context, 16.0F);
                if (drawable != null) {
                    drawable.setBounds(0, 0, iconSize, iconSize);
                }
                tv_title.setCompoundDrawables(drawable, null, null, null);
            }

            // The label text is set here without a time check; its visibility is decided by
            // updateCountDownState below.
            String hours = DateUtils.formatWithPattern(hot_items.getStartTime(), "HH");
            if (!TextUtils.isEmpty(hours)) {
                UIUtil.setText(label_three, hours + "点开抢");
            }

            // Same time source and fallback as the two-column path, repeated because this path can
            // run without the other one.
            nowTime = AppPreference.getInstance().getCurrentTime();
            if (nowTime == 0) {
                nowTime = System.currentTimeMillis();
            }
            startTime = hot_items.getStartTime();
            tomorrowActivityTime = item.getTomorrowActivityTime();

            // This countdown drives the single-column time views and replaces any countdown
            // started by an earlier bind.
            CountDownBo countDownBo = new CountDownBo(hot_items.getStartTime(), hot_items.getEndTime(), nowTime);
            countDownBo.setColor("#333333");
            startCountDown(tv_hours, tv_division_one, tv_minutes, tv_division_two, tv_second, countDownBo, new CountDownUtils.OnCountDownListener() {
                @Override
                public void onStart() {
                    updateCountDownState(true, countDownLayoutTwo, label_three, label_three);
                }

                @Override
                public void onProcessing(String days, String hours, String minute, String second) {
                    updateCountDownState(true, countDownLayoutTwo, label_three, label_three);
                }

                @Override
                public void onEnd() {
                    nowTime = Math.max(nowTime, hot_items.getEndTime());
                    updateCountDownState(false, countDownLayoutTwo, label_three, label_three);
                }
            });
            // Same immediate state decision as in the two-column path, applied to the
            // single-column countdown and label.
            updateCountDownState(nowTime >= startTime && nowTime < hot_items.getEndTime(), countDownLayoutTwo, label_three, label_three);

            UIUtil.setText(guide_three, hot_items.getMainBenefit());

        } else if (item.getSupermarketSwitch() == 1 && item.getSupermarketProvider() != null) {
            ExplosiveMoneyBo.SupermarketBo supermarket_items = item.getSupermarketProvider();
            itemList = supermarket_items.getSupermarketItemList();
            showSectionType = 2;

            if (uniqueBo != null && !TextUtils.isEmpty(uniqueBo.getRightShowcaseName())) {
                UIUtil.setText(tv_title, uniqueBo.getRightShowcaseName());
            } else {
                UIUtil.setText(tv_title, "优选超市");
            }
            if (tv_title != null) {
                tv_title.setCompoundDrawables(null, null, null, null);
            }

            // The supermarket branch reuses label_three as a bubble, hiding it when the bubble
            // value is empty.
            if(!TextUtils.isEmpty(supermarket_items.getBubbleValue())){
                CommonTools.showView(label_three);
                UIUtil.setText(label_three, supermarket_items.getBubbleValue());
            }else{
                CommonTools.hideView(label_three);
            }
            UIUtil.setText(guide_three, supermarket_items.getSubheadValue());
        }

        // Up to three products fill the single-column slots at the larger 86 size; each slot is
        // shown only when its index exists in itemList.
        if (itemList != null && itemList.size() > 0) {
            CommonTools.showView(btn_goods_five);
            bindCommodity(goods_five, selling_five, predict_five, price_five, itemList.get(0), itemImageSizeTwo, showSectionType);
        } else {
            CommonTools.hideView(btn_goods_five);
        }

        if (itemList != null && itemList.size() > 1) {
            CommonTools.showView(btn_goods_six);
            bindCommodity(goods_six, selling_six, predict_six, price_six, itemList.get(1), itemImageSizeTwo, showSectionType);
        } else {
            CommonTools.hideView(btn_goods_six);
        }
        if (itemList != null && itemList.size() > 2) {
            CommonTools.showView(btn_goods_seven);
            bindCommodity(goods_seven, selling_seven, predict_seven, price_seven, itemList.get(2), itemImageSizeTwo, showSectionType);
        } else {
            CommonTools.hideView(btn_goods_seven);
        }

        // The target is chosen again from the switches at click time: with the today-hot switch
        // on, the left jump is used with register parameters added, otherwise the right jump as it
        // is. A null uniqueBo or empty link makes the click do nothing.
        ll_explosive_layout_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uniqueBo != null) {
                    int jumpType = -1;
                    String linkStr = "";
                    String sectionType = "";
                    String reportUrl = "";
                    if (item.getTodayhotSwitch() == 1) {
                        sectionType = "1";
                        jumpType = uniqueBo.getLeftJumpType();
                        linkStr = appendRegisterParams(uniqueBo.getLeftJumpValue());
                    } else if (item.getSupermarketSwitch() == 1) {
                        sectionType = "2";
                        jumpType = uniqueBo.getRightJumpType();
                        linkStr = uniqueBo.getRightJumpValue();
                    }

                    if (!TextUtils.isEmpty(linkStr)) {
                        // Type 0 is a topic id and type 2 a web link; other types still report the
                        // click, with an empty reportUrl.
                        if (jumpType == 0) {
                            reportUrl = YJPID.PREFIX_SUB.getKey() + linkStr;
                            ACTLaunch.getInstance().openSpecialTopicById(linkStr);
                        } else if (jumpType == 2) {
                            reportUrl = YJPID.PREFIX_WEB.getKey() + linkStr;
                            ACTLaunch.getInstance().openWebUrl(linkStr);
                        }
                        YJReportTrack.trackClickScrollByKey("10001.60", sectionType, reportUrl, "");
                    }
                }
            }
        });
    }

    /**
     * Each call unsubscribes the previous CountDownUtils instance and builds a new one bound to
     * the text views and listener of the section being bound, then loads the new CountDownBo.
     */
    private void startCountDown(TextView tv_hours, TextView tv_division_one, TextView tv_minutes, TextView tv_division_two, TextView tv_second, CountDownBo countDownBo, CountDownUtils.OnCountDownListener listener) {
        // Unsubscribing first keeps two countdowns from writing to reused views at the same time.
        if (countDownUtils != null) {
            countDownUtils.unsubscribe();
        }
        countDownUtils = CountDownUtils.init(tv_hours, tv_division_one, tv_minutes, tv_division_two, tv_second);
        countDownUtils.setListener(listener);
        countDownUtils.loadData(countDownBo);
    }

    /**
     * 倒计时状态更新
     *
     * @param active
     * @param countDownLayout
     * @param tvLabel
     * @param text
     */
    private void updateCountDownState(boolean active, View countDownLayout, View tvLabel, TextView text) {
        // With tvLabel and text passed as the same view in every call here, the label's visibility
        // and text are changed on one view.
        if (active) {
            CommonTools.showView(countDownLayout);
            CommonTools.hideView(tvLabel);
        } else {
            CommonTools.hideView(countDownLayout);
            //活动还没开始，显示xx点开抢
            if (nowTime < startTime) {
                CommonTools.showView(tvLabel);
            } else {
                if (tomorrowActivityTime > 0) {
                    //活动已开始，显示明日开抢时间
                    String hours = DateUtils.formatWithPattern(tomorrowActivityTime, "HH");
                    if (!TextUtils.isEmpty(hours)) {
                        UIUtil.setText(text, hours + "点开抢");
                    }
                    CommonTools.showView(tvLabel);
                } else {
                    CommonTools.hideView(tvLabel);
                }
            }
        }
    }

    /**
     * Binds one product slot: image, sold-out badge, preview tag and price. It returns early
     * without touching anything when a view or the product is null.
     */
    private void bindCommodity(ImageView ivGoods, ImageView ivSelling, TextView tvPredict, TextView tvPrice, ExplosiveMoneyBo.CommodityBo item, int imgSize, int showSectionType) {
        if (ivGoods == null || ivSelling == null || tvPredict == null || tvPrice == null) {
            return;
        }

        if (item == null) {
            return;
        }

        setImageSquareSize(ivGoods, imgSize);
        // The image request uses the view's current width and height and a corner radius of 4,
        // with placeholde_square as placeholder.
        ImageLoaderUtils.loadWenanViewRound(item.getItemTransparencyImg(), ivGoods.getWidth(), ivGoods.getHeight(), 4, ivGoods, R.drawable.placeholde_square, null);

        // The sold-out marker is shown when remaining stock is zero or negative.
        if (item.getSurplusStock() <= 0) {
            CommonTools.showView(ivSelling);
        } else {
            CommonTools.hideView(ivSelling);
        }

        // The tag is shown first and hidden again in the last branch, so only hotDayType 2 and 3
        // leave it visible with their text.
        CommonTools.showView(tvPredict);
        if (item.getHotDayType() == 2) {//明日预告
            UIUtil.setText(tvPredict, "明日\n预告");
        } else if (item.getHotDayType() == 3) {//下期预告
            UIUtil.setText(tvPredict, "下期\n预告");
        } else {
            CommonTools.hideView(tvPredict);
        }

        bindPriceText(tvPrice, item, showSectionType);
    }

    private void setImageSquareSize(View contentView, int imageSize) {
        if (contentView != null) {
            //按375宽度的设计稿等比缩放
            int size = (int) (getScreenWidth() * 1.0 / 375.0 * imageSize);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            lp.width = size;
            lp.height = size;
            contentView.setLayoutParams(lp);
        }
    }

    /**
     * 到手价
     *
     * @param tvPrice
     * @param item
     * @param showSectionType 商品显示在哪个栏目
     */
    private void bindPriceText(TextView tvPrice, ExplosiveMoneyBo.CommodityBo item, int showSectionType) {
        // Price and profit are formatted once; the formatted profit is compared against the string
        // "0" below to decide whether an earn amount exists.
        String formatPrice = CommonTools.formatDecimal(item.getItemPrice());
        String formatProfit = CommonTools.formatDecimal(item.getItemProfit());
        int commonColor = UIUtil.getColor(com.obleto.prirarix.personalized.R.color.text_333333);
        int priceColor = UIUtil.getColor(com.obleto.prirarix.personalized.R.color.bg_F10D3B);

        String yuan = UIUtil.getText(com.obleto.prirarix.personalized.R.string.deal_yuan);
        SpanUtils spanUtils = new SpanUtils();
        // The earn amount can only appear for an authenticated user with ConfigUtil.enabled on.
        // Otherwise price and currency are always drawn in the price colour.
        if (Authentication.getInstance().isSeller() && ConfigUtil.enabled) {
            // Category 3 products get a "到手价" prefix and their currency and price in the price
            // colour; other categories use the common colour in this branch.
            if (item.getItemCategory() == 3) {
                spanUtils.append("到手价").setFontSize(8, true).setForegroundColor(priceColor);
            }

            spanUtils.append(yuan).setFontSize(8, true).setForegroundColor(item.getItemCategory() == 3 ? priceColor : commonColor);
            spanUtils.append(formatPrice).setFontSize(12, true).setForegroundColor(item.getItemCategory() == 3 ? priceColor : commonColor).setBold();

            //有收益且不是类目3的商品才显示赚多少
            boolean isShowEarn = !"0".equals(formatProfit) && item.getItemCategory() != 3;
            //超市栏目仅在价格类型为2时显示赚多少
            boolean isShowSuperMarketEarn = uniqueBo.getRightPriceType() == 2 && showSectionType == 2;

            // The earn part is added for the today-hot section whenever isShowEarn holds, and for
            // the supermarket section only with price type 2. Example: a category 1 product with
            // profit shown as "5" in section 2 and price type 1 gets no earn text.
            if (isShowEarn && (isShowSuperMarketEarn || showSectionType == 1)) {
                spanUtils.appendSpace(4).appendImage(R.drawable.item_times_earn_line_big, 0).appendSpace(4);
                spanUtils.append("赚").setFontSize(8, true).setForegroundColor(priceColor).setBold();
                spanUtils.append(formatProfit).setFontSize(12, true).setForegroundColor(priceColor).setBold();
            }
        } else {
            if (item.getItemCategory() == 3) {
                spanUtils.append("到手价").setFontSize(8, true).setForegroundColor(priceColor);
            }
            spanUtils.append(yuan).setFontSize(8, true).setForegroundColor(priceColor);
            spanUtils.append(formatPrice).setFontSize(12, true).setForegroundColor(priceColor).setBold();
        }

        // The span is built even when tvPrice is null; only the final setText is skipped.
        if (tvPrice != null)
            tvPrice.setText(spanUtils.create());
    }

    public int getCardWidth() {
        // Screen width minus 24dp of margin. Example: 1080px at a density where 24dp is 72px gives
        // a 1008px card.
        return getScreenWidth() - PhoneUtils.dpToPx(context, 24f);
    }

    public int getCardHeight() {
        // Keeps a 351:160 width-to-height ratio against the screen width. Example: 1080 / 351 ×
        // 160 = 492.3, truncated to 492 pixels.
        return (int) (getScreenWidth() * 1.0 / 351 * 160);
    }

    /**
     * 解除倒计时订阅
     */
    public void unsubscribeCountDown() {
        // Public so the owner of the adapter can stop the countdown; a later bind that starts a
        // countdown creates a new instance.
        if (countDownUtils != null) {
            countDownUtils.unsubscribe();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same EXPLOSIVE view type, so all items of this adapter share
        // one holder type.
        return ItemViewType.EXPLOSIVE.getValue();
    }
}
