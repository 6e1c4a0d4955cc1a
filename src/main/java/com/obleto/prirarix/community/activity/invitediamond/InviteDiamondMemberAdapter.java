/*
 * Renders one card with member-invite counts and rewards above a horizontally scrolling strip of
 * goods. setRewardData and setGoodsData each store their data and call notifyDataSetChanged.
 * convert then runs bindViews, which looks up views, attaches listeners and rebuilds the nested
 * goods adapters, and after that fillRewardData, which fills the texts and pushes the goods into
 * the new adapters. The goods strip is a nested RecyclerView whose DelegateAdapter holds a list
 * adapter followed by a footer adapter. HorizontalScrollLayout callbacks switch the footer between
 * its two states or open the shop page.
 */
package com.obleto.prirarix.community.activity.invitediamond;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.common.BaseDelegateAdapter;
import com.obleto.prirarix.community.dialog.InviteRuleDialog;
import com.obleto.prirarix.community.dialog.MyInviteMemberDialog;
import com.obleto.prirarix.community.entitys.InvitMemberGoodsBo;
import com.obleto.prirarix.community.entitys.InvitMemberRewardBo;
import com.obleto.prirarix.community.view.HorizontalScrollLayout;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.InviteShopUtil;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class InviteDiamondMemberAdapter extends BaseDelegateAdapter<String>
{
    public TextView memberCountView;
    public TextView totalSalaryValueView;
    public TextView salaryForYouValueView;
    public TextView salaryForYouView;
    public TextView salaryForYouExplainView;
    public TextView friendSalaryView;
    public TextView friendSalaryValueView;
    public TextView friendSalaryExplainView;
    public TextView lookMemberView;
    public TextView inviteMemberView;

    public View lookMemberLayout;

    public ConstraintLayout totalSalaryLayout;

    /**
     * The two data objects are set independently and either one may be null; fillRewardData
     * handles each one on its own.
     */
    public InvitMemberRewardBo.DataBean rewardData;
    public InvitMemberGoodsBo.DataBean goodsData;

    public HorizontalScrollLayout horizontalScrollLayout;
    public RecyclerView goodsRecyclerView;
    /**
     * Kept across binds and created again only when the goods RecyclerView does not hold it; the
     * adapters below are replaced on every bind.
     */
    public VirtualLayoutManager layoutManager;
    public DelegateAdapter delegateAdapter;
    public InviteGoodsListAdapter goodsListAdapter;
    public InviteGoodsBottomAdapter goodsBottomAdapter;
    public CardView goodsCardView;

    /**
     * Backing list for the footer adapter; it is cleared before use, so it never holds more than
     * one placeholder entry.
     */
    public List<String> bottomItems = new ArrayList<>();
    /**
     * Set once in the constructor, handed to the footer adapter, and opened by the scroll layout's
     * onStart callback.
     */
    public String shopUrl;

    public void setGoodsData(InvitMemberGoodsBo.DataBean goodsData) {
        this.goodsData = goodsData;
        notifyDataSetChanged();
    }

    public final void setTextOrEmpty(TextView textView, String content) {
        if(textView == null) return;
        if(StringUtils.isNullOrEmpty(content)){
            textView.setText("");
        }else {
            textView.setText(content);
        }
    }

    /**
     * The reward section is skipped when rewardData is null, but the goods section still runs.
     */
    public final void fillRewardData(){
        if(rewardData != null){
            setTextOrEmpty(memberCountView, rewardData.getMemberInviteCount());
            setTextOrEmpty(totalSalaryValueView, rewardData.getMemberInviteReward());

            setTextOrEmpty(salaryForYouView, rewardData.getOwnRewardUpperText());
            setTextOrEmpty(salaryForYouValueView, rewardData.getOwnRewardCoinText());
            setTextOrEmpty(salaryForYouExplainView, rewardData.getOwnRewardLowerText());

            setTextOrEmpty(friendSalaryView, rewardData.getFriendRewardUpperText());
            setTextOrEmpty(friendSalaryValueView, rewardData.getFriendRewardText());
            setTextOrEmpty(friendSalaryExplainView, rewardData.getFriendRewardLowerText());

            setTextOrEmpty(lookMemberView, rewardData.getInviteCountText());
            // Falls back to a fixed label when the member invite text is null or empty.
            setTextOrEmpty(inviteMemberView, StringUtils.isNullOrEmpty(rewardData.getMemberInviteText()) ? "邀请好友注册 得80云币" : rewardData.getMemberInviteText());

            // Hidden by default. It is shown only when the invite count parses to an int above
            // zero: "3" shows it, while "0" or a non-numeric value keeps it hidden, and the parse
            // error is caught and printed.
            lookMemberLayout.setVisibility(View.GONE);
            if(!StringUtils.isNullOrEmpty(rewardData.getMemberInviteCount())){
                try {
                    if(Integer.parseInt(rewardData.getMemberInviteCount()) > 0){
                        lookMemberLayout.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The goods card is shown only when the item list is non-null and non-empty; otherwise it
        // is hidden and the nested adapters are left as setupGoodsList built them.
        if(goodsData != null && !EmptyUtils.isEmpty(goodsData.getItemList())) {
            goodsCardView.setVisibility(View.VISIBLE);
            goodsListAdapter.setDatas(goodsData.getItemList());
            goodsListAdapter.notifyDataSetChanged();
            // The footer gets a single empty-string placeholder item only when there are more than
            // 9 goods; with 9 or fewer its data is set to null. For example, 10 items produce a
            // footer and 9 do not.
            if (goodsData != null && goodsData.getItemList() != null && goodsData.getItemList().size() > 9) {
                bottomItems.clear();
                bottomItems.add("");
                goodsBottomAdapter.setDatas(bottomItems);
                goodsBottomAdapter.notifyDataSetChanged();
            } else {
                goodsBottomAdapter.setDatas(null);
                goodsBottomAdapter.notifyDataSetChanged();
            }
        }else {
            goodsCardView.setVisibility(View.GONE);
        }
    }

    public void setRewardData(InvitMemberRewardBo.DataBean rewardData) {
        this.rewardData = rewardData;
        notifyDataSetChanged();
    }

    /**
     * shopUrl is kept for the footer adapter, which setupGoodsList creates, and for the scroll
     * layout's onStart callback.
     */
    public InviteDiamondMemberAdapter(Activity context, List<String> mDatas, String shopUrl) {
        super(context, new SingleLayoutHelper(), mDatas, R.layout.yj_community_item_invite_diamond_member);
        this.shopUrl = shopUrl;
    }

    @Override
    public void convert(ViewHolder holder, String s, int position) {
        // The order is required: bindViews creates goodsListAdapter and goodsBottomAdapter, and
        // fillRewardData then writes into them.
        bindViews(holder);
        fillRewardData();
    }

    /**
     * The layout manager is created once per goods RecyclerView and reused. The DelegateAdapter and both inner adapters
     * are rebuilt on every call, so each bind starts from empty lists and relies on fillRewardData
     * to refill them.
     */
    public final void setupGoodsList(){
        // A new horizontal layout manager is created when none exists yet or when the RecyclerView
        // currently holds a different one.
        if(layoutManager == null || goodsRecyclerView.getLayoutManager() != layoutManager){
            layoutManager = new VirtualLayoutManager(activity);
            layoutManager.setOrientation(VirtualLayoutManager.HORIZONTAL);
            goodsRecyclerView.setLayoutManager(layoutManager);
        }
        delegateAdapter = new DelegateAdapter(layoutManager);
        // Item animations are turned off before the new DelegateAdapter is attached.
        RecyclerViewUtil.disableItemAnimations(goodsRecyclerView);
        goodsRecyclerView.setAdapter(delegateAdapter);
        goodsListAdapter = new InviteGoodsListAdapter(activity, null);
        goodsBottomAdapter = new InviteGoodsBottomAdapter(activity, null, shopUrl);
        // The order of addAdapter sets the positions: goods first, then the footer, so the footer
        // sits at the end of the horizontal strip.
        delegateAdapter.addAdapter(goodsListAdapter);
        delegateAdapter.addAdapter(goodsBottomAdapter);
        delegateAdapter.notifyDataSetChanged();
    }

    public final void bindViews(ViewHolder holder){
        totalSalaryLayout = holder.getView(R.id.cl_my_total_salary);

        memberCountView = holder.getView(R.id.tv_my_diamond_member_value);
        totalSalaryValueView = holder.getView(R.id.tv_my_total_salary_value);

        salaryForYouView = holder.getView(R.id.tv_salary_for_you);
        friendSalaryView = holder.getView(R.id.tv_salary_for_your_friend);
        salaryForYouValueView = holder.getView(R.id.tv_salary_for_you_value);
        friendSalaryValueView = holder.getView(R.id.tv_salary_for_your_friend_value);
        salaryForYouExplainView = holder.getView(R.id.tv_salary_for_you_explain);
        friendSalaryExplainView = holder.getView(R.id.tv_salary_for_your_friend_explain);

        inviteMemberView = holder.getView(R.id.tv_invite_diamond_member);
        lookMemberView = holder.getView(R.id.tv_look_invite_diamond_member);
        lookMemberLayout = holder.getView(R.id.ll_look_invite_diamond_member);
        goodsRecyclerView = holder.getView(R.id.yj_user_item_goods_ry);

        // goodsRecyclerView must be looked up before setupGoodsList runs below, because
        // setupGoodsList reads it.
        horizontalScrollLayout = holder.getView(R.id.invite_horizontal_scrollview);
        goodsCardView = holder.getView(R.id.cv_invite_diamond_member);

        CommonTools.setClickListener(totalSalaryLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(rewardData == null) return;
                InviteRuleDialog dialog = new InviteRuleDialog(activity);
                dialog.setRuleContent("" + (rewardData.getRewardRuleText() == null ? "" : rewardData.getRewardRuleText()));
                dialog.show();
            }
        });

        CommonTools.setClickListener(inviteMemberView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Shares with a final argument of 0 and records the tap.
                new InviteShopUtil(activity).shareWithRule(inviteMemberView, 3, "", 0);
                YJReportTrack.trackOperation("btn_邀请正式会员");
            }
        });

        // These callbacks are registered before setupGoodsList creates goodsBottomAdapter, so
        // onReveal and onHide check it for null.
        horizontalScrollLayout.setOnStartActivity(new HorizontalScrollLayout.OnStartActivityListener() {

            @Override
            public void onReveal() {
                if(goodsBottomAdapter != null){
                    goodsBottomAdapter.expand();
                }
            }

            @Override
            public void onHide() {
                if(goodsBottomAdapter != null){
                    goodsBottomAdapter.collapse();
                }
            }

            @Override
            public void onStart() {
                // Opens the shop page only when goods data and its item list are both non-null and
                // shopUrl is non-empty.
                if (goodsData != null) {
                    if (goodsData.getItemList() != null) {
                        if (!StringUtils.isNullOrEmpty(shopUrl)){
                            ACTLaunch.getInstance().openSubjectWebView(0, shopUrl);
                        }
                    }
                }
            }
        });

        setupGoodsList();
        CommonTools.setClickListener(lookMemberLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(rewardData != null){
                    MyInviteMemberDialog myDialog = new MyInviteMemberDialog(activity);
                    // Opens the dialog on tab 2; the dark-horse adapter uses tab 1.
                    myDialog.updateTab(2, rewardData.getMyInviteCountText());
                    myDialog.show();
                    YJReportTrack.trackOperation("btn_查看正式会员");
                }
            }
        });
    }

}
