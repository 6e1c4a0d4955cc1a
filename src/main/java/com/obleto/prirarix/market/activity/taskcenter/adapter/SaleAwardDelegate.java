/*
 * Renders one sales-incentive row in the task-center list for items whose taskType is 1000. The
 * row holds task texts, one to five reward ladders drawn as dots with their threshold values, a
 * red bar showing progress toward a threshold, and a label showing a ladder's reward above its
 * dot. convert looks up the row's views into fields and then calls bindLadders, which walks the
 * ladder list and picks the three-, four- or five-dot layout from the list size. For the ladders
 * that match the sales figure, bindLadders calls bindRewardPosition and updateProgressWidth. Those
 * two methods post runnables that read on-screen dot positions later, so they copy this row's
 * views into locals, because the fields are overwritten by the next bind. Taps open a
 * reward-detail web page or an instruction dialog.
 */
package com.obleto.prirarix.market.activity.taskcenter.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.bo.CurrentRewardBo;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.math.BigDecimal;
import java.util.List;

/**
 * 销售激励
 *
 */
public class SaleAwardDelegate implements ItemViewDelegate<TaskCenterBo> {

    /**
     * These fields hold the views of the row bound by the latest convert call and are overwritten
     * on each bind. Runnables posted from here use copies of them taken when they were posted.
     */
    public ImageView threeDot01,threeDot02,threeDot03;
    public  ImageView fourDot01,fourDot02,fourDot03,fourDot04;
    public  ImageView fiveDot01,fiveDot02,fiveDot03,fiveDot04,fiveDot05;
    public TextView tvThreeLadder01,tvThreeLadder02,tvThreeLadder03;
    public  TextView tvFourLadder01,tvFourLadder02,tvFourLadder03,tvFourLadder04;
    public TextView tvFiveLadder01,tvFiveLadder02,tvFiveLadder03,tvFiveLadder04,tvFiveLadder05;
    /**
     * Thresholds of ladders 1 to 5, written as bindLadders reaches each ladder order and read by
     * the next order as the start of its progress segment. They are never reset between binds, so
     * a value can be left over from an earlier row. The segment start is only current when the
     * list is sorted by ladder order ascending.
     */
    public double ladderValue1 = 0,ladderValue2 = 0,ladderValue3 = 0,ladderValue4 = 0,ladderValue5 = 0;
    /**
     * Dot and label rows for each layout. For a list of one to five ladders, one pair is made
     * visible and the others gone; one to three ladders share the three-dot pair.
     */
    public View threeDotContainer,threeTextContainer,fourDotContainer,fourTextContainer,fiveDotContainer,fiveTextContainer;
    /**
     * Filled by bindRewardPosition and moved by its runnable so that it sits centered above the
     * dot of the chosen ladder.
     */
    public TextView earningRewardsMoney;

    /**
     * The bar's width is set in pixels by updateProgressWidth; -1 makes it fill its parent and 0
     * leaves no fill.
     */
    public View redProgress;
    /**
     * Fetched on each bind, changed in place by the posted runnable, then set back on the bar.
     */
    public ViewGroup.LayoutParams progressLayoutParams;
    /**
     * 24dp in pixels. It is subtracted from each dot's window x, so bar widths are measured from a
     * point 24dp in from the window's left edge.
     */
    public int dp24Px;
    public TextView taskRemark;
    /**
     * Supplies the shared header binding and the context for the instruction dialog.
     */
    public TaskCenterAdapter taskCenterAdapter;

    public SaleAwardDelegate(TaskCenterAdapter taskCenterAdapter){
        this.taskCenterAdapter = taskCenterAdapter;
        // Converted once here, so the posted layout runnables do not repeat the conversion.
        dp24Px = PhoneUtils.dpToPx(Cxt.get(),24);
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.yj_market_item_sale_task;
    }

    @Override
    public boolean isForViewType(TaskCenterBo item, int position) {
        // Only items with taskType 1000 are drawn by this delegate.
        return item.taskType == 1000;
    }

