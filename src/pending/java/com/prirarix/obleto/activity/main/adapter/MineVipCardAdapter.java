/*
 * Renders the single membership card of a vlayout list from the presenter's shop summary and card
 * data, choosing a season-card, year-card or member-level layout by memberType. For member-level
 * cards it compares the current total income with the last total stored per consumer in
 * AppPreference. When the total has grown, it animates the change after a delay. Each bind creates
 * one click listener that all click targets on the card share, and that listener routes by view
 * id. Binding relies on the context captured at inflation, and onDestroy stops delayed and running
 * animations when the observed lifecycle is destroyed.
 */
package com.prirarix.obleto.activity.main.adapter;

import com.obleto.prirarix.personalized.auth.Authentication;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.utils.SpanUtils;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.contract.IVipCardPresenter;
import com.prirarix.obleto.bo.VipCardBo;
import com.prirarix.obleto.utils.CompatLayoutHelper;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;
import com.obleto.report.behavior.news.YJReportTrack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Single-card adapter observing a lifecycle. The value animator is shared across binds, and ON_DESTROY
 * stops any pending or running count-up animation.
 */
public class MineVipCardAdapter extends DelegateAdapter.Adapter<ViewHolder> implements LifecycleObserver
{
    private  Context context;
    private IVipCardPresenter presenter;
    /**
     * Reused by every animated bind; its listeners are stripped and re-added each time so repeated
     * binds do not stack text updates.
     */
    private ValueAnimator valueAnimator = new ValueAnimator();
    /**
     * Replaced by a fresh set for each animation, so onDestroy and the next bind cancel the most
     * recent one.
     */
    private AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Horizontal distance used by the slide animations: the total text enters from -shiftDistance
     * and the increase label moves out to two thirds of it.
     */
    private int shiftDistance;
    /**
     * Set by onDestroy and checked by the delayed runnable so no animation starts after teardown.
     */
    private boolean destroyed;


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        bindCard(viewHolder,i);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return inflateItemHolder(viewGroup, i);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new CompatLayoutHelper();
    }

    @NonNull
    public ViewHolder inflateItemHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        // The context is captured here because buildIncomeText resolves colors with it;
        // RecyclerView creates a holder before binding it, so the context is set before the first
        // bind.
        context = viewGroup.getContext();
        return ViewHolder.createViewHolder(context, viewGroup, R.layout.item_mine_vip);
    }
    public void bindCard(@NonNull ViewHolder holder, int position)
    {
        holder.getView(R.id.cl_vip_card).setBackground(new ShapeBuilder().solid(R.color.bg_51545F).corner(8f).build());

        ImageView ivVipRank = holder.getView(R.id.iv_vip_rank);
        TextView  tvRemainTime =  holder.getView(R.id.tv_remain_time);
        TextView tvEarn = holder.getView(R.id.tv_earn);
        TextView tvLookDetail = holder.getView(R.id.tv_look_detail);
        TextView tvNoticeMsg = holder.getView(R.id.tv_notice_msg);
        TextView tvEarnMoney = holder.getView(R.id.tv_earn_money);
        ConstraintLayout clVipCardInfo = holder.getView(R.id.cl_vip_info);

        // Backgrounds are rebuilt on each bind from color resources, with corner radii given as
        // floats.
        tvRemainTime.setBackground(new ShapeBuilder().solid(R.color.bg_FFF6E4).corners(0f,9f,0f,9f).build());
        tvLookDetail.setBackground(new ShapeBuilder().stroke(R.color.text_FBE7C5,0.5f).corner(10f).build());

        ShopSummaryBo summaryBo = presenter.getShopSummary();
        // A new listener per bind holds the summary as read now, so clicks act on the latest
        // bind's data even though the same views are reused.
        OnJumpClickListener onJumpClickListener = new OnJumpClickListener();
        onJumpClickListener.shopSummary = summaryBo;

        // Without a summary the card stays but its texts are cleared and the info area is disabled
        // so it ignores clicks. The detail button keeps a listener, and that listener returns
        // early on a null summary.
        if(summaryBo==null)
        {
            ivVipRank.setVisibility(View.INVISIBLE);
            tvRemainTime.setVisibility(View.GONE);
            tvEarn.setVisibility(View.GONE);
            clVipCardInfo.setEnabled(false);
            tvNoticeMsg.setText("");
            tvEarnMoney.setText("");
        }
        else
        {
            clVipCardInfo.setEnabled(true);
            ivVipRank.setVisibility(View.VISIBLE);
            // Only types 0, 3 and 10 are handled; for other values the views keep whatever the
            // previous bind set.
            switch (summaryBo.memberType)
            {
                case 0://季卡
                    ivVipRank.setImageResource(R.drawable.icon_season_card);
                    tvRemainTime.setText(summaryBo.remainDay);
                    tvRemainTime.setVisibility(View.VISIBLE);
                    tvEarn.setVisibility(View.VISIBLE);
                    // Season cards show the saving as plain text from the card's total income,
                    // with no animation; getVipCard must return a card here because its
                    // totalIncome is read directly.
                    tvEarn.setText(String.format("共为您节省%s元",CommonTools.formatMoney(presenter.getVipCard().totalIncome)));
                    if(TextUtils.isEmpty(summaryBo.tempMemberMsg))
                    {
                        tvNoticeMsg.setText("");
                    }
                    else
                    {
                        tvNoticeMsg.setText(Html.fromHtml(summaryBo.tempMemberMsg));
                    }
                    // The rank icon is clickable only for member-level cards, so a listener left
                    // by an earlier member-level bind is removed.
                    ivVipRank.setOnClickListener(null);
                    break;
                case 3://年卡
                    ivVipRank.setImageResource(R.drawable.icon_year_card);
                    tvRemainTime.setVisibility(View.VISIBLE);
                    tvRemainTime.setText(summaryBo.remainDay);
                    tvEarn.setVisibility(View.VISIBLE);
                    tvEarn.setText(String.format("共为您节省%s元",CommonTools.formatMoney(presenter.getVipCard().totalIncome)));
                    if(TextUtils.isEmpty(summaryBo.tempMemberMsg))
                    {
                        tvNoticeMsg.setText("");
                    }
                    else
                    {
                        tvNoticeMsg.setText(Html.fromHtml(summaryBo.tempMemberMsg));
                    }
                    ivVipRank.setOnClickListener(null);
                    break;
                case 10://会员等级
                    tvRemainTime.setVisibility(View.GONE);
                    tvEarn.setVisibility(View.GONE);
                    setMemberLevelIcon(ivVipRank,summaryBo.memberLevel);
                    // tvNoticeMsg and tvEarnMoney become the total label and the increase label of
                    // the income animation.
                    showIncome(tvNoticeMsg,tvEarnMoney);

                    ivVipRank.setOnClickListener(onJumpClickListener);
                    break;
            }
        }

        // These views share the one listener, which tells them apart by view id.
        tvLookDetail.setOnClickListener(onJumpClickListener);
        tvEarn.setOnClickListener(onJumpClickListener);
        clVipCardInfo.setOnClickListener(onJumpClickListener);
    }

    @Override
    public int getItemViewType(int i) {
        // The constant type makes every bind reuse the same item_mine_vip holder.
        return 10002;
    }

    @Override
    public int getItemCount() {
        // There is always one card, even with no summary; bindCard handles that case by clearing
        // the card.
        return 1;
    }

    private CharSequence buildIncomeText(String text, String monthMoney)
    {

        String[] factor = null;
        ShopSummaryBo summaryBo = presenter.getShopSummary();
        if(summaryBo!=null &&  !TextUtils.isEmpty(summaryBo.saveAndSaleText))
        {
            // The server text must split on '#' into exactly four parts, e.g. 'A#B#C#D'. Java's
            // split drops trailing empty parts, so 'A#B#C#' gives three parts and falls back to
            // the default wording.
            factor = summaryBo.saveAndSaleText.split("#");
            if(factor.length!=4)
            {
                factor = new String[]{"共为您节省 "," 元","(本月共销售 "," 元)"};
            }
        }
        else
        {
            factor = new String[]{"共为您节省 "," 元","(本月共销售 "," 元)"};
        }
        // Assembles factor[0], text, factor[1], factor[2], monthMoney, factor[3]. With the
        // defaults, text 12.50 and monthMoney 300.00 read 共为您节省 12.50 元(本月共销售 300.00 元), with the
        // two values highlighted and the saving larger and bold.
        SpanUtils utils = new SpanUtils();
        utils.append(factor[0]).setFontSize(14,true).setForegroundColor(ContextCompat.getColor(context,R.color.bg_f2f2f2));
        utils.append(text).setFontSize(16,true).setForegroundColor(ContextCompat.getColor(context,R.color.text_FBE7C5)).setBold();
        utils.append(factor[1]).setFontSize(14,true).setForegroundColor(ContextCompat.getColor(context,R.color.bg_f2f2f2));
        utils.append(factor[2]).setFontSize(12,true).setForegroundColor(ContextCompat.getColor(context,R.color.bg_f2f2f2));
        utils.append(monthMoney).setFontSize(12,true).setForegroundColor(ContextCompat.getColor(context,R.color.text_FBE7C5));
        utils.append(factor[3]).setFontSize(12,true).setForegroundColor(ContextCompat.getColor(context,R.color.bg_f2f2f2));

        return utils.create();
    }

    private void showIncome(TextView tvTotalIncome, TextView tvIncreaseIncome)
    {
        VipCardBo vipCardBo = presenter.getVipCard();
        // The total is held as a float so it compares directly with, and is stored as, the float
        // preference.
        float totalIncome = (float) vipCardBo.totalIncome;
        String monthMoney = CommonTools.formatMoney(vipCardBo.monthMoney);

        // The last total shown is kept per consumer id, with the default 0 meaning nothing stored
        // yet.
        float oldIncome = AppPreference.getInstance().getFloat("user_total_income_"+Authentication.getInstance().getConsumerId(),0f);
        // When no value is stored yet, or the total has not grown, the current total is shown
        // directly; e.g. stored 0 or 150 with current 120 shows 120.
        if(oldIncome == 0 || oldIncome >= totalIncome)
        {
            tvTotalIncome.setText( buildIncomeText(CommonTools.formatMoney(totalIncome),monthMoney) );
            // Writes only on change: stored 0 or 150 with current 120 saves 120, while stored 120
            // with current 120 skips the write.
            if(oldIncome==0 || oldIncome!=totalIncome)
            {
                AppPreference.getInstance().saveFloat("user_total_income_"+Authentication.getInstance().getConsumerId(),totalIncome);
            }
            // Clearing the increase label and the translations undoes any start state that an
            // earlier animated bind left on these reused views.
            tvIncreaseIncome.setText("");
            tvTotalIncome.setTranslationX(0);
            tvIncreaseIncome.setTranslationX(0);
            return;
        }

        // The new total is saved before animating, so the next bind shows it directly instead of
        // replaying the same increase.
        AppPreference.getInstance().saveFloat("user_total_income_"+Authentication.getInstance().getConsumerId(),totalIncome);
        tvTotalIncome.setText( buildIncomeText(CommonTools.formatMoney(oldIncome),monthMoney) );
        // Uses BigDecimal subtraction of the two floats: stored 100 and current 125.5 give 25.5,
        // shown after "+ ¥" in formatted form.
        tvIncreaseIncome.setText( String.format("+ ¥%s", CommonTools.formatMoney(  new BigDecimal(totalIncome).subtract(new BigDecimal(oldIncome)).doubleValue()  )));
        // Start state: the total is hidden and shifted left while still showing the old amount,
        // and the increase is visible in place.
        tvTotalIncome.setTranslationX(-shiftDistance);//X轴位移
        tvTotalIncome.setAlpha(0f);
        tvIncreaseIncome.setTranslationX(0);
        tvIncreaseIncome.setAlpha(1f);

        // Cancel the running set before reusing the shared value animator.
        if(animatorSet.isRunning())
        {
            animatorSet.cancel();
        }

        // Strips listeners left from an earlier bind so that only this bind's closures update the
        // text.
        valueAnimator.removeAllUpdateListeners();
        valueAnimator.removeAllListeners();

        // The animation waits 2000 ms after binding; if the adapter is destroyed in the meantime,
        // the runnable returns without animating.
        tvTotalIncome.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if(destroyed) return;//已经销毁，不处理
                try
                {
                    List<Animator> animatorList = new ArrayList<>();

                    // For one second the total slides in from the left and fades in, while the
                    // increase slides right by two thirds of shiftDistance and fades out.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tvTotalIncome,"translationX",-shiftDistance,0f);
                    objectAnimator.setDuration(1000);
                    animatorList.add(objectAnimator);

                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(tvTotalIncome,"alpha",0f,1f);
                    objectAnimator2.setDuration(1000);
                    animatorList.add(objectAnimator2);

                    ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(tvIncreaseIncome,"translationX",0f,shiftDistance * 2f/3);
                    objectAnimator3.setDuration(1000);
                    animatorList.add(objectAnimator3);

                    ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(tvIncreaseIncome,"alpha",1f,0f);
                    objectAnimator4.setDuration(1000);
                    animatorList.add(objectAnimator4);

                    // The count-up runs from the old total to the new one, redrawing the full
                    // income text on each frame with the raw float value.
                    valueAnimator.setFloatValues(oldIncome,totalIncome);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                    {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation)
                        {
                            float temp = (float)animation.getAnimatedValue();
                            tvTotalIncome.setText( buildIncomeText(String.valueOf(temp),monthMoney) );
                        }
                    });
                    valueAnimator.addListener(new AnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            // onAnimationEnd also fires after a cancel, so even a cancelled
                            // count-up ends on the formatted final total rather than a raw frame
                            // value.
                            tvTotalIncome.setText( buildIncomeText(CommonTools.formatMoney(totalIncome),monthMoney) );

                        }
                    });
                    animatorList.add(valueAnimator);

                    animatorSet = new AnimatorSet();
                    animatorSet.playTogether(animatorList);
                    animatorSet.start();
                }
                catch (Exception e)
                {
                    // A failure while building or starting the animation is only logged, and the
                    // labels stay as they were set before the delay.
                    LogUtils.setLog(e);
                }
            }
        }, 2000);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy()
    {
        // Teardown is marked first so a runnable still waiting in the view's queue bails out.
        // Removing the update listeners stops frames from rewriting the text, and isStarted also
        // catches a set that has not begun running.
        destroyed = true;
        valueAnimator.removeAllUpdateListeners();
        if(animatorSet.isStarted() || animatorSet.isRunning()) { animatorSet.cancel(); }
    }

    private void setMemberLevelIcon(ImageView ivVipRank, int memberLevel)
    {
        // Levels 2 to 6 get their own round icon. Any other value, including 1, 0 or a negative,
        // falls back to the level-one icon, and the icon is always made visible.
        switch (memberLevel)
        {
            case 2:
                ivVipRank.setVisibility(View.VISIBLE);
                ivVipRank.setImageResource(R.drawable.icon_v2_round);
                break;
            case 3:
                ivVipRank.setVisibility(View.VISIBLE);
                ivVipRank.setImageResource(R.drawable.icon_v3_round);
                break;
            case 4:
                ivVipRank.setVisibility(View.VISIBLE);
                ivVipRank.setImageResource(R.drawable.icon_v4_round);
                break;
            case 5:
                ivVipRank.setVisibility(View.VISIBLE);
                ivVipRank.setImageResource(R.drawable.icon_v5_round);
                break;
            case 6:
                ivVipRank.setVisibility(View.VISIBLE);
                ivVipRank.setImageResource(R.drawable.icon_v6_round);
                break;
            default:
                ivVipRank.setVisibility(View.VISIBLE);
                ivVipRank.setImageResource(R.drawable.icon_v1_round);
                break;
        }
    }

    public class OnJumpClickListener implements View.OnClickListener
    {
        /**
         * Assigned in bindCard right after construction; it is null when the presenter has no
         * summary.
         */
        private ShopSummaryBo shopSummary;
        @Override
        public void onClick(View v)
        {
            // memberType 10 is the member-level card, which routes the info area and detail button
            // to the order and reward pages instead of the summary's jump target.
            boolean isMemberCard = shopSummary!=null && shopSummary.memberType == 10;
            switch (v.getId())
            {
                case R.id.iv_vip_rank:
                    if(shopSummary==null) return;
                    // subjectIdOrUrl picks how memberLevelDesc is read: 0 as a topic id and 1 as a
                    // URL. Other values only record the tracking event.
                    if(shopSummary.subjectIdOrUrl == 0)//id
                    {
                        ACTLaunch.getInstance().launchSubject(shopSummary.memberLevelDesc);
                    }
                    else if(shopSummary.subjectIdOrUrl == 1)//url
                    {
                        ACTLaunch.getInstance().openWebUrl(shopSummary.memberLevelDesc);
                    }
                    YJReportTrack.trackOperation("btn_会员等级");

                    break;
                case R.id.cl_vip_info:
                    if(shopSummary==null) return;
                    if(isMemberCard)
                    {
                        ACTOrderLaunch.getInstance().launchTradeDetail(0);
                        YJReportTrack.trackOperation("btn_交易详情");
                    }
                    else
                    {
                        // jumpType 0 opens jumpPath as a URL and 1 as a topic; other values
                        // navigate nowhere but are still tracked.
                        if(shopSummary.jumpType == 0)
                        {
                            ACTLaunch.getInstance().openWebUrl(shopSummary.jumpPath);
                        }
                        else if(shopSummary.jumpType == 1)
                        {
                            ACTLaunch.getInstance().launchSubject(shopSummary.jumpPath);
                        }
                        YJReportTrack.trackOperation("btn_会员中心");
                    }
                    break;
                case R.id.tv_look_detail:
                    // isMemberCard is false whenever shopSummary is null, so a null summary always
                    // reaches the guard below.
                    if(isMemberCard)
                    {
                        ACTLaunch.getInstance().launchMemberRewardCenter(0);
                        YJReportTrack.trackOperation("btn_会员奖励中心");
                    }
                    else
                    {
                        if(shopSummary==null)return;
                        if(shopSummary.jumpType == 0)
                        {
                            ACTLaunch.getInstance().openWebUrl(shopSummary.jumpPath);
                        }
                        else if(shopSummary.jumpType == 1)
                        {
                            ACTLaunch.getInstance().launchSubject(shopSummary.jumpPath);
                        }
                        YJReportTrack.trackOperation("btn_会员中心");
                    }
                    break;
                case R.id.tv_earn:
                    // Opens trade details with no summary check; tv_earn is made visible only by
                    // the season-card and year-card branches.
                    ACTOrderLaunch.getInstance().launchTradeDetail(0);
                    YJReportTrack.trackOperation("btn_交易详情");
                    break;
            }
        }
    }

}
