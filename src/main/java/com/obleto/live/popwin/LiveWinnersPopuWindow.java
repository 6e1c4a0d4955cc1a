/*
 * Shows a bottom-anchored popup with one period's prize winners and whether the current audience
 * member is among them. Callers build it, optionally in history mode, may call setPendingCheck,
 * then must call updateData before show, because updateData fills the list, chooses the winner or
 * publicity layout and attaches the click listeners. In history or pending-check mode the
 * publicity layout is used and the event button only dismisses. Otherwise a winner gets a redeem
 * prompt and a redeem link, and a non-winner only gets a way to dismiss. Opening the redeem page
 * sends a tracking event, and so does showing the popup outside history mode.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.LiveAwardAudienceBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.live.adapter.LiveWinnersListAdapter;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖名单弹框（多条）
 */
public class LiveWinnersPopuWindow extends BasePopupWindow {

    /**
     * This popup owns this list: updateData clears and refills it, and the adapter is handed this
     * same instance, so the rows and the row-height logic read the same data.
     */
    private List<LiveAwardAudienceBo> awards = new ArrayList<LiveAwardAudienceBo>();
    private TextView publicityText;
    private TextView prizeNameText;
    private ImageView adornImage;
    private TextView winnersNumberText;

    /**
     * Set in updateData from whether the current audience id appears in the data; it decides the
     * layout branch and what both buttons do.
     */
    private boolean isWinner = false;
    /**
     * Stays at -1 until updateData stores the adapter helper's result for the current audience.
     */
    private int myIndex = -1;
    private int consumerId = 0;
    /**
     * Stays at -1 until updateData runs; it is only sent as a string in the tracking events.
     */
    private int periodId = -1;

    private RecyclerView winnersList;
    private View closeButton;
    private LinearLayout eventButton;
    private TextView eventHintText;
    /**
     * A new adapter is built on every updateData call instead of reusing the old one.
     */
    private LiveWinnersListAdapter adapter;

    //奖品名称
    private String prizeName;
    //中奖总人数
    private int winnersCount;

    //界面是从历史中奖记录
    private boolean isFromHistory;
    //是否需要等待审核
    private boolean isPendingCheck = false;

    public LiveWinnersPopuWindow(Activity context) {
        // Defaults to live mode, which lets a winner redeem from the popup.
        this(context, false);
    }

    public LiveWinnersPopuWindow(Activity context, boolean isFromHistory) {
        super(context, false);
        this.isFromHistory = isFromHistory;
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_live_winners;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        // Every view looked up here must exist before updateData, which dereferences them without
        // null checks.
        View container = holder.findView(R.id.winners_root_view);
        publicityText = (TextView) holder.findView(R.id.tv_winners_publicity);
        prizeNameText = (TextView) holder.findView(R.id.tv_prize_name);
        adornImage = (ImageView) holder.findView(R.id.iv_winners_adorn);
        winnersNumberText = (TextView) holder.findView(R.id.tv_winners_number);
        closeButton = holder.findView(R.id.btn_close);
        winnersList = (RecyclerView) holder.findView(R.id.rv_winners_list);
        eventButton = (LinearLayout) holder.findView(R.id.btn_event);
        eventHintText = (TextView) holder.findView(R.id.mTvEventHint);

        // Gives the root and the list rounded backgrounds with a 12 radius in different colours,
        // so the list reads as an inset panel.
        container.setBackground(new ShapeBuilder().corner(12.0F).solid(R.color.bg_FFFFFF).build());
        winnersList.setBackground(new ShapeBuilder().corner(12.0F).solid(R.color.bg_f7f7f7).build());
    }

    /**
     * 获取当前用户的中奖位置
     */
    public int getMyIndex() {
        // The value is only meaningful after updateData; until then it is -1.
        return myIndex;
    }

    /**
     * datas must not be null, because its size is logged first. The id is stored in consumerId
     * before myIndex is computed, so both use the same id. Returns this so a caller can chain
     * show(parent) directly.
     */
    public LiveWinnersPopuWindow updateData(int periodId, int myAudienceId, String prizeName, int winnersCount, List<LiveAwardAudienceBo> datas) {
        YjLog.appInfoLog("LiveWinnersPopuWindow", "size:" + datas.size() + " consumerId:" + myAudienceId);
        this.periodId = periodId;
        this.consumerId = myAudienceId;
        this.prizeName = prizeName;
        this.isWinner = LiveWinnersListAdapter.containsAudience(myAudienceId, datas);
        this.myIndex = LiveWinnersListAdapter.getAwardIdByAudience(consumerId, datas);
        this.winnersCount = winnersCount;

        awards.clear();
        awards.addAll(datas);

        // A fresh layout manager and adapter on each call replace whatever an earlier updateData
        // installed.
        winnersList.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new LiveWinnersListAdapter(mActivity, awards);
        adapter.setCurrentAudienceId(consumerId);
        winnersList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Content is bound before the listeners are attached, and both use the isWinner and mode
        // flags that were just set.
        refreshContent();
        setClickListeners();
        return this;
    }

