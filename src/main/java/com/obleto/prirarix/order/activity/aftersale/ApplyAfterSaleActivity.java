/*
 * Drives the after-sale application form: it reads the starting application data from the launch
 * Intent, then lets the user choose a return type (only when modifying), a goods status and a
 * reason, in that order. Each picker change asks the presenter to reload the application data and
 * redraws the form from the new data. Changing the quantity, picking a good/bad fruit ratio or
 * editing the amount asks the presenter for a recalculated refund amount. Submitting validates the
 * inputs, then uploads images and video in parallel, and submitRequest waits until both have
 * finished before it sends the body. The server's business code then either closes the page with a
 * result or opens a dialog that resubmits with different prompt flags.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.flexbox.FlexboxLayout;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.pickerview.OptionsPickerView;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.aftersale.contract.AfterContract;
import com.obleto.prirarix.order.activity.aftersale.presenter.AfterSalePresenterImpl;
import com.obleto.prirarix.order.activity.aftersale.widget.NewSkuDialogActivity;
import com.obleto.prirarix.order.activity.analysis.AfterSaleAnalysis;
import com.obleto.prirarix.order.dialog.AfterSaleListDialog;
import com.obleto.prirarix.order.dialog.ChooseCouponNumDialog;
import com.obleto.prirarix.order.dialog.EditAmountDialog;
import com.obleto.prirarix.order.dialog.ExampleDialog;
import com.obleto.prirarix.order.entity.AfterSaleTypeBo;
import com.obleto.prirarix.order.entity.ApplyAfterSaleBody;
import com.obleto.prirarix.order.entity.ApplyAfterSaleDataBo;
import com.obleto.prirarix.order.entity.ApplyAfterSaleReplaceDataBo;
import com.obleto.prirarix.order.entity.ApplyAfterSaleResponse;
import com.obleto.prirarix.order.entity.CardCouponRefundReqBean;
import com.obleto.prirarix.order.entity.ItemAttrResponse;
import com.obleto.prirarix.order.entity.RefundAmountBo;
import com.obleto.prirarix.order.eventbusbo.EventAfterApplyListBo;
import com.obleto.prirarix.order.eventbusbo.EventOrderDetailBo;
import com.obleto.prirarix.order.utils.ArrayUtils;
import com.obleto.prirarix.order.utils.CommentVideoUtils;
import com.obleto.prirarix.order.utils.UploadHelper;
import com.obleto.prirarix.order.utils.ViewUtils;
import com.obleto.prirarix.order.views.AddSubNumView;
import com.obleto.prirarix.order.views.EditorWithPicsLayout;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.eventbusbo.OrderLaunchBo;
import com.obleto.prirarix.personalized.utils.BigDecimalUtil;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 售后申请页
 */
