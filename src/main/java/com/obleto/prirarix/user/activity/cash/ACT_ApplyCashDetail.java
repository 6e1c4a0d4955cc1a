/*
 * Shows one cash withdrawal application, identified by the cashId intent extra, and lets the user
 * cancel it while it is still pending. initView reads the extras, sets up the title and the cancel
 * button, registers a CashPresenter under request code 1000, and asks for both the application
 * detail and the withdrawal tips. The presenter answers through the view callbacks. showCashDetail
 * fills in the progress nodes, the result area, the sub-step list and the info rows. showCashTips
 * fills in the tips block. hideCashDetailLoading switches to an error view with a retry.
 * showCashDetailError reloads everything and broadcasts a RefreshBean over RxBus.
 */
package com.obleto.prirarix.user.activity.cash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RxBus;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.utils.tip.Tip;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.cash.contract.CashContract;
import com.obleto.prirarix.user.activity.cash.presenter.CashPresenter;
import com.obleto.prirarix.user.activity.entitys.CashDescriptionBo;
import com.obleto.prirarix.user.activity.entitys.CashDetailInfoResponse;
import com.obleto.prirarix.user.activity.entitys.RefreshBean;

import io.reactivex.rxjava3.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Registers this screen with ARouter under this path, so it can be opened by route as well as
 * through startWithCashId.
 */