    private void refreshContent() {
        // isPendingCheck is read here, so setPendingCheck must come before updateData for the
        // layout to match.
        if(isFromHistory || isPendingCheck) {
            bindPublicityView();
        } else {
            bindWinnerView();
        }

        if(null != winnersList) {
            // Sizes the list by row count at 64dp per row. More than 3 rows gives a fixed 224dp,
            // equal to three and a half rows, with the rest scrolling. 2 rows give 128dp. An empty
            // list still keeps one row's height of 64dp.
            ViewGroup.LayoutParams layoutParams = winnersList.getLayoutParams();
            if(this.awards.size() > 3) {
                layoutParams.height = PhoneUtils.dpToPx(mActivity, 224.0F);
            } else if(this.awards.size() > 0) {
                layoutParams.height = PhoneUtils.dpToPx(mActivity, this.awards.size() * 64);
            } else {
                layoutParams.height = PhoneUtils.dpToPx(mActivity, 64.0F);
            }
            winnersList.setLayoutParams(layoutParams);
        }
    }

    /**
     * Live-mode layout: the adornment is hidden and the close button shown. The winner and
     * non-winner branches differ only in the headline icon and text and in the event button's
     * label and arrow.
     */
    private void bindWinnerView() {
        adornImage.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        if (isWinner) {
            //你中奖了
            Drawable drawableLeft = ContextCompat.getDrawable(mActivity, R.drawable.ic_live_congratulations);
            if (drawableLeft != null) {
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            }
            publicityText.setCompoundDrawables(drawableLeft, null, null, null);
            publicityText.setText(R.string.live_you_won_the_prize);
            prizeNameText.setTextColor(Cxt.getColor(R.color.c_fa6600));
            prizeNameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //只设置粗体
            prizeNameText.getPaint().setFakeBoldText(true); //设置加粗后，可以进一步加大加粗
            String prizeName = "奖品：" + this.prizeName;
            prizeNameText.setText(prizeName);
            //设置当前用户的中奖情况
            if (this.winnersCount <= 20) {
                winnersNumberText.setText(Cxt.getStr(R.string.live_congratulations_on_this_lucky_one, this.awards.size()));
            } else {
                String str = Cxt.getStr(R.string.live_congratulations_on_this_lucky_one_part, this.winnersCount, this.awards.size());
                winnersNumberText.setText(str);
            }

            // The count line is hidden when the list has at most one row.
            if (this.awards.size() <= 1) {
                winnersNumberText.setVisibility(View.GONE);
            } else {
                winnersNumberText.setVisibility(View.VISIBLE);
            }
            // The arrow marks the event button as a link to the redeem page.
            eventHintText.setText(R.string.live_to_redeem);
            Drawable drawableRight = ContextCompat.getDrawable(mActivity, R.drawable.ic_live_winners_arrow);
            if (drawableRight != null) {
                drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            }
            eventHintText.setCompoundDrawables(null, null, drawableRight, null);
        } else {
            //你没有中奖
            Drawable drawableLeft = ContextCompat.getDrawable(mActivity, R.drawable.ic_live_regret);
            if (drawableLeft != null) {
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            }
            publicityText.setCompoundDrawables(drawableLeft, null, null, null);
            publicityText.setText(R.string.live_you_not_won);
            prizeNameText.setTextColor(Cxt.getColor(R.color.c_fa6600));
            prizeNameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //只设置粗体
            prizeNameText.getPaint().setFakeBoldText(true); //设置加粗后，可以进一步加大加粗
            String prizeName = "奖品：" + this.prizeName;
            prizeNameText.setText(prizeName);
            //设置当前用户的中奖情况
            if (this.winnersCount <= 20) {
                winnersNumberText.setText(Cxt.getStr(R.string.live_congratulations_on_this_lucky_one, this.awards.size()));
            } else {
                String str = Cxt.getStr(R.string.live_congratulations_on_this_lucky_one_part, this.winnersCount, this.awards.size());
                winnersNumberText.setText(str);
            }
            if (this.awards.size() <= 1) {
                winnersNumberText.setVisibility(View.GONE);
            } else {
                winnersNumberText.setVisibility(View.VISIBLE);
            }
            eventHintText.setText(R.string.live_i_know);
            // The drawables are cleared so an arrow from an earlier winner binding does not stay
            // on a reused popup.
            eventHintText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Publicity layout: compared with the live layout, the two text views swap roles, so
     * prizeNameText shows the winner count and winnersNumberText shows the prize. The close button
     * is hidden, leaving the event button as the only way out.
     */
    private void bindPublicityView() {
        adornImage.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        publicityText.setText(R.string.live_winners_list_publicity);

        // Uses the same rule as the live layout: above 20 winners both the total and the listed
        // count are shown.
        if (this.winnersCount <= 20) {
            String str = Cxt.getStr(R.string.live_congratulations_on_this_lucky_one, this.awards.size());
            prizeNameText.setText(str);
        } else {
            String str = Cxt.getStr(R.string.live_congratulations_on_this_lucky_one_part, this.winnersCount, this.awards.size());
            prizeNameText.setText(str);
        }
        //设置向右的角标
        Drawable rightDraw = ContextCompat.getDrawable(mActivity, R.drawable.ic_live_winners_hint);
        if (rightDraw != null) {
            rightDraw.setBounds(0, 0, rightDraw.getMinimumWidth(), rightDraw.getMinimumHeight());
        }
        prizeNameText.setCompoundDrawables(null, null, rightDraw, null);
        // Margins are adjusted because the swapped texts and the visible adornment change the
        // spacing compared with the live layout.
        UIUtils.setMargins2(prizeNameText, 16.0F, 2.0F, 0.0F, 0.0F);

        winnersNumberText.setTextColor(Cxt.getColor(R.color.c_fa6600));
        winnersNumberText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //只设置粗体
        winnersNumberText.getPaint().setFakeBoldText(true); //设置加粗后，可以进一步加大加粗
        String prizeName = "奖品：" + this.prizeName;
        winnersNumberText.setText(prizeName);
        UIUtils.setMargins2(winnersNumberText, 16.0F, 8.0F, 0.0F, 0.0F);

        eventHintText.setText(R.string.live_i_know);
        eventHintText.setCompoundDrawables(null, null, null, null);

        UIUtils.setMargins2(winnersList, 16.0F, 14.0F, 16.0F, 0.0F);

    }


    private void setClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored unless the popup is showing. A winner is not dismissed directly but is
                // first asked whether to go and redeem.
                if (isShowing()) {
                    if (!isWinner) {
                        //没有中奖，直接消失
                        dismiss();
                    } else {
                        promptRedeemDialog();
                    }
                }
            }
        });
        eventButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a winner in live, non-pending mode is sent to the redeem page, and this
                // path leaves the popup open. Every other case just dismisses.
                if (isWinner && !isFromHistory && !isPendingCheck) {
                    openRedeemPage();
                } else if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    private void promptRedeemDialog() {
        String text = "请在1日内填写地址兑奖，逾期作废，中奖订单退款后奖品不发哦";
        // The dialog is built once and then reused, so its text and listeners are fixed at first
        // creation. Confirm opens the redeem page and then dismisses the popup, while cancel only
        // dismisses it.
        if(null == redeemDialog) {
            redeemDialog = new YJDialog(mActivity, text, "去兑奖", "下次再说")
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                            LiveWinnersPopuWindow.this.dismiss();
                        }

                        @Override
                        public void onConfirmClick() {
                            openRedeemPage();
                            LiveWinnersPopuWindow.this.dismiss();
                        }
                    }).setStyle(YJDialog.Style.Style2);
        }
        // Prevents a second show call on a dialog that is already visible.
        if(!redeemDialog.isShowing()) {
            redeemDialog.show();
        }
    }

    private YJDialog redeemDialog;

    private void openRedeemPage() {
        int vipAppCont = Authentication.getInstance().getVipAppCont();
        // Logs the redeem click with the period, the signed-in consumer, the number of listed
        // winners and the channel before navigating.
        YJReportTrack.trackAwardExposure("80067","20995","立即兑奖按钮点击",periodId + "",Authentication.getInstance().getConsumerId()
        +"",awards.size()+"","",YJReportTrack.getChannelName(vipAppCont),"others");
        // The address-list URL gets an extra query parameter appended, so the base URL must
        // already contain a query string for the leading ampersand to form a valid URL.
        String url = BaseYJConstants.addressListUrl() + "&isForLive=isForLive";
        ACTLaunch.getInstance().openWebResult(url,mActivity, 99);
    }

    @Override
    public boolean getIsShowMaskLayer() {
        // Returning false tells the base popup not to draw a mask behind this window.
        return false;
    }

    /**
     * Affects layout only if called before updateData. The event-button check reads it at click
     * time.
     */
    public void setPendingCheck(boolean isPending) {
        this.isPendingCheck = isPending;
    }

    public void show(View parent) {
        // Ignored while already showing, so repeated calls neither stack windows nor send
        // duplicate exposure events. History views are not tracked.
        if(!isShowing()) {
            if(!isFromHistory) {
                int vipAppCont = Authentication.getInstance().getVipAppCont();
                YJReportTrack.trackAwardExposure("80067","20991","中奖名单弹窗",periodId + "",Authentication.getInstance().getConsumerId() + "","","",YJReportTrack.getChannelName(vipAppCont),"page_load");
            }
            // Anchored to the bottom of the parent's window with no offset.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
}
