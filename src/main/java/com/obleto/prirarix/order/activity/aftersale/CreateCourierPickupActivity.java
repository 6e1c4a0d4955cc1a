/*
 * Screen for creating or modifying a courier door pickup for an after-sale return. The body passed
 * in the intent is kept in pickupOrderBody and filled in as the user picks a sender address in
 * onActivityResult, a time slot in the pickup time dialog and accepts the agreement; submitPickup
 * then sends it through the presenter. Presenter callbacks for tips, times, detail, cost and the
 * apply result update shared fields such as freeFare, freightAmount, pickupTimeBo and the start
 * and end times, which later steps read. Modify mode, meaning the body carries an appointment
 * order ID, loads the existing pickup, hides the cost and sends a confirmation code. A successful
 * create finishes the screen, opens return logistics or opens a payment chooser whose close event
 * over EventBus ends the screen.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.contract.AfterContract;
import com.obleto.prirarix.order.activity.aftersale.presenter.AfterSalePresenterImpl;
import com.obleto.prirarix.order.dialog.BottomListDialog;
import com.obleto.prirarix.order.dialog.PickupTimeDialog;
import com.obleto.prirarix.order.entity.ApplyPickupOrderBo;
import com.obleto.prirarix.order.entity.ApplyPickupOrderBody;
import com.obleto.prirarix.order.entity.LogisticsCostResponse;
import com.obleto.prirarix.order.entity.PickupDetailRes;
import com.obleto.prirarix.order.entity.PickupTimeBo;
import com.obleto.prirarix.order.entity.PickupTipsBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.param.PayChoiceParam;
import com.obleto.prirarix.personalized.eventbusbo.OrderLaunchBo;
import com.obleto.prirarix.personalized.eventbusbo.PayChoiceEventBo;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.report.user.MUserManagers;
import com.obleto.xaop.util.MethodRunUtils;

import io.reactivex.rxjava3.functions.Function5;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建上门取件
 */
public class CreateCourierPickupActivity extends YJSwipeBackActivity implements AfterContract.CourierPickupView, AfterContract.LogisticsCostView {

    /**
     * Static descriptor of onDestroy's execution, set by ajc$preClinit from the static initializer
     * and used by onDestroy to build its join point.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Fetched back from the presenter registry in initPresenter and null before that, which is why
     * onActivityResult checks it before loading the cost.
     */
    public AfterSalePresenterImpl presenter;

    @BindView(10308)
    LinearLayout mRootLayout;
    @BindView(9967)
    View mPickupAddressLayout;
    @BindView(8525)
    LinearLayout mCreateTipsLayout;
    @BindView(8526)
    TextView mCreateTipsTv;
    @BindView(9970)
    LinearLayout mPickupTimeLayout;
    @BindView(9971)
    TextView mPickupTimeTv;
    @BindView(8564)
    View mDefaultAddressLayout;
    @BindView(8141)
    View mAgreementLayout;
    @BindView(8325)
    ImageView mCheckIv;
    @BindView(8143)
    TextView mAgreementTv;
    @BindView(8428)
    TextView mCommentBtn;
    @BindView(10446)
    TextView mSenderNameTv;
    @BindView(10445)
    TextView mSenderMobileTv;
    @BindView(10444)
    TextView mSenderAddressTv;
    @BindView(10960)
    TextView mTvCost;
    @BindView(10922)
    View tvCarriage;

    /**
     * Shown only when the tips say freight is free; tvCarriage and mTvCost are toggled together
     * through setCarriageVisibility instead.
     */
    @BindView(9373)
    View llGiftFare;

    /**
     * Cached slot list: null or an empty list makes the next pickup-time tap load it again instead
     * of opening the dialog.
     */
    public PickupTimeBo pickupTimeBo;
    /**
     * Both times must be non-empty for submitPickup to go on; they come from the dialog's raw
     * start and end values, or from formatDateTimeSecondRaw in modify mode.
     */
    public String pickupStartTime; // 预约取件开始时间
    public String pickupEndTime; // 预约取件结束时间
    public String agreementUrl; // 上门取件协议链接
    /**
     * Filled by onLogisticsCostLoaded, set to 0 on submit when freight is free, and sent as text
     * both in the body and in the payment chooser.
     */
    public double freightAmount; // 运费
    public boolean freeFare; //是否赠送运费

