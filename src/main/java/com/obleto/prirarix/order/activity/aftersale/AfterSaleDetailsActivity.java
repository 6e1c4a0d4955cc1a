/*
 * Shows one after-sale record, identified by the int returnId, and runs the actions a user can
 * take on it. initView reads the id, builds the progress and body modules and the load-view
 * helper, sets up the follow banner, registers the presenter, and calls refreshData, which shows a
 * loading state and asks the presenter for the detail. onAfterSaleDetailLoaded stores the result
 * in detailBo and hands it to both modules. Action buttons arrive in onButtonClick, keyed by a
 * request code, and lead to dialogs, pickers, other screens started with request code 1003 or
 * 1004, or presenter calls. Presenter callbacks and activity results then reload the detail, and
 * some of them post EventBus events so the order detail and after-sale lists refresh too.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.pickerview.OptionsPickerView;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.JudgeIsFollowEvent;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RxBus;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.aftersale.comment.AddCommentActivity;
import com.obleto.prirarix.order.activity.aftersale.comment.CommentDetailActivity;
import com.obleto.prirarix.order.activity.aftersale.contract.AfterContract;
import com.obleto.prirarix.order.activity.aftersale.presenter.AfterSalePresenterImpl;
import com.obleto.prirarix.order.activity.analysis.AfterSaleAnalysis;
import com.obleto.prirarix.order.activity.compensate.ApplyCompensateActivity;
import com.obleto.prirarix.order.activity.compensate.contract.CompensateContract;
import com.obleto.prirarix.order.dialog.AfterSaleListDialog;
import com.obleto.prirarix.order.dialog.ChooseLogisticsDialog;
import com.obleto.prirarix.order.entity.AfterSaleDetailBo;
import com.obleto.prirarix.order.entity.AfterSaleGetReturnAddressBo;
import com.obleto.prirarix.order.entity.ApplyAfterSaleResponse;
import com.obleto.prirarix.order.entity.ApplyCompensateDataResponse;
import com.obleto.prirarix.order.entity.ApplyPickupOrderBody;
import com.obleto.prirarix.order.entity.BaseResponse;
import com.obleto.prirarix.order.eventbusbo.EventAfterApplyListBo;
import com.obleto.prirarix.order.eventbusbo.EventOrderDetailBo;
import com.obleto.prirarix.order.views.ButtonGroup;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderServiceLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.param.ApplyAfterSaleParam;
import com.obleto.prirarix.personalized.comm.param.PayChoiceParam;
import com.obleto.prirarix.personalized.eventbusbo.RefreshDataBo;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reachable through this ARouter path as well as through launch(). Either way the int extra
 * "returnId" must be supplied, because initView falls back to 0 when it is missing.
 */