@Route(path = "/yjuser/applaycashdetail")
public class ACT_ApplyCashDetail extends YJSwipeBackActivity implements CashContract.ICashDetailView,
        CashContract.ICashTipsView {

    /**
     * The cancel button is shown only when the loaded applyStatus is 1. Tapping it opens a
     * confirmation dialog before anything is sent.
     */
    @BindView(R2.id.cashdetail_cancel) TextView cashDetailCancel;
    @BindView(R2.id.ll_cash_progress) LinearLayout cashProgressLayout;
    @BindView(R2.id.iv_cash_progress_result_statue) ImageView cashResultImage;
    @BindView(R2.id.ll_cash_progress_result) LinearLayout cashResultLayout;

    @BindView(R2.id.content_container) LinearLayout contentContainer;
    @BindView(R2.id.cashdetail_top_info_layout) LinearLayout infoLayout;
    @BindView(R2.id.cashdetail_tips_layout) LinearLayout tipsLayout;

    /**
     * Frame that holds the step tip and the sub-step list. It is hidden whenever the response's
     * itemList is null or empty.
     */
    @BindView(R2.id.flWithdrawalStep) View mFlWithdrawalStep;
    @BindView(R2.id.tvStepTip) TextView mTvStepTip;
    @BindView(R2.id.rvWithdrawalStep) RecyclerView mRvStep;
    public CashPresenter presenter;
    public LoadViewHelper loadViewHelper;
    /**
     * Stays "" until initView reads the extra. Every detail request and every cancel uses this
     * value.
     */
    public String cashId = "";
    /**
     * A value of 1 switches the title to the record-style string. Any other value keeps the
     * default detail title.
     */
    public int from=0;

    public static void startWithCashId(Context ctx, String cashId) {
        startWithCashIdAndFrom(ctx, cashId, 0);
    }

    /**
     * The extra keys "cashId" and "from" must match the keys that initView reads back.
     */
    public static void startWithCashIdAndFrom(Context ctx, String cashId, int from) {
        Intent intent = new Intent(ctx, ACT_ApplyCashDetail.class);
        intent.putExtra("cashId", cashId);
        intent.putExtra("from",from);
        ctx.startActivity(intent);
    }


    /**
     * Registers a new presenter under requestCode, reads it back from the base class, and binds
     * this activity as its view for that same code. The view callbacks only reach this screen
     * after this call has run.
     */
    public void initPresenter(int requestCode) {
        addPresenter(requestCode, new CashPresenter(this, requestCode));
        presenter = getPresenter(requestCode, CashPresenter.class);
        presenter.putView(requestCode, this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_applycash_detail;
    }

    @Override
    public void initView() {

        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        cashId = getIntent().getStringExtra("cashId");
        from=getIntent().getIntExtra("from",0);
        int titleResId = R.string.yj_user_applycash_detail_title;
        if(from==1){
            titleResId = R.string.yj_user_applycash_record_title_01;
        }
        NewTitleView titleView = new NewTitleView(this);
        titleView.setTitle(getString(titleResId)).setBackListener(new NewTitleView.BackInterface() {     //初始化标题标签
            @Override
            public void onBack() {
                finish();
            }
        });


        // Gives the cancel button a solid background with 4-radius rounded corners.
        cashDetailCancel.setBackground(new ShapeBuilder().radius(4.0F).solidColor(R.color.text_F10D3B).build());
        CommonTools.setClickListener(cashDetailCancel, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // If the user confirms, cashId is passed to presenter.loadCashInfo. The negative
                // action has an empty body and only closes the dialog.
                Tip.show(ACT_ApplyCashDetail.this, "确认取消？", "取消后可重新发起申请", "确认取消", new Tip.IOKAction() {
                    @Override
                    public void onOk() {
                        if(presenter!=null){
                            presenter.loadCashInfo(cashId);
                        }
                    }
                }, "我再想想", new Tip.ICancelAction() {
                    @Override
                    public void onCancel() {

                    }
                }, true, 1);
            }
        });

        // This must come before refreshData, because refreshData dereferences presenter directly.
        initPresenter(1000);
        refreshData();
        // The helper is created only once. It wraps contentContainer and shows loading text until
        // showCashDetail restores the content or hideCashDetailLoading swaps in the error view.
        // Both callbacks null-check it, because it is created after the requests are issued.
        if(loadViewHelper==null){
            loadViewHelper=new LoadViewHelper(contentContainer);
            loadViewHelper.showLoadingByResId( R.string.new_loading);
        }

    }

    /**
     * presenter.loadCashDescription() is not null-checked, so initPresenter must run before this.
     */
    public final void refreshData() {
        requestCashDetail();
        presenter.loadCashDescription();
    }




    /**
     * The null guard means the retry callback does nothing when no presenter is set.
     */
    public final void requestCashDetail() {
        if (presenter != null) {
            presenter.loadCashDetail(cashId);
        }
    }

    @Override
    public void showCashDetailLoading() {
    }

    /**
     * Replaces the content with a simple error view. Its retry re-requests only the detail and
     * does not request the tips again.
     */
    @Override
    public void hideCashDetailLoading() {
        if(loadViewHelper!=null){
            loadViewHelper.showErrorSimple(null, 0, View.GONE, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    requestCashDetail();
                }
            });
        }
    }

    /**
     * Builds one horizontal label/value row. The title is fixed at 126dp wide and the content
     * takes the remaining width through weight 1. For example, ("手续费", "￥2.00", 0, false) gives a
     * row with a 10dp top margin and the value in the default grey.
     */
    public final LinearLayout createInfoRow(String title, String content, @ColorRes int colorId,
                                       boolean firstLine) {
        LinearLayout.LayoutParams rowLLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.TOP);
        // Only rows that are not first get the 10dp gap. Every call in this class passes false.
        if (firstLine == false) {
            rowLLP.topMargin = PhoneUtils.dpToPx(context, 10);
        }
        rowLayout.setLayoutParams(rowLLP);

        LinearLayout.LayoutParams tvTitleLLP = new LinearLayout.LayoutParams(PhoneUtils.dpToPx(context, 126), LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextColor(Cxt.getColor(R.color.text_9A9A9A));
        tvTitle.setLayoutParams(tvTitleLLP);
        tvTitle.setTextSize(12);

        LinearLayout.LayoutParams tvContentLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tvContent = new TextView(context);
        tvContentLLP.weight = 1;
        tvContent.setText(content);
        tvContent.setGravity(Gravity.LEFT);
        tvContent.setLayoutParams(tvContentLLP);
        tvContent.setTextSize(12);

        // A colorId of 0 means no override was given, so the value falls back to text_666666.
        if (colorId != 0) {
            tvContent.setTextColor(Cxt.getColor(colorId));
        } else {
            tvContent.setTextColor(Cxt.getColor(R.color.text_666666));
        }

        rowLayout.addView(tvTitle);
        rowLayout.addView(tvContent);

        return rowLayout;
    }

    /**
     * Restores the content first so the loading or error overlay goes away. It then redraws the
     * progress nodes, the sub-steps and the info block from this response.
     */
    @Override
    public void showCashDetail(CashDetailInfoResponse response) {
        if(loadViewHelper!=null){
            loadViewHelper.restore();
        }
        //提现进度
        renderProgress(response);

        renderWithdrawalSteps(response);
        //提现信息
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView titleV = new TextView(this);
        titleV.setLayoutParams(layoutParams);
        titleV.setText("提现信息");
        titleV.setTextSize(14);
        titleV.setTextColor(Cxt.getColor(R.color.text_666666));


        // The amount and the fee are formatted to 2 decimal places with a ¥ prefix, so a money
        // value of 100 shows as "￥100.00".
        LinearLayout shenqingCashValue = createInfoRow("本次申请提现金额", "￥" + CommonTools.formatWithScale(2,response.getMoney()),0,false);
        LinearLayout shoufei = createInfoRow("手续费", "￥" +CommonTools.formatWithScale(2, response.getPoundage()), 0, false);
        LinearLayout whoRape = createInfoRow("申请提现人", response.getCardHolder(), 0, false);
        //结算方式
        String typeString = "";
        // Type 2 shows the Alipay label and account, and type 1 shows "bank|bankNo". Any other
        // type leaves the withdrawal-method row empty.
        if (response.getType() == 2) {
            typeString = "支付宝|" + response.getZfbAccount();
        } else if (response.getType() == 1) {
            typeString = response.getBank() + "|" + response.getBankNo();
        }
        LinearLayout typeCash = createInfoRow("提现方式", typeString, 0, false);

        LinearLayout shenqingTime = createInfoRow("申请提现时间", DateUtils.formatChineseDateTimeMinute(response.getCreateTime()), 0, false);

        // Clearing first makes a reload, for example after a cancel, replace the rows instead of
        // appending a second set.
        infoLayout.removeAllViews();
        infoLayout.addView(titleV);
        infoLayout.addView(shenqingCashValue);
        infoLayout.addView(shoufei);
        infoLayout.addView(whoRape);
        infoLayout.addView(typeCash);
        infoLayout.addView(shenqingTime);

        if (response.getApplyStatus() == 1) {
            cashDetailCancel.setVisibility(View.VISIBLE);
        } else {
            cashDetailCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Draws up to three progress nodes: applied, review, and result. Each node's icon, line
     * colours and visibility depend on applyStatus and its position. Server records then override
     * each node's title and time by index. The result bar image and the title and reason texts
     * below it are rebuilt at the end.
     */
    public final void renderProgress(CashDetailInfoResponse response) {
        int numCircle = 3;
        //审核失败且只有两条记录时只显示两个节点
        if (response.getRecordList().size() == 2 && response.getApplyStatus() == 3) {
            numCircle = 2;
        } else {
            numCircle = 3;
        }

        // Each node gets a third of the screen width after 12dp padding on each side. On a 1080px
        // screen at 3px per dp this is (1080 - 2*36)/3 = 336px.
        int lineWidth=(PhoneUtils.getScreenWidth(this)-2* PhoneUtils.dpToPx(this,12))/3;
        cashProgressLayout.removeAllViews();
        for (int i = 0; i < numCircle; i++) {
            // The item is inflated without a parent, but progress_layout inside it already has a
            // LinearLayout parent. That is why its LayoutParams can be cast and given the computed
            // width.
            View progressChild = getLayoutInflater().inflate(R.layout.yj_user_item_cash_progress, null);
            LinearLayout progressLayout = progressChild.findViewById(R.id.progress_layout);
            LinearLayout.LayoutParams progressLayoutParams = (LinearLayout.LayoutParams) progressLayout.getLayoutParams();
            progressLayoutParams.width=lineWidth;
            progressLayout.setLayoutParams(progressLayoutParams);
            View leftLine = progressChild.findViewById(R.id.left_line);
            View rightLine = progressChild.findViewById(R.id.right_line);

            TextView title = (TextView) progressChild.findViewById(R.id.cash_progress_icon_statue_txt);
            TextView child = (TextView) progressChild.findViewById(R.id.cash_progress_icon_statue_time);

            ImageView icon = (ImageView) progressChild.findViewById(R.id.cash_progress_icon_statue);
            //默认的颜色
            title.setTextColor(Cxt.getColor(R.color.color_212121));
            leftLine.setBackgroundColor(Cxt.getColor(R.color.bg_68D155));
            rightLine.setBackgroundColor(Cxt.getColor(R.color.bg_68D155));


            // The first node has no left line. Its right line turns grey when the status is 1 or
            // 3, so the bar stops at this node.
            if (i == 0) {
                leftLine.setVisibility(View.INVISIBLE);
                rightLine.setVisibility(View.VISIBLE);
                //申请成功
                if (response.getApplyStatus() == 1) {
                    icon.setImageResource(R.drawable.icon_cash_ok_current);
                    rightLine.setBackgroundColor(Cxt.getColor(R.color.bg_D8D8D8));
                }
                //审核失败
                else if (response.getApplyStatus() == 3) {
                    icon.setImageResource(R.drawable.icon_cash_ok);
                    rightLine.setBackgroundColor(Cxt.getColor(R.color.bg_D8D8D8));
                } else {
                    icon.setImageResource(R.drawable.icon_cash_ok);
                }
            } else if (i == 1) {
                // The middle node hides its right line when it is the last node drawn, which is
                // the two-node failure case. Status 1 shows the waiting icon with grey lines,
                // status 3 the current-failure icon, and status 4 the current-ok icon.
                leftLine.setVisibility(View.VISIBLE);
                if (numCircle == 2) {
                    rightLine.setVisibility(View.INVISIBLE);
                } else {
                    rightLine.setVisibility(View.VISIBLE);
                }
                //申请成功
                if (response.getApplyStatus() == 1) {
                    icon.setImageResource(R.drawable.icon_cash_wait);
                    title.setText("待审核");
                    title.setTextColor(Cxt.getColor(R.color.color_9a9a9a));
                    leftLine.setBackgroundColor(Cxt.getColor(R.color.bg_D8D8D8));
                    rightLine.setBackgroundColor(Cxt.getColor(R.color.bg_D8D8D8));
                }
                //审核失败
                else if (response.getApplyStatus() == 3) {
                    leftLine.setBackgroundColor(Cxt.getColor(R.color.bg_D8D8D8));

                    icon.setImageResource(R.drawable.icon_cash_failed_current);
                } else if (response.getApplyStatus() == 4) {
                    icon.setImageResource(R.drawable.icon_cash_ok_current);
                    rightLine.setBackgroundColor(Cxt.getColor(R.color.bg_D8D8D8));
                }else if (response.getApplyStatus() == 5) {
                    rightLine.setBackgroundColor(Cxt.getColor(R.color.bg_D8D8D8));
                    icon.setImageResource(R.drawable.icon_cash_ok);

                } else {
                    icon.setImageResource(R.drawable.icon_cash_ok);
                }
            } else if (i == 2) {
                // The last node never shows a right line. Statuses 1 and 4 show the
                // waiting-for-money icon and a grey title. Status 2 shows the current-ok icon, and
                // status 5 shows the failure icon with a grey left line.
                rightLine.setVisibility(View.INVISIBLE);
                leftLine.setVisibility(View.VISIBLE);

                if (response.getApplyStatus() == 1) {
                    icon.setImageResource(R.drawable.icon_cash_wait_money);
                    title.setText("提现结果");
                    title.setTextColor(Cxt.getColor(R.color.color_9a9a9a));
                    leftLine.setBackgroundColor(Cxt.getColor(R.color.bg_D8D8D8));
                    rightLine.setBackgroundColor(Cxt.getColor(R.color.bg_D8D8D8));
                } else if (response.getApplyStatus() == 4) {
                    icon.setImageResource(R.drawable.icon_cash_wait_money);
                    title.setText("提现结果");
                    title.setTextColor(Cxt.getColor(R.color.color_9a9a9a));
                    leftLine.setBackgroundColor(Cxt.getColor(R.color.bg_D8D8D8));
                    rightLine.setBackgroundColor(Cxt.getColor(R.color.bg_D8D8D8));
                } else if (response.getApplyStatus() == 2) {
                    icon.setImageResource(R.drawable.icon_cash_ok_current);
                } else if (response.getApplyStatus() == 5) {
                    leftLine.setBackgroundColor(Cxt.getColor(R.color.bg_D8D8D8));
                    icon.setImageResource(R.drawable.icon_cash_failed_current);
                }
            }

            // Record i, when present, overrides node i's title only when its content is non-empty,
            // and sets the time only when createTimeLong is non-zero. Any other node keeps the
            // text from the status branches or the layout defaults.
            if (i < response.getRecordList().size()) {
                CashDetailInfoResponse.WithdrawalTracking bean = response.getRecordList().get(i);
                if (!TextUtils.isEmpty(bean.getContent())) {
                    title.setText(bean.getContent());
                }
                if (bean.getCreateTimeLong() != 0) {
                    child.setText(DateUtils.formatDateTimeMinuteHyphen(bean.getCreateTimeLong()));
                }
            }


            cashProgressLayout.addView(progressChild);
        }

        //结果区域的间距和图片
        if (response.getApplyStatus() == 3 || response.getApplyStatus() == 5) {
            // Statuses 3 and 5 get the red result bar, and every other status gets the green one.
            cashResultImage.setImageResource(R.drawable.icon_cash_red_bar);
        } else {
            cashResultImage.setImageResource(R.drawable.icon_cash_green_bar);
        }

        int leftMargin=PhoneUtils.dpToPx(this,2);
        LinearLayout.LayoutParams maginlayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The negative 2dp top margin pulls the result title up toward the bar image.
        maginlayoutParams2.setMargins(0, -leftMargin, 0, 0);
        TextView cashResult0 = new TextView(this);
        cashResult0.setLayoutParams(maginlayoutParams2);
        cashResult0.setText(response.getTitle());
        cashResult0.setTextSize(14);
        cashResult0.setTextColor(Cxt.getColor(R.color.text_212121));

        LinearLayout.LayoutParams maginlayoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        maginlayoutParams3.setMargins(0, PhoneUtils.dpToPx(Cxt.get(), 5), 0, 0);
        TextView cashResultReason = new TextView(this);
        cashResultReason.setLayoutParams(maginlayoutParams3);
        if (!TextUtils.isEmpty(response.getContent())) {
            // Each "</br>" is rewritten to "<br>" before parsing, so the line breaks in the reason
            // text are kept.
            cashResultReason.setText(Html.fromHtml(response.getContent().replace("</br>","<br>")));
        }
        cashResultReason.setTextSize(12);
        cashResultReason.setTextColor(Cxt.getColor(R.color.text_666666));

        // The result area is cleared on each render, so a refresh does not stack titles.
        cashResultLayout.removeAllViews();
        cashResultLayout.addView(cashResult0);
        cashResultLayout.addView(cashResultReason);


    }

    /**
     * Hides the step frame when there are no items. Otherwise it sets the detail description and
     * attaches a new adapter over itemList, so every render replaces the previous adapter.
     */
    public final void renderWithdrawalSteps(CashDetailInfoResponse response) {
        List<CashDetailInfoResponse.WithdrawalItem> itemList = response.getItemList();
        if (CollectionUtils.isEmpty(itemList)) {
            mFlWithdrawalStep.setVisibility(View.GONE);
        } else {
            mFlWithdrawalStep.setVisibility(View.VISIBLE);
            mTvStepTip.setText(response.getDetailDesc());
            CommonAdapter<CashDetailInfoResponse.WithdrawalItem> adapter = new CommonAdapter<CashDetailInfoResponse.WithdrawalItem>(this, R.layout.yj_user_item_withdrawal_step, itemList) {
                // One formatter is shared by all rows of this adapter and uses the device's
                // default locale.
                public SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());

                @Override
                public void convert(ViewHolder holder, CashDetailInfoResponse.WithdrawalItem item, int position) {
                    TextView tvSerial = (TextView) holder.getView(R.id.tvSerial);
                    TextView tvMoney = (TextView) holder.getView(R.id.tvMoney);
                    TextView tvTime = (TextView) holder.getView(R.id.tvTime);
                    TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
                    TextView tvCause = (TextView) holder.getView(R.id.tvCause);
                    View divider = holder.getView(R.id.divider);
                    // The divider is hidden only under the last row of the adapter's data.
                    divider.setVisibility(position == mDatas.size() - 1 ? View.GONE : View.VISIBLE);
                    tvSerial.setText(item.serial);
                    tvMoney.setText(String.format("¥%s", CommonTools.formatDecimal(item.money)));
                    tvTime.setText(sdf.format(item.createTime));
                    tvCause.setText(TextUtils.isEmpty(item.cause) ? "" : item.cause);
                    // logStatus 2 shows the status text in green and 5 in text_EE2532. Every other
                    // value uses text_666666.
                    if (item.logStatus == 2) {
                        tvStatus.setTextColor(Color.parseColor("#53CE75"));
                    } else if (item.logStatus == 5) {
                        tvStatus.setTextColor(ContextCompat.getColor(ACT_ApplyCashDetail.this.activity, R.color.text_EE2532));
                    } else {
                        tvStatus.setTextColor(ContextCompat.getColor(ACT_ApplyCashDetail.this.activity, R.color.text_666666));
                    }
                    tvStatus.setText(item.logStatusDesc);
                }
            };
            mRvStep.setAdapter(adapter);
        }
    }

    @Override
    public void showCashTips(CashDescriptionBo response) {
        renderTips(response);
    }

    /**
     * Builds a heading plus a question line and an answer line for each tip. When the response or
     * its tip list is null, nothing changes and tipsLayout keeps whatever it showed before.
     */
    public final void renderTips(CashDescriptionBo response) {
        LinearLayout tipContainer = new LinearLayout(this);
        tipContainer.setOrientation(LinearLayout.VERTICAL);
        if (response != null && response.getTips() != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            TextView cashTipV = new TextView(this);
            cashTipV.setLayoutParams(layoutParams);
            cashTipV.setText("提现小贴士");
            cashTipV.setTextSize(14);
            cashTipV.setTextColor(Cxt.getColor(R.color.text_666666));

            for (int i = 0; i < response.getTips().size(); i++) {
                TextView cashProblem = new TextView(this);
                cashProblem.setText(response.getTips().get(i).getAsk());
                cashProblem.setTextSize(12);
                cashProblem.setTextColor(Cxt.getColor(R.color.text_666666));
                tipContainer.addView(cashProblem);

                // The params are read after addView because LinearLayout gives a child without
                // params its own default LinearLayout.LayoutParams. Before that the cast target
                // would not exist.
                layoutParams = (LinearLayout.LayoutParams) cashProblem.getLayoutParams();
                layoutParams.setMargins(0, PhoneUtils.dpToPx(this, 10), 0, PhoneUtils.dpToPx(this, 5));
                cashProblem.setLayoutParams(layoutParams);

                TextView cashProblem1 = new TextView(this);
                // An empty questions value leaves the answer line blank, but it is still added so
                // the layout stays the same.
                if (!TextUtils.isEmpty(response.getTips().get(i).getQuestions())) {
                    cashProblem1.setText("" + response.getTips().get(i).getQuestions());
                }
                cashProblem1.setTextSize(12);
                cashProblem1.setTextColor(Cxt.getColor(R.color.text_9a9a9a));

                tipContainer.addView(cashProblem1);
            }

            // With an empty tip list, the heading is still shown above an empty container.
            tipsLayout.removeAllViews();
            tipsLayout.addView(cashTipV);
            tipsLayout.addView(tipContainer);
        }
    }


    @Override
    public void hideCashTips() {

    }

    /**
     * Shows a toast, reloads both the detail and the tips, and posts RefreshBean(true) so RxBus
     * subscribers elsewhere can refresh their own data.
     */
    @Override
    public void showCashDetailError(BaseYJBo cashCancelBean) {
        CommonTools.showGlobalToastMessage("取消成功");
        refreshData();
        RxBus.getInstance().post(new RefreshBean(true));
    }


}
