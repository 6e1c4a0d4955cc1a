/*
 * Renders one card with the user's invite counts, reward amounts and explanation texts, all taken
 * from a single reward data object. setRewardData stores that object and calls
 * notifyDataSetChanged. convert then looks up every view through bindViews and fills them through
 * fillData, so the view fields are reassigned on each bind before they are read. Taps open a rule
 * dialog, an invited-members dialog or a share flow. The close status picks one of two card
 * heights, backgrounds and sets of visible views.
 */
package com.obleto.prirarix.community.activity.invitediamond;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.common.BaseDelegateAdapter;
import com.obleto.prirarix.community.dialog.InviteRuleDialog;
import com.obleto.prirarix.community.dialog.MyInviteMemberDialog;
import com.obleto.prirarix.community.entitys.InvitDarkHorseMemberRewardBo;
import com.obleto.prirarix.personalized.utils.InviteShopUtil;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * The String items are never read in convert; every piece of content comes from rewardData.
 */
public class InviteDarkHorseAdapter extends BaseDelegateAdapter<String>
{
    /**
     * Assigned by bindViews on each bind, read by fillData and the click handlers; null until the
     * first bind.
     */
    public TextView inviteCountView;
    public TextView weekInviteCountView;
    public TextView salaryValueView;
    public TextView salaryForYouView;
    public TextView salaryForYouValueView;
    public TextView salaryExplainView;
    public TextView friendSalaryView;
    public TextView friendSalaryValueView;
    public TextView friendSalaryExplainView;
    public TextView seasonCardView;
    public TextView lookSeasonCardView;
    public View lookSeasonCardLayout;

    public TextView salaryExplainTextView;

    public ConstraintLayout totalSalaryLayout;

    public ConstraintLayout rootLayout;

    /**
     * Null until setRewardData is called; while it is null, fillData leaves every view untouched.
     */
    public InvitDarkHorseMemberRewardBo.DataBean rewardData;

    public View darkHorseLayout;
    public TextView salaryExplainNoShareView;
    public View noShareLineView;

    /**
     * notifyDataSetChanged makes convert run again, so fillData repaints the card with the new
     * value.
     */
    public void setRewardData(InvitDarkHorseMemberRewardBo.DataBean rewardData) {
        this.rewardData = rewardData;
        notifyDataSetChanged();
    }

    /**
     * Every text goes through setTextOrEmpty, so a null or empty field clears its view instead of
     * leaving text from an earlier bind.
     */
    public final void fillData(){
        if(rewardData != null){
            // The "" + concatenation turns the numeric count into text, e.g. 5 becomes "5".
            setTextOrEmpty(inviteCountView, "" + rewardData.getInviteNum());
            setTextOrEmpty(weekInviteCountView, "" + rewardData.getThisWeekInviteNum());
            // The reward amount passes through CommonTools.trimTrailingZeros before it is shown.
            setTextOrEmpty(salaryValueView, CommonTools.trimTrailingZeros(rewardData.getRewardAmount()));

            setTextOrEmpty(salaryForYouView, rewardData.getOwnRewardUpperText());
            setTextOrEmpty(salaryForYouValueView, rewardData.getOwnRewardCashText());
            setTextOrEmpty(salaryExplainView, rewardData.getOwnRewardLowerText());

            setTextOrEmpty(friendSalaryView, rewardData.getFriendRewardUpperText());
            setTextOrEmpty(friendSalaryValueView, rewardData.getFriendRewardText());
            setTextOrEmpty(friendSalaryExplainView, rewardData.getFriendRewardLowerText());

            // The same assistant text goes into two views, and the close-status branch below
            // leaves only one of them visible.
            setTextOrEmpty(salaryExplainTextView, rewardData.getAssistantRewardText());

            setTextOrEmpty(salaryExplainNoShareView, rewardData.getAssistantRewardText());
            setTextOrEmpty(lookSeasonCardView, rewardData.getInviteCountText());
            // Falls back to a fixed label when the assistant invite text is null or empty.
            setTextOrEmpty(seasonCardView, StringUtils.isNullOrEmpty(rewardData.getAssistantInviteText()) ? "邀请季卡会员" : rewardData.getAssistantInviteText());

            // The handler reads rewardData at tap time, not at bind time, so it checks it again
            // for null.
            CommonTools.setClickListener(lookSeasonCardLayout, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if(rewardData != null) {
                        MyInviteMemberDialog myDialog = new MyInviteMemberDialog(activity);
                        // Opens the dialog on tab 1; the diamond-member adapter opens the same
                        // dialog on tab 2.
                        myDialog.updateTab(1, rewardData.getMyInviteCountText());
                        myDialog.show();
                        YJReportTrack.trackOperation("btn_查看季卡会员");
                    }
                }
            }) ;