@Route(path = "/order/aftersaledetails")
public class AfterSaleDetailsActivity extends YJSwipeBackActivity implements AfterContract.AfterSaleDetailView,
        CompensateContract.ApplyCompensateDataView, AfterContract.ContactUrlView,
        ButtonGroup.OnButtonClickListener {

    /**
     * Tapping this icon hides the top-notice banner; the listener is attached again on every
     * successful load.
     */
    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    @BindView(R2.id.tv_new_year_tips)
    TextView mTvNewYearTips;
    /**
     * Top-notice banner; each load shows it only when the detail carries a non-empty top notice.
     */
    @BindView(R2.id.ll_new_year_tips)
    LinearLayout mLlNewYearTime;
    @BindView(R2.id.scroll_view)
    ScrollView mScrollView;
    /**
     * Receives each loaded detail and holds the return address that showSendBackOptions and
     * onReturnAddressLoaded use; its timers are reset in onDestroy.
     */
    public AfterSaleDetailProgressModule progressModule;
    /**
     * Built once in initView with the returnId of that moment; each later load reaches it through
     * bind.
     */
    public AfterSaleDetailBodyModule bodyModule;
    /**
     * Created once over the scroll view; switches between loading, error-with-retry and restored
     * content.
     */
    public LoadViewHelper loadViewHelper;
    /**
     * Key for every presenter request. Set from the launch intent, replaced by onNewIntent, and
     * replaced by activity results that carry a "returnId" extra.
     */
    public int returnId;
    public AfterSalePresenterImpl presenter;
    /**
     * Last loaded detail, null until the first successful load; most action handlers return early
     * or skip fields while it is null.
     */
    public AfterSaleDetailBo detailBo;
    /**
     * Replaced on every showCancelReasonPicker call, so it always holds the most recent picker.
     */
    public OptionsPickerView optionsPicker;
    public String memo;
    /**
     * Cached service phone number. It stays empty until request code 150 fetches it, and later
     * taps reuse it without another request.
     */
    public String phoneNumber = "";

    /**
     * Starts the screen with the "returnId" extra, the same key that initView and onNewIntent
     * read.
     */
    public static void launch(Activity activity, int returnId) {
        Intent intent = new Intent(activity, AfterSaleDetailsActivity.class);
        intent.putExtra("returnId", returnId);
        activity.startActivity(intent);
    }

    /**
     * Back tracks an event and closes the screen; the right-hand top text tracks an event and
     * opens the timeline for this returnId with mode 1.
     */
    @OnClick({R2.id.new_topnav_back, R2.id.new_topnav_ivright_tv})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.new_topnav_back) {
            AfterSaleAnalysis.trackEvent("20500");
            finish();
        } else if (id == R.id.new_topnav_ivright_tv) {
            AfterSaleAnalysis.trackEvent("20501");
            AfterSaleTimelineActivity.launch(activity, returnId, 1);
        }
    }

    /**
     * Any completed action reloads the detail so the buttons match the new state.
     */
    @Override
    public void onAfterSaleAction(BaseResponse response) {
        refreshData();
    }

    /**
     * Dispatches a ButtonGroup tap by request code. value carries confirmation text for the audit
     * codes, and other carries a payload that is checked with instanceof before use. Codes not
     * listed here only toast confirmTitle. Any exception thrown while handling a tap is caught and
     * printed, so it does not close the screen.
     */
    @Override
    public void onButtonClick(View view, int requestCode, String value, Object other, String confirmTitle) {
        try {
            switch (requestCode) {
                case 100:
                case 130:
                case 170:
                    // Codes 100, 130 and 170 share one handler, which picks the action and decides
                    // whether to confirm first.
                    handleAuditResult(requestCode, value);
                    break;
                case 410:
                    // Builds a courier pickup request from the return address in the payload.
                    // Without detailBo the order and commodity fields stay unset. The report event
                    // below is sent even when the payload is not an address.
                    if (other instanceof AfterSaleDetailBo.ReturnAddress) {
                        AfterSaleDetailBo.ReturnAddress address = (AfterSaleDetailBo.ReturnAddress) other;
                        ApplyPickupOrderBody body = new ApplyPickupOrderBody();
                        body.setReturnId(String.valueOf(returnId));
                        body.setReceiverMobile(address.getConsigneePhone());
                        body.setReceiverName(address.getConsigneeName());
                        body.setReceiverFullAddressDetail(address.getReturnAddress());
                        if (detailBo != null) {
                            body.setOrderId(detailBo.getOrderId());
                            if (detailBo.getRefundItemVO() != null) {
                                AfterSaleDetailBo.ReturnItemBo itemBo = detailBo.getRefundItemVO();
                                body.setCommodityId(itemBo.getItemId() + "");
                                body.setCommodityDesc(itemBo.getItemName());
                                body.setCommodityPicture(itemBo.getItemImg());
                            }
                        }
                        CreateCourierPickupActivity.start(activity, body, 1004);
                    }
                    YjReportEvent.others().withPageId("80009").withPointId("24557").send();
                    break;
                case 150:
                    // A cached number is used at once; otherwise the number is fetched first.
                    if (!StringUtils.isNullOrEmpty(phoneNumber)) {
                        callPhone(activity, view, phoneNumber);
                    } else {
                        // The number is fetched only for VIP users; for anyone else with no cached
                        // number, the tap does nothing.
                        if (Authentication.getInstance().isVip()) {
                            presenter.fetchAfterSaleText(detailBo.getOrderId(), new Consumer<String>() {
                                @Override
                                public void accept(String text) throws Exception {
                                    // Caching the text here lets the next tap skip the fetch.
                                    phoneNumber = text;
                                    callPhone(activity, view, phoneNumber);
                                }
                            });
                        }
                    }
                    break;
                case 340:
                case 110:
                    // Codes 340 and 110 open the same send-back choice.
                    showSendBackOptions();
                    break;
                case 240:
                    if (detailBo != null) {
                        showSafeguardCancelDialog(detailBo.getSafGuardId());
                    }
                    break;
                case 350:
                    if (other instanceof AfterSaleDetailBo.ChaseMoneyBo) {
                        AfterSaleDetailBo.ChaseMoneyBo moneyBo = (AfterSaleDetailBo.ChaseMoneyBo) other;
                        // Remaining payment time is the countdown minus the server time. For
                        // example, a countdown of 5000 and a server time of 2000 give 3000.
                        long countDownTime = DateUtils.subtractNonNegative(moneyBo.getCountDownTime(), moneyBo.getSysTime());
                        showPayChoice(countDownTime, "" + moneyBo.getTotalPrice(), view, moneyBo.getAppointmentRefundNo());
                    }
                    break;
                case 380:
                    if (other instanceof AfterSaleDetailBo.ChaseMoneyBo) {
                        AfterSaleDetailBo.ChaseMoneyBo moneyBo = (AfterSaleDetailBo.ChaseMoneyBo) other;
                        if (detailBo != null) {
                            // Opens the refund-method choice only when the payload is a
                            // ChaseMoneyBo and the detail has loaded.
                            ChooseRefundWayActivity.launch(activity, returnId + "", detailBo.getReturnMoney(), moneyBo.getOpenChannels());
                        }
                    }
                    break;
                case 280:
                    // Starts the send-back change flow with the flag set to true; a RESULT_OK with
                    // code 1004 reloads the detail in onActivityResult.
                    NewSendBackActivity.launchWithChange(activity, returnId, 1004, true);
                    break;
                case 230:
                    AfterSaleAnalysis.trackEvent("20513");
                    // Codes 230, 260 and 250 map to rights-protection types 0, 2 and 1; only type
                    // 0 sends the current status text as the reason.
                    openRightsProtection(0);
                    break;
                case 260:
                    openRightsProtection(2);
                    break;
                case 250:
                    openRightsProtection(1);
                    break;
                case 190:
                    AfterSaleAnalysis.trackEvent("20510");
                    // Code 190 applies for a refund without return; code 140 below applies with
                    // return and no refund flag.
                    applyAfterSale(false, true);
                    break;
                case 400:
                    NewSendBackActivity.launchForResult(activity, returnId, 1004);
                    break;
                case 160:
                    AfterSaleAnalysis.trackEvent("20511");
                    openOrderService();
                    break;
                case 140:
                    AfterSaleAnalysis.trackEvent("20503");
                    applyAfterSale(true, false);
                    break;
                case 501:
                    YjReportEvent.others().withPageId("80009").withPointId("28082").send();
                    // Code 501 opens the add-comment screen and 502 opens the comment detail, both
                    // for this returnId.
                    AddCommentActivity.launch(AfterSaleDetailsActivity.this, returnId);
                    break;
                case 502:
                    CommentDetailActivity.start(AfterSaleDetailsActivity.this,returnId);
                    break;

                default:
                    CommonTools.showToastMessage(activity, confirmTitle);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an apply-after-sale request from the refund item of the loaded detail, and does
     * nothing while the detail or its refund item is missing. applyType is set to returnId only
     * when needReturn is true; otherwise it keeps the param's default. Quantity 2 and status 1003
     * are fixed for every call.
     */
    public final void applyAfterSale(boolean needReturn, boolean needRefund) {
        if (detailBo != null) {
            if (detailBo.getRefundItemVO() != null) {
                ApplyAfterSaleParam param = new ApplyAfterSaleParam();
                if (needReturn) {
                    param.setApplyType(returnId);
                }
                param.setOrderNo(detailBo.getRefundItemVO().getOrderId());
                param.setDescription(detailBo.getRefundItemVO().getSubOrderId());
                param.setReason(detailBo.getRefundItemVO().getBarcode());
                param.setNeedReturnGoods(needReturn);
                param.setNeedRefund(needRefund);
                param.setQuantity(2);
                param.setStatus(1003);
                ACTOrderServiceLaunch.getInstance().applyAfterSale(activity, param);
            }
        }
    }

    /**
     * Opens the order-service page with the order id and shop code from the detail. Before a load
     * it passes nulls and a return id of 0; the last argument is always 2.
     */
    public final void openOrderService() {
        String orderId = null;
        String shopCode = null;
        if (detailBo != null) {
            orderId = detailBo.getOrderId();
        }
        if (detailBo != null) {
            shopCode = detailBo.getPopShopCode();
        }
        ACTOrderServiceLaunch.getInstance().openServiceWithParams(activity, orderId,
                shopCode, detailBo != null ? detailBo.getReturnId() : 0, 2);
    }

    /**
     * 取消保障 提交对话框
     */
    public final void showSafeguardCancelDialog(final int safeguardId) {
        // Asks before cancelling the safeguard. Confirm sends the id to presenter.deleteAfterSale,
        // and cancel only closes the dialog.
        YJDialog cancelDialog = new YJDialog(activity, getString(R.string.yj_order_cancel_safeguard_desc), "", getString(R.string.yj_order_deal_state_cancel), getString(R.string.yj_order_confirm));
        cancelDialog.setClickListener(new YJDialog.OnDialagClickListener() {
            @Override
            public void onConfirmClick() {
                presenter.deleteAfterSale(safeguardId);
            }

            @Override
            public void onCancelClick() {

            }
        });
        cancelDialog.showWithStyle(YJDialog.Style.Style2);
    }

    /**
     * Shows the follow banner only for a logged-in user who does not follow yet. Its button loads
     * the mini-program config on the io scheduler and launches the mini program on the main
     * thread. The report event is sent as soon as the request starts, whatever its outcome.
     */
    public final void initFollowAndMiniProgram() {
        View followView = findViewById(R.id.ll_go_attention);

        if (!Authentication.getInstance().isGuest() && !YJPersonalizedPreference.getInstance().judgeIsFollow()) {
            followView.setVisibility(View.VISIBLE);
        } else {
            followView.setVisibility(View.GONE);
        }
        CommonTools.setClickListener(findViewById(R.id.tv_btn), new Consumer() {
            @Override
            public void accept(Object s) throws Throwable {
                //微信小程序
                Observable.create(new ObservableOnSubscribe<MiniAppletResponse>() {
                    @Override
                    public void subscribe(ObservableEmitter<MiniAppletResponse> emitter) throws Exception {
                        // Config key "11" selects which applet configuration the request returns.
                        String url = BaseYJConstants.appletConfigUrl("11");
                        YJApiNetTools.getInstance().getAsync(url, emitter, MiniAppletResponse.class);
                    }
                }).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseYJSubscriber<MiniAppletResponse>() {
                            @Override
                            public void doNextError(int response, String s) {

                            }

                            @Override
                            public void doNext(MiniAppletResponse response) {
                                // Without config data nothing is launched; otherwise the app
                                // account and shop id are appended as query parameters to the
                                // configured path.
                                if (response.getData() != null) {
                                    WxMiniProgramBo bo = new WxMiniProgramBo();
                                    Map<String, String> params = new HashMap<>();
                                    params.put("appCont", Authentication.getInstance().getAuthAppCont() + "");
                                    params.put("shopId", Authentication.getInstance().getShopId() + "");

                                    bo.setAppId(response.getData().getWeixinAppId());
                                    bo.setPath(ShareOtherUtils.buildShareUrl(response.getData().getPath(), params));
                                    bo.setMiniprogramType(response.getData().getMiniProgramType());
                                    bo.setId(response.getData().getUserName());
                                    ShareOtherUtils.launchMiniProgram(bo);
                                }
                            }
                        });
                YjReportEvent.others().withPageId("80009").withPointId("32733").send();
            }
        });
        // Follow-state events keep the banner in sync after setup. The subscription is bound to
        // this activity's lifecycle, and a follow hides the banner while an unfollow shows it.
        RxBus.getInstance().toAutoLifecycleObservable(this, JudgeIsFollowEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JudgeIsFollowEvent>() {
                    @Override
                    public void accept(JudgeIsFollowEvent event) throws Throwable {
                        findViewById(R.id.ll_go_attention).setVisibility(event.getFollow() ? View.GONE : View.VISIBLE);
                    }
                });
    }

    @Override
    public void initView() {
        // Guards against a second registration if initView runs again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SmartStatusBarUtil.applyStatusBar(this, Cxt.getColor(R.color.bg_F10D3B), 1.0F);
        Intent intent = getIntent();
        returnId = intent.getIntExtra("returnId", 0);
        progressModule = new AfterSaleDetailProgressModule(this);
        bodyModule = new AfterSaleDetailBodyModule(this, returnId);
        // Modules, helper and presenter must exist before refreshData, because refreshData
        // silently skips each one that is still null.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mScrollView);
        }
        initFollowAndMiniProgram();
        initPresenter();
        refreshData();
    }

    public final void initPresenter() {
        // Registers the presenter under key 10008 and binds this activity as its view for keys
        // 10008 and 10012.
        addPresenter(10008, new AfterSalePresenterImpl(context, 10008));
        presenter = getPresenter(10008, AfterSalePresenterImpl.class);
        presenter.putView(10008, this);
        presenter.putView(10012, this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_aftersale_details;
    }

    @Override
    public void onAfterSaleApplied(ApplyAfterSaleResponse response, int confirm) {
        if (response.getBusinessResp() != null) {
            if (response.getBusinessResp().getBusinessCode() == 10002) {
                showBusinessDialog(response.getBusinessResp().getBusinessPrimaryTitle(), response.getBusinessResp().getBusinessMagTitle(), response.getBusinessResp().getBusinessJsonMsg(), confirm);
                return;
            } else if (response.getBusinessResp().getBusinessCode() == 70001) {
                //确认弹窗
                showConfirmDialog(response.getBusinessResp().getBusinessMsg(), getString(R.string.yj_order_confirm), getString(R.string.yj_order_deal_state_cancel), new Action() {
                    @Override
                    public void run() throws Exception {
                        presenter.submitAfterSaleRequest(returnId, 0, 0, confirm);
                    }
                });
                return;
            }
        }
        refreshAfterAction();
    }

    /**
     * Reloads this screen, then posts events that refresh the order detail and the after-sale
     * list.
     */
    public final void refreshAfterAction() {
        refreshData();
        //通知刷新订单详情数据
        EventBus.getDefault().post(new EventOrderDetailBo());
        //通知刷新售后数据
        EventBus.getDefault().post(new EventAfterApplyListBo());
    }

    /**
     * 展示售后业务列表弹窗
     */
    public final void showBusinessDialog(String primaryTitle, String magTitle, List<ApplyAfterSaleResponse.BusinessItem> businessItems, int confirm) {
        // Tapping in the list dialog resubmits the request with the same confirm value.
        AfterSaleListDialog dialog = new AfterSaleListDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.submitAfterSaleRequest(returnId, 0, 0, confirm);
            }
        });
        dialog.fillContent(primaryTitle, magTitle, businessItems);
        dialog.show();
    }

    /**
     * 展示确认信息
     */
    public final void showConfirmDialog(String message, String confirmTxt, String cancelTxt, final Action run) {
        // Confirm runs the given action and prints anything it throws; cancel only closes the
        // dialog.
        YJDialog dialog = new YJDialog(this, message, "", confirmTxt, cancelTxt);
        dialog.setClickListener(new YJDialog.OnDialagClickListener() {
            @Override
            public void onConfirmClick() {
                try {
                    if (run != null) {
                        run.run();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelClick() {
            }
        });
        dialog.showWithStyle(YJDialog.Style.Style2);
    }

    /**
     * 展示 HTML 格式的提示内容，无标题时使用 Style1
     */
    public void showHtmlTipDialog(String title, String content) {
        // Empty content shows nothing. The dialog uses Style1 without a title and Style3 with one,
        // and renders the content as HTML; confirm dismisses it.
        if (StringUtils.isNullOrEmpty(content)) {
            return;
        }
        YJDialog.Style style = StringUtils.isNullOrEmpty(title) ? YJDialog.Style.Style1 : YJDialog.Style.Style3;
        final YJDialog tipDialog = new YJDialog(activity);
        tipDialog.setTitleText(title).setContentText(Html.fromHtml(content)).setContentGravity(19)
                .setConfirmText(getString(R.string.yj_order_i_see)).setStyle(style).setContentTextSize(20)
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onConfirmClick() {
                        tipDialog.dismiss();
                    }
                }).show();
    }

    /**
     * Requests the contact URL, not the detail; the answer arrives in onContactUrlLoaded, which
     * opens it as a web page.
     */
    public void reloadDetail() {
        if (presenter != null) {
            presenter.loadContactUrl();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1003 ||
                    requestCode == 1004) {
                //刷新数据
                if (data != null) {
                    if (data.hasExtra("returnId")) {
                        returnId = data.getIntExtra("returnId", returnId);
                    }
                }
                if (presenter != null) {
                    presenter.loadAfterSaleDetail(returnId);
                }
                //通知刷新订单详情数据
                EventBus.getDefault().post(new EventOrderDetailBo());
                //通知刷新售后数据
                EventBus.getDefault().post(new EventAfterApplyListBo());
            }
        }
    }

    @Override
    public void onAfterSaleDetailLoaded(AfterSaleDetailBo bo) {
        this.detailBo = bo;
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (progressModule != null) {
            progressModule.showDetail(bo);
        }

        if (bodyModule != null) {
            bodyModule.bind(bo);
        }

        if (bo != null && StringUtils.isNotEmptyObject(bo.getTopNotice())) {
            mLlNewYearTime.setVisibility(View.VISIBLE);
            mTvNewYearTips.setText(bo.getTopNotice());
        } else {
            mLlNewYearTime.setVisibility(View.GONE);
        }
        //关闭按钮点击
        CommonTools.setClickListener(mIvClose, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                mLlNewYearTime.setVisibility(View.GONE);
            }
        });
        reportPageView();
    }

    @Override
    public void onAfterSaleDetailError(int errorCode, String error) {
        if (loadViewHelper != null) {
            loadViewHelper.showErrorRetry(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    refreshData();
                }
            });
        }
    }

    @Override
    public void onAfterSaleFailed(int errorCode, String error) {
        CommonTools.showToastMessage(this, error);
    }

    @Override
    public void onAfterSaleCancelled(BaseResponse response) {
        refreshData();
    }

    @Override
    public void onAfterSaleSubmitted(BaseResponse response) {
        refreshData();
    }

    //查询退货地址
    public void fetchReturnAddress() {
        if (presenter != null) {
            presenter.loadReturnAddress(returnId);
        }
    }

    @Override
    public void onReturnAddressLoaded(AfterSaleGetReturnAddressBo bo) {
        if (progressModule != null && bo != null && bo.data != null) {
            progressModule.updateReturnAddress(bo.data);
        }
    }

    /**
     * With an empty value the action runs at once; otherwise value becomes the message of a
     * confirmation dialog and the action runs on confirm. Code 100 opens the cancel-reason picker,
     * 130 queries the status and 170 cancels the after-sale. Code 170 uses a different confirm
     * label from the others.
     */
    public final void handleAuditResult(int requestCode, String value) {
        if (requestCode == 100) {
            AfterSaleAnalysis.trackEvent("20502");
            if (StringUtils.isNullOrEmpty(value)) {
                showCancelReasonPicker();
            } else {
                showConfirmDialog(value, getString(R.string.yj_order_pass), getString(R.string.yj_order_againwait), new Action() {
                    @Override
                    public void run() throws Exception {
                        showCancelReasonPicker();
                    }
                });
            }
        } else if (requestCode == 130) {
            if (StringUtils.isNullOrEmpty(value)) {
                presenter.queryAfterSaleStatus(returnId);
            } else {
                showConfirmDialog(value, getString(R.string.yj_order_pass), getString(R.string.yj_order_againwait), new Action() {
                    @Override
                    public void run() throws Exception {
                        presenter.queryAfterSaleStatus(returnId);
                    }
                });
            }
        } else if (requestCode == 170) {
            AfterSaleAnalysis.trackEvent("20507");
            if (StringUtils.isNullOrEmpty(value)) {
                presenter.cancelAfterSale(returnId);
            } else {
                showConfirmDialog(value, getString(R.string.yj_order_ok), getString(R.string.yj_order_againwait), new Action() {
                    @Override
                    public void run() throws Exception {
                        presenter.cancelAfterSale(returnId);
                    }
                });
            }
        }
    }

    /**
     * Needs the loaded detail. When the send flag is 1 and the progress module already holds a
     * return address, a logistics dialog prefilled with the item and the receiver is shown. In
     * every other case the send-back screen opens with request code 1004. For example, flag 1 with
     * no address loaded yet still leads to the screen.
     */
    public final void showSendBackOptions() {
        AfterSaleAnalysis.trackEvent("20508");
        if (detailBo == null) {
            return;
        }
        if (detailBo.getCaiNiaoSendFlag() == 1) {
            if (progressModule != null && progressModule.getReturnAddress() != null) {
                ChooseLogisticsDialog logisticsDialog = new ChooseLogisticsDialog(this, returnId, 1004);
                if (detailBo.getRefundItemVO() != null) {
                    AfterSaleDetailBo.ReturnItemBo itemBo = detailBo.getRefundItemVO();
                    logisticsDialog.setCommodityId(String.valueOf(itemBo.getItemId()));
                    logisticsDialog.setCommodityDesc(itemBo.getItemName());
                    logisticsDialog.setCommodityPicture(itemBo.getItemImg());
                    logisticsDialog.setOrderId(itemBo.getOrderId());
                }

                AfterSaleDetailBo.ReturnAddress address = progressModule.getReturnAddress();
                logisticsDialog.setReceiverName(address.getConsigneeName());
                logisticsDialog.setReceiverMobile(address.getConsigneePhone());
                logisticsDialog.setReceiverAddress(address.getReturnAddress());
                logisticsDialog.show(mScrollView);
                return;
            }
        }
        NewSendBackActivity.launchForResult(activity, returnId, 1004);
    }

    @Override
    public void onContactUrlLoaded(String url) {
        ACTLaunch.getInstance().openWebUrl(url);
    }

    @Override
    public void onFailed(int errorCode, String error) {
        CommonTools.showToastMessage(this, error);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (getIntent() != null) {
            returnId = getIntent().getIntExtra("returnId", 0);
        }
        refreshData();
    }

    @Override
    public void onResume() {
        // Checks the pending WeChat pay result on each resume. The page-view report does nothing
        // until a detail has loaded, so the first report of a fresh screen comes from
        // onAfterSaleDetailLoaded.
        super.onResume();
        PayTools.checkWxPayResult(null);
        reportPageView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (progressModule != null) {
            progressModule.resetTimers();
        }
        if (bodyModule != null) {
            bodyModule.release();
        }
        super.onDestroy();
    }

    /**
     * Reports a page load only when the detail has progress data; it sends the consumer id, this
     * return id and the status text.
     */
    public final void reportPageView() {
        if (detailBo != null && detailBo.getReturnProgressDetail() != null) {
            Map<String, Object> params = new HashMap<>(4);
            params.put("ABtestId", BoHelp.getInstance().getConsumerId());
            params.put("sub_page_id", detailBo.getReturnId());
            params.put("business_state", detailBo.getReturnProgressDetail().getStatusStr());
            AfterSaleAnalysis.trackPageLoad("page-80009", params);
        }
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public void pageLoad(String pageId, String subPageId, Map<String, Object> params) {

    }

    /**
     * Shows the loading state and requests the detail; the result arrives in
     * onAfterSaleDetailLoaded or onAfterSaleDetailError.
     */
    public void refreshData() {
        if (loadViewHelper != null) {
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
        if (presenter != null) {
            presenter.loadAfterSaleDetail(returnId);
        }
    }

    /**
     * 申请维权
     */
    public final void openRightsProtection(int applyType) {
        // Requires the loaded detail and its refund item. The status text is sent as the reason
        // only for type 0, and the screen reports back with request code 1003.
        if (detailBo == null) {
            return;
        }
        String reason = null;
        if (applyType == 0 && detailBo.getReturnProgressDetail() != null) {
            reason = detailBo.getReturnProgressDetail().getStatusStr();
        }
        if (detailBo.getRefundItemVO() != null) {
            ApplyRightsProtectionActivity.start(activity, applyType, detailBo.getSafGuardId(), String.valueOf(returnId),
                    detailBo.getRefundItemVO().getOrderId(), reason, 1003);
        }
    }

    /**
     * An empty appointment refund number shows nothing. The remaining time goes into amount, the
     * price string into payMethod and the refund number into title, with the other fields fixed
     * for this carriage payment.
     */
    public void showPayChoice(long refundTime, String refoundMoney, View view, String appointmentRefundNo) {
        if (TextUtils.isEmpty(appointmentRefundNo)) {
            return;
        }
        PayChoiceParam payChoiceParam = new PayChoiceParam();
        payChoiceParam.setAmount(refundTime);
        payChoiceParam.setPayMethod(refoundMoney);
        payChoiceParam.setTitle(appointmentRefundNo);
        payChoiceParam.setPayType(0);
        payChoiceParam.setSelected(false);
        payChoiceParam.setSubtitle("");
        payChoiceParam.setTag("carriage");
        payChoiceParam.setIconUrl("29");
        payChoiceParam.setChannelName("0");
        payChoiceParam.setLabel("");
        ACTLaunch.getInstance().openV2PayChoice(activity, view, payChoiceParam);
    }

    /**
     * An empty number shows nothing; otherwise a call menu opens anchored to the tapped view.
     */
    public final void callPhone(Activity activity, View view, String phoneText) {
        if (StringUtils.isNullOrEmpty(phoneText)) {
            return;
        }
        PhoneUtils.showCallPhoneMenu(activity, view, phoneText);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshDataBo bo) {
        if (presenter != null) {
            presenter.loadAfterSaleDetail(returnId);
        }
    }

    /**
     * 申请赔付数据回调
     */
    @Override
    public void onApplyDataLoaded(String transactionId, int orderNo, int totalPrice, ApplyCompensateDataResponse compensateDataResponse) {
        // Opens the compensation form with the loaded data; its RESULT_OK with code 1004 reloads
        // this screen.
        ApplyCompensateActivity.start(this, transactionId, returnId, compensateDataResponse.getData(), totalPrice, 1004);
    }

    @Override
    public void onApplyDataError(String errorMsg) {
        CommonTools.showToastMessage(this, errorMsg);
    }

    /**
     * 修改上门取件
     */
    public void changePickupOrder(String pickupOrderId) {
        if (StringUtils.isNotEmptyObject(pickupOrderId)) {
            ApplyPickupOrderBody body = new ApplyPickupOrderBody();
            body.setAppointmentOrderId(pickupOrderId);
            body.setReturnId(returnId + "");
            CreateCourierPickupActivity.start(activity, body, 1004);
            YjReportEvent.others().withPageId("80009").withPointId("33078").withPointName("修改上门取件")
                    .send();
        }
    }

    /**
     * Needs the loaded detail. Reasons that are null or have no text are skipped, and labels and
     * shownReasons are filled in step so that a picker index maps to the same reason. With no
     * usable reasons, the request is submitted at once with reason code 0. For example, reasons
     * [code 3 "Wrong size", null, code 5 ""] give the single label "Wrong size", and picking it
     * submits code 3.
     */
    public final void showCancelReasonPicker() {
        if (detailBo == null) {
            return;
        }
        final List<AfterSaleDetailBo.ActionLayout> cancelReasons = detailBo.getCancelReasons();
        if (CollectionUtils.isEmpty(cancelReasons)) {
            presenter.submitAfterSaleRequest(returnId, 1, 1, 0);
            return;
        }
        final List<String> labels = new ArrayList<>(cancelReasons.size());
        final List<AfterSaleDetailBo.ActionLayout> shownReasons = new ArrayList<>(cancelReasons.size());
        for (AfterSaleDetailBo.ActionLayout item : cancelReasons) {
            if (item == null) {
                continue;
            }
            if (!StringUtils.isNullOrEmpty(item.getValue())) {
                labels.add(item.getValue());
                shownReasons.add(item);
            }
        }
        if (CollectionUtils.isEmpty(labels)) {
            presenter.submitAfterSaleRequest(returnId, 1, 1, 0);
            return;
        }
        // The picker is built on each call so its listener uses the current reasons.
        optionsPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The index is checked against shownReasons before use, so an out-of-range
                // selection submits nothing.
                if (options1 >= 0 && options1 < shownReasons.size()) {
                    AfterSaleDetailBo.ActionLayout actionLayout = shownReasons.get(options1);
                    presenter.submitAfterSaleRequest(returnId, 1, 1, actionLayout.getCode());
                }
            }
        }).setTextColorCenter(Color.parseColor("#212121"))
                .setTextColorOut(Color.parseColor("#A7A7A7"))
                .setContentTextSize(20).build();
        if (optionsPicker != null) {
            optionsPicker.setPicker(labels);
            optionsPicker.show();
        }
    }
}