    /**
     * Comes from the intent extra "body", is replaced by the server copy in modify mode and is
     * updated in place by the address picker and submitPickup.
     */
    public ApplyPickupOrderBody pickupOrderBody; // 上门取件入参

    public String appointmentOrderId; // 预约取件单ID（如果不为空，则表示修改上门取件）

    /**
     * Starts at 0 and takes the server's code only when the user confirms the modify dialog; it is
     * sent only in modify mode.
     */
    public Integer confirmationCode = 0;

    // 上次选择的地址+姓名+电话，用于判断地址是否变化
    public String lastAddressKey;
    /**
     * Set when a newly picked address differs from the last one, so the next pickup-time tap loads
     * fresh slots; that tap clears it again.
     */
    public boolean addressChanged = false;

    static {
        // Runs ajc$preClinit when the class loads, so ajc$tjp_0 is set before any onDestroy builds
        // a join point from it.
        ajc$preClinit();
    }

    /**
     * initView reads the body back under the same "body" key and calls a method on it without a
     * null check, so callers must pass a non-null body.
     */
    public static void start(Activity activity, ApplyPickupOrderBody body, int requestCode) {
        Intent intent = new Intent(activity, CreateCourierPickupActivity.class);
        intent.putExtra("body", body);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("CreateCourierPickupActivity.java", CreateCourierPickupActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                        "com.obleto.prirarix.order.activity.aftersale.CreateCourierPickupActivity", "", "", "", "void"), 643);
    }

    // onDestroy 的实际逻辑，由 RenderAspect 的 advice 调用
    public static final void onDestroyAdvice(CreateCourierPickupActivity activity, JoinPoint joinPoint) {
        // The parent teardown runs first, then the activity is unregistered, pairing with the
        // register call in initView so onMessageReviced no longer receives pay events.
        activity.super$onDestroy();
        EventBus.getDefault().unregister(activity);
    }

    /**
     * The presenter is added, fetched back and bound as view under the same key 10010; this must
     * happen before any presenter call below.
     */
    public final void initPresenter() {
        addPresenter(10010, new AfterSalePresenterImpl(context, 10010));
        presenter = getPresenter(10010, AfterSalePresenterImpl.class);
        presenter.putView(10010, this);

        // Modify mode sends "modify_order" as the extra argument and create mode sends an empty
        // string; the existing pickup detail is loaded only in modify mode.
        String arginfo = isModifyMode() ? "modify_order" : "";
        presenter.loadPickupTips(pickupOrderBody.getReturnId(), arginfo);

        if (isModifyMode()) {
            presenter.loadCourierPickupInfo(appointmentOrderId);
        }
    }

    @OnClick({8404, 9970, 8564, 9967, 8428, 8325, 8141, 8143})
    public void onViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.close_tips_iv) {
            mCreateTipsLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.pickup_time_layout) {
            // A repeat tap within 2000 ms, as judged by isFastClick, is ignored so a second load
            // or dialog is not started.
            if (MethodRunUtils.isFastClick(view, 2000L)) return;
            // 发件人信息为空
            if (StringUtils.isNullOrEmpty(pickupOrderBody.getSenderFullAddressDetail())
                    || StringUtils.isNullOrEmpty(pickupOrderBody.getSenderName())
                    || StringUtils.isNullOrEmpty(pickupOrderBody.getSenderMobile())){
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_order_please_select_address);
                return;
            }
            // Slots are loaded when none are cached, the list is empty or the address changed;
            // onPickupTimesLoaded then opens the dialog. The flag is cleared once the request is
            // sent, so later taps reuse what the response cached.
            if (pickupTimeBo == null || CollectionUtils.isEmpty(pickupTimeBo.getData()) || addressChanged) {
                presenter.loadPickupTime(buildAddressParams());

                addressChanged = false;
            } else {
                showPickupTimeDialog();
            }
        } else if (viewId == R.id.pickup_address_layout || viewId == R.id.default_address_layout) {
            // Opens the address list with request code 1005, which onActivityResult matches to
            // read the chosen sender address.
            String url = BaseYJConstants.addressListUrl() + "&source=doorTake";
            ACTLaunch.getInstance().openObletoBuyWithBo(this, new OrderLaunchBo().setUrl(url).setType(1), 1005);
        } else if (viewId == R.id.comment_btn) {
            if (MethodRunUtils.isFastClick(view, 2000L)) return;
            // With free freight the amount is zeroed first, so submitPickup writes "0.0" into the
            // body.
            if(freeFare){
                freightAmount = 0;
            }
            submitPickup(false);
        } else if (viewId == R.id.checked_iv || viewId == R.id.agreement_layout) {
            // Tapping only ever turns the check on; once it is selected, further taps change
            // nothing, and the submit button is enabled.
            if (!mCheckIv.isSelected()) {
                mCheckIv.setSelected(true);
                mCheckIv.setImageResource(R.drawable.yj_order_ic_checked);
                mCommentBtn.setEnabled(true);
            }
        } else if (viewId == R.id.agreement_tv) {
            if (!StringUtils.isNullOrEmpty(agreementUrl))
                ACTLaunch.getInstance().openWebUrl(agreementUrl);
        }
    }

    /**
     * Six entries, three receiver fields and three sender fields, matching the initial capacity of
     * 6, sent when loading pickup slots.
     */
    public final Map<String, String> buildAddressParams() {
        Map<String, String> map = new HashMap<>(6);
        map.put("receiverFullAddressDetail", pickupOrderBody.getReceiverFullAddressDetail());
        map.put("receiverMobile", pickupOrderBody.getReceiverMobile());
        map.put("receiverName", pickupOrderBody.getReceiverName());
        map.put("senderFullAddressDetail", pickupOrderBody.getSenderFullAddressDetail());
        map.put("senderName", pickupOrderBody.getSenderName());
        map.put("senderMobile", pickupOrderBody.getSenderMobile());

        return map;
    }

    public final void showPickupTimeDialog() {
        // Nothing to show without slots; an empty response with no error message therefore leaves
        // the screen unchanged.
        if (pickupTimeBo == null || CollectionUtils.isEmpty(pickupTimeBo.getData())) {
            return;
        }

        new PickupTimeDialog(activity, pickupTimeBo.getData(),new Function5<String, String, String, String, String, Boolean>() {
            @Override
            public Boolean apply(String date, String startTime, String endTime, String timeStart, String timeEnd) throws Exception {
                // The label joins the date and the display times, e.g. "Mon" with "09:00" and
                // "11:00" gives "Mon 09:00-11:00", while the raw timeStart and timeEnd are kept
                // for the submit.
                mPickupTimeTv.setText(date + " " + startTime + "-" + endTime);
                pickupStartTime = timeStart;
                pickupEndTime = timeEnd;
                return Boolean.TRUE;
            }
        }).show(mRootLayout);
    }

    @Override
    public void onPickupTimeError(int errorCode, String msg) {
        CommonTools.showGlobalToastMessage(msg);
    }

    @Override
    public void onPickupTimesLoaded(PickupTimeBo pickupTimeBo) {
        // The response is cached even when empty; an empty list that has an error message shows
        // only that message, any other result goes to the dialog, which checks the list again.
        this.pickupTimeBo = pickupTimeBo;
        if (pickupTimeBo != null && CollectionUtils.isEmpty(pickupTimeBo.getData()) && !StringUtils.isNullOrEmpty(pickupTimeBo.getErrorMessage())) {
            CommonTools.showToastMessage(activity, pickupTimeBo.getErrorMessage());
        } else {
            showPickupTimeDialog();
        }
    }

    @Override
    public void onPickupError(int errorCode, String msg) {
        CommonTools.showGlobalToastMessage(msg);
    }

    @Override
    public void onPickupOrderApplied(ApplyPickupOrderBo entity) {
        // Handles both the create and the apply result. The checks run in order: missing data;
        // failure with code 4 and tips; modify-mode failure; no history list; and, last, a history
        // list, which shows existing pickups.
        ApplyPickupOrderBo.ApplyPickupOrderData data = entity.getData();

        if(data == null) return;

        // This case only informs: confirming returns RESULT_OK and closes without resubmitting.
        if(!data.isSuccess() && data.getConfirmationCode() == 4 && StringUtils.isNotEmptyObject(data.getTips())){
            new YJDialog(activity)
                    .setContentText(data.getTips())
                    .setStyle(YJDialog.Style.Style1)
                    .setConfirmText("我知道了")
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }).show();
            return;
        }
        if (isModifyMode() && !data.isSuccess()) {
            new YJDialog(activity, data.getTips(), "确认修改", "暂不修改")
                    .setContentTextColor(ContextCompat.getColor(activity, R.color.text_333333))
                    .setCancelTextColor(ContextCompat.getColor(activity, R.color.color_808080))
                    .setConfirmTextColor(ContextCompat.getColor(activity, R.color.bg_F10D3B))
                    .setStyle(YJDialog.Style.Style2)
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick() {
                            // Confirming keeps the server's code so the resubmission sends it, and
                            // resubmits with merge set to 1.
                            confirmationCode = data.getConfirmationCode();
                            submitPickup(true);

                        }
                    })
                    .show();
        } else if (CollectionUtils.isEmpty(data.getAppointmentOrderHisVOList())) {
            if (isModifyMode() && data.isSuccess() && StringUtils.isNotEmptyObject(data.getTips())) {
                CommonTools.showGlobalToastMessage(data.getTips());
            }
            if (pickupOrderBody != null) {
                // A merged or modified pickup ends the screen with RESULT_OK; payment is handled
                // only for a new, unmerged pickup.
                if((pickupOrderBody.getMerge() !=null && pickupOrderBody.getMerge() == 1) || isModifyMode()){
                    setResult(RESULT_OK);
                    finish();
                }else {
                    if (freeFare){
                        // The return ID is parsed as an int here, so it must be numeric text or
                        // parseInt throws.
                        ReturnLogisticsInfoActivity.launch(this, Integer.parseInt(pickupOrderBody.getReturnId()), 0);
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        // Without a refund number nothing is opened and the screen stays; with
                        // one, the chooser's closing event reaches onMessageReviced, which ends
                        // the screen.
                        if ( !TextUtils.isEmpty(data.getAppointmentRefundNo())){
                            PayChoiceParam payChoiceParam = new PayChoiceParam();
                            // Chooser fields carry other values here: amount gets the result of
                            // subtractNonNegative on the countdown and system times, payMethod the
                            // freight as text, and title the refund number.
                            payChoiceParam.setAmount(DateUtils.subtractNonNegative(data.getCountDownTime(),data.getSystemTime()));
                            payChoiceParam.setPayMethod(freightAmount+"");
                            payChoiceParam.setTitle(data.getAppointmentRefundNo());
                            payChoiceParam.setPayType(0);
                            payChoiceParam.setSelected(false);
                            payChoiceParam.setSubtitle("");
                            payChoiceParam.setTag("carriage");
                            payChoiceParam.setIconUrl("29");
                            payChoiceParam.setChannelName("0");
                            payChoiceParam.setLabel("");
                            ACTLaunch.getInstance().openV2PayChoice(activity, mRootLayout, payChoiceParam);
                        }
                    }
                }
            }
        } else {
            showHistoryDialog(data);
        }
    }

    @Override
    public void onPickupOrderError(int errorCode, String msg) {
        CommonTools.showGlobalToastMessage(msg);
    }

    @Override
    public void onPickupDetailLoaded(PickupDetailRes entity) {
        // The server copy replaces the body, so the return ID and appointment order ID are copied
        // over from the old body to keep the modify mode and the tips reload working.
        ApplyPickupOrderBody body = entity.getData();
        body.setReturnId(pickupOrderBody.getReturnId());
        body.setAppointmentOrderId(appointmentOrderId);
        pickupOrderBody = body;

        String senderAddress = body.getSenderAddress();
        // Time loading and submitPickup check the full address fields, so they are filled from the
        // plain sender and receiver addresses.
        pickupOrderBody.setSenderFullAddressDetail(senderAddress);
        pickupOrderBody.setReceiverFullAddressDetail(body.getReceiverAddress());

        mPickupAddressLayout.setVisibility(View.VISIBLE);
        mDefaultAddressLayout.setVisibility(View.GONE);

        mSenderNameTv.setText(body.getSenderName());
        mSenderMobileTv.setText(body.getSenderMobile());
        mSenderAddressTv.setText(senderAddress);

        // Start and end are numeric strings read with Long.parseLong, so non-numeric values throw;
        // the same values are formatted again below for the submit.
        String timeStr = DateUtils.formatChineseMonthDayTimeMinute(Long.parseLong(body.getAppointGotStartTime())) + "-" + DateUtils.formatTimeOfDay(Long.parseLong(body.getAppointGotEndTime()));
        mPickupTimeTv.setText(timeStr);

        pickupStartTime = DateUtils.formatDateTimeSecondRaw(Long.parseLong(body.getAppointGotStartTime()));
        pickupEndTime = DateUtils.formatDateTimeSecondRaw(Long.parseLong(body.getAppointGotEndTime()));
    }

    @Override
    public void onPickupDetailError(int errorCode, String msg) {
        // Without the detail, the tips and the agreement are hidden and the button is enabled, so
        // the user is not blocked on an agreement that is not shown.
        mCreateTipsLayout.setVisibility(View.GONE);
        mAgreementLayout.setVisibility(View.GONE);
        mCommentBtn.setEnabled(true);
        CommonTools.showGlobalToastMessage(msg);
    }

    @Override
    public void onPickupTipsLoaded(PickupTipsBo pickupTipsBo) {
        if (pickupTipsBo != null && pickupTipsBo.getData() != null) {

            // Free freight shows the gift row and hides the cost; setCarriageVisibility still
            // hides the cost in modify mode whatever value it is given.
            if (pickupTipsBo.getData().isFree()) {
                llGiftFare.setVisibility(View.VISIBLE);
                setCarriageVisibility(View.GONE);
                freeFare = true;
            } else {
                llGiftFare.setVisibility(View.GONE);
                setCarriageVisibility(View.VISIBLE);
                freeFare = false;
            }

            if (!StringUtils.isNullOrEmpty(pickupTipsBo.getData().getTop())) {
                mCreateTipsLayout.setVisibility(View.VISIBLE);
                mCreateTipsTv.setText(pickupTipsBo.getData().getTop());
            } else {
                mCreateTipsLayout.setVisibility(View.GONE);
            }
            // With an agreement link the button is left to the checkbox; without one it is enabled
            // here at once.
            if (!StringUtils.isNullOrEmpty(pickupTipsBo.getData().getService())) {
                agreementUrl = pickupTipsBo.getData().getService();
                mAgreementLayout.setVisibility(View.VISIBLE);
            } else {
                mCommentBtn.setEnabled(true);
                mAgreementLayout.setVisibility(View.GONE);
            }
        } else {
            mCreateTipsLayout.setVisibility(View.GONE);
            mAgreementLayout.setVisibility(View.GONE);
            mCommentBtn.setEnabled(true);
        }
    }

    @Override
    public void onLogisticsCostLoaded(LogisticsCostResponse entity) {
        if (entity != null && entity.getData() != null) {
            // Only a response with data updates the stored amount and the cost text; otherwise the
            // previous amount stays.
            freightAmount = entity.getData().getFreightAmount();
            mTvCost.setText(String.format(Cxt.getStr(R.string.rmb_yuan), freightAmount));
        }
    }

    /**
     * True when appointmentOrderId, taken from the intent body in initView, is non-empty.
     */
    public final boolean isModifyMode() {
        return StringUtils.isNotEmptyObject(appointmentOrderId);
    }

    public final void submitPickup(boolean isMerge) {
        // A time is checked before the address, so with neither set only the time message shows.
        if (StringUtils.isNullOrEmpty(pickupStartTime) || StringUtils.isNullOrEmpty(pickupEndTime)) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_order_please_select_pickup_time);
            return;
        }
        if (StringUtils.isNullOrEmpty(pickupOrderBody.getSenderFullAddressDetail())
                || StringUtils.isNullOrEmpty(pickupOrderBody.getSenderName())
                || StringUtils.isNullOrEmpty(pickupOrderBody.getSenderMobile())){
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_order_please_select_pickup_address);
            return;
        }
        // Merge is 1 only on a resubmission from the modify or history dialogs and null otherwise;
        // the freight is sent as text, e.g. 12.5 becomes "12.5".
        pickupOrderBody.setMerge(isMerge ? 1 : null);
        pickupOrderBody.setAppointGotStartTime(pickupStartTime);
        pickupOrderBody.setAppointGotEndTime(pickupEndTime);
        pickupOrderBody.setObletoPieceAmount(freightAmount + "");
        pickupOrderBody.setAppVersion(MUserManagers.reportDate);

        // Modify mode sends the stored confirmation code through applyPickupOrder; create mode
        // uses submitPickupOrder without it.
        if (isModifyMode()) {
            pickupOrderBody.setConfirmationCode(confirmationCode);
            presenter.applyPickupOrder(pickupOrderBody);
        } else {
            presenter.submitPickupOrder(pickupOrderBody);
        }
    }

    public final void showHistoryDialog(ApplyPickupOrderBo.ApplyPickupOrderData data) {
        // Each row shows its own picture and description, but the pickup time and status come from
        // the shared response data, so every row shows the same time and status.
        BaseQuickAdapter adapter = new BaseQuickAdapter<ApplyPickupOrderBo.ApplyHistoryData, BaseViewHolder>(R.layout.yj_order_item_courier_pickup_dialog, data.getAppointmentOrderHisVOList()) {

            @Override
            public void convert(BaseViewHolder helper, ApplyPickupOrderBo.ApplyHistoryData item) {
                ImageView iv = helper.getView(R.id.item_img_iv);
                ImageLoaderUtils.setImageRound(4.0F, item.getCommodityPicture(), iv, R.drawable.yj_order_ic_default_img);
                helper.setText(R.id.item_name_tv, item.getCommodityDesc());
                helper.setText(R.id.pickup_time_tv, data.getGotDateTime());
                helper.setText(R.id.status_tv, data.getOrderStatusDesc());
            }
        };

        new BottomListDialog(this)
                .setTitleText(getString(R.string.yj_order_exist_courier_pickup))
                .setTips(data.getTips())
                .setActionListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitPickup(true);
                    }
                })
                .withAdapter(adapter)
                .show(mRootLayout);
    }

    @Override
    public void initView() {
        NewTitleView titleView = new NewTitleView(this, R.string.yj_order_create_courier_pickup, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                CreateCourierPickupActivity.this.finish();
            }
        });
        titleView.setBarBackgroundRes(R.color.transparent);

        // The agreement check starts unselected; onViewClick turns it on.
        mCheckIv.setSelected(false);

        // The body and appointment ID must be set before isModifyMode and initPresenter read them,
        // which is why initPresenter runs last.
        pickupOrderBody = (ApplyPickupOrderBody) getIntent().getSerializableExtra("body");
        appointmentOrderId = pickupOrderBody.getAppointmentOrderId();

        if (isModifyMode()) {
            titleView.setTitle("修改上门取件");
            mCommentBtn.setText("确认修改");
            setCarriageVisibility(View.GONE);
        } else {
            titleView.setTitle(Cxt.getStr(R.string.yj_order_create_courier_pickup));
            mCommentBtn.setText(Cxt.getStr(R.string.yj_order_commit_reservation));
            setCarriageVisibility(View.VISIBLE);
        }
        // Registration pairs with the unregister call in onDestroyAdvice and lets onMessageReviced
        // receive pay choice events.
        EventBus.getDefault().register(this);


        mTvCost.setText(String.format(Cxt.getStr(R.string.rmb_yuan), 0));
        initPresenter();
    }

    public final void setCarriageVisibility(int visibility) {
        // In modify mode both cost views are hidden whatever visibility is passed in.
        if (StringUtils.isNullOrEmpty(appointmentOrderId)){
            tvCarriage.setVisibility(visibility);
            mTvCost.setVisibility(visibility);
        }else {
            tvCarriage.setVisibility(View.GONE);
            mTvCost.setVisibility(View.GONE);
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_create_courier_pickup;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the address list started with code 1005 is handled; the address
        // arrives in the "data" bundle.
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            if (data != null) {
                BaseBundle bundlable = data.getBundleExtra("data");
                if (bundlable != null) {
                    String consigneeName = bundlable.getString("consigneeName");
                    String province = bundlable.getString("province");
                    String city = bundlable.getString("city");
                    String area = bundlable.getString("area");
                    String street = bundlable.getString("street");
                    String address = bundlable.getString("address");
                    String phone = bundlable.getString("phone");
                    String defaultAddress = bundlable.getString("defaultAddress");

                    mPickupAddressLayout.setVisibility(View.VISIBLE);
                    mDefaultAddressLayout.setVisibility(View.GONE);

                    mSenderNameTv.setText(consigneeName);
                    mSenderMobileTv.setText(phone);

                    // The five parts are joined without separators; a missing part becomes the
                    // text "null" under Java string concatenation.
                    String fullAddress = province + city + area + street + address;
                    mSenderAddressTv.setText(fullAddress);

                    pickupOrderBody.setSenderProvince(province);
                    pickupOrderBody.setSenderCity(city);
                    pickupOrderBody.setSenderArea(area);
                    pickupOrderBody.setSenderAddress(fullAddress);
                    pickupOrderBody.setSenderFullAddressDetail(fullAddress);

                    pickupOrderBody.setSenderName(consigneeName);
                    pickupOrderBody.setSenderMobile(phone);

                    String addressKey = fullAddress + consigneeName + phone;
                    // The first pick always counts as a change because lastAddressKey starts null;
                    // a create keeps no old time, while a modify keeps its time and only forces
                    // fresh slots.
                    if (!addressKey.equals(lastAddressKey)) {
                        if (StringUtils.isNullOrEmpty(appointmentOrderId)) {
                            clearPickupTime();
                        }
                        addressChanged = true;
                        lastAddressKey = addressKey;
                    }

                    if (presenter != null) {
                        // The freight is loaded again for the new province, city and area, and
                        // onLogisticsCostLoaded updates the amount.
                        presenter.loadLogisticsCost(province, city, area, pickupOrderBody.getOrderId(), pickupOrderBody.getReturnId());
                    }
                }
            }
        }
    }

    /**
     * Drops both the cached slots and the chosen time, so the next tap loads slots and
     * submitPickup asks for a time again.
     */
    public final void clearPickupTime() {
        pickupTimeBo = null;
        mPickupTimeTv.setText(null);
        pickupStartTime = null;
        pickupEndTime = null;
    }

    /**
     * The teardown runs only when RenderAspect's aspectOnDestroy runs the closure, which calls
     * onDestroyAdvice with this activity and the join point built from ajc$tjp_0.
     */
    @Override
    public void onDestroy() {
        // 通过 RenderAspect 执行 onDestroy 逻辑
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] closureState = {this, joinPoint};
        aspect.aspectOnDestroy(new CreateCourierPickupActivity$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs on the main thread; a close event ends the screen with RESULT_OK after a 1000 ms delay
     * posted through GoHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReviced(final PayChoiceEventBo payChoiceEventBo) {
        if (payChoiceEventBo != null && payChoiceEventBo.isClose()) {
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_OK);
                    finish();
                }
            }, 1000L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // PayTools.checkWxPayResult runs on every resume, with a null argument.
        PayTools.checkWxPayResult(null);
    }

    /**
     * Gives the static onDestroyAdvice a way to reach the parent onDestroy, which it cannot call
     * through super itself.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