            // A close status of 1 hides the share button and its explanation, shows the no-share
            // line and text, and uses a 242dp card with 60dp bottom padding. Any other value shows
            // the share variant at 214dp with 28dp padding. Both branches set every one of these
            // properties, so a rebound view never keeps the other variant's state.
            if(rewardData.getCloseStatus() == 1){
                seasonCardView.setVisibility(View.GONE);
                salaryExplainTextView.setVisibility(View.GONE);
                noShareLineView.setVisibility(View.VISIBLE);
                salaryExplainNoShareView.setVisibility(View.VISIBLE);

                // The height is written straight into the existing LayoutParams object rather than
                // through setLayoutParams.
                darkHorseLayout.getLayoutParams().height = PhoneUtils.dpToPx(Cxt.get(), 242);
                darkHorseLayout.setBackgroundResource(R.drawable.yj_user_invite_drak_horse_style_2_bg);
                rootLayout.setPadding(0, 0, 0, PhoneUtils.dpToPx(Cxt.get(), 60));
            }else {
                seasonCardView.setVisibility(View.VISIBLE);
                salaryExplainTextView.setVisibility(View.VISIBLE);
                noShareLineView.setVisibility(View.GONE);
                salaryExplainNoShareView.setVisibility(View.GONE);

                darkHorseLayout.getLayoutParams().height = PhoneUtils.dpToPx(Cxt.get(), 214);
                darkHorseLayout.setBackgroundResource(R.drawable.yj_user_invite_dark_horse_bg);
                rootLayout.setPadding(0, 0, 0, PhoneUtils.dpToPx(Cxt.get(), 28));
            }
        }
    }

    public InviteDarkHorseAdapter(Activity context, List<String> mDatas) {
        super(context, new SingleLayoutHelper(), mDatas, R.layout.yj_community_item_invite_dark_horse);
    }

    /**
     * A null view is ignored. Null or empty content becomes "", which keeps stale text from
     * staying on screen.
     */
    public final void setTextOrEmpty(TextView textView, String content) {
        if(textView == null) return;
        if(StringUtils.isNullOrEmpty(content)){
            textView.setText("");
        }else {
            textView.setText(content);
        }
    }

    @Override
    public void convert(ViewHolder holder, String s, int position) {
        // bindViews must run first, because fillData reads the view fields that it assigns from
        // this holder.
        bindViews(holder);
        fillData();
    }
    /**
     * Looks up every view by id and attaches the share and rule-dialog listeners, which do not
     * depend on rewardData being set.
     */
    public final void bindViews(ViewHolder holder){
        inviteCountView = holder.getView(R.id.tv_my_invite_value);
        weekInviteCountView = holder.getView(R.id.tv_my_current_week_invite_value);
        salaryValueView = holder.getView(R.id.tv_my_salary_value);
        totalSalaryLayout = holder.getView(R.id.cl_my_total_salary);

        salaryForYouView = holder.getView(R.id.tv_salary_for_you);
        salaryForYouValueView = holder.getView(R.id.tv_salary_for_you_value);
        salaryExplainView = holder.getView(R.id.tv_my_salary_explain);

        friendSalaryView = holder.getView(R.id.tv_salary_for_your_friend);
        friendSalaryValueView = holder.getView(R.id.tv_salary_for_your_friend_value);
        friendSalaryExplainView = holder.getView(R.id.tv_your_friend_salary_explain);

        salaryExplainTextView = holder.getView(R.id.tv_salary_explain);

        seasonCardView = holder.getView(R.id.tv_invite_season_card);
        lookSeasonCardView = holder.getView(R.id.tv_look_invite_season_card);
        lookSeasonCardLayout = holder.getView(R.id.ll_look_invite_season_card);

        noShareLineView = holder.getView(R.id.invite_no_share_line);
        salaryExplainNoShareView = holder.getView(R.id.tv_salary_explain_no_share);
        darkHorseLayout = holder.getView(R.id.cl_dark_horse);
        rootLayout = holder.getView(R.id.invite_root_view);

        CommonTools.setClickListener(seasonCardView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Shares with a final argument of 1; the diamond-member adapter makes the same
                // call with 0.
                new InviteShopUtil(activity).shareWithRule(seasonCardView, 3, "", 1);
                YJReportTrack.trackOperation("btn_邀请季卡会员");
            }
        });

        CommonTools.setClickListener(totalSalaryLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Taps before any reward data has arrived do nothing. A null rule text is shown as
                // an empty string.
                if(rewardData == null) return;
                InviteRuleDialog dialog = new InviteRuleDialog(activity);
                dialog.setRuleContent("" + (rewardData.getRewardRuleText() == null ? "" : rewardData.getRewardRuleText()));
                dialog.show();
            }
        });
    }
}