@Route(path = "/order/applyaftersale")
public class ApplyAfterSaleActivity extends YJSwipeBackActivity implements AfterContract.ApplyAfterSaleView,
         AddSubNumView.IChangeNum, AfterContract.ItemAttrListView {

    /** 是否重新申请 */
    private boolean isReapply;
    /** 是否修改申请 */
    private boolean isModify;
    /** 订单id */
    private String orderId;
    /** 子订单id */
    private String subOrderId;
    /** 商品条形码 */
    private String barcode;
    /** 售后单id */
    private int returnId;
    /** 当前退款金额 */
    private double returnMoney;
    /** 上个页面的标识 */
    int lastPageFlag;
    /** 文件上传 **/
    private UploadHelper uploadHelper;
    /**
     * Created lazily by showLoading and shown only while item attributes load for the exchange
     * spec picker; the submit flow uses UploadHelper's own loading instead.
     */
    private LoadingDialog loadingDialog;
    /** 调整金额的弹窗 **/
    private EditAmountDialog editAmountDialog;
    /** 视频上传工具类 */
    private CommentVideoUtils commentVideoUtils;
    /**
     * Uploaded video URL, filled by uploadHandler or reused from videoBo; validateAndUpload resets
     * it to null on every submit, and submitRequest turns a remaining null into an empty string.
     */
    private String videoAddress;
    /**
     * Cover image paired with videoAddress; both must be non-empty before submitRequest will send
     * when the editor holds a video.
     */
    private String coverImage;
    /** 已上传的图片 **/
    private String uploadedImgs;
    /**
     * Video parsed from the pre-filled application in initData; uploadCommentVideo reuses its url
     * and img when the editor's first video is already an http address.
     */
    private ApplyAfterSaleBody.VideoBo videoBo;
    /**
     * Prompt flag saved by validateAndUpload so the asynchronous submitRequest can forward it; the
     * submit button passes 1, the confirm dialogs pass 0.
     */
    private int showFrame;
    /**
     * Saved with showFrame for the later submitRequest; set to 1 by the submit button and the
     * business list dialog, and to 0 by the confirm dialogs.
     */
    private int showActivityWindows;
    /**
     * Set to 1 only by the modify confirmation dialog, otherwise 0, and forwarded in the submitted
     * body.
     */
    private int showRefundTypeWindows;
    /** 当前售后原因的入口类型 **/
    private int reasonType;
    /** 换货型号 **/
    private String itemModel;
    /** 是否上传成功 **/
    private boolean uploadSuccess;
    /** 本次提交的图片上传是否已回调 **/
    private boolean imageUploadDone;
    /**
     * Container for the good/bad fruit ratio chips; refreshViews shows it only when the ratio list
     * is not empty.
     */
    @BindView(R2.id.fruit_badlayout)
    ConstraintLayout fruitBadLayout;
    /**
     * Holds one chip per fruit ratio; it is cleared and rebuilt on every refreshViews so chips
     * always match the latest list.
     */
    @BindView(R2.id.fruit_flexBox)
    FlexboxLayout fruitFlexBox;
    private List<String> tempNames = new ArrayList<>();
    /**
     * Built in initEditor before initData fills it with the saved description, images and video;
     * it is the source of everything the submit uploads.
     */
    private EditorWithPicsLayout editorLayout;
    /**
     * Registered under key 10006 in initPresenter; every data reload, amount query and submission
     * goes through it.
     */
    private AfterSalePresenterImpl presenter;
    /** 头部导航 **/
    private NewTitleView titleView;
    /** 数据源 **/
    private ApplyAfterSaleDataBo.ApplyAfterSaleData applyData;
    /** 退货类型 **/
    private int returnType = 0;
    /** 物品状态 **/
    private int goodsStatus = 0;
    /** 售后原因 **/
    private ApplyAfterSaleDataBo.RefundReason refundReason = null;
    /** 申请售后状态，是否接收到货 */
    private int receivedStatus;
    /** 申请售后状态，可否拒绝商品 */
    private int rejectStatus;
    /** 下面是退货类型，物品状态，售后原因，弹窗选择的文案和预选选项 **/
    private List<String> returnTypeNames;
    /**
     * Display names kept in the same order as the server's received-status list, so a picker index
     * picks the matching entry from both.
     */
    private List<String> goodsStatusNames;
    /**
     * Display names in the same order as the refund reason list; rebuilt only when the new list is
     * non-empty, so an empty list keeps the old names.
     */
    private List<String> reasonNames;
    /**
     * Built once on first use; later shows only refresh its items through setPicker.
     */
    private OptionsPickerView returnTypePicker;
    private OptionsPickerView goodsStatusPicker;
    /**
     * Applied as the default selection only when reasonPicker is first built; later values stay
     * stored but the existing picker is reused.
     */
    private int reasonIndex = 0;
    private OptionsPickerView reasonPicker;
    /**
     * onActivityResult routes a successful result with this code to onReceiverResult.
     */
    private static final int REQUEST_CODE_RECEIVER = 1000;
    /**
     * onActivityResult routes a successful result with this code to onSkuResult.
     */
    private static final int REQUEST_CODE_SKU = 1001;
    /**
     * Exchange or restock details sent with the submission; it starts as the data's replace view
     * and is then changed by the address result, the SKU result and reason changes.
     */
    private ApplyAfterSaleReplaceDataBo replaceData;
    /** 多选优惠券 **/
    private List<CardCouponRefundReqBean> cardCouponRefunds = new ArrayList<>();
    /** 按好坏果退款，选择的比率 */
    private String fruitRatioCode = "";
    /** 最近一次点选的好坏果比率 */
    private String selectedFruitCode = "";
    /** 提示框：1弹框 0不弹框 **/
    private int showYjzmWindows = 1;

    @BindView(R2.id.aftersale_reason_label_tv)
    TextView mAfterSaleReasonLabelTv;
    @BindView(R2.id.aftersale_reason_tv)
    TextView mAfterSaleReasonTv;
    @BindView(R2.id.return_count_group)
    Group mReturnCountGroup;
    @BindView(R2.id.return_count_label_tv)
    TextView mReturnCountLabelTv;
    @BindView(R2.id.change_return_count_view)
    AddSubNumView mChangeReturnCountView;
    @BindView(R2.id.amount_data_layout)
    View mAmountDataLayout;
    @BindView(R2.id.return_amount_tv)
    TextView mReturnAmountTv;
    @BindView(R2.id.apply_aftersale_btn)
    TextView mApplyAfterSaleBtn;
    @BindView(R2.id.amount_doubt_iv)
    ImageView mAmountDoubtIv;
    @BindView(R2.id.modify_amount_iv)
    ImageView mModifyAmountIv;
    @BindView(R2.id.exchange_goods_layout)
    View mExchangeGoodsLayout;
    @BindView(R2.id.exchange_goods_img_iv)
    ImageView mExchangeGoodsImgIv;
    @BindView(R2.id.exchange_goods_name_tv)
    TextView mExchangeGoodsNameTv;
    @BindView(R2.id.receive_name_tv)
    TextView mReceiveNameTv;
    @BindView(R2.id.receive_phone_tv)
    TextView mReceivePhoneTv;
    @BindView(R2.id.shipping_address_tv)
    TextView mShippingAddressTv;
    @BindView(R2.id.shipping_address_layout)
    View mShippingAddressLayout;
    @BindView(R2.id.goods_spec_layout)
    View mGoodsSpecLayout;
    @BindView(R2.id.return_count_doubt_iv)
    ImageView mReturnCountDoubtIv;
    @BindView(R2.id.supply_goods_count_layout)
    View mSupplyGoodsCountLayout;
    @BindView(R2.id.supply_goods_count_view)
    AddSubNumView mSupplyGoodsCountView;
    @BindView(R2.id.supply_goods_doubt_iv)
    ImageView mSupplyGoodsDoubtIv;
    @BindView(R2.id.coupon_group)
    Group mCouponGroup;
    @BindView(R2.id.choose_coupon_tv)
    TextView mChooseCouponTv;
    @BindView(R2.id.return_type_group)
    Group mReturnTypeGroup;
    @BindView(R2.id.return_type_tv)
    TextView mReturnTypeTv;
    @BindView(R2.id.goods_status_tv)
    TextView mGoodsStatusTv;
    @BindView(R2.id.reason_desc_group)
    Group mReasonDescGroup;
    @BindView(R2.id.reason_description_tv)
    TextView mReasonDescriptionTv;
    @BindView(R2.id.content_layout)
    View mContentLayout;
    @BindView(R2.id.goods_status_group)
    Group mGoodsStatusGroup;
    @BindView(R2.id.tv_refund_desc)
    TextView mTvRefundDesc;
    @BindView(R2.id.layout_tips)
    LinearLayout mLayoutTips;
    @BindView(R2.id.tv_warm_tips)
    TextView mTvWarmTips;

    /**
     * Shows the goods being returned; refreshViews rebinds it from the latest item data.
     */
    private AfterSaleItemView itemView;

    /**
     * Receives the result of CommentVideoUtils' video upload on the thread that owns this Handler;
     * what 1 carries the addresses in its Bundle, what 2 reports failure.
     */
    private final Handler uploadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Success only counts when both addresses are present; submitRequest then still waits
            // for the image upload to finish.
            if(msg.what == 1 && msg.getData() != null){
                Bundle bundle = msg.getData();
                videoAddress = bundle.getString("videoAddress");
                coverImage = bundle.getString("coverImage");
                // A missing address is treated as a failed upload: loading is hidden and nothing
                // is submitted, so the user must tap submit again.
                if(StringUtils.isNullOrEmpty(videoAddress) || StringUtils.isNullOrEmpty(coverImage)){
                    if(uploadHelper != null) {
                        uploadHelper.hideLoading();
                    }
                    CommonTools.showToastWithDuration(context, "视频上传失败！", 100);
                } else {
                    submitRequest();
                }
            } else if (msg.what == 2) {
                if(uploadHelper != null) {
                    uploadHelper.hideLoading();
                }
                YjLog.appInfoLog("ApplyAfterSaleActivity", "评价视频上传失败");
                CommonTools.showToastWithDuration(context, "视频上传失败！", 100);
            }
            // Returning false lets the Handler's own handleMessage run as well, as the
            // Handler.Callback contract defines.
            return false;
        }
    });

    /**
     * Packs the extras that initData reads back under the same keys; a positive requestCode starts
     * the page for a result so the caller receives what finishWithResult sets.
     */
    public static void launch(Activity activity, ApplyAfterSaleDataBo.ApplyAfterSaleData data, int returnType,
                              boolean modify, boolean reapply, int lastPageFlag, int requestCode,
                              int receivedStatus, int rejectStatus, String pageTitle) {
        Intent intent = new Intent(activity, ApplyAfterSaleActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("returnType", returnType);
        intent.putExtra("modify", modify);
        intent.putExtra("reapply", reapply);
        intent.putExtra("lastPageFlag", lastPageFlag);
        intent.putExtra("receivedStatus", receivedStatus);
        intent.putExtra("rejectStatus", rejectStatus);
        intent.putExtra("pageTitle", pageTitle);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Builds the editor before initData fills it with saved content, and registers the presenter
     * before any picker, count change or submit can send a request.
     */
    @Override
    public void initView() {
        String str = Cxt.getStr(R.string.yj_order_aftersales);
        // A non-empty pageTitle extra replaces the default title string.
        if (getIntent() != null && !StringUtils.isNullOrEmpty(getIntent().getStringExtra("pageTitle"))) {
            str = getIntent().getStringExtra("pageTitle");
        }
        titleView = new NewTitleView(this, str, new NewTitleView.BackInterface() {

            @Override
            public void onBack() {
                AfterSaleAnalysis.trackEvent("20488");
                ApplyAfterSaleActivity.this.finish();
            }
        });
        titleView.setBarBackgroundRes(R.color.transparent);
        titleView.setRightTextLabel(getString(R.string.yj_order_aftersales_rule));
        titleView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rules dialog needs loaded data; with no data the title's right text does
                // nothing.
                if (applyData != null) {
                    showDeclareDialog(getString(R.string.yj_order_aftersales_rule), applyData.getRefundRuleDeclare());
                }
            }
        });
        // Gives the submit button a rounded solid background before its click handler is attached.
        ViewUtils.setSolidBackground(mApplyAfterSaleBtn, 25.5f, R.color.bg_F10D3B);
        itemView = new AfterSaleItemView(this);
        initEditor();
        ClicksUtils.setOnclickListener(mApplyAfterSaleBtn, 2, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // First submission passes showFrame 1 and showActivityWindows 1; if the server
                // answers with a business code needing confirmation, the dialogs resubmit with
                // other flag combinations.
                validateAndUpload(1,1,0);
                //售后申请提交按钮
                YjReportEvent.others().withPageId("80008").withPageName("售后申请提交页").withPointId("23122").withPointName("售后申请提交").send();
                YjReportEvent.others().withPageId("80008").withPointId("24261").send();
            }
        });
        mContentLayout.requestFocus();
        initPresenter();
        initData();
    }

    /**
     * Each later field checks the earlier ones first, so the order is return type, goods status,
     * reason, then amount; for example, tapping the reason while goodsStatus is 0 only shows a
     * toast.
     */
    @OnClick({R2.id.return_type_tv, R2.id.goods_status_tv, R2.id.aftersale_reason_tv,
            R2.id.modify_amount_iv, R2.id.return_amount_tv, R2.id.return_count_doubt_iv,
            R2.id.amount_doubt_iv, R2.id.supply_goods_count_tv, R2.id.choose_coupon_tv})
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.return_type_tv) {
            // 退货类型
            showReturnTypePicker();
        } else if (id == R.id.goods_status_tv) {
            // 货品状态
            AfterSaleAnalysis.trackEvent("20489");
            if (checkReturnType()) {
                showGoodsStatusPicker();
            }
        } else if (id == R.id.aftersale_reason_tv) {
            // 售后原因
            AfterSaleAnalysis.trackEvent("20490");
            if (checkGoodsStatus()) {
                showRefundReasonPicker();
            }
        } else if (id == R.id.modify_amount_iv || id == R.id.return_amount_tv) {
            // 修改售后金额
            AfterSaleAnalysis.trackEvent("20496");
            if (checkReason()) {
                openEditAmountDialog();
            }
        } else if (id == R.id.return_count_doubt_iv) {
            // 退货数量说明
            AfterSaleAnalysis.trackEvent("20491");
            // Both the return-count and supply-count info icons show the same getReturnNumDeclare
            // text under different titles.
            showDeclareDialog(getString(R.string.yj_order_new_aftersales_count), applyData.getReturnNumDeclare());
        } else if (id == R.id.amount_doubt_iv) {
            // 金额说明
            AfterSaleAnalysis.trackEvent("20495");
            showDeclareDialog(getString(R.string.yj_order_refund_amount), applyData.getReturnMoneyDeclare());
        } else if (id == R.id.supply_goods_count_tv) {
            // 补货数量说明
            showDeclareDialog(getString(R.string.yj_order_supply_goods_count), applyData.getReturnNumDeclare());
        } else if (id == R.id.choose_coupon_tv){
            // Coupon choice has no prerequisite check, unlike the pickers above.
            showCouponDialog();
        }
    }

    /**
     * Called by AddSubNumView through IChangeNum; the count can only change once every required
     * selection is made, as canSubmit defines.
     */
    @Override
    public boolean isChangeable() {
        return canSubmit();
    }

    /**
     * Confirm resubmits with all three prompt flags at 0; for type 1 it also sends showYjzmWindows
     * 0, and cancelling a type 1 dialog restores 1 so the next submit can prompt again.
     */
    private void showConfirmDialog(String content, final int type) {
        YJDialog dialog = new YJDialog(this);
        dialog.setContentText(content)
                .setConfirmText(R.string.yj_order_apply_continue)
                .setCancelText(R.string.yj_order_buynowpage_cancel)
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {
                        if (type == 1) {
                            showYjzmWindows = 1;
                        }
                    }

                    @Override
                    public void onConfirmClick() {
                        if (type == 1) {
                            showYjzmWindows = 0;
                        }
                        validateAndUpload(0,0,0);
                    }
                })
                .showWithStyle(YJDialog.Style.Style2);
    }

    /**
     * 展示调整金额的弹窗
     */
    private void showEditAmountDialog(ApplyAfterSaleDataBo.ApplyAfterSaleData data) {
        // Prefills the dialog with the current returnMoney, a max-amount line built from the
        // return count and total refundable money, and the fruit options with the currently chosen
        // code.
        if (data == null) {
            return;
        }
        // Relies on openEditAmountDialog having just created editAmountDialog; it is null before
        // the first call.
        editAmountDialog.onAmountSelected(returnMoney);
        editAmountDialog.setMaxReturnText(String.format(Cxt.getStr(R.string.max_refund_money_tip_with_goods_num), getReturnNum(), CommonTools.formatDecimal(data.getTotalAbleMoney())));
        editAmountDialog.setMaxAmount(data.getTotalAbleMoney());
        editAmountDialog.bindData(data.getFruitRatioBeanList(),fruitRatioCode,data.getReturnMoneyNew(fruitRatioCode));
        editAmountDialog.show();
    }

    /**
     * 退货数量：补货时取补货数量，否则取退货数量
     */
    private int getReturnNum() {
        int returnNumber = 0;
        if (40 == returnType) {
            returnNumber = mSupplyGoodsCountView.getNum();
        } else {
            returnNumber = mChangeReturnCountView.getNum();
        }
        return returnNumber;
    }

    /**
     * 组装申请参数
     */
    private ApplyAfterSaleBody buildApplyBody(int frontRefundType, int receivedStatus, int refundReason,
                                              double itemTotalPrice, double realRefundMoneySource, double realRefundMoneyAfter,
                                              int returnNum, ApplyAfterSaleReplaceDataBo replaceData,
                                              String refundImgs, String refundVideo, int showFrame, int showActivityWindows,
                                              int showRefundTypeWindows, String fruitRatioCode) {
        ApplyAfterSaleBody body = new ApplyAfterSaleBody();
        body.setOrderId(orderId);
        body.setReturnId(returnId);
        body.setFrontRefundType(frontRefundType);
        body.setReapply(isReapply);
        body.setReceivedStatus(receivedStatus);
        body.setRejectStatus(rejectStatus);
        body.setNeedOriginalData(false);
        body.setRefundReason(refundReason);
        body.setShowFrame(showFrame);
        body.setShowActivityWindows(showActivityWindows);
        body.setShowRefundTypeWindows(showRefundTypeWindows);
        // For example, quantity refreshes pass 0 and send no amounts, while a fruit chip tap
        // passes its computed amount and sends all three.
        if(realRefundMoneyAfter > 0){
            body.setItemTotalPrice(itemTotalPrice);
            body.setRealRefundMoneyAfter(realRefundMoneyAfter);
            body.setRealRefundMoneySource(realRefundMoneySource);
        }
        // Uses the selected reason object field, not the int parameter of the same name;
        // description and images go out only once a reason is selected.
        if (this.refundReason != null) {
            body.setCustomerDesc(editorLayout.getDescription());
            body.setRefundImgs(refundImgs);
        }
        // Empty or null codes are left out, so the server sees no ratio until one is chosen.
        if(StringUtils.isNotEmptyObject(fruitRatioCode)){
            // 好坏果比率
            body.setFruitRatioCode(fruitRatioCode);
        }
        if (StringUtils.isNotEmptyObject(refundVideo)) {
            body.setRefundVideo(refundVideo);
        }

        ApplyAfterSaleBody.ApplyDetail applyDetail = new ApplyAfterSaleBody.ApplyDetail();
        applyDetail.setBarcode(barcode);
        applyDetail.setReturnNum(returnNum);
        applyDetail.setSubOrderId(subOrderId);
        // Coupon refunds are attached only when the order has coupons and the user picked at least
        // one.
        if (applyData != null && CollectionUtils.isNotEmpty(applyData.getCardCouponBeanList())
                && CollectionUtils.isNotEmpty(cardCouponRefunds)) {
            applyDetail.setCardCouponRefundReqList(cardCouponRefunds);
        }
        body.setRefundCommonApplyDetail(applyDetail);
        // Version is fixed at 6 for every request this page builds.
        body.setVersion(6);
        body.setRefundCommonReplaceDetail(replaceData);
        return body;
    }

    /**
     * Used for amount queries and data reloads: no replace detail, images or video, and all three
     * prompt flags at -1.
     */
    private ApplyAfterSaleBody buildApplyBodyDefault(int frontRefundType, int receivedStatus, int refundReason,
                                                     double itemTotalPrice, double realRefundMoneySource, double realRefundMoneyAfter,
                                                     int returnNum,String fruitRatioCode) {
        return buildApplyBody(frontRefundType, receivedStatus, refundReason, itemTotalPrice, realRefundMoneySource, realRefundMoneyAfter, returnNum, null,
                null, null, -1, -1, -1, fruitRatioCode);
    }

    /**
     * 组装带换货信息、图片和视频的申请参数
     */
    private ApplyAfterSaleBody buildApplyBodyWithVideo(int frontRefundType, int receivedStatus, int refundReason,
                                                       double itemTotalPrice, double realRefundMoneySource, double realRefundMoneyAfter,
                                                       int returnNum,
                                                       String refundImgs, String refundVideo, String videoImg,
                                                       int showFrame, int showActivityWindows, int showRefundTypeWindows) {
        if (replaceData != null) {
            if (StringUtils.isNullOrEmpty(replaceData.getItemId())) {
                if (applyData != null && applyData.getItemBo() != null) {
                    replaceData.setItemId(applyData.getItemBo().getItemId());
                }
            }
            if (StringUtils.isNullOrEmpty(replaceData.getBarcode())) {
                replaceData.setBarcode(barcode);
            }
        }
        String video = null;
        // submitRequest passes an empty string when there is no video, so no video JSON is built
        // and the body's refundVideo stays unset.
        if (!TextUtils.isEmpty(refundVideo)) {
            ApplyAfterSaleBody.VideoBo videoBo = new ApplyAfterSaleBody.VideoBo();
            videoBo.img = videoImg;
            videoBo.url = refundVideo;
            // The server receives the video as a JSON object with the cover image and URL.
            video = GsonUtils.toJson(videoBo);
        }

        // The ratio sent here is the fruitRatioCode field as it stands at submit time.
        return buildApplyBody(frontRefundType, receivedStatus, refundReason, itemTotalPrice, realRefundMoneySource, realRefundMoneyAfter, returnNum, replaceData,
                refundImgs, video, showFrame, showActivityWindows, showRefundTypeWindows,fruitRatioCode);
    }

    /**
     * 退换货接口请求成功
     */
    @Override
    public void onApplyAfterSaleSucceeded(ApplyAfterSaleResponse response) {
        if(uploadHelper != null) {
            uploadHelper.hideLoading();
        }
        if (response != null) {
            if (response.getErrorCode() == 0) {
                if (response.getBusinessResp() != null) {
                    if (response.getBusinessResp().getBusinessCode() == 0) {
                        // Business code 0 is a plain success.
                        finishWithResult(response.getReturnId());
                    } else if (response.getBusinessResp().getBusinessCode() == 10001) {
                        showInvoiceDialog(response.getBusinessResp().getBusinessMsg(), response.getReturnId());
                    } else if (response.getBusinessResp().getBusinessCode() == 10002) {
                        showBusinessDialog(response.getBusinessResp().getBusinessPrimaryTitle(), response.getBusinessResp().getBusinessMagTitle(), response.getBusinessResp().getBusinessJsonMsg());
                    } else if (response.getBusinessResp().getBusinessCode() == 101204) {
                        // This code uses confirm type 1, which also changes showYjzmWindows; code
                        // 10004 below uses type -1 and only resubmits.
                        showConfirmDialog(response.getBusinessResp().getBusinessMsg(), 1);
                    } else if (response.getBusinessResp().getBusinessCode() == 10004) {
                        showConfirmDialog(response.getBusinessResp().getBusinessMsg(), -1);
                    } else if (response.getBusinessResp().getBusinessCode() == 10006) {
                        // 二次确认
                        showModifyConfirmDialog(response.getBusinessResp().getBusinessMsg(), response.getBusinessResp().getDescMsg());
                    }
                }else{
                    // A response without business details is treated as success.
                    finishWithResult(response.getReturnId());
                }
            } else {
                // A non-zero errorCode shows the server's message and keeps the form as it is.
                CommonTools.showToastNow(this.context, response.getErrorMessage());
            }
        }
    }

    /**
     * 退换货接口请求失败
     */
    @Override
    public void onApplyAfterSaleError(int errorCode, String msg) {
        if(uploadHelper != null) {
            uploadHelper.hideLoading();
        }
        if (!StringUtils.isNullOrEmpty(msg)) {
            CommonTools.showGlobalToastMessage(msg);
        }
    }

    /**
     * 申请成功后设置结果并关闭页面
     */
    private void finishWithResult(int returnId) {
        if (lastPageFlag == 1) {
            // 更新订单详情，更新售后列表
            EventBus.getDefault().post(new EventOrderDetailBo());
            EventBus.getDefault().post(new EventAfterApplyListBo());
            // 跳转到售后详情
            AfterSaleDetailsActivity.launch(activity, returnId);
            // In modify mode no result is set here, so the caller gets the activity's default
            // result.
            if (!isModify) {
                setResult(RESULT_OK);
            }
        } else if (lastPageFlag == 2) {
            setResult(RESULT_OK, new Intent().putExtra("returnId", returnId));
        } else if (!isModify) {
            setResult(RESULT_OK);
        }
        // uploadSuccess holds the success flag of the last image upload callback.
        if(uploadSuccess) {
            CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.yj_order_upload_null_key));
        }
        finish();
    }

    @Override
    public void onNumChanged(boolean isAdded) {
        fruitRatioCode = selectedFruitCode;
        // Sends 0 for all amounts so the server returns its default amount for the new quantity.
        requestRefundAmount(0, 0, 0, new AfterContract.ApplyAfterSaleDataCallback<RefundAmountBo>() {

            @Override
            public void onDataLoaded(RefundAmountBo data) {
                RefundAmountBo.RefundAmountData amountData = data.getData();
                if (amountData != null) {
                    // Local amount is reset, so when fruit ratios exist the user must choose again
                    // before validateAndUpload allows a submit.
                    returnMoney = 0;
                    double returnMoneyAmount = amountData.getReturnMoney();
                    // With fruit options but no chosen ratio, the amount is forced to 0, which
                    // makes updateAmountViews show the enter-amount placeholder.
                    if(!applyData.getFruitRatioBeanListNew().isEmpty() && (StringUtils.isNullOrEmpty(fruitRatioCode)||StringUtils.isNullOrEmpty(selectedFruitCode))){
                        fruitRatioCode = "";
                        returnMoneyAmount = 0;
                    }
                    updateAmountViews(returnMoneyAmount, amountData.getReturnCash(), amountData.getReturnBalance(),
                            amountData.getReturnCouponMoney(), amountData.getIntegralNum(), amountData.getRefundMoneyDesc());

                    // Keeps applyData in line with the server's figures so the edit dialog's max
                    // amount and later submissions use the new quantity.
                    if (applyData != null) {
                        applyData.setTotalAbleMoney(amountData.getTotalAbleMoney());
                        applyData.setItemTotalPrice(amountData.getItemTotalPrice());
                        applyData.setReturnMoney(returnMoneyAmount);
                        applyData.setRefundMoneyDesc(amountData.getRefundMoneyDesc());
                    }
                }
            }

            @Override
            public void onDataError(int errorCode, String errorMsg) {
                // A failed query resets the count view; the supply count view is not touched here.
                if (mChangeReturnCountView != null) {
                    mChangeReturnCountView.resetNum();
                }
            }
        });

        if (isAdded) {
            AfterSaleAnalysis.trackEvent("20493");
        } else {
            AfterSaleAnalysis.trackEvent("20492");
        }
    }

    /**
     * 请求后台api 获取计算好的价格
     */
    private void requestRefundAmount(double itemTotalPrice,double realRefundMoneySource,
                                     double realRefundMoneyAfter,AfterContract.ApplyAfterSaleDataCallback<RefundAmountBo> callback) {
        if (applyData == null) {
            return;
        }
        if (presenter != null) {
            int refundReason = 0;
            if (this.refundReason != null) {
                refundReason = this.refundReason.getRefundReason();
            }
            ApplyAfterSaleBody body = buildApplyBodyDefault(returnType, goodsStatus, refundReason, itemTotalPrice,
                    realRefundMoneySource,realRefundMoneyAfter,getReturnNum(),fruitRatioCode);
            presenter.queryRefundAmount(body, callback);
        }
    }

    /**
     * 展示选中的售后原因并配置编辑器提示
     */
    private void showRefundReason(ApplyAfterSaleDataBo.RefundReason reason) {
        if (reason == null) {
            return;
        }
        if (mAfterSaleReasonTv != null) {
            mAfterSaleReasonTv.setText(reason.getReasonName());
        }
        reasonType = reason.getIsReason();
        // Reasons with isReason 1 clear any chosen exchange spec; the empty barcode makes
        // validateAndUpload ask for a spec again when returnType is 30.
        if(reasonType == 1) {
            showExchangeGoods("", "");
            if (replaceData == null) {
                replaceData = new ApplyAfterSaleReplaceDataBo();
            }
            replaceData.setBarcode("");
        }
        if (mReasonDescGroup != null) {
            if (!StringUtils.isNullOrEmpty(reason.getDesc())) {
                mReasonDescGroup.setVisibility(View.VISIBLE);
                if (!StringUtils.isNullOrEmpty(reason.getExampleUrl())) {
                    // 有说明 有示例
                    SpannableStringBuilder desc = new SpannableStringBuilder(reason.getDesc());
                    int color = Cxt.getColor(R.color.text_3B71D4);
                    String example = getString(R.string.yj_order_view_example);
                    SpannableString ss = new SpannableString(example);
                    ForegroundColorSpan span = new ForegroundColorSpan(color);
                    ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ViewUtils.ClickableTextSpan<String> clickableSpan = new ViewUtils.ClickableTextSpan<String>(color, reason.getExampleUrl()) {

                        @Override
                        public void onSpanClick(@NonNull View view, String data) {
                            AfterSaleAnalysis.trackEvent("22302");
                            showExampleDialog(data);
                        }
                    };
                    ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    desc.append(" ").append(ss);
                    mReasonDescriptionTv.setText(desc);
                    // Transparent highlight hides the tap flash; LinkMovementMethod is what lets
                    // the TextView pass taps to the clickable span.
                    mReasonDescriptionTv.setHighlightColor(Color.TRANSPARENT);
                    mReasonDescriptionTv.setMovementMethod(LinkMovementMethod.getInstance());

                } else {
                    // 有说明 无示例
                    mReasonDescriptionTv.setText(reason.getDesc());
                }
            } else {
                mReasonDescGroup.setVisibility(View.GONE);
            }
        }
        // 描述和图片是否必填
        if (editorLayout != null) {
            // These hints match the checks in validateAndUpload: a value of 1 makes the
            // description or images mandatory.
            if (1 == reason.getCommentRequired()) {
                editorLayout.setHint("[必填]" + getString(R.string.yj_order_new_aftersales_apply_edit_hint));
            } else {
                editorLayout.setHint("[选填]" + getString(R.string.yj_order_new_aftersales_apply_edit_hint));
            }
            if (1 == reason.getImgRequired()) {
                editorLayout.setPicHint("[必填]最多上传5张照片");
            } else {
                editorLayout.setPicHint("[选填]最多上传5张照片");
            }
        }
        refundReason = reason;
    }

    /**
     * 按所选条件重新加载申请数据
     */
    private void loadApplyData(int returnType, int receivedStatus, int refundReason,
                               AfterContract.ApplyAfterSaleDataCallback<ApplyAfterSaleDataBo> callback) {
        if (applyData == null) {
            return;
        }
        if (presenter != null) {
            ApplyAfterSaleBody body = buildApplyBodyDefault(returnType, receivedStatus, refundReason, 0,
                    0,0,getReturnNum(),fruitRatioCode);
            presenter.applyAfterSale(body, callback);
        }
    }

    /**
     * The picker is built once, but its listener reads goodsStatusNames and applyData when the
     * user confirms, so lists refreshed later are still used.
     */
    private void showGoodsStatusPicker() {
        if (CollectionUtils.isEmpty(goodsStatusNames)) {
            return;
        }
        if (goodsStatusPicker == null) {
            goodsStatusPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (options1 > 0 || options1 < goodsStatusNames.size()) {
                        final String statusName = goodsStatusNames.get(options1);
                        // Picker index maps to the same position in the received-status list that
                        // the names were built from.
                        final ApplyAfterSaleDataBo.ReceivedStatus status = applyData.getReceivedStatusList().get(options1);
                        // Choosing the status already selected sends no request.
                        if (goodsStatus != status.getKey()) {
                            loadApplyData(returnType, status.getKey(), 0, new SimpleApplyAfterSaleDataCallback<ApplyAfterSaleDataBo>() {

                                @Override
                                public void onDataLoaded(ApplyAfterSaleDataBo data) {
                                    ApplyAfterSaleDataBo.ApplyAfterSaleData newData = data.getData();
                                    if (newData == null) {
                                        return;
                                    }
                                    // New data must be in place before updateRefundReason, which
                                    // rebuilds the reasons from it; the reason returns to its
                                    // default and the amount is cleared before the redraw.
                                    applyData = newData;
                                    if (mGoodsStatusTv != null) {
                                        mGoodsStatusTv.setText(statusName);
                                        goodsStatus = status.getKey();
                                        updateRefundReason(false);
                                        returnMoney = 0;
                                    }
                                    refreshViews();
                                }
                            });
                        }
                    }
                }
            })
                    .setSubmitColor(Color.parseColor("#212121"))
                    .setCancelColor(Color.parseColor("#A7A7A7"))
                    .setContentTextSize(20)
                    .build();
        }
        if (goodsStatusPicker != null) {
            goodsStatusPicker.setPicker(goodsStatusNames);
            goodsStatusPicker.show();
        }
        if (editorLayout != null) {
            editorLayout.hideSoftInput();
        }
    }

    /**
     * 选择售后原因
     */
    private void showRefundReasonPicker() {
        if (CollectionUtils.isEmpty(reasonNames)) {
            return;
        }
        if (reasonPicker == null) {
            reasonPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (options1 > 0 || options1 < reasonNames.size()) {
                        ApplyAfterSaleDataBo.RefundReason reason = applyData.getRefundReasonList().get(options1);
                        // Picking the reason already selected sends no request.
                        if (!reason.equals(refundReason)) {
                            fruitRatioCode = "";
                            loadApplyData(returnType, goodsStatus, reason.getRefundReason(), new SimpleApplyAfterSaleDataCallback<ApplyAfterSaleDataBo>() {

                                @Override
                                public void onDataLoaded(ApplyAfterSaleDataBo data) {
                                    ApplyAfterSaleDataBo.ApplyAfterSaleData newData = data.getData();
                                    if (newData == null) {
                                        return;
                                    }
                                    applyData = newData;
                                    // Stores the index, which the picker uses as its default only
                                    // if it is built after this.
                                    reasonIndex = options1;
                                    showRefundReason(reason);
                                    refreshViews();
                                    returnMoney = 0;
                                }
                            });
                        }
                    }
                }
            })
                    .setSubmitColor(Color.parseColor("#212121"))
                    .setCancelColor(Color.parseColor("#A7A7A7"))
                    .setContentTextSize(20)
                    .setSelectOptions(reasonIndex)//设置默认选中项
                    .build();
        }
        if (reasonPicker != null) {
            reasonPicker.setPicker(reasonNames);
            reasonPicker.show();
        }
        if (editorLayout != null) {
            editorLayout.hideSoftInput();
        }
    }

    /**
     * The return type field is visible only in modify mode (see updateReturnType), so this picker
     * is reachable only when modifying.
     */
    private void showReturnTypePicker() {
        if (CollectionUtils.isEmpty(returnTypeNames)) {
            return;
        }
        if (returnTypePicker == null) {
            returnTypePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (options1 > 0 || options1 < returnTypeNames.size()) {
                        final String typeName = returnTypeNames.get(options1);
                        // This local shadows the returnType field; the field is read and written
                        // through ApplyAfterSaleActivity.this.
                        final AfterSaleTypeBo.RefundType returnType = applyData.getFrontRefundTypeList().get(options1);
                        if (ApplyAfterSaleActivity.this.returnType != returnType.getKey()) {
                            // Reloads with goods status 0 and reason 0, so both are reset to the
                            // server's defaults for the new type.
                            loadApplyData(returnType.getKey(), 0, 0, new SimpleApplyAfterSaleDataCallback<ApplyAfterSaleDataBo>() {

                                @Override
                                public void onDataLoaded(ApplyAfterSaleDataBo data) {
                                    ApplyAfterSaleDataBo.ApplyAfterSaleData newData = data.getData();
                                    if (newData == null) {
                                        return;
                                    }
                                    applyData = newData;
                                    if (mReturnTypeTv != null) {
                                        mReturnTypeTv.setText(typeName);
                                        ApplyAfterSaleActivity.this.returnType = returnType.getKey();
                                        updateGoodsStatus(false);
                                        updateRefundReason(false);
                                        returnMoney = 0;
                                    }
                                    refreshViews();
                                }
                            });
                        }
                    }
                }
            }).setSubmitColor(Cxt.getColor(R.color.color_212121))
                    .setCancelColor(Color.parseColor("#A7A7A7"))
                    .setContentTextSize(20)
                    .build();
        }
        if (returnTypePicker != null) {
            returnTypePicker.setPicker(returnTypeNames);
            returnTypePicker.show();
        }
        if (editorLayout != null) {
            editorLayout.hideSoftInput();
        }
    }

    /**
     * Empty content shows nothing; content is HTML and is converted to text before display.
     */
    private void showDeclareDialog(String title, String content) {
        if (StringUtils.isNullOrEmpty(content)) {
            return;
        }
        new YJDialog(activity)
                .setStyle(YJDialog.Style.Style3)
                .setContentText(StringUtils.htmlToText(content))
                .setTitleText(title)
                .setConfirmText(R.string.yj_order_i_see)
                .show();
    }

    /**
     * Rebuilds the goods status names, applies the default status, and locks the field when there
     * is only one possible choice.
     */
    private void updateGoodsStatus(boolean firstPage) {
        final List<ApplyAfterSaleDataBo.ReceivedStatus> statusList = applyData.getReceivedStatusList();
        // 货品状态信息刷新
        if (!CollectionUtils.isEmpty(statusList)) {
            goodsStatusNames = new ArrayList<>(statusList.size());
            for (final ApplyAfterSaleDataBo.ReceivedStatus status : statusList) {
                goodsStatusNames.add(status.getValue());
            }
        }
        // Falls back to the receivedStatus launch extra with an empty label when the data has no
        // default.
        goodsStatus = 0;
        if (mGoodsStatusTv != null) {
            ApplyAfterSaleDataBo.ReceivedStatus status = applyData.getDefaultReceivedStatus(isModify, firstPage);
            if (status != null) {
                goodsStatus = status.getKey();
                mGoodsStatusTv.setText(status.getValue());
            } else {
                goodsStatus = receivedStatus;
                mGoodsStatusTv.setText(null);
            }
            boolean modifyAndUnique = false;
            // The flag is true unless modifying with zero or several return types; for example,
            // modifying with two return types keeps the status picker enabled.
            modifyAndUnique = CollectionUtils.isEmpty(returnTypeNames) || returnTypeNames.size() != 1;
            if (isModify && modifyAndUnique) {
                modifyAndUnique = false;
            } else {
                modifyAndUnique = true;
            }
            // Locks only with exactly one status and a visible label; the arrow is removed so the
            // field no longer looks tappable.
            if (modifyAndUnique && !CollectionUtils.isEmpty(statusList) && statusList.size() == 1 && !TextUtils.isEmpty(mGoodsStatusTv.getText())) {
                mGoodsStatusTv.setEnabled(false);
                mGoodsStatusTv.setCompoundDrawables(null, null, null, null);
            } else {
                mGoodsStatusTv.setEnabled(true);
                CommonTools.setRightDrawableSized(mGoodsStatusTv, R.drawable.yj_order_ic_arrow, 8, 16);
            }
        }

        // Server flag may hide the whole goods status row while goodsStatus still holds its
        // default key.
        if (applyData.isHiddenReceivedStatusList()) {
            CommonTools.hideView(mGoodsStatusGroup);
        } else {
            CommonTools.showView(mGoodsStatusGroup);
        }
    }

    /**
     * 更新售后原因
     */
    private void updateRefundReason(boolean firstPage) {
        refundReason = null;
        // 售后原因信息
        final List<ApplyAfterSaleDataBo.RefundReason> reasonList = applyData.getRefundReasonList();
        if (!CollectionUtils.isEmpty(reasonList)) {
            reasonNames = new ArrayList<>(reasonList.size());
            for (final ApplyAfterSaleDataBo.RefundReason reason : reasonList) {
                reasonNames.add(reason.getReasonName());
            }
        }
        // Modify mode and first load are passed so the data can choose which reason to preselect.
        ApplyAfterSaleDataBo.RefundReason reason = applyData.getDefaultRefundReason(isModify, firstPage);
        if (reason != null) {
            showRefundReason(reason);
        } else {
            if (mAfterSaleReasonTv != null) {
                mAfterSaleReasonTv.setText(null);
            }
            if (mReasonDescGroup != null) {
                mReasonDescGroup.setVisibility(View.GONE);
            }
            if (editorLayout != null) {
                editorLayout.setHint(getString(R.string.yj_order_new_aftersales_apply_edit_hint));
            }
        }
        if(mAfterSaleReasonTv != null) {
            // 修改申请且类型或原因可选时，保持可点击
            boolean modifyAndUnique = false;
            // Same return-type rule as in updateGoodsStatus; the reason locks only if return type
            // and goods status are both fixed or not being modified.
            modifyAndUnique = CollectionUtils.isEmpty(returnTypeNames) || returnTypeNames.size() != 1;
            if (isModify && modifyAndUnique) {
                modifyAndUnique = false;
            } else {
                modifyAndUnique = true;
            }
            boolean modifyAndNotUnique = false;
            modifyAndNotUnique = CollectionUtils.isEmpty(goodsStatusNames) || goodsStatusNames.size() != 1;
            if (isModify && modifyAndNotUnique) {
                modifyAndNotUnique = false;
            } else {
                modifyAndNotUnique = true;
            }
            // For example, not modifying with one reason and a shown name disables the field;
            // modifying with two goods statuses keeps it enabled.
            if (modifyAndUnique && modifyAndNotUnique && !CollectionUtils.isEmpty(reasonList)
                    && reasonList.size() == 1 && !TextUtils.isEmpty(mAfterSaleReasonTv.getText())) {
                mAfterSaleReasonTv.setEnabled(false);
                mAfterSaleReasonTv.setCompoundDrawables(null, null, null, null);
            } else {
                mAfterSaleReasonTv.setEnabled(true);
                CommonTools.setRightDrawableSized(mAfterSaleReasonTv, R.drawable.yj_order_ic_arrow, 8, 16);
            }
        }
    }

    /**
     * Outside modify mode the return type row is hidden and returnType keeps the value from the
     * launch Intent.
     */
    private void updateReturnType() {
        // 退货类型信息
        if (!isModify) {
            if (mReturnTypeGroup != null) {
                mReturnTypeGroup.setVisibility(View.GONE);
            }
            return;
        }
        List<AfterSaleTypeBo.RefundType> returnTypeList = applyData.getFrontRefundTypeList();
        if (!CollectionUtils.isEmpty(returnTypeList)) {
            returnTypeNames = new ArrayList<>(returnTypeList.size());
            for (final AfterSaleTypeBo.RefundType type : returnTypeList) {
                returnTypeNames.add(type.getValue());
            }
        }
        // In modify mode the type resets to 0, then takes the data's default, so a missing default
        // leaves the user to choose.
        returnType = 0;
        if (mReturnTypeGroup != null) {
            mReturnTypeGroup.setVisibility(View.VISIBLE);
        }
        if (mReturnTypeTv != null) {
            AfterSaleTypeBo.RefundType type = applyData.getDefaultReturnType();
            if (type != null) {
                returnType = type.getKey();
                mReturnTypeTv.setText(type.getValue());
            } else {
                mReturnTypeTv.setText(null);
            }
            // A single available type disables the field and removes its arrow.
            boolean unique = !CollectionUtils.isEmpty(returnTypeList) && returnTypeList.size() == 1;
            if (unique) {
                mReturnTypeTv.setCompoundDrawables(null, null, null, null);
                mReturnTypeTv.setEnabled(false);
            } else {
                mReturnTypeTv.setEnabled(true);
                CommonTools.setRightDrawableSized(mReturnTypeTv, R.drawable.yj_order_ic_arrow, 8, 16);
            }
        }
    }

    /**
     * Restock (returnType 40) uses the supply counter without a change listener, so its changes
     * request no amount; other types use the return counter, which calls onNumChanged.
     */
    private void updateReturnCountViews(int currentNum, int maxNum, int minNum) {
        if (40 == returnType) {
            // 补货
            if (mSupplyGoodsCountLayout != null) {
                mSupplyGoodsCountLayout.setVisibility(View.VISIBLE);
            }
            if (mReturnCountGroup != null) {
                mReturnCountGroup.setVisibility(View.GONE);
                // Return count info icon is hidden with the group, since updateDeclareIcons only
                // updates it for non-restock types.
                mReturnCountDoubtIv.setVisibility(View.GONE);
            }
            if (mSupplyGoodsCountView != null) {
                mSupplyGoodsCountView.setIChangeNum(null);
                // The supply counter is editable only when canSubmit holds at redraw time.
                mSupplyGoodsCountView.setCanChangeNum(isChangeable());
                mSupplyGoodsCountView.setMinNum(minNum);
                mSupplyGoodsCountView.setMaxNum(maxNum);
                mSupplyGoodsCountView.setNum(currentNum);
            }
        } else {
            // 退货
            if (mSupplyGoodsCountLayout != null) {
                mSupplyGoodsCountLayout.setVisibility(View.GONE);
            }
            if (mReturnCountGroup != null) {
                // Server flag can hide the return count row for non-restock types.
                if (applyData.isHiddenCurrentRefundNum()) {
                    mReturnCountGroup.setVisibility(View.GONE);
                } else {
                    mReturnCountGroup.setVisibility(View.VISIBLE);
                }
            }
            if (mChangeReturnCountView != null) {
                mChangeReturnCountView.setIChangeNum(this);
                mChangeReturnCountView.setMinNum(minNum);
                mChangeReturnCountView.setMaxNum(maxNum);
                mChangeReturnCountView.setNum(currentNum);
            }
        }
    }

    /**
     * Restock (40) and exchange (30) hide the amount block; otherwise it shows the given amount
     * floored to two decimals, for example 12.349 is shown as 12.34.
     */
    private void updateAmountViews(double returnMoney, double refundCash,
                                   double returnBalance, double returnCouponMoney, int integralNum, String refundMoneyDesc) {
        if (40 == returnType || 30 == returnType) {
            // 补货和换货时不显示金额
            if (mAmountDataLayout != null) {
                mAmountDataLayout.setVisibility(View.GONE);
            }
        } else {
            // The edit-amount icon is only ever made visible here, and only when the server allows
            // changing the amount.
            if (mModifyAmountIv != null && mModifyAmountIv.getVisibility() != View.VISIBLE) {
                if (!applyData.isNotShowUpdateMoneyButton()) {
                    mModifyAmountIv.setVisibility(View.VISIBLE);
                }
            }
            if (mAmountDataLayout != null && mAmountDataLayout.getVisibility() != View.VISIBLE) {
                mAmountDataLayout.setVisibility(View.VISIBLE);
            }
            if (mReturnAmountTv != null) {
                // Zero amount with fruit options shows an enter-amount prompt instead of a zero
                // price.
                if(returnMoney == 0 && !applyData.getFruitRatioBeanListNew().isEmpty()){
                    SpanUtils spanUtils = new SpanUtils();
                    spanUtils.append("¥").setFontSize(12, true).setForegroundColor(Cxt.getColor(R.color.c_ee2523));
                    spanUtils.append("请输入退款金额").setFontSize(12, true).setForegroundColor(Cxt.getColor(R.color.c_666666));
                    mReturnAmountTv.setText(spanUtils.create());
                }else{
                    mReturnAmountTv.setText(String.format(getString(R.string.show_money), CommonTools.formatFloor(returnMoney, 2)));
                }
            }
            if (mTvRefundDesc != null) {
                // Refund description row shows only when the text is non-empty.
                if (StringUtils.isNotEmptyObject(refundMoneyDesc)) {
                    CommonTools.showView(mTvRefundDesc);
                    mTvRefundDesc.setText(refundMoneyDesc);
                } else {
                    CommonTools.hideView(mTvRefundDesc);
                }
            }
        }
    }

    /**
     * Image appears only for a web link; an empty spec shows the select-spec hint in normal
     * weight, a chosen spec is bold.
     */
    private void showExchangeGoods(String skuSmallImg, String chooseSku) {
        if (mExchangeGoodsImgIv != null) {
            if (WebViewUtils.isWebLink(skuSmallImg)) {
                mExchangeGoodsImgIv.setVisibility(View.VISIBLE);
                ImageLoaderUtils.setImageRound(3.69f, skuSmallImg, mExchangeGoodsImgIv);
            } else {
                mExchangeGoodsImgIv.setVisibility(View.GONE);
            }
        }

        if (mExchangeGoodsNameTv != null) {
            if (!StringUtils.isNullOrEmpty(chooseSku)) {
                mExchangeGoodsNameTv.setHint("");
                mExchangeGoodsNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                mExchangeGoodsNameTv.setHint(R.string.yj_order_please_select_spec);
                mExchangeGoodsNameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            mExchangeGoodsNameTv.setText(chooseSku);
        }
    }

    /**
     * Fills receiver name, phone and a full address joined from province to street address, then
     * attaches the address-list click once.
     */
    private void showReceiverInfo(ApplyAfterSaleReplaceDataBo.RefundReceiverInfoBo receiverInfo) {
        String name = null, phone = null, address = null;
        if (receiverInfo != null) {
            if (mReceiveNameTv != null) {
                name = receiverInfo.getReceiverName();
                mReceiveNameTv.setText(name);
            }
            if (mReceivePhoneTv != null) {
                phone = receiverInfo.getReceiverPhone();
                mReceivePhoneTv.setText(phone);
            }
            if (mShippingAddressTv != null) {
                address = receiverInfo.getReceiverProvince() + receiverInfo.getReceiverCity() +
                        receiverInfo.getReceiverArea() + receiverInfo.getReceiverStreet() + receiverInfo.getReceiverAddress();
                mShippingAddressTv.setText(address);
            }
        }
        // hasOnClickListeners keeps a second listener from being set when this runs again after an
        // address result.
        if (mShippingAddressLayout != null && !mShippingAddressLayout.hasOnClickListeners()) {
            ClicksUtils.setOnclickListener(mShippingAddressLayout, new Consumer<Object>() {

                @Override
                public void accept(Object o) throws Exception {
                    AfterSaleAnalysis.trackEvent("21293");
                    // 进入地址列表
                    String url = BaseYJConstants.addressListUrl() + "&source=doorTake";
                    ACTLaunch.getInstance().openObletoBuyWithBo(activity,new OrderLaunchBo().setUrl(url).setType(1), REQUEST_CODE_RECEIVER);
                }
            });
        }
    }

    /**
     * 处理地址选择返回
     */
    private void onReceiverResult(Intent data) {
        if (data == null) {
            return;
        }
        Bundle bundle = data.getBundleExtra("data");
        if (bundle == null) {
            return;
        }
        String name = bundle.getString("consigneeName");
        String province = bundle.getString("province");
        String city = bundle.getString("city");
        String country = bundle.getString("area");
        String street = bundle.getString("street");
        String adress = bundle.getString("address");
        String phone = bundle.getString("phone");
        if (replaceData == null) {
            replaceData = new ApplyAfterSaleReplaceDataBo();
        }
        ApplyAfterSaleReplaceDataBo.RefundReceiverInfoBo receiverInfoBo = replaceData.getRefundReceiverInfoVo();
        if (receiverInfoBo == null) {
            receiverInfoBo = new ApplyAfterSaleReplaceDataBo.RefundReceiverInfoBo();
        }
        receiverInfoBo.setReceiverName(name);
        receiverInfoBo.setReceiverProvince(province);
        receiverInfoBo.setReceiverCity(city);
        receiverInfoBo.setReceiverArea(country);
        receiverInfoBo.setReceiverStreet(street);
        receiverInfoBo.setReceiverAddress(adress);
        receiverInfoBo.setReceiverPhone(phone);
        replaceData.setRefundReceiverInfoVo(receiverInfoBo);
        showReceiverInfo(receiverInfoBo);
    }

    /**
     * 处理换货商品规格选择返回
     */
    private void onSkuResult(Intent data) {
        if (data == null) {
            return;
        }
        String skuSmallImg = data.getStringExtra("skuSmallImg");
        String chooseSku = data.getStringExtra("chooseSku");
        String outItemId = data.getStringExtra("outItemId");
        if(StringUtils.isNotEmptyObject(chooseSku)) {
            // Keeps the part after the first colon, for example "Color:Red" becomes "Red"; a value
            // with no colon is kept whole.
            String[] chooseSkus = chooseSku.split(":");
            if (chooseSkus.length > 1){
                chooseSku = chooseSkus[1];
            }
        }
        showExchangeGoods(skuSmallImg, chooseSku);
        if (replaceData == null) {
            replaceData = new ApplyAfterSaleReplaceDataBo();
        }
        if (applyData != null) {
            if (applyData.getRefundCommonReplaceView() != null) {
                replaceData.setItemId(applyData.getRefundCommonReplaceView().getItemId());
            }
            // outItemId becomes the exchange barcode that validateAndUpload requires for
            // returnType 30.
            replaceData.setBarcode(outItemId);
        }
    }

    /**
     * 业务提示列表弹窗
     */
    private void showBusinessDialog(String tileMsg, String contentMsg, List<ApplyAfterSaleResponse.BusinessItem> businessItems) {
        AfterSaleListDialog dialog = new AfterSaleListDialog(activity, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                validateAndUpload(0,1,0);
            }
        });
        dialog.fillContent(tileMsg, contentMsg, businessItems);
        dialog.show();
    }

    /**
     * 根据最新数据刷新界面
     */
    private void refreshViews() {
        if (itemView != null) {
            itemView.bindData(applyData.getItemBo(), null);
        }
        List<ApplyAfterSaleDataBo.FruitRatioBean> fruitRatioBeanList = applyData.getFruitRatioBeanListNew();
        // 不为空时显示好坏果选项
        if (!fruitRatioBeanList.isEmpty()) {
            fruitBadLayout.setVisibility(View.VISIBLE);
            fruitBadLayout.setBackground(new ShapeBuilder().setCornerRadius(4F)
                    .setStroke("#e6e6e6", 0.5f)
                    .build());
            fruitFlexBox.setVisibility(View.VISIBLE);
            fruitFlexBox.removeAllViews();
            for (int i = 0; i < fruitRatioBeanList.size(); i++) {
                TextView textView = createFruitView(fruitRatioBeanList, i);
                fruitFlexBox.addView(textView);
            }
        }else{
            // Without fruit options both ratio codes are cleared so no old ratio is sent.
            fruitRatioCode = "";
            selectedFruitCode = "";
            fruitBadLayout.setVisibility(View.GONE);
        }
        updateReturnCountViews(applyData.getCurrentRefundNum(), applyData.getMaxRefundNum(),
                applyData.getMinRefundNum());

        // Amount depends on the current fruit code, so callers set or clear fruitRatioCode before
        // calling this.
        returnMoney = applyData.getReturnMoneyNew(fruitRatioCode);
        updateAmountViews(applyData.getReturnMoneyNew(fruitRatioCode), applyData.getReturnCash(), applyData.getReturnBalance(),
                applyData.getReturnCouponMoney(), applyData.getIntegralNum(), applyData.getRefundMoneyDesc());

        updateDeclareIcons();
        // 处理优惠券视图
        if (applyData != null && !CollectionUtils.isEmpty(applyData.getCardCouponBeanList())) {
            CommonTools.showView(mCouponGroup);
        } else {
            CommonTools.hideView(mCouponGroup);
        }
        if (mLayoutTips != null && mTvWarmTips != null) {
            if (StringUtils.isNotEmptyObject(applyData.getTips())) {
                CommonTools.showView(mLayoutTips);
                // Tips are HTML and are rendered with Html.fromHtml.
                mTvWarmTips.setText(Html.fromHtml(applyData.getTips()));
            } else {
                CommonTools.hideView(mLayoutTips);
            }
        }
    }

    /**
     * Shows each info icon only when its declaration text is non-empty; the count icon depends on
     * whether the page is in restock mode.
     */
    private void updateDeclareIcons() {
        if (applyData == null) {
            return;
        }
        // 售后规则说明
        if (titleView != null) {
            titleView.setRightLayoutVisible(!StringUtils.isNullOrEmpty(applyData.getRefundRuleDeclare()));
        }
        if (40 == returnType) {
            // 补货说明
            if (mSupplyGoodsDoubtIv != null) {
                mSupplyGoodsDoubtIv.setVisibility(StringUtils.isNullOrEmpty(applyData.getReturnNumDeclare()) ? View.GONE : View.VISIBLE);
            }
        } else {
            // 退货数量说明
            if (mReturnCountDoubtIv != null) {
                mReturnCountDoubtIv.setVisibility(StringUtils.isNullOrEmpty(applyData.getReturnNumDeclare()) ? View.GONE : View.VISIBLE);
            }
        }
        // 金额说明
        if (mAmountDoubtIv != null) {
            mAmountDoubtIv.setVisibility(StringUtils.isNullOrEmpty(applyData.getReturnMoneyDeclare()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Hides the loading shown by the spec click and opens the SKU chooser with the reason type and
     * current item model; a response without SKUs opens nothing.
     */
    @Override
    public void onItemAttrListLoaded(ItemAttrResponse response) {
        hideLoading();
        if (response == null || response.getSku() == null) {
            return;
        }
        if (applyData != null && applyData.getItemBo() != null) {
            itemModel = (applyData.getItemBo().getItemModel());
        }
        NewSkuDialogActivity.start(this, response, reasonType, itemModel);
    }

    @Override
    public void onItemAttrListError(int errorCode, String errorMsg) {
        hideLoading();
    }

    /**
     * shouldReportPage decides whether the page-load event is tracked.
     */
    @Override
    public void pageLoad(String pageName, String prePage, Map<String, Object> map) {
        if (shouldReportPage()) {
            AfterSaleAnalysis.trackPageLoad("page-80008", map);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_apply_aftersale;
    }

    /**
     * The same key 10006 must be used to add, look up and attach the view, or presenter callbacks
     * would not reach this page.
     */
    private void initPresenter() {
        addPresenter(10006, new AfterSalePresenterImpl(context, 10006));
        presenter = getPresenter(10006, AfterSalePresenterImpl.class);
        presenter.putView(10006, this);
    }

    /**
     * 创建好坏果选项
     */
    @NonNull
    private TextView createFruitView(List<ApplyAfterSaleDataBo.FruitRatioBean> fruitRatioBeanList, int i) {
        ApplyAfterSaleDataBo.FruitRatioBean fruitRatioBean = fruitRatioBeanList.get(i);
        TextView textView = new TextView(this);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DpUtil.dp2px(24));
        layoutParams.setMargins(0, DpUtil.dp2px(8), DpUtil.dp2px(8), 0);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(DpUtil.dp2px(10), 0, DpUtil.dp2px(10), 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setIncludeFontPadding(false);
        textView.setText(fruitRatioBean.getFruitRatioCodeDesc());
        textView.setSelected(fruitRatioBean.isSelected());
        textView.setTextSize(12);
        textView.setTextColor(ContextCompat.getColorStateList(Cxt.get(), R.color.aftersale_bad_fruit_color));
        textView.setBackgroundResource(R.drawable.selector_apply_aftersale_bad_fruit);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击之前将所有都标记为不选中
                clearFruitSelection(fruitRatioBeanList);
                //恢复选中
                fruitRatioBean.setSelected(true);
                v.setSelected(true);
                fruitRatioCode = fruitRatioBean.getFruitRatioCode();
                selectedFruitCode = fruitRatioBean.getFruitRatioCode();
                // The ratio code must parse as a number; it is multiplied by the total refundable
                // money and floored to two decimals, for example 0.5 × 25.99 = 12.995 becomes
                // 12.99.
                double totalAbleMoney = Double.parseDouble(CommonTools.formatFloor(BigDecimalUtil.multiply2(Double.parseDouble(fruitRatioCode),applyData.getTotalAbleMoney()), 2));
                updateRefundMoney(totalAbleMoney);
            }
        });
        return textView;
    }

    /**
     * 更新退款金额
     */
    private void updateRefundMoney(final double returnMoney) {
        requestRefundAmount(applyData.getItemTotalPrice(), applyData.getTotalAbleMoney(),returnMoney, new SimpleApplyAfterSaleDataCallback<RefundAmountBo>() {
            @Override
            public void onDataLoaded(RefundAmountBo data) {
                RefundAmountBo.RefundAmountData amountData = data.getData();
                if (amountData != null) {
                    // The field keeps the requested amount, which is what submitRequest sends,
                    // while the views and applyData take the server's returned amount.
                    ApplyAfterSaleActivity.this.returnMoney = returnMoney;
                    updateAmountViews(amountData.getReturnMoney(), amountData.getReturnCash(), amountData.getReturnBalance(),
                            amountData.getReturnCouponMoney(), amountData.getIntegralNum(),amountData.getRefundMoneyDesc());
                    applyData.setReturnMoney(amountData.getReturnMoney());
                    applyData.setRefundMoneyDesc(amountData.getRefundMoneyDesc());
                }
            }
        });
    }

    /**
     * 好坏果
     * @param fruitRatioBeanList 将所有选项设置为不选中
     */
    private void clearFruitSelection(List<ApplyAfterSaleDataBo.FruitRatioBean> fruitRatioBeanList) {
        for (ApplyAfterSaleDataBo.FruitRatioBean bean : fruitRatioBeanList) {
            bean.setSelected(false);
        }
        for (int j = 0; j < fruitFlexBox.getChildCount(); j++) {
            fruitFlexBox.getChildAt(j).setSelected(false);
        }
    }

    /**
     * Reads every launch extra with defaults; when the data extra is missing the form is left
     * empty.
     */
    private void initData() {
        applyData = (ApplyAfterSaleDataBo.ApplyAfterSaleData) getIntent().getSerializableExtra("data");
        returnType = getIntent().getIntExtra("returnType", 0);
        isReapply = getIntent().getBooleanExtra("reapply", false);
        isModify = getIntent().getBooleanExtra("modify", false);
        lastPageFlag = getIntent().getIntExtra("lastPageFlag", 0);
        receivedStatus = getIntent().getIntExtra("receivedStatus", 0);
        rejectStatus = getIntent().getIntExtra("rejectStatus", 0);
        if (applyData == null) {
            return;
        }
        returnId = applyData.getReturnId();
        orderId = applyData.getOrderId();
        subOrderId = applyData.getSubOrderId();
        barcode = applyData.getBarcode();
        // Starts from the data's replace detail, so a modified application keeps its exchange spec
        // and address.
        replaceData = applyData.getRefundCommonReplaceView();
        // 编辑器
        editorLayout.setContent(applyData.getCustomerDesc()).setImages(applyData.getRefundImgs());
        if (!TextUtils.isEmpty(applyData.getRefundVideo())) {
            ApplyAfterSaleBody.VideoBo bo;
            // Malformed video JSON leaves the editor without a preset video.
            try {
                bo = GsonUtils.fromJson(applyData.getRefundVideo(), ApplyAfterSaleBody.VideoBo.class);
            } catch (Exception e) {
                // 视频数据解析失败时忽略
                bo = null;
            }
            if (bo != null) {
                videoBo = bo;
                editorLayout.setVideo(bo.img, bo.url);
            }
        }
        // 退货类型信息刷新
        updateReturnType();
        // 货品状态信息刷新
        updateGoodsStatus(isModify);
        updateRefundReason(isModify);
        refreshViews();
        // Runs last since it depends on the final returnType.
        updateExchangeSection();
    }

    /**
     * 换货、补货区域
     */
    private void updateExchangeSection() {
        if (applyData == null || applyData.getRefundCommonReplaceView() == null
                || (30 != returnType
                && 40 != returnType)) {
            if (mExchangeGoodsLayout != null) {
                mExchangeGoodsLayout.setVisibility(View.GONE);
            }
            return;
        }
        if (mExchangeGoodsLayout != null) {
            mExchangeGoodsLayout.setVisibility(View.VISIBLE);
        }
        final ApplyAfterSaleReplaceDataBo replaceDetail = applyData.getRefundCommonReplaceView();
        if (30 == returnType) {
            // 换货
            mAfterSaleReasonTv.setHint(Cxt.getStr(R.string.yj_order_please_select_exchange_reason));
            mAfterSaleReasonLabelTv.setText(getString(R.string.yj_order_exchange_reason));
            mReturnCountLabelTv.setText(getString(R.string.yj_order_exchange_count));

            // 商品规格
            mGoodsSpecLayout.setVisibility(View.VISIBLE);
            showExchangeGoods(replaceDetail.getItemImg(), replaceDetail.getItemModel());

            ClicksUtils.setOnclickListener(mGoodsSpecLayout, 2, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    AfterSaleAnalysis.trackEvent("21292");
                    // A reason must be chosen before specs load, because the chooser receives the
                    // reason type.
                    if (StringUtils.isNullOrEmpty(mAfterSaleReasonTv.getText().toString().trim())) {
                        CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.yj_order_please_select_return_reason));
                        return;
                    }
                    if (presenter != null) {
                        showLoading();
                        presenter.loadItemAttributes(replaceDetail.getItemId(), "-2");
                    }
                }

            });
        } else if (40 == returnType) {
            // 补货
            mAfterSaleReasonTv.setHint(Cxt.getStr(R.string.yj_order_please_select_supply_reason));
            mAfterSaleReasonLabelTv.setText(getString(R.string.yj_order_supply_goods_reason));
            mGoodsSpecLayout.setVisibility(View.GONE);
        }
        // 收货信息
        showReceiverInfo(replaceDetail.getRefundReceiverInfoVo());
    }

    /**
     * 初始化负责上传图片的editor
     */
    private void initEditor() {
        editorLayout = new EditorWithPicsLayout(this, 72, true);
        editorLayout.setBackgroundRes(R.drawable.yj_order_bg_round_white_8)
                .setPadding(12, 18, 12, 10)
                .setTextStyle(Cxt.getColor(R.color.text_333333), 12)
                .setHintColor(Cxt.getColor(R.color.color_b4b4b4))
                .setMaxPicCount(5)
                .setSpacing(8)
                .setCountStyle(Cxt.getColor(R.color.color_b4b4b4), 11)
                .setCountFormat("%1$d/%2$d")
                .setHint(getString(R.string.yj_order_new_aftersales_apply_edit_hint))
                .setOnEditClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AfterSaleAnalysis.trackEvent("20497");
                    }
                })
                .setOnAddClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AfterSaleAnalysis.trackEvent("20498");
                    }
                });
    }

    /**
     * True only when a reason is chosen, goods status is non-zero and, when modifying, a return
     * type is set.
     */
    private boolean canSubmit() {
        if ((isModify && returnType == 0) || goodsStatus == 0  || refundReason == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 退货类型
     */
    private boolean checkReturnType() {
        if (isModify && returnType == 0) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_order_please_select_type_tips);
            return false;
        }
        return true;
    }

    /**
     * 货品状态
     */
    private boolean checkGoodsStatus() {
        // Each check runs the previous one first, so one call reports the earliest missing choice.
        if (!checkReturnType()) {
            return false;
        }
        if (goodsStatus == 0) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_order_please_select_goods_status);
            return false;
        }
        return true;
    }

    /**
     * 售后原因
     */
    private boolean checkReason() {
        if (!checkGoodsStatus()) {
            return false;
        }
        if (refundReason == null) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_order_please_select_as_tips);
            return false;
        }
        return true;
    }

    /**
     * 校验输入后上传图片和视频，再提交申请
     */
    private void validateAndUpload(int showFrame, int showActivityWindows, int showRefundTypeWindows) {
        if (applyData == null) {
            return;
        }
        // With fruit options an amount must have been chosen; returnMoney 0 means none yet.
        if (!applyData.getFruitRatioBeanListNew().isEmpty() && returnMoney == 0) {
            CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.please_enter_refund_money));
            return;
        }
        if (!checkReason()) {
            return;
        }
        if (30 == returnType) {
            if (replaceData == null || StringUtils.isNullOrEmpty(replaceData.getBarcode())) {
                CommonTools.showToastFromResource(this, R.string.yj_order_please_select_spec);
                return;
            }
        }
        if (CollectionUtils.isNotEmpty(applyData.getCardCouponBeanList()) && CollectionUtils.isEmpty(cardCouponRefunds)) {
            CommonTools.showToastFromResource(this, R.string.yj_order_please_select_coupon);
            return;
        }
        if (1 == refundReason.getCommentRequired() && StringUtils.isNullOrEmpty(editorLayout.getDescription())) {
            CommonTools.showToastFromResource(this, R.string.yj_order_please_input_question_desc);
            return;
        }
        if (1 == refundReason.getImgRequired() && CollectionUtils.isEmpty(editorLayout.getImages())) {
            CommonTools.showToastFromResource(this, R.string.yj_order_please_upload_goods_pic);
            return;
        }
        if (!editorLayout.validateFiles()) {
            return;
        }
        // Flags are stored for submitRequest, which may run later from an upload callback.
        this.showFrame = showFrame;
        this.showActivityWindows = showActivityWindows;
        this.showRefundTypeWindows = showRefundTypeWindows;
        uploadedImgs = null;
        videoAddress = null;
        coverImage = null;
        // Cleared so a video result arriving first cannot submit before the images finish.
        imageUploadDone = false;
        uploadHelper = new UploadHelper(this);
        uploadHelper.showLoading();
        // Video upload starts first; its reuse path calls submitRequest, which returns at once
        // because imageUploadDone is still false.
        uploadCommentVideo();
        uploadHelper.uploadRefundFiles(editorLayout.getLocalImages(), 5, new UploadHelper.UpLoadFileListener() {
            @Override
            public void onUploadResult(String result, boolean success) {
                // The callback fires whether or not the upload succeeded; the flag and the built
                // URLs are stored and submitRequest decides.
                uploadSuccess = success;
                uploadedImgs = editorLayout.buildImageUrls(result);
                imageUploadDone = true;
                submitRequest();
            }
        });
    }

    /**
     * 二次确认弹窗
     */
    private void showModifyConfirmDialog(String content,String desc) {
        new YJDialog(this).setTitleText(content)
                .setTitleTextSize(16)
                .setTitleTextColor(ResUtils.getColor(R.color.text_212121))
                .setContentText(desc)
                .setContentTextSize(15)
                .setContentGravity(Gravity.LEFT)
                .setContentTextColor(ResUtils.getColor(R.color.text_666666))
                .setConfirmText("确认修改")
                .setCancelText(R.string.cancel)
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onConfirmClick() {
                        validateAndUpload(0,0,1);
                    }
                })
                .showWithStyle(YJDialog.Style.Style4);
    }

    /**
     * 发票提示弹窗
     */
    private void showInvoiceDialog(String content, final int returnId) {
        final YJDialog dialog = new YJDialog(this);
        dialog.setContentText(content)
                .setConfirmText(R.string.yj_order_after_invoice_contrim)
                .setStyle(YJDialog.Style.Style1)
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onConfirmClick() {
                        dialog.dismiss();
                        finishWithResult(returnId);
                    }
                })
                .show();
    }

    /**
     * Marks each coupon as checked when its card number is among the selected refunds; with no
     * prior selection the beans keep their current flags.
     */
    private void showCouponDialog() {
        if (!cardCouponRefunds.isEmpty()) {
            // 标记已选中的优惠券
            for (ApplyAfterSaleDataBo.CardCouponBean bean : applyData.getCardCouponBeanList()) {
                boolean checked = false;
                for (CardCouponRefundReqBean refund : cardCouponRefunds) {
                    if (bean.getCardNo().equals(refund.getCardNo())) {
                        checked = true;
                    }
                }
                bean.setCheck(checked);
            }
        }
        ChooseCouponNumDialog dialog = new ChooseCouponNumDialog(activity, new ChooseCouponNumDialog.OnChooseCouponListener() {
            @Override
            public void onCouponsSelected(SparseArray<CardCouponRefundReqBean> array) {
                // Selected coupons replace the previous selection entirely.
                cardCouponRefunds.clear();
                for (int i = 0; i < array.size(); i++) {
                    cardCouponRefunds.add(array.valueAt(i));
                }
                if (CollectionUtils.isNotEmpty(cardCouponRefunds)) {
                    mChooseCouponTv.setText(Cxt.getStr(R.string.yj_order_selected));
                } else {
                    mChooseCouponTv.setText("");
                }
            }
        });
        dialog.showCouponList(applyData.getCardCouponBeanList());
        dialog.show();
    }

    /**
     * Reuses one dialog and only shows it when not already visible.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage("加载中...");
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public synchronized void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Creates a new dialog each time; a confirmed amount also sets fruitRatioCode to the dialog's
     * code, and a negative amount is ignored.
     */
    private void openEditAmountDialog() {
        if (applyData == null) {
            return;
        }
        editAmountDialog = new EditAmountDialog(context);
        editAmountDialog.setCancelable(false);
        editAmountDialog.setListener(new EditAmountDialog.EditAmountDialogListener() {
            @Override
            public void onAmountConfirmed(double amount,String fruitCode) {
                //选中的好果比率
                fruitRatioCode = fruitCode;
                if (amount >= 0) {
                    updateRefundMoney(amount);
                }
            }
        });
        showEditAmountDialog(applyData);
    }

    private void showExampleDialog(String imgUrl) {
        new ExampleDialog(activity, imgUrl).show(findViewById(R.id.root_layout));
    }

    /**
     * Only RESULT_OK results reach the address and SKU handlers, but the editor receives every
     * result for its own picture and video picks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_RECEIVER == requestCode) {
                onReceiverResult(data);
            } else if (REQUEST_CODE_SKU == requestCode) {
                onSkuResult(data);
            }
        }
        if(editorLayout != null) {
            editorLayout.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Editor resources are released before the base activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if(editorLayout != null) {
            editorLayout.release();
        }
        super.onDestroy();
    }

    /**
     * 提交申请，需图片和视频都已上传完成
     */
    private void submitRequest() {
        if (!imageUploadDone) {
            return;
        }
        // 未上传完成
        if(editorLayout.getLocalImages().size() > 0 && StringUtils.isNullOrEmpty(uploadedImgs)) {
            return;
        }
        // 视频未上传完成
        if(CollectionUtils.isNotEmpty(editorLayout.getVideos())
                && (StringUtils.isNullOrEmpty(videoAddress)
                || StringUtils.isNullOrEmpty(coverImage))){
            return;
        }
        // No video means empty strings here, so buildApplyBodyWithVideo adds no video.
        if (videoAddress == null) {
            videoAddress = "";
        }
        if (coverImage == null) {
            coverImage = "";
        }
        // Sends the stored prompt flags, the current selections and the returnMoney field as the
        // requested amount.
        ApplyAfterSaleBody body = buildApplyBodyWithVideo(returnType, goodsStatus, refundReason.getRefundReason(),
                applyData.getItemTotalPrice(), applyData.getTotalAbleMoney(), returnMoney, getReturnNum(), uploadedImgs,
                videoAddress, coverImage, showFrame, showActivityWindows, showRefundTypeWindows);
        body.setShowYjzmWindows(showYjzmWindows);
        presenter.submitApplyAfterSale(body, isModify);
    }

    /**
     * 上传评论视频
     */
    public void uploadCommentVideo() {
        List<String> videos = editorLayout.getVideos();
        if (CollectionUtils.isNotEmpty(videos)) {
            String video = videos.get(0);
            // 已上传过的视频直接复用
            if (video.startsWith("http") && videoBo != null) {
                videoAddress = videoBo.url;
                coverImage = videoBo.img;
                submitRequest();
                return;
            }
            if (commentVideoUtils == null) {
                // Created once and tied to uploadHandler, which gets the upload result.
                commentVideoUtils = new CommentVideoUtils(activity, uploadHandler);
            }
            String name = ArrayUtils.buildVideoQrCode(video);
            commentVideoUtils.uploadVideo(video, name);
        }
    }

    /**
     * Private constructor, so only this activity's anonymous subclasses extend it; errors are
     * ignored and only onDataLoaded is needed.
     */
    public abstract static class SimpleApplyAfterSaleDataCallback<T> implements AfterContract.ApplyAfterSaleDataCallback<T> {
        private SimpleApplyAfterSaleDataCallback() {
        }

        @Override
        public void onDataError(int errorCode, String errorMsg) {

        }
    }
}
