/*
 * Binds the reward ladders of a multi-level task as cards. The constructor loads the drawables and
 * derives a usable width from the screen, onCreateViewHolder sizes each card from that width and
 * the item count, and convert fills the title, reward, order and sales rows for one ladder.
 * setOrderName, setSaleCount and setPrice store values that convert reads, so they need calling
 * before items are bound. The view fields are reassigned on every convert call, so the strike
 * helpers act on the row most recently bound.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.NumberUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.bo.CurrentRewardBo;

import java.util.List;

public class MultiTaskDetailAdapter extends BaseQuickAdapter<CurrentRewardBo.RewardLadderBo, BaseViewHolder> {
    public ImageView statusView;
    public ImageView backgroundView;
    public TextView titleView;
    public ImageView rewardIcon;
    public TextView rewardMoneyView;
    public TextView orderView;
    public TextView saleView;

    public int saleCount;
    public String priceText;
    public String orderName;
    public int ladderCount;

    /**
     * Screen width minus 12 dp on each side; the MIN_VALUE start is overwritten in the
     * constructor.
     */
    public int itemWidth = Integer.MIN_VALUE;
    public Drawable redPacketDrawable;
    public Drawable grayRedPacketDrawable;
    public Drawable finishDrawable;
    public Drawable finishGrayDrawable;
    public Drawable unfinishDrawable;

    public MultiTaskDetailAdapter(List<CurrentRewardBo.RewardLadderBo> data) {
        super(R.layout.yj_market_item_multi_task_detail, data);

        redPacketDrawable = Cxt.getRes().getDrawable(R.drawable.yj_market_red_packet_normal);
        grayRedPacketDrawable = Cxt.getRes().getDrawable(R.drawable.yj_market_red_packet_gray);

        finishDrawable = Cxt.getRes().getDrawable(R.drawable.yj_market_task_finish);
        finishGrayDrawable = Cxt.getRes().getDrawable(R.drawable.yj_market_task_finish_gray);
        unfinishDrawable = Cxt.getRes().getDrawable(R.drawable.yj_market_task_not_finish);

        itemWidth = DpUtil.getScreenWidth(mContext) - DpUtil.dp2px(12) * 2;
    }

    public void setLadderCount(int ladderCount) {
        this.ladderCount = ladderCount;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    /**
     * Prefixes the currency unit to the formatted amount; a blank or unparsable price such as
     * "abc" gives the unit followed by "0".
     */
    public void setPrice(String price) {
        try {
            if (StringUtils.isNotEmptyObject(price)) {
                priceText = Cxt.getStr(R.string.rmb_unit_sbc) + formatAmount(Double.parseDouble(price));
            } else {
                priceText = Cxt.getStr(R.string.rmb_unit_sbc) + "0";
            }
        }catch (NumberFormatException e){
            priceText = Cxt.getStr(R.string.rmb_unit_sbc) + "0";
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);

        // Card width depends on the item count at creation time: more than two items fit about
        // 2.15 cards minus 6 dp on each side, otherwise half the width minus 6 dp. With a 1080 px
        // screen and dp2px(12) of 36, itemWidth is 1008, so a card is 432 px for three items and
        // 486 px for two.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.getConvertView().getLayoutParams();
        if (itemWidth != 0) {
            if (mData.size() > 2) {
                params.width = (int) (itemWidth / 2.15 - DpUtil.dp2px(6) * 2);
            } else {
                params.width = itemWidth / 2 - DpUtil.dp2px(6);
            }
            params.leftMargin = 0;
            params.rightMargin = 0;
        }

        return holder;
    }

    /**
     * Strikes the order row, with the gray finish icon for rows before the available position and
     * the normal one otherwise.
     */
    public final void setOrderCompleted(boolean isAvailable) {
        orderView.setCompoundDrawablesWithIntrinsicBounds(isAvailable ? finishGrayDrawable : finishDrawable, null, null, null);
        orderView.setPaintFlags(orderView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Removes the strike flag with a mask, needed because recycled rows keep the paint flags of
     * their previous item.
     */
    public final void clearOrderStrike() {
        orderView.setCompoundDrawablesWithIntrinsicBounds(unfinishDrawable, null, null, null);
        orderView.setPaintFlags(orderView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public final void setSaleCompleted(boolean isAvailable) {
        saleView.setCompoundDrawablesWithIntrinsicBounds(isAvailable ? finishGrayDrawable : finishDrawable, null, null, null);
        saleView.setPaintFlags(saleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public final void clearSaleStrike() {
        saleView.setCompoundDrawablesWithIntrinsicBounds(unfinishDrawable, null, null, null);
        saleView.setPaintFlags(saleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void convert(BaseViewHolder helper, CurrentRewardBo.RewardLadderBo item) {
        statusView = helper.getView(R.id.iv_task_finish_status);
        backgroundView = helper.getView(R.id.iv_task_detail_bg);
        titleView = helper.getView(R.id.tv_task_title);
        rewardIcon = helper.getView(R.id.iv_task_reward);
        rewardMoneyView = helper.getView(R.id.tv_task_reward_money);
        orderView = helper.getView(R.id.tv_task_list_order);
        saleView = helper.getView(R.id.tv_task_list_sale);
        String title = Cxt.getStr(R.string.yj_market_task_ladder,
                NumberUtils.numberToChinese(item.getLadderOrder()));
        titleView.setText(title);
        String rate = item.isCashReward() ? Cxt.getStr(R.string.yuan_unit, CommonTools.formatDecimal(item.getRewardValue())) :
                Cxt.getStr(R.string.yunbi_unit, CommonTools.formatDecimal(item.getRewardValue()));
        rewardMoneyView.setText(rate);

        if (item.isCompleted()) {
            backgroundView.setBackgroundResource(R.drawable.yj_market_multi_task_bg_shadow);
            statusView.setVisibility(View.VISIBLE);
            rewardIcon.setImageDrawable(redPacketDrawable);
            rewardMoneyView.setTextColor(Cxt.getColor(R.color.text_FA6600));
        } else {
            backgroundView.setBackgroundResource(R.drawable.yj_market_multi_task_bg_history);
            statusView.setVisibility(View.INVISIBLE);
            rewardIcon.setImageDrawable(grayRedPacketDrawable);
            rewardMoneyView.setTextColor(Cxt.getColor(R.color.text_B8B8B8));
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) orderView.getLayoutParams();
        ConstraintLayout.LayoutParams saleParams = (ConstraintLayout.LayoutParams) saleView.getLayoutParams();
        // A zero second ladder hides the order row and pins the sales row between the divider and
        // the parent bottom; otherwise the sales row sits 4 dp below the order row.
        if (item.getSecondLadder() == 0) {
            orderView.setVisibility(View.GONE);
            saleParams.topToBottom = R.id.divider;
            saleParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            saleParams.topMargin = 0;
        } else {
            saleParams.topToBottom = orderView.getId();
            saleParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            orderView.setVisibility(View.VISIBLE);
            saleParams.topMargin = DpUtil.dp2px(4);
            String orderRemark = Cxt.getStr(R.string.yj_market_task_detail_order_remark,
                    orderName, item.getSecondLadder());
            orderView.setText(orderRemark);
        }

        // A zero ladder value hides the sales row and lets the order row reach the parent bottom.
        // Condition 4 shows saleCount against the plain value, and any other condition shows
        // priceText against formatAmount of the value.
        if (item.getLadderValue() == 0) {
            saleView.setVisibility(View.GONE);
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topMargin = DpUtil.dp2px(0);
        } else {
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.topMargin = DpUtil.dp2px(7);
            saleView.setVisibility(View.VISIBLE);
            if (item.getRewardCondition() == 4) {
                String value = CommonTools.formatDecimal(item.getLadderValue());
                String saleRemark = Cxt.getStr(R.string.yj_market_task_detail_sale_remark_count, saleCount, value);
                saleView.setText(saleRemark);
            } else {
                String value = formatAmount(item.getLadderValue());
                String saleRemark = Cxt.getStr(R.string.yj_market_task_detail_sale_remark, priceText, value);
                saleView.setText(saleRemark);
            }
        }

        // Rows whose adapter position is below the item's available position get gray finish
        // icons; with an available position of 2, rows 0 and 1 are gray.
        boolean isAvailable = helper.getAdapterPosition() < item.getAvailablePosition();
        if (item.isCompleteOrderCount()) {
            setOrderCompleted(isAvailable);
        } else {
            clearOrderStrike();
        }

        if (item.isCompleteSales()) {
            setSaleCompleted(isAvailable);
        } else {
            clearSaleStrike();
        }
    }

    /**
     * Below 100000 the value is formatted as is. Below 100000000 it is divided by 10000 and given
     * the ten-thousand suffix, so 250000 becomes formatDecimal(25) plus that suffix; larger values
     * are divided by 100000000 and given the hundred-million suffix.
     */
    public final String formatAmount(double money) {
        if (money < 100000) {
            return CommonTools.formatDecimal(money);
        } else if (money < 100000000) {
            return CommonTools.formatDecimal(money / 10000) + "万";
        } else {
            return CommonTools.formatDecimal(money / 100000000) + "亿";
        }
    }
}
