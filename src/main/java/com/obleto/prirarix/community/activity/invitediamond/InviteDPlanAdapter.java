/*
 * Renders the year-card plan reward row of the invite list and opens dialogs from it. The activity
 * supplies the one-entry list, and calling setRewardData stores the data and triggers a rebind.
 * convert then looks up the row's views, fills their text from data and attaches click handlers
 * that open the member list or the rules.
 */
package com.obleto.prirarix.community.activity.invitediamond;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.common.BaseDelegateAdapter;
import com.obleto.prirarix.community.dialog.InviteRuleDialog;
import com.obleto.prirarix.community.dialog.MyInviteMemberDialog;
import com.obleto.prirarix.community.entitys.InvitDPlanMemberRewardBo;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;

public class InviteDPlanAdapter extends BaseDelegateAdapter<String> {

    /**
     * Null until setRewardData is called; while it is null, convert leaves the texts as the layout
     * has them and the click handlers do nothing.
     */
    public InvitDPlanMemberRewardBo.DataBean data;

    /**
     * bindViews overwrites these on every convert, so they always point at the most recently bound
     * row.
     */
    public ConstraintLayout salaryLayout;
    public View lookYearCardLayout;
    public TextView yearCardValue;
    public TextView salaryValue;
    public TextView salaryOther;
    public TextView lookYearCardText;

    public InviteDPlanAdapter(Activity mContext, List<String> mDatas) {
        super(mContext, new SingleLayoutHelper(), mDatas, R.layout.yj_community_item_invite_d_plan);
    }

    @Override
    public void convert(ViewHolder holder, String model, int position) {
        bindViews(holder);
        fillData();
    }

    public final void bindViews(ViewHolder holder) {
        salaryLayout = (ConstraintLayout)holder.getView(R.id.cl_my_salary);
        yearCardValue = (TextView) holder.getView(R.id.tv_my_year_card_value);
        salaryValue = (TextView) holder.getView(R.id.tv_my_salary_value);
        salaryOther = (TextView) holder.getView(R.id.tv_my_salary_other);
        lookYearCardText = (TextView) holder.getView(R.id.tv_look_invite_year_card);
        lookYearCardLayout = holder.getView(R.id.ll_look_invite_year_card);
    }

    public void setRewardData(InvitDPlanMemberRewardBo.DataBean data){
        this.data = data;
        notifyDataSetChanged();
    }

    public final void fillData() {
        if(data!=null){
            // Numbers become text by concatenation, so a count of 5 becomes "5" and is never
            // blank; only the String getters can clear a view.
            setTextOrEmpty(yearCardValue, "" + data.getInviteYearCardNum());
            setTextOrEmpty(salaryValue, "" + data.getRewardCoinAmount());
            setTextOrEmpty(salaryOther, data.getCoinWaitActivateText());
            setTextOrEmpty(lookYearCardText, data.getInviteCountText());
        }
        // Listeners are reattached on every bind, and because the lambdas read data when clicked,
        // a later setRewardData changes what they show even without a rebind.
        CommonTools.setClickListener(lookYearCardLayout, throwable -> {
            if(data!=null){
                MyInviteMemberDialog dialog = new MyInviteMemberDialog(getMemberDialogActivity(this));
                dialog.updateTab(0,data.getMyInviteCountText());
                dialog.show();
                YJReportTrack.trackOperation("btn_查看年卡会员");
            }
        });

        CommonTools.setClickListener (salaryLayout , throwable -> {
            if (data != null){
                InviteRuleDialog inviteRuleDialog = new InviteRuleDialog(getRuleDialogActivity(this));
                // A null rule text becomes an empty string.
                inviteRuleDialog.setRuleContent(data.getRewardRuleText() == null ? "" : data.getRewardRuleText() + "");
                inviteRuleDialog.show();
            }
        });
    }


    /**
     * Skips null views, and clears the text for a null or empty value instead of keeping whatever
     * the view showed before.
     */
    public final void setTextOrEmpty(TextView mTextView, String value) {
        if (mTextView != null) {
            if (StringUtils.isNullOrEmpty(value)) {
                mTextView.setText("");
            } else {
                mTextView.setText(value);
            }
        }
    }


    /**
     * These static helpers return the adapter's activity field for the dialog constructors;
     * getRewardData returns the current data.
     */
    public static Activity getRuleDialogActivity(InviteDPlanAdapter activity) {
        return activity.activity;
    }

    public static Activity getMemberDialogActivity(InviteDPlanAdapter activity) {
        return activity.activity;
    }

    public static InvitDPlanMemberRewardBo.DataBean getRewardData(InviteDPlanAdapter activity) {
        return activity.data;
    }

}
