/*
 * Builds the performance-management screen: a user header, a team income total, a
 * promotion-competition panel and entry rows that open other pages. initView reads the cached shop
 * summary, then creates the presenter, then binds views and fires the requests, then attaches
 * click listeners; this order matters because the view setup already calls into the presenter.
 * Results come back through the contract callbacks (base info, total income, compete entrance),
 * which fill the views and cache data that onClick later reads. A separately managed Rx request,
 * repeated on every resume, toggles a red dot on the shopkeeper-service row.
 */
package com.obleto.prirarix.community.activity.performance;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.performance.contarct.PerformanceContract;
import com.obleto.prirarix.community.activity.performance.presenter.PerformancePresenter;
import com.obleto.prirarix.community.common.Constants;
import com.obleto.prirarix.community.entitys.CompeteEntranceBo;
import com.obleto.prirarix.community.entitys.PerformanceBaseInfoBo;
import com.obleto.prirarix.community.entitys.TeamIncomeBo;
import com.obleto.prirarix.community.entitys.TeamIncomeResponse;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

/**
 * Reachable through the router path below; the class is both the click handler for its rows and
 * the view for both presenter contracts.
 */
@Route(path = "/community/achievementManager/HomePage")
public class ACT_Performance extends YJSwipeBackActivity implements View.OnClickListener, PerformanceContract.GetUserTotalIncome, PerformanceContract.GetPerformanceInfo {

    public RelativeLayout shopkeeperServiceLayout;
    public RelativeLayout incomeLayout;
    public RelativeLayout inviteFriendLayout;
    public RelativeLayout inviteLayout;

    public ImageView redPointImage;
    public TextView usernameText;
    public TextView useridentityText;
    public TextView incomeTotalText;

    /**
     * Cached from the last compete-entrance result; onClick reads its version, status,
     * recommendComplete and ruleTips, and stays null until that request returns data.
     */
    public CompeteEntranceBo.CompeteEntranceData competeData;
    public View competeLine;
    public RelativeLayout competeLayout;
    public ProgressBar competeProgressBar;
    public TextView competePercentText;
    public TextView competeApplyText;
    public TextView competeGiveUpText;
    public TextView competeStatusTipText;

    @BindView(R.id.tv_compete_title)
    TextView mCompeteTitle;
    @BindView(R.id.tv_compete_promote)
    TextView mPromoteTxt;
    @BindView(R.id.v_promote_line)
    View mPromoteTxtLine;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * Copied from the shop summary in initView, 0 when no summary is cached; 0 hides the
     * train-order and shopkeeper-service rows.
     */
    public int isLeader;
    /**
     * Set from the base-info response; any non-zero value makes the train-order row open with type
     * 2 instead of 1.
     */
    public int partnerOrgId = 0; //不为0时为服务商身份 2=服务商  1=身份
    /**
     * Created once over the scroll view to show a loading state until base info arrives and
     * restores it.
     */
    public LoadViewHelper loadViewHelper;
    public LinearLayout trainOrderLayout;

    public PerformancePresenter presenter;
    public Context activityContext;
    public ShopSummaryBo shopSummary;
    public ImageView userLogoImage;
    /**
     * First element of the team income list; the income row does nothing on click until this is
     * set.
     */
    public TeamIncomeBo teamIncome;
    /**
     * Handle of the latest red-dot request, so a new request or onDestroy can cancel the one still
     * in flight.
     */
    private Disposable checkApplyDisposable;

    @Override
    public int setLayoutId() {
        return R.layout.yj_community_act_performance;
    }

    @Override
    public String getPageId() {
        return "page-10019";
    }