    /**
     * All view fields are reassigned before bindLadders because it and its helpers read them, so
     * this order must be kept. bo.rewardLadderList must be non-null since its size is read. An
     * empty list leaves the ladder views as the recycled row last had them.
     */
    @Override
    public void convert(final ViewHolder holder, final TaskCenterBo bo, int position) {
        // The header content is bound by the adapter, not by this delegate.
        taskCenterAdapter.bindHeader(holder,bo);
        TextView taskName = holder.getView(R.id.tv_task_name);
        ImageView taskDes = holder.getView(R.id.tv_task_des);
        TextView taskRewardsTip = holder.getView(R.id.tv_task_rewards_tip);
        TextView taskRemind = holder.getView(R.id.tv_task_remind);
        taskRemark = holder.getView(R.id.tv_task_remark);

        threeDotContainer = holder.getView(R.id.three_dot_container);
        fourDotContainer = holder.getView(R.id.four_dot_container);
        fiveDotContainer = holder.getView(R.id.five_dot_container);
        threeDot01 = holder.getView(R.id.three_dot01);
        threeDot02 = holder.getView(R.id.three_dot02);
        threeDot03 = holder.getView(R.id.three_dot03);

        fourDot01 = holder.getView(R.id.four_dot01);
        fourDot02 = holder.getView(R.id.four_dot02);
        fourDot03 = holder.getView(R.id.four_dot03);
        fourDot04 = holder.getView(R.id.four_dot04);

        fiveDot01 = holder.getView(R.id.five_dot01);
        fiveDot02 = holder.getView(R.id.five_dot02);
        fiveDot03 = holder.getView(R.id.five_dot03);
        fiveDot04 = holder.getView(R.id.five_dot04);
        fiveDot05 = holder.getView(R.id.five_dot05);

        threeTextContainer = holder.getView(R.id.three_text_container);
        fourTextContainer = holder.getView(R.id.four_text_container);
        fiveTextContainer = holder.getView(R.id.five_text_container);


        tvThreeLadder01 = holder.getView(R.id.tv_three_ladder01);
        tvThreeLadder02 = holder.getView(R.id.tv_three_ladder02);
        tvThreeLadder03 = holder.getView(R.id.tv_three_ladder03);

        tvFourLadder01 = holder.getView(R.id.tv_four_ladder01);
        tvFourLadder02 = holder.getView(R.id.tv_four_ladder02);
        tvFourLadder03 = holder.getView(R.id.tv_four_ladder03);
        tvFourLadder04= holder.getView(R.id.tv_four_ladder04);

        tvFiveLadder01 = holder.getView(R.id.tv_five_ladder01);
        tvFiveLadder02 = holder.getView(R.id.tv_five_ladder02);
        tvFiveLadder03 = holder.getView(R.id.tv_five_ladder03);
        tvFiveLadder04 = holder.getView(R.id.tv_five_ladder04);
        tvFiveLadder05 = holder.getView(R.id.tv_five_ladder05);

        // 进度条
        earningRewardsMoney = holder.getView(R.id.tv_earning_rewards_money);
        redProgress = holder.getView(R.id.red_progress);
        // Held so the posted runnable in updateProgressWidth can change the width and reapply it.
        progressLayoutParams = redProgress.getLayoutParams();

        // 通用样式
        earningRewardsMoney.setBackground(new ShapeBuilder().solidColorRes(R.color.color_f8f8f8).cornerRadius(10f).build());

        taskName.setText(bo.taskName);
        taskRewardsTip.setText(bo.taskNotice);
        // A null or empty message hides the line, so a recycled row does not keep an earlier row's
        // reminder.
        if(StringUtils.isNullOrEmpty(bo.remindMessage)){
            taskRemind.setVisibility(View.GONE);
        }else{
            taskRemind.setVisibility(View.VISIBLE);
            taskRemind.setText(bo.remindMessage);
        }

        // currentSales is compared against each ladder threshold to choose the bar segment and the
        // label position.
        bindLadders(bo.rewardLadderList,bo.currentSales);
        // 奖励明细
        taskDes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail URL is built on each tap from the reward id of the item captured for
                // this row.
                String url = AppUrlConfig.BUYER_SERVER_URL + "yjbuyer/rewardsList?rewardId=" + bo.rewardId;
                ACTLaunch.getInstance().openSubWebViewUrl(url);
            }
        });

        // The debouncing listener drops rapid repeat taps. The dialog opens only when the
        // instruction text has length.
        taskRemark.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if(StringUtils.hasLength(bo.taskInstruction)){
                    showInstructionDialog(bo.taskInstruction);
                }
            }
        });
    }

    /**
     * Shows the container pair for ladderType (10003, 10004 or 10005 for three, four or five
     * dots); other values leave visibility unchanged. It writes the ladder's reward into
     * earningRewardsMoney and posts a runnable that centers that label over dot. rewardCondition 1
     * shows the plain amount, 2 appends a percent sign and 3 shows the percentage as a share of
     * profit. Any other condition keeps the previous text.
     */
    public final void bindRewardPosition(int ladderType,ImageView dot,final CurrentRewardBo.RewardLadderBo bo){
        // 显示当前梯度dot与 适配dot显示与位置
        if(ladderType == 10003){
            // 3梯度
            threeDotContainer.setVisibility(View.VISIBLE);
            threeTextContainer.setVisibility(View.VISIBLE);
            fourDotContainer.setVisibility(View.GONE);
            fourTextContainer.setVisibility(View.GONE);
            fiveDotContainer.setVisibility(View.GONE);
            fiveTextContainer.setVisibility(View.GONE);
        }else if(ladderType == 10004){
            // 4梯度
            threeDotContainer.setVisibility(View.GONE);
            threeTextContainer.setVisibility(View.GONE);
            fourDotContainer.setVisibility(View.VISIBLE);
            fourTextContainer.setVisibility(View.VISIBLE);
            fiveDotContainer.setVisibility(View.GONE);
            fiveTextContainer.setVisibility(View.GONE);
        }else if(ladderType == 10005){
            // 5梯度
            threeDotContainer.setVisibility(View.GONE);
            threeTextContainer.setVisibility(View.GONE);
            fourDotContainer.setVisibility(View.GONE);
            fourTextContainer.setVisibility(View.GONE);
            fiveDotContainer.setVisibility(View.VISIBLE);
            fiveTextContainer.setVisibility(View.VISIBLE);
        }

        final int rewardCondition = bo.getRewardCondition();
        final double rewardValue = bo.getRewardValue();
        if(rewardCondition == 1){
            String moneyType = CommonTools.formatDecimal(rewardValue);
            earningRewardsMoney.setText(moneyType);
        }else if(rewardCondition == 2){
            String moneyType = CommonTools.formatDecimal(rewardValue)+"%";
            earningRewardsMoney.setText(moneyType);
        }else if(rewardCondition == 3) {
            String moneyType = CommonTools.formatDecimal(rewardValue)+"%";
            String text = String.format("利润x%s",moneyType);
            earningRewardsMoney.setText(text);
        }
        // A local copy, so the runnable moves this row's label even if another bind replaces the
        // field before it runs.
        final TextView earningRewardsMoney = this.earningRewardsMoney;
        // Posted so that the dot's left edge and both widths are read after layout, not during
        // binding, when a fresh view's measured width can still be zero.
        dot.post(new Runnable() {
            @Override
            public void run() {
                // 奖励金额居中对齐到目标点
                int dotY = dot.getLeft();
                int dotWidth = dot.getMeasuredWidth();
                int textViewWidth = earningRewardsMoney.getMeasuredWidth();

                // Example: dot left 300, dot width 20 and label width 80 give 10 - 40 + 300 = 270,
                // which puts the label's center at 310, the dot's center.
                int left = dotWidth /2 - textViewWidth/2 + dotY;

                // The cast requires the label's parent to be a LinearLayout. Only the left margin
                // carries a value; the other three are set to 0.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) earningRewardsMoney.getLayoutParams();
                layoutParams.setMargins(left,0,0,0);
                earningRewardsMoney.setLayoutParams(layoutParams);
            }
        });

    }

    /**
     * Posts a runnable that sizes the red bar so that it reaches startValue at the previous dot
     * and endValue at dot, covering the segment in between by how far currentSales has come.
     * rewardType picks the layout. In the four- and five-dot layouts mCount is the target ladder
     * order; in the three-dot layout it is the number of ladders, and the identity of dot picks
     * the segment. Spacing between later dots is taken to equal the distance between the first
     * two.
     */
    public final void updateProgressWidth(final int currentSales, final int rewardType, final ImageView dot, final double startValue, final double endValue, final int mCount){
        // Copies of this row's views, taken now because another bind may reassign the fields
        // before the runnable runs.
        final ImageView threeDot01 = this.threeDot01, threeDot02 = this.threeDot02, threeDot03 = this.threeDot03;
        final ImageView fourDot01 = this.fourDot01, fourDot02 = this.fourDot02;
        final ImageView fiveDot01 = this.fiveDot01, fiveDot02 = this.fiveDot02;
        final View redProgress = this.redProgress;
        final ViewGroup.LayoutParams progressLayoutParams = this.progressLayoutParams;
        dot.post(new Runnable() {
            @Override
            public void run() {
                int dotLocation01,dotLocation02,dotLocationDistance;
                double scale;

                // Three-dot layout, used for one to three ladders.
                if(rewardType == 10003){
                    // Dot center in window x, minus 24dp. The result is the bar width needed to
                    // reach that dot.
                    dotLocation01 = getLocationX(threeDot01) + threeDot01.getWidth()/2 - dp24Px;
                    dotLocation02 = getLocationX(threeDot02) + threeDot02.getWidth()/2 - dp24Px;
                    dotLocationDistance = dotLocation02 - dotLocation01;
                    // Fraction of the current segment already covered. For example, start 100, end
                    // 200 and sales 150 give 0.5.
                    scale = (float) (currentSales - startValue) / (endValue - startValue);
                    // A zero-length segment counts as fully covered instead of dividing by zero.
                    // Otherwise the fraction is rounded half-up to two decimals.
                    scale = endValue - startValue == 0 ? 1 : new BigDecimal(scale).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

                    // A single ladder sits on the third dot, so the bar is that dot's position
                    // scaled by the fraction.
                    if(mCount == 1){
                        dotLocation02 = getLocationX(threeDot03) + threeDot03.getWidth()/2 - dp24Px;
                        progressLayoutParams.width = (int) (dotLocation02 * scale);
                    }else if(mCount == 2){
                        if(dot.getId() == threeDot01.getId()){
                            progressLayoutParams.width = (int) (dotLocation01 * scale);
                        }else if(dot.getId() == threeDot03.getId()){
                            progressLayoutParams.width = ((int) (dotLocationDistance * 2 * scale)) + dotLocation01;
                        }
                    }else if(mCount == 3){
                        if(dot.getId() == threeDot01.getId()){
                            progressLayoutParams.width = (int) (dotLocation01 * scale);
                        }else if(dot.getId() == threeDot02.getId()){
                            progressLayoutParams.width = ((int) (dotLocationDistance * scale)) + dotLocation01;
                        }else if(dot.getId() == threeDot03.getId()){
                            progressLayoutParams.width = ((int) (dotLocationDistance * scale)) + dotLocation01 + dotLocationDistance;
                        }
                    }
                }else if(rewardType == 10004){
                    // Four-dot layout: ladder n ends at loc1 + (n - 1) spacings, and the fraction
                    // is applied to its final spacing.
                    dotLocation01 = getLocationX(fourDot01) + fourDot01.getWidth()/2 - dp24Px;
                    dotLocation02 = getLocationX(fourDot02) + fourDot02.getWidth()/2 - dp24Px;
                    dotLocationDistance = dotLocation02 - dotLocation01;
                    scale = (float) (currentSales - startValue) / ( endValue - startValue);
                    // Expects endValue to differ from startValue. The fraction is rounded half-up
                    // to two decimals.
                    scale = new BigDecimal(scale).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

                    // Example for mCount 3: loc1 80, spacing 150 and fraction 0.4 give 60 + 80 +
                    // 150 = 290.
                    if(mCount == 1){
                        progressLayoutParams.width = (int) (dotLocation01 * scale);
                    }else if(mCount == 2){
                        progressLayoutParams.width = ((int) (dotLocationDistance * scale)) + dotLocation01;
                    }else if(mCount == 3){
                        progressLayoutParams.width = ((int) (dotLocationDistance * scale)) + dotLocation01 + dotLocationDistance;
                    }else if(mCount == 4){
                        progressLayoutParams.width = ((int) (dotLocationDistance * scale)) + dotLocation01 + dotLocationDistance * 2;
                    }
                }else if(rewardType == 10005){
                    // Five-dot layout, same scheme as the four-dot one; mCount 5 ends at loc1 + 4
                    // spacings.
                    dotLocation01 = getLocationX(fiveDot01) + fiveDot01.getWidth()/2 - dp24Px;
                    dotLocation02 = getLocationX(fiveDot02) + fiveDot02.getWidth()/2 - dp24Px;
                    dotLocationDistance = dotLocation02 - dotLocation01;
                    scale = (float) (currentSales - startValue) / ( endValue - startValue);
                    scale = new BigDecimal(scale).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();

                    if(mCount == 1){
                        progressLayoutParams.width = (int) (dotLocation01 * scale);
                    }else if(mCount == 2){
                        progressLayoutParams.width = ((int) (dotLocationDistance * scale)) + dotLocation01;
                    }else if(mCount == 3){
                        progressLayoutParams.width = ((int) (dotLocationDistance * scale)) + dotLocation01 + dotLocationDistance;
                    }else if(mCount == 4){
                        progressLayoutParams.width = ((int) (dotLocationDistance * scale)) + dotLocation01 + dotLocationDistance * 2;
                    }else if(mCount == 5){
                        progressLayoutParams.width = ((int) (dotLocationDistance * scale)) + dotLocation01 + dotLocationDistance * 3;
                    }

                }

                // Sales past the target fill the whole bar, since -1 is MATCH_PARENT. A width from
                // 0 to 49 px, or any width when sales are 0, is cleared to 0 so that no thin
                // sliver is drawn.
                if(currentSales > endValue){
                    progressLayoutParams.width = (int) -1;
                }else if((progressLayoutParams.width >= 0 && progressLayoutParams.width < 50) || currentSales == 0){
                    progressLayoutParams.width = 0;
                }

                // Setting the params back makes the new width take effect and requests a new
                // layout of the bar.
                redProgress.setLayoutParams(progressLayoutParams);
            }
        });
    }

    /**
     * Returns the dot's left x in window coordinates. Callers add half the dot's width to get its
     * center.
     */
    public final int getLocationX(ImageView dot){
        int[] location = new int[2];
        dot.getLocationInWindow(location);
        return location[0];
    }

    /**
     * Walks the ladders in list order. currentValue becomes the first threshold at or above sales,
     * and nextValue the first strictly above. Both are found as the loop goes, so at ladder i they
     * reflect only ladders 0 to i. The ladder equal to currentValue drives the bar, and the ladder
     * equal to nextValue gets the reward label. Lists longer than five change no views, and ladder
     * orders outside 1 to size are ignored.
     */
    public final void bindLadders(List<CurrentRewardBo.RewardLadderBo> rewardLadderList, int currentSales) {
        boolean isFirst = true;
        boolean isFirst2 = true;
        // A value of 0 means not found yet. nextValue still 0 later means no ladder so far lies
        // above sales; when sales pass every ladder, currentValue stays 0.
        double nextValue = 0,currentValue = 0;

        // The list is expected in ascending ladder order, because each ladder's segment start is
        // read from the field the previous ladder just wrote.
        for (int i = 0; i < rewardLadderList.size(); i++) {
            CurrentRewardBo.RewardLadderBo bo = rewardLadderList.get(i);
            // Uses <=, so sales exactly on a threshold still target that ladder. For example,
            // ladders 100 and 200 with sales 100 give currentValue 100 but nextValue 200.
            if(isFirst && currentSales <= bo.getLadderValue()){
                currentValue = bo.getLadderValue();
                isFirst = false;
            }

            if(isFirst2 && currentSales < bo.getLadderValue()){
                nextValue = bo.getLadderValue();
                isFirst2 = false;
            }

            // One ladder: drawn alone on the third dot, with the bar running from 0 to it. If
            // sales exceed it, currentValue is 0, the segment has zero length, and the bar fills.
            if(rewardLadderList.size() == 1) {
                // 3梯度
                threeDotContainer.setVisibility(View.VISIBLE);
                threeTextContainer.setVisibility(View.VISIBLE);
                fourDotContainer.setVisibility(View.GONE);
                fourTextContainer.setVisibility(View.GONE);
                fiveDotContainer.setVisibility(View.GONE);
                fiveTextContainer.setVisibility(View.GONE);
                bindRewardPosition(10003,threeDot03,bo);
                updateProgressWidth(currentSales,10003,threeDot03,0,currentValue,1);

                // Made invisible rather than gone, so the third dot keeps its position at the end.
                threeDot01.setVisibility(View.INVISIBLE);
                threeDot02.setVisibility(View.INVISIBLE);
                tvThreeLadder01.setVisibility(View.INVISIBLE);
                tvThreeLadder02.setVisibility(View.INVISIBLE);

                tvThreeLadder03.setText(CommonTools.formatDecimal(bo.getLadderValue()));

            }else if(rewardLadderList.size() == 2) {
                // 3梯度，中间点不显示
                threeDotContainer.setVisibility(View.VISIBLE);
                threeTextContainer.setVisibility(View.VISIBLE);
                fourDotContainer.setVisibility(View.GONE);
                fourTextContainer.setVisibility(View.GONE);
                fiveDotContainer.setVisibility(View.GONE);
                fiveTextContainer.setVisibility(View.GONE);
                // The middle dot keeps its space while hidden, so the two ladders sit on dots 1
                // and 3.
                threeDot02.setVisibility(View.INVISIBLE);
                tvThreeLadder02.setVisibility(View.INVISIBLE);

                // Shown again because a recycled row may have hidden them in the one-ladder case.
                threeDot01.setVisibility(View.VISIBLE);
                tvThreeLadder01.setVisibility(View.VISIBLE);

                // Example: ladders 100 and 200 with sales 150. Ladder 1 is below sales, so it only
                // gets its text. Ladder 2 becomes both currentValue and nextValue, so the bar runs
                // from 100 to 200 at fraction 0.5 and the label moves over dot 3.
                if(bo.getLadderOrder() == 1){
                    ladderValue1 = bo.getLadderValue();
                    tvThreeLadder01.setText(CommonTools.formatDecimal(ladderValue1));
                    if(ladderValue1 == currentValue){
                        // 如果是第一梯度
                        updateProgressWidth(currentSales,10003,threeDot01,0,currentValue,2);
                    }
                }else if(bo.getLadderOrder() == 2){
                    // 最后一档：达到或超过时更新进度
                    ladderValue2 = bo.getLadderValue();
                    tvThreeLadder03.setText(CommonTools.formatDecimal(ladderValue2));
                    // The sales check covers sales beyond every ladder. There currentValue stayed
                    // 0, so the end is 0 and the bar fills completely.
                    if(ladderValue2 == currentValue || (currentSales > ladderValue2)){
                        updateProgressWidth(currentSales,10003,threeDot03,ladderValue1,currentValue,2);
                    }
                }

                // The label goes on the first ladder above sales. Order 1 also needs nextValue
                // set, since a 0 at that point only means ladder 1 is not above sales. When no
                // ladder is above sales, only the last order qualifies.
                if(bo.getLadderValue() == nextValue ||  nextValue == 0){
                    if(bo.getLadderOrder() == 1 && nextValue != 0){
                        bindRewardPosition(10003,threeDot01,bo);
                    }else if(bo.getLadderOrder() == 2){
                        bindRewardPosition(10003,threeDot03,bo);
                    }
                }
            }else if(rewardLadderList.size() == 3){
                // 3梯度
                threeDotContainer.setVisibility(View.VISIBLE);
                threeTextContainer.setVisibility(View.VISIBLE);
                fourDotContainer.setVisibility(View.GONE);
                fourTextContainer.setVisibility(View.GONE);
                fiveDotContainer.setVisibility(View.GONE);
                fiveTextContainer.setVisibility(View.GONE);
                // All three dots and labels are shown again in case the row last showed one or two
                // ladders.
                threeDot01.setVisibility(View.VISIBLE);
                tvThreeLadder01.setVisibility(View.VISIBLE);
                threeDot02.setVisibility(View.VISIBLE);
                tvThreeLadder02.setVisibility(View.VISIBLE);


                if(bo.getLadderOrder() == 1){
                    ladderValue1 = bo.getLadderValue();
                    tvThreeLadder01.setText(CommonTools.formatDecimal(ladderValue1));
                    if(ladderValue1 == currentValue){
                        // 如果是第一梯度
                        updateProgressWidth(currentSales,10003,threeDot01,0,currentValue,3);
                    }
                }else if(bo.getLadderOrder() == 2){
                    ladderValue2 = bo.getLadderValue();
                    tvThreeLadder02.setText(CommonTools.formatDecimal(ladderValue2));
                    if(ladderValue2 == currentValue){
                        updateProgressWidth(currentSales,10003,threeDot02,ladderValue1,currentValue,3);
                    }
                }else if(bo.getLadderOrder() == 3){
                    ladderValue3 = bo.getLadderValue();
                    tvThreeLadder03.setText(CommonTools.formatDecimal(ladderValue3));
                    // The last ladder also updates the bar when sales exceed it. Example: ladders
                    // 100, 200 and 300 with sales 250 target this ladder with start 200 and
                    // fraction 0.5, ending halfway between dots 2 and 3.
                    if(ladderValue3 == currentValue || currentSales > ladderValue3){
                        updateProgressWidth(currentSales,10003,threeDot03,ladderValue2,currentValue,3);
                    }
                }
                // Same label rule as the two-ladder case, with one more order.
                if(bo.getLadderValue() == nextValue ||  nextValue == 0){
                    if(bo.getLadderOrder() == 1 && nextValue != 0){
                        bindRewardPosition(10003,threeDot01,bo);
                    }else if(bo.getLadderOrder() == 2 && nextValue != 0){
                        bindRewardPosition(10003,threeDot02,bo);
                    }else if(bo.getLadderOrder() == 3){
                        bindRewardPosition(10003,threeDot03,bo);
                    }
                }
            }else if(rewardLadderList.size() == 4){
                // 4梯度
                threeDotContainer.setVisibility(View.GONE);
                threeTextContainer.setVisibility(View.GONE);
                fourDotContainer.setVisibility(View.VISIBLE);
                fourTextContainer.setVisibility(View.VISIBLE);
                fiveDotContainer.setVisibility(View.GONE);
                fiveTextContainer.setVisibility(View.GONE);
                // Orders 1 to 4 map to dots 1 to 4. The order itself is passed as mCount, which
                // the four-dot arithmetic treats as the target dot.
                if(bo.getLadderOrder() == 1){
                    ladderValue1 = bo.getLadderValue();
                    tvFourLadder01.setText(CommonTools.formatDecimal(ladderValue1));
                    if(ladderValue1 == currentValue){
                        // 如果是第一梯度
                        updateProgressWidth(currentSales,10004,fourDot01,0,currentValue,1);
                    }
                }else if(bo.getLadderOrder() == 2){
                    ladderValue2 = bo.getLadderValue();
                    tvFourLadder02.setText(CommonTools.formatDecimal(ladderValue2));
                    if(ladderValue2 == currentValue){
                        updateProgressWidth(currentSales,10004,fourDot02,ladderValue1,currentValue,2);
                    }
                }else if(bo.getLadderOrder() == 3){
                    ladderValue3 = bo.getLadderValue();
                    tvFourLadder03.setText(CommonTools.formatDecimal(ladderValue3));
                    if(ladderValue3 == currentValue){
                        updateProgressWidth(currentSales,10004,fourDot03,ladderValue2,currentValue,3);
                    }
                }else if(bo.getLadderOrder() == 4){
                    ladderValue4 = bo.getLadderValue();
                    tvFourLadder04.setText(CommonTools.formatDecimal(ladderValue4));
                    // Only the last ladder checks for sales past its value; that check fills the
                    // bar when every threshold is passed.
                    if(ladderValue4 == currentValue || currentSales > ladderValue4){
                        updateProgressWidth(currentSales,10004,fourDot04,ladderValue3,currentValue,4);
                    }
                }

                if(bo.getLadderValue() == nextValue ||  nextValue == 0){
                    if(bo.getLadderOrder() == 1 && nextValue != 0){
                        bindRewardPosition(10004,fourDot01,bo);
                    }else if(bo.getLadderOrder() == 2 && nextValue != 0){
                        bindRewardPosition(10004,fourDot02,bo);
                    }else if(bo.getLadderOrder() == 3 && nextValue != 0) {
                        bindRewardPosition(10004,fourDot03,bo);
                    }else if(bo.getLadderOrder() == 4){
                        bindRewardPosition(10004,fourDot04,bo);
                    }
                }
            }else if(rewardLadderList.size() == 5){
                // 5梯度
                threeDotContainer.setVisibility(View.GONE);
                threeTextContainer.setVisibility(View.GONE);
                fourDotContainer.setVisibility(View.GONE);
                fourTextContainer.setVisibility(View.GONE);
                fiveDotContainer.setVisibility(View.VISIBLE);
                fiveTextContainer.setVisibility(View.VISIBLE);
                // Same mapping as the four-ladder case, across five dots.
                if(bo.getLadderOrder() == 1){
                    ladderValue1 = bo.getLadderValue();
                    tvFiveLadder01.setText(CommonTools.formatDecimal(ladderValue1));
                    if(ladderValue1 == currentValue){
                        // 如果是第一梯度
                        updateProgressWidth(currentSales,10005,fiveDot01,0,currentValue,1);
                    }
                }else if(bo.getLadderOrder() == 2){
                    ladderValue2 = bo.getLadderValue();
                    tvFiveLadder02.setText(CommonTools.formatDecimal(ladderValue2));
                    if(ladderValue2 == currentValue){
                        updateProgressWidth(currentSales,10005,fiveDot02,ladderValue1,currentValue,2);
                    }
                }else if(bo.getLadderOrder() == 3){
                    ladderValue3 = bo.getLadderValue();
                    tvFiveLadder03.setText(CommonTools.formatDecimal(ladderValue3));
                    if(ladderValue3 == currentValue){
                        updateProgressWidth(currentSales,10005,fiveDot03,ladderValue2,currentValue,3);
                    }
                }else if(bo.getLadderOrder() == 4){
                    ladderValue4 = bo.getLadderValue();
                    tvFiveLadder04.setText(CommonTools.formatDecimal(ladderValue4));
                    if(ladderValue4 == currentValue){
                        updateProgressWidth(currentSales,10005,fiveDot04,ladderValue3,currentValue,4);
                    }
                }else if(bo.getLadderOrder() == 5){
                    ladderValue5 = bo.getLadderValue();
                    tvFiveLadder05.setText(CommonTools.formatDecimal(ladderValue5));
                    if(ladderValue5 == currentValue || currentSales > ladderValue5){
                        updateProgressWidth(currentSales,10005,fiveDot05,ladderValue4,currentValue,5);
                    }
                }

                // The label goes on the first ladder above sales, or on ladder 5 when none is
                // above.
                if(bo.getLadderValue() == nextValue ||  nextValue == 0){
                    if(bo.getLadderOrder()==1 && nextValue != 0){
                        bindRewardPosition(10005,fiveDot01,bo);
                    }else if(bo.getLadderOrder()==2 && nextValue != 0){
                        bindRewardPosition(10005,fiveDot02,bo);
                    }else if(bo.getLadderOrder()==3 && nextValue != 0){
                        bindRewardPosition(10005,fiveDot03,bo);
                    }else if(bo.getLadderOrder()==4 && nextValue != 0){
                        bindRewardPosition(10005,fiveDot04,bo);
                    }else if(bo.getLadderOrder()==5){
                        bindRewardPosition(10005,fiveDot05,bo);
                    }
                }
            }
        }
    }

    // 说明
    public YJDialog instructionDialog;
    /**
     * Builds a new dialog on each call and keeps only the latest in instructionDialog. The
     * instruction text is parsed as HTML, shown in at most 12 scrollable lines, and the dialog
     * closes on a tap outside.
     */
    public final void showInstructionDialog(String contentText){
        instructionDialog = new YJDialog(taskCenterAdapter.getContext());
        instructionDialog.setTitleText(Cxt.getStr(R.string.yj_market_instruction_title))
                .setTitleTextSize(16).setTitleTextColor(Cxt.getColor(R.color.text_333333)).setTitleBold(true)
                .setContentText(Html.fromHtml(contentText)).setContentTextSize(14).setContentTextColor(Cxt.getColor(R.color.text_808080))
                .setContentMaxLines(12)
                .setContentScrollable(true)
                .setConfirmText(Cxt.getStr(R.string.yj_market_visitor_i_know)).setConfirmTextColor(Cxt.getColor(R.color.text_F10D3B)).setConfirmBold(true)
                .setStyle(YJDialog.Style.Style3)
                .setCancelable(true);
        instructionDialog.setCanceledOnTouchOutside(true);
        instructionDialog.show();
    }
}