    @Override
    public void initView() {
        // Tints the status bar with the theme colour and pads the top bar by the status bar height
        // so it is not drawn under it.
        SmartStatusBarUtil.applyStatusBar(this, Cxt.getColor(R.color.them), 1);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this,findViewById(R.id.new_topnav_layout));
        shopSummary = BoHelp.getInstance().getShopSummaryBo();
        // Must be read before initViews, because refreshLayout there uses isLeader to choose which
        // rows to show.
        isLeader = (shopSummary == null) ? 0 : shopSummary.getIsLeader();
        // Set before initPresenter, which passes this context to the presenter constructor.
        activityContext = this;
        initPresenter();
        initViews();
        setClickListeners();
    }

    public void initData() {

    }

    public final void initPresenter() {
        // The same key is used to add, fetch and attach the view; if any of the three calls used a
        // different key, the lookup or the callbacks would miss this presenter.
        addPresenter(1004, new PerformancePresenter(activityContext, 1004));
        presenter = getPresenter(1004, PerformancePresenter.class);
        presenter.putView(1004, this);
    }

    public final void initViews() {
        // Without a cached shop summary no views are bound and no requests are sent, since later
        // steps read the user id and shop logo from it.
        if (shopSummary == null) {
            return;
        }

        new NewTitleView(this, R.string.yj_community_performance_management, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        shopkeeperServiceLayout = (RelativeLayout) findViewById(R.id.shopkeeper_service_layout);
        userLogoImage = (ImageView) findViewById(R.id.performance_userlogo_img);
        usernameText = (TextView) findViewById(R.id.performance_username_tv);
        useridentityText = (TextView) findViewById(R.id.performance_useridentity_tv);
        inviteLayout = (RelativeLayout) findViewById(R.id.performance_invite_layout);
        incomeLayout = (RelativeLayout) findViewById(R.id.performance_income_layout);
        trainOrderLayout = (LinearLayout) findViewById(R.id.train_order_layout);

        competeLine = findViewById(R.id.v_compete_line);
        competeLayout = (RelativeLayout) findViewById(R.id.performance_compete_layout);
        competeProgressBar = (ProgressBar) findViewById(R.id.pb_compete_data);
        competePercentText = (TextView) findViewById(R.id.tv_compete_percent);
        competeApplyText = (TextView) findViewById(R.id.tv_compete_apply);
        competeGiveUpText = (TextView) findViewById(R.id.tv_compete_give_up);
        competeStatusTipText = (TextView) findViewById(R.id.tv_compete_status_tip);

        // Both compete buttons get the same rounded white background with a thin grey border,
        // built in code rather than from a layout drawable.
        competeGiveUpText.setBackground(new ShapeBuilder().setCornerRadius(12).setStroke(R.color.bg_BBBBBB, 0.5f).setSolidColor(R.color.white).build());
        competeApplyText.setBackground(new ShapeBuilder().setCornerRadius(12).setStroke(R.color.bg_BBBBBB, 0.5f).setSolidColor(R.color.white).build());
        String shopManger = YJPersonalizedPreference.getInstance().getIdentityChangeInfo().getShopManger();
        // The apply button label is built from the identity name stored in preferences, inserted
        // into the format string.
        competeApplyText.setText(String.format("申请晋升%s", shopManger));

        incomeTotalText = (TextView) findViewById(R.id.performance_income_total_tv);
        inviteFriendLayout = (RelativeLayout) findViewById(R.id.performance_invite_firend_layout);
        redPointImage = (ImageView) findViewById(R.id.iv_shopkeeper_service_redpoint);
        // Runs before the loading state is shown, and already starts the income and red-dot
        // requests through requestIncomeData.
        refreshLayout();

        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mScrollView);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }

        // Base info and compete entrance are requested together; each answer arrives through its
        // own callback and updates only its own part of the screen.
        requestData();
    }

    public final void requestData() {
        presenter.requestPerformanceBaseInfo();
        presenter.requestCompeteEntrance();
    }

    public final void requestIncomeData() {
        // Refreshes the red dot along with the income so both reflect the same moment.
        requestCheckNewApply();
        presenter.requestTotalIncome(shopSummary.getUserId());
    }

    /**
     * Needs the views from initViews; mCompeteTitle is bound by annotation, the others by
     * findViewById.
     */
    public final void setClickListeners() {
        inviteLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        inviteFriendLayout.setOnClickListener(this);
        competeApplyText.setOnClickListener(this);
        competeGiveUpText.setOnClickListener(this);
        competeStatusTipText.setOnClickListener(this);
        mCompeteTitle.setOnClickListener(this);

        shopkeeperServiceLayout.setOnClickListener(this);
        trainOrderLayout.setOnClickListener(this);
    }

    /**
     * An error object with error code 0 triggers a new compete-entrance request instead of a
     * toast; any other code shows the server message; a null object is ignored.
     */
    @Override
    public void onError(BaseYJBo bo) {
        if (bo != null) {
            if (bo.getErrorCode() == 0) {
                presenter.requestCompeteEntrance();
            } else
            CommonTools.showToastMessage(this, bo.getErrorMessage());
        }

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onLoadStarted() {

    }

    /**
     * When loading ends, the placeholder switches to its simple error state; onBaseInfoLoaded
     * restores the real content if base info arrives.
     */
    @Override
    public void onLoadFinished() {
        if (loadViewHelper != null)
            loadViewHelper.showErrorSimple(null, 0, 0, null);
    }

    @Override
    public void onBaseInfoLoaded(PerformanceBaseInfoBo bo) {
        // Removes the loading or error placeholder and shows the scroll content.
        if (loadViewHelper != null)
            loadViewHelper.restore();

        String userName = bo.userName;
        String roleName = bo.roleName;
        String imgUrl = bo.imgUrl;
        // Stored for onClick, where it picks the train-order type.
        partnerOrgId = bo.partnerOrgId;
        // An empty avatar URL falls back to the shop logo from the cached summary.
        if (StringUtils.isNullOrEmpty(imgUrl)) {
            imgUrl = shopSummary.getShopLogo();
        }
        // Loads the avatar with 4 dp rounded corners converted to pixels, using the circle icon as
        // placeholder.
        ImageLoaderUtils.setImageRound(PhoneUtils.dpToPx(context, 4f), imgUrl, userLogoImage, R.drawable.icon_new2018cirle);

        usernameText.setText(userName);
        useridentityText.setText(roleName);
    }

    @Override
    public void onTotalIncomeLoaded(TeamIncomeResponse response) {
        //列表取第一条为总收益
        if (response != null) {
            List<TeamIncomeBo> teamList = response.getTeamList();
            // An empty or missing list leaves both the text and teamIncome as they were, so the
            // income row stays inert.
            if (teamList != null && teamList.size() > 0) {
                TeamIncomeBo teamIncomeBo = teamList.get(0);
                teamIncome = teamIncomeBo;
                // Formats the raw team income into a money string before display.
                String balanceMoney = ShowUtils.formatMoney(this, teamIncomeBo.getTeamIncome());
                incomeTotalText.setText(balanceMoney);
            }
        }
    }

    @Override
    public void onCompeteEntranceLoaded(CompeteEntranceBo bo) {
        if (bo != null) {
            // A response without data changes nothing on screen, and competeData keeps its earlier
            // value.
            CompeteEntranceBo.CompeteEntranceData data = bo.data;
            if (data != null) {
                competeData = data;
                // When the rule is not open the whole compete panel and its divider are hidden and
                // nothing else here runs.
                if (data.isOpen == 1) {// 规则是否开放
                    competeLine.setVisibility(View.VISIBLE);
                    competeLayout.setVisibility(View.VISIBLE);
                    double percent = 0;
                    try {
                        // The percentage comes as a string; a parse failure leaves 0 and negatives
                        // are clamped to 0, so "37.5" gives progress 37 and a label from
                        // formatDecimal(37.5) followed by a percent sign.
                        percent = Double.parseDouble(bo.data.percentage);
                        if (percent < 0) {
                            percent = 0;
                        }
                    } catch (Exception e) {
                    }
                    competeProgressBar.setProgress((int) percent);
                    competePercentText.setText(String.format("%s%%", CommonTools.formatDecimal(percent)));

                    // All three status widgets are hidden first so that only the branch matching
                    // the status shows any of them; a status outside 1 to 5 leaves them all
                    // hidden.
                    competeStatusTipText.setVisibility(View.GONE);
                    competeApplyText.setVisibility(View.GONE);
                    competeGiveUpText.setVisibility(View.GONE);
                    switch (bo.data.status) {
                        case 1:
                        case 2:
                        case 4:
                        case 5:
                            competeStatusTipText.setVisibility(View.VISIBLE);
                            competeStatusTipText.setText("" + bo.data.showText);
                            // The help icon appears only for status 4 with recommendComplete 1,
                            // the same condition under which tapping the tip opens the explanation
                            // dialog in onClick.
                            if (bo.data.status == 4 && bo.data.recommendComplete == 1) {
                                competeStatusTipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_help, 0);
                            } else {
                                competeStatusTipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                            break;
                        // Status 3 is the only state that offers the apply and give-up buttons.
                        case 3:
                            competeGiveUpText.setVisibility(View.VISIBLE);
                            competeApplyText.setVisibility(View.VISIBLE);
                            break;
                    }
                    // The rule help icon and the promote text are only switched on here; a later
                    // response without them does not hide them again.
                    if (StringUtils.isNotEmpty(bo.data.ruleTips)) {
                        mCompeteTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_help, 0);
                    }
                    if (StringUtils.isNotEmpty(bo.data.showPromoteText)) {
                        mPromoteTxt.setText(bo.data.showPromoteText);
                        mPromoteTxt.setVisibility(View.VISIBLE);
                        mPromoteTxtLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    competeLine.setVisibility(View.GONE);
                    competeLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Switches the leader-only rows by isLeader, then starts the income and red-dot requests; it
     * relies on initViews having bound both rows first.
     */
    public final void refreshLayout() {
        if (isLeader == 0) {
            trainOrderLayout.setVisibility(View.GONE);
            shopkeeperServiceLayout.setVisibility(View.GONE);
        } else {
            trainOrderLayout.setVisibility(View.VISIBLE);
            shopkeeperServiceLayout.setVisibility(View.VISIBLE);
        }
        requestIncomeData();
    }

    public final void showRedPoint(boolean hasApply) {
        if (hasApply) {
            redPointImage.setVisibility(View.VISIBLE);
        } else {
            redPointImage.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id; the compete widgets are compared by the ids of the
        // bound views, not by resource constants.
        int i = v.getId();
        if (i == R.id.performance_income_layout) {
            if (teamIncome != null) {
                ACT_Dealers.launch(this, teamIncome);
            }

        } else if (i == R.id.performance_invite_layout) {
            // Compete data with version 1 sends the invite row to a web page; otherwise, including
            // before compete data loads, the native invite details page opens.
            if (competeData != null && competeData.version == 1) {
                ACTLaunch.getInstance().openSubWebViewUrl(Constants.getInvitationDetailsUrl());
            } else {
                ACT_InviteDetails.launch(this);
            }
        } else if (i == R.id.shopkeeper_service_layout) {
            ACT_ShopkeeperService.launchPage(this);
        } else if (i == R.id.performance_invite_firend_layout) {
            ACTLaunch.getInstance().openInviteOpenShop();
        } else if (i == R.id.train_order_layout) {
            // Type 1 by default; a non-zero partnerOrgId from base info switches it to 2.
            int type = 1;
            if (partnerOrgId != 0) {
                type = 2;
            }
            ACTLaunch.getInstance().openTrainOrder(type);
        } else if (i == competeApplyText.getId()) {//点击申请
            // Asks for confirmation first; only the confirm button sends the apply request with
            // "1", and cancelling does nothing.
            YJDialog dialog = new YJDialog(this);
            dialog.setStyle(YJDialog.Style.Style2)
                    .setContentText("确定晋升？点击申请后不能撤销。申请后，系统将于次日24点前操作晋升，请耐心等待")
                    .setCancelText("我再想想").setConfirmText("确定申请").setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onConfirmClick() {
                    presenter.requestPerformanceInfo("1");
                }
            });
            dialog.show();

        } else if (i == competeGiveUpText.getId()) {//放弃
            // Same confirmation flow as applying, but confirming sends "0" to give up the
            // promotion.
            YJDialog dialog = new YJDialog(this);
            dialog.setStyle(YJDialog.Style.Style2)
                    .setContentText("确认放弃晋升？放弃后无法撤回，请慎重考虑")
                    .setCancelText("我再想想").setConfirmText("确定放弃").setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void onConfirmClick() {
                    presenter.requestPerformanceInfo("0");
                }
            });
            dialog.show();
        } else if (i == competeStatusTipText.getId()) {//状态提示
            // Only the status 4 with recommendComplete 1 case shows an explanation; taps on the
            // tip in other states are ignored.
            if (competeData != null && competeData.status == 4 && competeData.recommendComplete == 1) {
                YJDialog dialog = new YJDialog(this);
                dialog.setContentText("您的邀请人，也达成了当期竞聘条件，请先等其晋升或放弃，最晚于本月底会为您晋升。").setConfirmText("我知道了").setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onConfirmClick() {
                    }
                });
                dialog.show();
            }
        } else if (i == mCompeteTitle.getId()) {//竞聘规则
            // Shows the server-supplied rule text as an info dialog, and only when it is
            // non-empty.
            if (competeData != null && StringUtils.isNotEmpty(competeData.ruleTips)) {
                YJDialog dialog = new YJDialog(this);
                dialog.setContentText(competeData.ruleTips).setConfirmText("我知道了").setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onConfirmClick() {
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the red dot each time the page returns to the foreground, for example after
        // visiting the shopkeeper-service page.
        requestCheckNewApply();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending red-dot request so its result cannot reach views of a destroyed
        // activity.
        if (checkApplyDisposable != null) {
            checkApplyDisposable.dispose();
        }
        super.onDestroy();
    }

    public final void requestCheckNewApply() {
        // Cancels the previous check so two answers cannot arrive out of order and leave a stale
        // red dot.
        if (checkApplyDisposable != null) {
            checkApplyDisposable.dispose();
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // The network helper receives the emitter and pushes the response string into it;
                // the request runs on the io scheduler and the result is handled on the main
                // thread.
                YJApiNetTools.getInstance().getStringAsync(Constants.getRefundApplyInfoUrl(), emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) {
                        // Stores the handle at subscribe time, before any result arrives, so it
                        // can be cancelled while the request is still pending.
                        checkApplyDisposable = d;
                    }
                })
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject jsonObject) {
                        try {
                            // The red dot shows only for errorCode 0 with data.hasNewApply equal
                            // to 1; any other code or value hides it.
                            int errorCode = jsonObject.getInt("errorCode");
                            if (errorCode == 0) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                int hasNewApply = object.getInt("hasNewApply");
                                if (hasNewApply == 1) {
                                    showRedPoint(true);
                                } else {
                                    showRedPoint(false);
                                }
                            } else {
                                showRedPoint(false);
                            }
                        } catch (Exception e) {
                            // A missing key or malformed JSON is only logged and the red dot keeps
                            // its previous state.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                    }
                });

    }

}
