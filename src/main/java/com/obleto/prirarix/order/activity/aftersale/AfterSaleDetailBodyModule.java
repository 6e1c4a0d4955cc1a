/*
 * Fills the body of an after-sale detail screen from one AfterSaleDetailBo. The outer object
 * creates one section module per screen region, and each module uses ButterKnife to bind its
 * annotated views from that region. bind routes each body action layout to a section by its
 * numeric code. It then calls bind with null on every section that received nothing in this pass,
 * while the detail, amount and item sections are also fed from the whole detail object. All
 * sections share the outer activity and returnId, which their click handlers use to open screens,
 * show dialogs and send report events. The activity must be set before the modules are built,
 * because some module constructors read it.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.google.android.flexbox.FlexboxLayout;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.AlwaysMarqueeTextView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.analysis.AfterSaleAnalysis;
import com.obleto.prirarix.order.activity.compensate.CompensateDetailsActivity;
import com.obleto.prirarix.order.activity.compensate.presenter.CompensatePresenterImpl;
import com.obleto.prirarix.order.activity.config.OrderHelper;
import com.obleto.prirarix.order.entity.AfterSaleDetailBo;
import com.obleto.prirarix.order.entity.AfterSaleDetailBo.ActionLayout;
import com.obleto.prirarix.order.entity.AfterSaleDetailBo.CompensateBo;
import com.obleto.prirarix.order.entity.AfterSaleDetailBo.ConsultBo;
import com.obleto.prirarix.order.entity.AfterSaleDetailBo.LogisticsInfo;
import com.obleto.prirarix.order.entity.AfterSaleDetailBo.RefundDetailReplaceBo;
import com.obleto.prirarix.order.entity.AfterSaleDetailBo.ReturnItemBo;
import com.obleto.prirarix.order.entity.ApplyAfterSaleReplaceDataBo.RefundReceiverInfoBo;
import com.obleto.prirarix.order.entity.ReturnProgressDetail;
import com.obleto.prirarix.order.utils.ViewUtils;
import com.obleto.prirarix.order.views.CopyButton;
import com.obleto.prirarix.order.views.ImageGridLayout;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.param.FeedbackParam;
import com.obleto.prirarix.personalized.utils.KeywordUtil;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.util.MethodRunUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The section modules are created once in the constructor and reused by every bind call, so each
 * bind must undo whatever an earlier bind turned on; the null bindings at the end of bind do that.
 */
class AfterSaleDetailBodyModule {

    /**
     * Click handlers built by the sections read this field when they fire, not when they are
     * built; several of them test it for null so they do nothing after release.
     */
    public AfterSaleDetailsActivity activity;
    /**
     * Fixed at construction and used by click handlers for launches and report events;
     * ItemInfoModule shows the id taken from the bound data object instead.
     */
    public final int returnId;

    public InvoiceModule invoiceModule;
    public ConsultModule consultModule;
    public LogisticsModule logisticsModule;
    public AmountModule amountModule;
    public DetailedDataModule detailedDataModule;
    public CompensateModule compensateModule;
    public ItemInfoModule itemInfoModule;
    public ChaseMoneyModule chaseMoneyModule;
    public AutoCompenModule autoCompenModule;

    /**
     * The activity is stored before any module is created because inner module constructors read
     * it: DetailedDataModule looks up the complaint view through it and ConsultModule converts its
     * padding with it. With a null activity no module is created.
     */
    public AfterSaleDetailBodyModule(@NonNull AfterSaleDetailsActivity activity, int returnId) {
        this.activity = activity;
        this.returnId = returnId;
        if (activity != null) {
            // Each module gets one root view from the activity; BaseModule binds the module's
            // annotated fields within that root, and a null root leaves those fields null.
            invoiceModule = new InvoiceModule(activity.findViewById(R.id.invoice_tv));
            consultModule = new ConsultModule(activity.findViewById(R.id.oas_progress_layout));
            // The logistics module binds against the whole scroll view, so its annotated views can
            // sit anywhere in that scrolling content.
            logisticsModule = new LogisticsModule(activity.findViewById(R.id.scrollview));
            amountModule = new AmountModule(activity.findViewById(R.id.amount_data_layout));
            detailedDataModule = new DetailedDataModule(activity.findViewById(R.id.aftersale_details_layout));
            compensateModule = new CompensateModule(activity.findViewById(R.id.fare_compensate_layout));
            itemInfoModule = new ItemInfoModule(activity.findViewById(R.id.item_info_layout));
            chaseMoneyModule = new ChaseMoneyModule(activity.findViewById(R.id.chase_money_tv));
            // The same layout id is looked up once here and not again, so views added to the
            // activity later are not seen by these modules.
            autoCompenModule = new AutoCompenModule(activity.findViewById(R.id.ll_auto_compensate));
        }
    }

    /**
     * Formats a string resource with one argument through the activity's resources; it works only
     * while activity is set.
     */
    public final String getString(@StringRes int resId, Object arg) {
        return activity.getString(resId, arg);
    }

    /**
     * Plain resource lookup through the activity, with the same precondition as the formatting
     * overload above.
     */
    public final String getString(@StringRes int resId) {
        return activity.getString(resId);
    }

    /**
     * Drops only the activity reference; views, texts and listeners that were already set remain
     * in place.
     */
    public void release() {
        activity = null;
    }

    public void bind(AfterSaleDetailBo data) {
        // A null detail returns before any section is touched, so every view keeps what the
        // previous bind left on it.
        if (data == null) {
            return;
        }

        // Each flag records whether its section received a layout in this pass, so the fallback
        // calls below know which sections still need a null bind.
        final List<ActionLayout> actionLayouts = data.getBodyActionLayouts();
        boolean hasConsult = false;
        boolean hasInvoice = false;
        boolean hasLogistics = false;
        boolean hasCompensate = false;
        boolean hasChaseMoney = false;
        boolean autoCompen = false;
        boolean hasAmountData = false;

        if (!CollectionUtils.isEmpty(actionLayouts)) {
            // Each layout goes to at most one section, with the codes tested in the order written.
            // A layout matching none of the codes goes to the consult section only when its
            // safeguardCompromiseInfoList is non-empty; otherwise it is ignored. Example: codes
            // [180, 220, 999 with a non-empty list] bind logistics, invoice and consult, and
            // compensate, chase money, amount and auto-compensation then receive null. If two
            // layouts share a code, the later one's bind overwrites the earlier one's.
            for (ActionLayout layout : actionLayouts) {
                if (layout.getCode() == 220) {
                    invoiceModule.bind(layout);
                    hasInvoice = true;
                } else if (layout.getCode() == 180 || layout.getCode() == 320) {
                    // Codes 180 and 320 both go to the logistics module, which picks one of its
                    // two panels from the code.
                    LogisticsModule.bind(logisticsModule, layout);
                    hasLogistics = true;
                } else if (layout.getCode() == 330 || layout.getCode() == 415) {
                    // The refunded item goes along with the layout because the compensate click
                    // handler may apply for compensation using its order, sub-order and barcode.
                    CompensateModule.bind(compensateModule, layout, data.getRefundItemVO());
                    hasCompensate = true;
                } else if(layout.getCode() == 370) {
                    chaseMoneyModule.bind(layout);
                    hasChaseMoney = true;
                } else if (layout.getCode() == 390) {
                    // The amount section takes the whole detail as well as the layout; the layout
                    // only turns on the reward notice part.
                    AmountModule.bind(amountModule, data, layout);
                    hasAmountData = true;
                } else if (layout.getCode() == 331) {
                    // The auto-compensation section needs the detail for its sub-action clicks,
                    // which read the return id, order id and refunded item.
                    autoCompenModule.bind(data, layout);
                    autoCompen = true;
                } else if (CollectionUtils.isNotEmpty(layout.safeguardCompromiseInfoList)) {
                    consultModule.bindConsult(layout);
                    hasConsult = true;
                }
            }
        }

        // A null layout is the signal for a section to hide itself; this pass runs after the loop
        // so that sections shown by an earlier bind are hidden when the new data no longer carries
        // them.
        if (!hasInvoice) {
            invoiceModule.bind(null);
        }

        if (!hasConsult) {
            consultModule.bindConsult(null);
        }

        if (!hasLogistics) {
            LogisticsModule.bind(logisticsModule, null);
        }

        if (!hasCompensate) {
            // The refunded item is still passed on the null path, but bindData returns before
            // using it.
            CompensateModule.bind(compensateModule, null, data.getRefundItemVO());
        }

        if (!hasChaseMoney) {
            chaseMoneyModule.bind(null);
        }

        if (!autoCompen) {
            autoCompenModule.bind(data, null);
        }

        //售后详情在actionLayouts为空时也需要绑定
        DetailedDataModule.bind(detailedDataModule, data);

        // Amount data is bound even without a 390 layout; on this path the amounts still show,
        // while the reward notice is hidden and the plain background is used.
        if (!hasAmountData) {
            AmountModule.bind(amountModule, data, null);
        }

        // Item info is bound on every non-null detail, whatever the action layouts contain.
        ItemInfoModule.bind(itemInfoModule, data);
    }

    /**
     * Base for every section; the ButterKnife binding runs inside the superclass constructor,
     * before subclass field initializers run. A subclass field with an explicit initializer would
     * therefore be reset after binding, and a subclass cannot see its own constructor arguments
     * there.
     */
    public static class BaseModule {

        /**
         * A null root skips binding entirely, which leaves every annotated field of the subclass
         * null; that is why most subclasses test their views before use.
         */
        public BaseModule(View view) {
            if (view != null) {
                ButterKnife.bind(this, view);
            }
        }
    }

    // 自动补偿
    public class AutoCompenModule extends BaseModule {
        @BindView(10886)
        TextView tvAction;
        @BindView(9121)
        ImageView ivArrowRight;
        @BindView(11008)
        TextView tvContentDes;
        /**
         * Kept so the whole section can be shown or hidden; it is the root passed to the
         * constructor, not a bound child view.
         */
        public View rootView;

        public AutoCompenModule(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }

        /**
         * Binds one auto-compensation layout, or hides the section when layout is null; the
         * closures capture this call's detail and layout.
         */
        public void bind(AfterSaleDetailBo detail, ActionLayout layout) {
            // Hiding comes before the null-root check so that a missing layout hides the section
            // whenever the root exists.
            if (layout == null) {
                if (rootView != null) {
                    this.rootView.setVisibility(View.GONE);
                }
                return;
            }
            if (rootView == null) {
                return;
            }
            // The arrow shows only when a topic id is present; its listener is replaced on every
            // bind, so it always opens the topic of the latest layout.
            if(TextUtils.isEmpty(layout.getSpreadNoteSubjectId())){
                ivArrowRight.setVisibility(View.GONE);
            } else {
                ivArrowRight.setVisibility(View.VISIBLE);
                ivArrowRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ACTLaunch.getInstance().openSpecialTopicById(layout.getSpreadNoteSubjectId());
                        YjReportEvent.others().withPageId("80009")
                                .withPointId("30225")
                                .withMessageId(returnId)
                                .send();
                    }
                });
            }
            rootView.setVisibility(View.VISIBLE);
            // The description is set before the sub-layout checks, so it stays filled even when
            // the action button is hidden below.
            tvContentDes.setText(layout.getValue());
            List<ActionLayout> subLayouts = layout.getSubActionLayouts();
            // With no sub-layouts the button is hidden and the method returns before a listener is
            // set, so any listener from an earlier bind stays attached to the hidden view.
            if(CollectionUtils.isEmpty(subLayouts)) {
                tvAction.setVisibility(View.GONE);
                return;
            }
            // Only the first sub-layout drives the button; later entries are ignored, and an empty
            // value counts the same as no sub-layout.
            final ActionLayout subLayout = subLayouts.get(0);
            if(subLayout == null || TextUtils.isEmpty(subLayout.getValue())) {
                tvAction.setVisibility(View.GONE);
                return;
            }
            tvAction.setVisibility(View.VISIBLE);
            tvAction.setText(subLayout.getValue());
            // The report event is sent before the switch, so it fires for every click, including
            // codes that do nothing else.
            ClicksUtils.setOnclickListener(tvAction, new Consumer() {
                @Override
                public void accept(Object o) {
                    YjReportEvent.others()
                            .withPageId("80009")
                            .withPointId("30226")
                            .withContentName(layout.getValue())
                            .withMessageId(returnId)
                            .send();
                    // Code 412 opens return logistics, 413 applies for freight compensation and
                    // 414 opens the existing compensation details, with request code 1004 for the
                    // launched screens; any other code only reports.
                    switch (subLayout.getCode()) {
                        case 412:
                            // This launch uses the return id from the detail object rather than
                            // the module's returnId.
                            ReturnLogisticsInfoActivity.launch(activity, detail.getReturnId(), 1004);
                            break;
                        case 413:
                            // For code 413 both the refunded item and the layout's freight
                            // compensation object must be non-null, because their getters are
                            // called without checks.
                            ReturnItemBo refundItemVO = detail.getRefundItemVO();
                            CompensateBo freightCompActionVo = layout.getFreightCompActionVo();
                            // A new presenter is built on each click and the activity is
                            // registered as its view under the same key 4001 that was passed to
                            // the constructor.
                            final CompensatePresenterImpl compensatePresenter = new CompensatePresenterImpl(activity, 4001);
                            compensatePresenter.putView(4001, activity);
                            compensatePresenter.applyCompensate(detail.getOrderId(), refundItemVO.getSubOrderId(),
                                    refundItemVO.getBarcode(), freightCompActionVo.getCompensateBusinessType(), null, returnId);

                            break;
                        case 414:
                            // For code 414 the layout's freight compensation object must be
                            // non-null; its id and business type select the details shown.
                            CompensateBo freightCompActionVo1 = layout.getFreightCompActionVo();
                            CompensateDetailsActivity.start(activity, freightCompActionVo1.getCompensateId(),
                                    returnId, freightCompActionVo1.getCompensateBusinessType(), false, 1004);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Shows a chase-money entry whose click opens a bridge screen with the invoice number and type
     * taken from the layout data.
     */
    public class ChaseMoneyModule extends BaseModule {
        @BindView(8318)
        TextView mChaseMoneyTv;

        public ChaseMoneyModule(View view) {
            super(view);
        }

        /**
         * A null layout hides the text view; nothing else in the section changes.
         */
        public void bind(ActionLayout layout) {
            if(layout == null) {
                if(mChaseMoneyTv != null) {
                    mChaseMoneyTv.setVisibility(View.GONE);
                }

                return;
            }
            if(mChaseMoneyTv != null) {
                mChaseMoneyTv.setVisibility(View.VISIBLE);
                mChaseMoneyTv.setText(layout.getMsg());
                CommonTools.setRightDrawableSized(mChaseMoneyTv, R.drawable.yj_order_ic_right_arrow_black, 16, 16);
                ClicksUtils.setOnclickListener(mChaseMoneyTv, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The defaults are 0 and the empty string when the layout carries no data;
                        // the type is then passed as text, so 3 becomes "3" and a missing type
                        // becomes "0".
                        int invoiceType = 0;
                        String invoiceNum = "";
                        if(layout.getData() != null) {
                            invoiceNum = layout.getData().getInvoiceNum();
                            invoiceType = layout.getData().getInvoiceType();
                        }
                        ACTOrderLaunch.getInstance().launchBridgeWithTexts(activity, 2, invoiceNum, invoiceType + "");

                        YjReportEvent.others().withPageId("80009")
                                .withPageName("售后详情页")
                                .withPointId("23121")
                                .withPointName("查看追款单")
                                .send();
                    }
                });
            }
        }
    }

    /**
     * Fills the item card and the return number and time rows from the refunded item and the
     * detail.
     */
    public class ItemInfoModule extends BaseModule {
        @BindView(9038)
        ImageView mItemImgIv;
        @BindView(9048)
        TextView mItemNameTv;
        @BindView(9063)
        TextView mItemSpecTv;
        @BindView(9054)
        TextView mItemPriceTv;
        @BindView(9035)
        TextView mItemCountTv;
        @BindView(8186)
        TextView mApplyTimeTv;
        @BindView(8512)
        CopyButton mCopyNoBtn;
        @BindView(10208)
        TextView mReturnNoTv;

        public ItemInfoModule(View view) {
            super(view);
        }

        /**
         * The static entry forwards to the instance method, the same pattern CompensateModule,
         * DetailedDataModule, AmountModule and LogisticsModule use.
         */
        public static void bind(ItemInfoModule module, AfterSaleDetailBo data) {
            module.bindData(data);
        }

        /**
         * Without a refunded item the method returns before touching the return number and apply
         * time rows too, so all of them keep the previous bind's content.
         */
        public final void bindData(AfterSaleDetailBo data){
            if(data == null || data.getRefundItemVO() == null) {
                return;
            }
            final ReturnItemBo item = data.getRefundItemVO();
            // Loads the item image with corner radius 4 and the default image as placeholder.
            ImageLoaderUtils.setImageRound(4,  item.getItemImg(), mItemImgIv, R.drawable.yj_order_ic_default_img);
            mItemNameTv.setText(item.getItemName());
            mItemSpecTv.setText(item.getItemModel());
            mItemPriceTv.setText(CommonTools.formatWithScale(2, item.getItemPrice()));
            // The buy count is formatted into the count resource string through the outer
            // getString.
            mItemCountTv.setText(getString(R.string.yj_order_orderlist_item_count, item.getBuyCount()));

            // The full label is built from a resource string, and the id itself is passed as the
            // keyword so that part of the text receives the text_666666 color.
            String returnNo = getString(R.string.yj_order_aftersales_num, data.getReturnId());
            mReturnNoTv.setText(KeywordUtil.highlightKeyword(Cxt.getColor(R.color.text_666666), returnNo, data.getReturnId() + ""));

            // The copy button copies the bare id as text, without the label; the listener sends
            // the copy report event.
            mCopyNoBtn.setCopyData(String.valueOf(data.getReturnId()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AfterSaleAnalysis.trackEvent("20505"); // 售后单复制
                }
            });

            // The formatted time is used twice: appended to the label and passed as the keyword to
            // highlight.
            String applyTime = DateUtils.formatDateTimeSecondRaw(data.getReturnTime());
            String timeStr = getString(R.string.yj_order_return_submit_time) + applyTime;
            mApplyTimeTv.setText(KeywordUtil.highlightKeyword(Cxt.getColor(R.color.text_666666), timeStr, applyTime));
        }
    }

    /**
     * Shows the freight compensation row; its content and click action depend on whether the
     * layout code is 415 or carries a freight compensation object.
     */
    public class CompensateModule extends BaseModule {
        @BindView(8747)
        TextView mFareCompensateTv;
        @BindView(8748)
        ImageView mFareQuestionIv;
        @BindView(8749)
        TextView mFareReviewStatusTv;
        @BindView(8746)
        ViewGroup mFareCompensateLayout;

        public CompensateModule(View view) {
            super(view);
        }

        /**
         * The refunded item is passed through so the click handler can apply for compensation when
         * none exists yet.
         */
        public static void bind(CompensateModule module, ActionLayout layout, ReturnItemBo returnItem) {
            module.bindData(layout, returnItem);
        }

        public final void bindData(ActionLayout layout, ReturnItemBo returnItem){
            // A null layout hides the whole row.
            if(layout == null){
                mFareCompensateLayout.setVisibility(View.GONE);
                return;
            }
            // Code 415 shows only the layout text with the question icon hidden, and a click opens
            // the topic named by the layout and reports it; the method returns before the freight
            // object is read.
            if (layout.getCode() == 415) {
                mFareCompensateTv.setText(layout.getValue());
                mFareQuestionIv.setVisibility(View.GONE);
                ClicksUtils.setOnclickListener(mFareCompensateLayout, 2, new Consumer() {
                    @Override
                    public void accept(Object o) {
                        ACTLaunch.getInstance().openSpecialTopicById(layout.getSpreadNoteSubjectId());
                        YjReportEvent.others()
                                .withPageId("80009")
                                .withPointId("30234")
                                .withMessageId(returnId)
                                .send();
                    }
                });
                return;
            }
            // For other codes the row is driven by the freight compensation object; without it the
            // row is hidden.
            final CompensateBo freightCompActionVo = layout.getFreightCompActionVo();
            if (freightCompActionVo == null) {
                if (mFareCompensateLayout != null) {
                    mFareCompensateLayout.setVisibility(View.GONE);
                }
                return;
            }
            // Remark and business type are read once here and captured by the click handlers
            // below, so a click uses the values from this bind.
            final String remark = freightCompActionVo.getRemark();
            final int businessType = freightCompActionVo.getCompensateBusinessType();
            if (mFareCompensateTv != null) {
                mFareCompensateTv.setText(layout.getValue());
            }
            if (mFareQuestionIv != null) {
                // The question icon opens an HTML tip dialog whose body is the remark.
                mFareQuestionIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity != null) {
                            activity.showHtmlTipDialog(getString(R.string.yj_order_freight_desc), remark);
                        }
                    }
                });
            }
            if (mFareReviewStatusTv != null) {
                String unableFreightReason = freightCompActionVo.getUnableFreightReason();
                // A non-empty reason replaces the status with the view-reason label in color
                // text_3B71D4; otherwise the status string is shown in text_212121. Each branch
                // sets the color, so a reused view does not keep a stale color.
                if (!StringUtils.isNullOrEmpty(unableFreightReason)){
                    mFareReviewStatusTv.setTextColor(Cxt.getColor(R.color.text_3B71D4));
                    mFareReviewStatusTv.setText(Cxt.getStr(R.string.yj_order_view_reason));
                }else{
                    mFareReviewStatusTv.setTextColor(Cxt.getColor(R.color.text_212121));
                    mFareReviewStatusTv.setText(freightCompActionVo.getCompensateStatusStr());
                }
            }
            if (mFareCompensateLayout != null) {
                mFareCompensateLayout.setVisibility(View.VISIBLE);
                // Clicking the row first reports with the consumer id from BoHelp as the AB test
                // id, then either opens existing compensation or applies for it.
                ClicksUtils.setOnclickListener(mFareCompensateLayout, 2, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (activity == null) {
                            return;
                        }
                        int abTestConsumer = BoHelp.getInstance().getConsumerId();
                        YjReportEvent.others().withPageId("80009")
                                .withPointId("26019")
                                .withAbTestId(abTestConsumer + "")
                                .send();
                        // A positive compensation id means one exists, so its details open; 0 or a
                        // negative id leads to an application, which is skipped when the refunded
                        // item is null.
                        if (freightCompActionVo.getCompensateId() > 0) {
                            CompensateDetailsActivity.start(activity, freightCompActionVo.getCompensateId(),
                                    returnId, businessType, false, 1004);
                        } else {
                            if (returnItem != null) {
                                final CompensatePresenterImpl compensatePresenter = new CompensatePresenterImpl(activity, 4001);
                                compensatePresenter.putView(4001, activity);
                                // The order id here comes from the refunded item, while
                                // AutoCompenModule takes it from the detail object.
                                compensatePresenter.applyCompensate(returnItem.getOrderId(), returnItem.getSubOrderId(),
                                        returnItem.getBarcode(), businessType, null, returnId);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Fills the after-sale detail block: type, goods status, reason, count, description and
     * images, the contact and complaint actions, and the replacement order, goods spec and address
     * rows.
     */
    public class DetailedDataModule extends BaseModule {
        @BindView(8135)
        TextView mAfterSalesTypeTv;
        @BindView(8898)
        TextView mGoodsStatusTv;
        @BindView(8133)
        TextView mAfterSalesReasonTv;
        @BindView(8126)
        TextView mAfterSalesCountTv;
        @BindView(8124)
        TextView mAfterSalesCountLabelTv;
        @BindView(10978)
        TextView mDetailedDescTv;
        @BindView(9833)
        TextView mOrderInfoTitleTv;
        @BindView(9832)
        TextView mOrderInfoStatusTv;
        @BindView(8888)
        TextView mGoodsNameTv;
        @BindView(8889)
        ImageView mGoodsPicIv;
        @BindView(10156)
        TextView mReceiverNameTv;
        @BindView(10157)
        TextView mReceiverPhoneTv;
        @BindView(10491)
        TextView mShippingAddressTv;
        @BindView(8488)
        FrameLayout mContactServiceLayout;
        @BindView(8489)
        TextView mContactServiceTv;
        @BindView(8750)
        FlexboxLayout mDescImgsFbl;
        @BindView(8602)
        View mDetailedDescLayout;
        @BindView(8134)
        View mAfterSalesTypeLayout;
        @BindView(8897)
        View mGoodsStatusLayout;
        @BindView(8125)
        View mAfterSalesCountLayout;
        @BindView(8132)
        View mAfterSalesReasonLayout;
        @BindView(8893)
        View mGoodsSpecLayout;
        @BindView(9831)
        View mOrderInfoLayout;
        @BindView(10490)
        View mShippingAddressLayout;

        /**
         * Looked up through the activity rather than by ButterKnife within this section's root
         * view.
         */
        public TextView complaintTv; // 投诉信息

        public DetailedDataModule(View view) {
            super(view);
            // Reads the outer activity inside the constructor, which is why the outer constructor
            // assigns activity before creating modules.
            if (activity != null) {
                complaintTv = activity.findViewById(R.id.tv_complaint);
            }
        }

        public static void bind(DetailedDataModule module, AfterSaleDetailBo data) {
            module.bindDetail(data);
        }

        /**
         * Both action views are hidden first and then shown again only by matching bottom actions,
         * so actions dropped from new data do not linger on screen.
         */
        public final void bindActions(final AfterSaleDetailBo data) {
            if(complaintTv != null && complaintTv.getVisibility() != View.GONE) {
                complaintTv.setVisibility(View.GONE);
            }

            if(mContactServiceLayout != null && mContactServiceLayout.getVisibility() != View.GONE) {
                mContactServiceLayout.setVisibility(View.GONE);
            }

            // With no bottom actions both views stay hidden.
            if(data.getBottomActionLayouts() == null || data.getBottomActionLayouts().size() <= 0) {
                return;
            }

            for (ActionLayout action : data.getBottomActionLayouts()) {
                // Code 270 needs a contact URL; without one that action is skipped. If several 270
                // actions qualify, the last one sets the text and the listener.
                if (action.getCode() == 270) {
                    if (StringUtils.isNullOrEmpty(action.getContactPopUrl())) {
                        continue;
                    }

                    if (mContactServiceLayout != null) {
                        mContactServiceLayout.setVisibility(View.VISIBLE);
                        mContactServiceTv.setText(action.getValue());
                        CommonTools.setLeftDrawableSized(mContactServiceTv, R.drawable.yj_order_ic_contact_service, 20, 20);
                        mContactServiceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The status is read when the click happens, from the detail
                                // captured at bind time, and is the empty string when the progress
                                // detail is null.
                                String status =  data.getReturnProgressDetail() != null ? data.getReturnProgressDetail().getStatusStr() : "";
                                YjReportEvent.others().withPageId("80009")
                                        .withPointName("“联系客服")
                                        .withPointId("20514")
                                        .withContentId(returnId + "")
                                        .withBusinessState(status)
                                        .send();
                                // The online service is opened with the action's URL, the order
                                // id, the shop code and 0.
                                ACTOrderLaunch.getInstance().openOnlineServiceWithParams(action.getContactPopUrl(), data.getOrderId(), data.getPopShopCode(), 0);
                            }
                        });
                    }
                } else if(action.getCode() == 360) {
                    // Code 360 shows the complaint link; the view was hidden at the start of this
                    // method, so it appears only when such an action is present.
                    showComplaint(data);
                }
            }
        }

        /**
         * The text after the first full-width comma gets color and click handling. Example: if
         * that comma sits at index 5, start is 6 and the span runs from 6 to the end; with no
         * comma, indexOf returns -1, start becomes 0 and the whole text is colored and clickable.
         */
        public void showComplaint(final AfterSaleDetailBo data) {
            if(complaintTv != null) {
                complaintTv.setVisibility(View.VISIBLE);
                String text = getString(R.string.yj_order_click_complaint);
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                int start = ssb.toString().indexOf("，")+1;
                int color = Cxt.getColor(R.color.bg_F10D3B);
                ssb.setSpan(new ForegroundColorSpan(color), start, ssb.length(), Spannable. SPAN_INCLUSIVE_EXCLUSIVE);
                // The clickable span carries the same color as the foreground span and receives
                // the detail, though the handler reads the captured data instead.
                ssb.setSpan(new ViewUtils.ClickableTextSpan<AfterSaleDetailBo>(color, data) {
                    @Override
                    public void onSpanClick(@NonNull View widget, AfterSaleDetailBo spanData) {
                        if (data == null) {
                            return;
                        }

                        // Builds the feedback content as labelled fields joined by full-width
                        // semicolons: return id, type, status, apply time and the activity's memo.
                        // A missing status or a released activity yields an empty field.
                        StringBuilder sb = new StringBuilder();
                        sb.append("售后单ID：").append(data.getReturnId()).append("；");
                        sb.append("售后类型：").append(data.getRefundTypeValue()).append("；");
                        sb.append("售后状态：").append(data.getReturnProgressDetail() != null ? data.getReturnProgressDetail().getStatusStr() : "").append("；");
                        sb.append("售后申请时间：").append(DateUtils.formatDateTimeSecondRaw(data.getReturnTime())).append("；");
                        sb.append("客服备注：").append(activity != null ? activity.getMemo() : "").append("；");

                        FeedbackParam argument = new FeedbackParam(3, 4);
                        argument.setContent(sb.toString());
                        argument.setSource(1168);
                        ACTOrderLaunch.getInstance().openFunctionFeedback(argument);

                        YjReportEvent.others().withPageId("80009")
                                .withPointId("24260")
                                .send();
                    }
                }, start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                complaintTv.setText(ssb);
                // A transparent highlight removes the pressed-link tint, and LinkMovementMethod is
                // what lets a ClickableSpan in a TextView receive clicks.
                complaintTv.setHighlightColor(Color.TRANSPARENT);
                complaintTv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        /**
         * Order matters: the basic fields come first, then bindActions, then the replacement rows;
         * the early return for missing replacement data comes last so the earlier parts are always
         * filled.
         */
        public final void bindDetail(AfterSaleDetailBo data) {
            if(data == null) {
                return;
            }

            final int refundType = data.getRefundType();
            // Placeholder for any empty text field, applied to type, goods status, reason and
            // description.
            String none = Cxt.getStr(R.string.yj_order_no_value);
            if (mAfterSalesTypeTv != null) {
                mAfterSalesTypeTv.setText(!StringUtils.isNullOrEmpty(data.getFrontRefundTypeValue()) ? data.getFrontRefundTypeValue() : none);
            }
            if (mGoodsStatusTv != null) {
                mGoodsStatusTv.setText(!StringUtils.isNullOrEmpty(data.getReceivedStatusValue()) ? data.getReceivedStatusValue() : none);
            }
            if (mAfterSalesReasonTv != null) {
                mAfterSalesReasonTv.setText(!StringUtils.isNullOrEmpty(data.getRefundReason()) ? data.getRefundReason() : none);
            }
            // For types other than 6 and 7 the count label gets the generic text here; for 6 and 7
            // it is set in bindReplaceDetail, so with no replacement data those types keep the
            // label's previous text.
            if (refundType != 6 && refundType != 7){
                if (mAfterSalesCountLabelTv != null) {
                    mAfterSalesCountLabelTv.setText(getString(R.string.yj_order_aftersales_count));
                }
            }
            if (mAfterSalesCountTv != null) {
                mAfterSalesCountTv.setText(getString(R.string.yj_order_goods_count, data.getReturnNum()));
            }
            if (mDetailedDescTv != null) {
                mDetailedDescTv.setText(!StringUtils.isNullOrEmpty(data.getCustomerDesc()) ? data.getCustomerDesc() : none);
            }
            // A new ImageGridLayout is built on each bind with 50 as its size argument and fills
            // the flexbox with the images and the video.
            if (!CollectionUtils.isEmpty(data.getRefundImgs())) {
                mDescImgsFbl.setVisibility(View.VISIBLE);
                new ImageGridLayout(activity, mDescImgsFbl, 50f, R.drawable.yj_order_bg_item_img).setData(data.getRefundImgs(), data.getRefundVideo());
            } else {
                mDescImgsFbl.setVisibility(View.GONE);
            }

            // 绑定售后操作
            bindActions(data);

            // 绑定换货/补发信息
            RefundDetailReplaceBo refundDetailReplaceVo = data.getRefundDetailReplaceVo();
            // Without replacement data the order, spec and address rows are all hidden before
            // returning.
            if (refundDetailReplaceVo == null) {
                if (mGoodsSpecLayout != null) {
                    mGoodsSpecLayout.setVisibility(View.GONE);
                }
                if (mShippingAddressLayout != null) {
                    mShippingAddressLayout.setVisibility(View.GONE);
                }
                if (mOrderInfoLayout != null) {
                    mOrderInfoLayout.setVisibility(View.GONE);
                }
                return;
            }

            bindReplaceDetail(refundType, refundDetailReplaceVo);
        }


        /**
         * 绑定换货/补发信息
         *
         * @param refundType 售后类型
         * @param replaceVo  换货/补发详情
         */
        public final void bindReplaceDetail(final int refundType, final RefundDetailReplaceBo replaceVo) {
            // Type 6 uses the exchange count label and type 7 the supply count label; any other
            // type leaves the label as bindDetail set it.
            if (mAfterSalesCountLabelTv != null) {
                if (6 == refundType) {
                    mAfterSalesCountLabelTv.setText(getString(R.string.yj_order_exchange_count));
                } else if (7 == refundType) {
                    mAfterSalesCountLabelTv.setText(getString(R.string.yj_order_supply_goods_count));
                }

            }

            if (mOrderInfoLayout != null) {
                // The order card shows only when isShowOrder is 1; its background is a solid fill
                // with corner value 6 in bg_f5f5f5.
                if (1 == replaceVo.getIsShowOrder()) {
                    mOrderInfoLayout.setVisibility(View.VISIBLE);
                    ViewUtils.setSolidBackground(mOrderInfoLayout, 6, R.color.bg_f5f5f5);
                    if (6 == refundType) {
                        mOrderInfoTitleTv.setText(getString(R.string.yj_order_exchange_goods_info));
                    } else if (7 == refundType) {
                        mOrderInfoTitleTv.setText(getString(R.string.yj_order_supply_goods_info));
                    }
                    mOrderInfoStatusTv.setText(replaceVo.getOrderStatusValue());
                    // The click reports a type-specific event id and then opens the page for the
                    // replacement order.
                    ClicksUtils.setOnclickListener(mOrderInfoLayout, 2, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (6 == refundType) {
                                AfterSaleAnalysis.trackEvent("21294");
                            } else if (7 == refundType) {
                                AfterSaleAnalysis.trackEvent("21295");
                            }
                            OrderHelper.launchPersonalizedPage(activity, replaceVo.getOrderId());
                        }
                    });
                } else {
                    mOrderInfoLayout.setVisibility(View.GONE);
                }
            }

            if (mGoodsSpecLayout != null) {
                // The spec row needs an item model; the thumbnail inside it shows only when the
                // image value is an HTTP URL, otherwise the image view is hidden.
                if (!StringUtils.isNullOrEmpty(replaceVo.getItemModel())) {
                    mGoodsSpecLayout.setVisibility(View.VISIBLE);
                    if (WebViewUtils.isHttpUrl(replaceVo.getItemImg())) {
                        mGoodsPicIv.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.setImageRound(3.69f, replaceVo.getItemImg(), mGoodsPicIv);
                    } else {
                        mGoodsPicIv.setVisibility(View.GONE);
                    }
                    mGoodsNameTv.setText(replaceVo.getItemModel());
                } else {
                    mGoodsSpecLayout.setVisibility(View.GONE);
                }
            }

            if (mShippingAddressLayout != null) {
                // The address is the plain concatenation of province, city, area, street and
                // detail with no separators; Java string concatenation writes a null part as the
                // text "null".
                RefundReceiverInfoBo refundReceiverInfoVo = replaceVo.getRefundReceiverInfoVo();
                if (refundReceiverInfoVo == null) {
                    mShippingAddressLayout.setVisibility(View.GONE);
                } else {
                    mShippingAddressLayout.setVisibility(View.VISIBLE);
                    mReceiverNameTv.setText(refundReceiverInfoVo.getReceiverName());
                    mReceiverPhoneTv.setText(refundReceiverInfoVo.getReceiverPhone());
                    mShippingAddressTv.setText(refundReceiverInfoVo.getReceiverProvince() + refundReceiverInfoVo.getReceiverCity() +
                            refundReceiverInfoVo.getReceiverArea() + refundReceiverInfoVo.getReceiverStreet() + refundReceiverInfoVo.getReceiverAddress());
                }
            }
        }
    }

    /**
     * Fills the refund amount panel: totals, extra price rows, coupon and integral rows, help
     * icons, and the optional reward notice driven by a 390 layout.
     */
    public class AmountModule extends BaseModule {
        @BindView(10201)
        TextView mReturnAmountTv;
        @BindView(8045)
        TextView mActualPayTv;
        @BindView(8203)
        TextView mBalanceTv;
        @BindView(9575)
        ImageView mModifyAmountIv;
        @BindView(8153)
        ImageView mAmountDoubtIv;
        @BindView(8152)
        View mAmountDataLayout;
        @BindView(8361)
        ConstraintLayout mClReturnYunBi;
        @BindView(10215)
        TextView mReturnYunBiTv;
        @BindView(11033)
        TextView mTvIntegralNum;
        @BindView(9384)
        LinearLayout mLlIntegralNum;
        @BindView(9259)
        ImageView mIvYunbiRule;
        @BindView(11155)
        TextView mTvRule;
        @BindView(9359)
        LinearLayout ll_auto_add;
        @BindView(8348)
        ConstraintLayout mClAmount;
        @BindView(9410)
        LinearLayout mLlRewardNotice;
        @BindView(10801)
        TextView mTvCouponExpiredTime;
        @BindView(10889)
        AlwaysMarqueeTextView mTvActivityDeduction;
        
        public AmountModule(View view) {
            super(view);
        }

        public static void bind(AmountModule module, AfterSaleDetailBo data, ActionLayout layout) {
            module.bindData(data, layout);
        }

        /**
         * Nothing changes when the data or the panel view is missing; the layout argument is
         * optional and only affects the reward notice part.
         */
        public final void bindData(final AfterSaleDetailBo data, final ActionLayout layout) {
            if (data != null && mAmountDataLayout != null) {
                // Types 6 and 7, the same ones bindReplaceDetail gives the exchange and supply
                // labels, hide the amount panel entirely.
                if (6 == data.getRefundType() || 7 == data.getRefundType()) {
                    mAmountDataLayout.setVisibility(View.GONE);
                    return;
                }

                mAmountDataLayout.setVisibility(View.VISIBLE);
                // The modify icon is hidden on every bind that reaches this point.
                mModifyAmountIv.setVisibility(View.GONE);
                mReturnAmountTv.setText(getString(R.string.yj_order_show_money, CommonTools.formatDecimal(data.getReturnMoney())));
                mActualPayTv.setText(CommonTools.formatDecimal(data.getReturnCash()));
                mBalanceTv.setText(CommonTools.formatDecimal(data.getReturnBalance()));
                // The extra price rows are rebuilt from scratch, so removeAllViews must come first
                // or rows from an earlier bind would pile up; getRefundPriceExtList must not be
                // null.
                ll_auto_add.removeAllViews();
                for (int i = 0; i < data.getRefundPriceExtList().size(); i++) {
                    // Inflating with a null parent means the item root's layout params from XML
                    // are not applied, and addView gives the row default params.
                    View view = LayoutInflater.from(activity).inflate(R.layout.yj_order_layout_aftersales_money_info_item, null);
                    TextView key = view.findViewById(R.id.key);
                    TextView value = view.findViewById(R.id.value);
                    key.setText(data.getRefundPriceExtList().get(i).text);
                    value.setText(data.getRefundPriceExtList().get(i).price);
                    ll_auto_add.addView(view);
                }
                if (!data.getRefundPriceExtList().isEmpty()) {
                    ll_auto_add.setVisibility(View.VISIBLE);
                } else {
                    ll_auto_add.setVisibility(View.GONE);
                }

                // The coupon row shows only for a positive amount; 0 or below hides it.
                if (data.getReturnCouponMoney() > 0) {
                    mReturnYunBiTv.setText(getString(R.string.yj_order_show_money, CommonTools.formatDecimal(data.getReturnCouponMoney())));
                    mClReturnYunBi.setVisibility(View.VISIBLE);
                } else {
                    mClReturnYunBi.setVisibility(View.GONE);
                }

                // A positive integral count is formatted into the integral resource string; 0 or
                // below hides the row.
                if (data.getIntegralNum() > 0) {
                    UIUtil.setViewVisibility(mLlIntegralNum, UIUtil.ViewState.VISIBLE);
                    mTvIntegralNum.setText(String.format(Cxt.getStr(R.string.yj_order_integral_num), data.getIntegralNum()));
                } else {
                    UIUtil.setViewVisibility(mLlIntegralNum, UIUtil.ViewState.GONE);
                }

                // The doubt icon shows when refund declare text exists; the click sends its report
                // event first and re-checks data and activity before opening the HTML dialog.
                if (!StringUtils.isNullOrEmpty(data.getRefundDeclare())) {
                    mAmountDoubtIv.setVisibility(View.VISIBLE);
                    mAmountDoubtIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AfterSaleAnalysis.trackEvent("20504"); // 售后金额
                            if (data == null || StringUtils.isNullOrEmpty(data.getRefundDeclare()) || activity == null) {
                                return;
                            }

                            activity.showHtmlTipDialog(getString(R.string.yj_order_new_aftersales_money_dialog_title), data.getRefundDeclare());
                        }
                    });
                } else {
                    mAmountDoubtIv.setVisibility(View.GONE);
                }
                // The coupon rule icon shows only when the coupon declare value is non-empty, and
                // it opens that text in an HTML dialog.
                if (StringUtils.isNotEmptyObject(data.getReturnCouponDeclare())) {//奖励云币规则
                    UIUtil.setViewVisibility(mIvYunbiRule, UIUtil.ViewState.VISIBLE);
                    CommonTools.setClickListener(mIvYunbiRule, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (activity == null) {
                                return;
                            }
                            activity.showHtmlTipDialog(getString(R.string.yj_order_refund_yunbi), data.getReturnCouponDeclare());
                        }
                    });
                } else {
                    UIUtil.setViewVisibility(mIvYunbiRule, UIUtil.ViewState.GONE);
                }
                // The expiry text is wrapped in parentheses, so "X" is shown as "(X)".
                if (StringUtils.isNotEmptyObject(data.returnCouponExpiredTime)) {//设置云币有效期
                    UIUtil.setViewVisibility(mTvCouponExpiredTime, UIUtil.ViewState.VISIBLE);
                    mTvCouponExpiredTime.setText(String.format("(%s)", data.returnCouponExpiredTime));
                } else {
                    UIUtil.setViewVisibility(mTvCouponExpiredTime, UIUtil.ViewState.GONE);
                }

                // With a 390 layout the amount card takes a top-only rounded background so the
                // reward notice can sit below it, and the layout value is parsed as HTML into the
                // marquee text.
                if(layout != null && layout.getCode() == 390) {//如果有优惠活动
                    mClAmount.setBackgroundResource(R.drawable.round_bg_ffffff_top_8dp);
                    UIUtil.setViewVisibility(mLlRewardNotice,UIUtil.ViewState.VISIBLE);
                    mTvActivityDeduction.setText(Html.fromHtml(layout.getValue()));
                    // The rule dialog opens only when the layout data has a non-empty
                    // getRewardNotice value; its body comes from getRewardNoticeNew.
                    CommonTools.setClickListener(mTvRule, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if(activity == null){
                                return;
                            }
                            if (layout.getData() != null && StringUtils.isNotEmptyObject(layout.getData().getRewardNotice())){
                                activity.showHtmlTipDialog(getString(R.string.yj_order_reward_notice),layout.getData().getRewardNoticeNew() );
                            }
                        }
                    });
                    
                }else{
                    // Without a 390 layout the card uses the fully rounded background and the
                    // notice is hidden; setting both branches keeps rebinding consistent.
                    mClAmount.setBackgroundResource(R.drawable.yj_order_bg_round_white_8);
                    UIUtil.setViewVisibility(mLlRewardNotice,UIUtil.ViewState.GONE);
                }
            }

        }
    }

    /**
     * Shows one of two logistics panels, plain return logistics for code 180 and a pickup
     * appointment for code 320, and handles every click in the section in onClick by view id.
     */
    public class LogisticsModule extends BaseModule implements View.OnClickListener {
        @BindView(8857)
        RelativeLayout mGivenLogisticsInfoLayout;
        @BindView(8860)
        TextView mGivenLogisticsTitleTv;
        @BindView(8859)
        TextView mGivenLogisticsStatusTv;
        @BindView(8858)
        TextView mGivenLogisticsInfoTv;
        @BindView(11260)
        TextView mUpdateLogisticsServiceBtn;
        @BindView(8901)
        TextView gotCodeTvValue;
        @BindView(8518)
        TextView courierNameTvValue;
        @BindView(10698)
        TextView timeDesTv;
        @BindView(10701)
        TextView timeTvValue;
        @BindView(8909)
        Group groupCourier;
        @BindView(8346)
        View clWait;

        @BindView(9493)
        RelativeLayout mLogisticsInfoLayout;
        @BindView(9506)
        TextView mLogisticsTitleTv;
        @BindView(9495)
        TextView mLogisticsInfoTv;
        @BindView(9503)
        TextView mLogisticsServiceBtn;

        /**
         * Set during a 320 bind and read when the update pickup button is clicked; a later 180 or
         * null bind does not clear it.
         */
        public String appointmentOrderId;

        public LogisticsModule(View view) {
            super(view);
        }

        public static void bind(LogisticsModule module, ActionLayout layout) {
            module.bindLogistics(layout);
        }

        /**
         * A null layout hides both panels; a code other than 180 or 320 leaves every view
         * unchanged.
         */
        public final void bindLogistics(ActionLayout layout){
            if(layout == null){
                if(mLogisticsInfoLayout != null) {
                    mLogisticsInfoLayout.setVisibility(View.GONE);
                }

                if(mGivenLogisticsInfoLayout != null) {
                    mGivenLogisticsInfoLayout.setVisibility(View.GONE);
                }

                return;
            }

            //退货物流
            if (layout.getCode() == 180) {
                // Code 180 shows the plain panel with a click to return logistics and hides the
                // pickup panel.
                if(mLogisticsInfoLayout != null) {
                    mLogisticsInfoLayout.setVisibility(View.VISIBLE);
                    mLogisticsInfoLayout.setOnClickListener(this);
                }

                if(mGivenLogisticsInfoLayout != null) {
                    mGivenLogisticsInfoLayout.setVisibility(View.GONE);
                }

                if(mLogisticsTitleTv != null) {
                    mLogisticsTitleTv.setText(layout.getTitle());
                }

                if(mLogisticsInfoTv != null) {
                    // The value is rendered as HTML, with a logistics icon at size 18 added on the
                    // left.
                    ViewUtils.setHtmlText(mLogisticsInfoTv, layout.getValue());
                    CommonTools.setLeftDrawableSized(mLogisticsInfoTv, R.drawable.yj_order_ic_logistics, 18, 18);
                }
            } else if(layout.getCode() == 320) {
                if(mLogisticsInfoLayout != null) {
                    // Code 320 hides the plain panel; the pickup info object must be non-null
                    // because its getters are called without checks.
                    mLogisticsInfoLayout.setVisibility(View.GONE);
                }
                final LogisticsInfo logisticsInfo = layout.getCainiaoSubscribeInfoVO();
                appointmentOrderId = logisticsInfo.getAppointmentOrderId();

                // 菜鸟裹裹预约单
                if (mGivenLogisticsInfoLayout != null) {
                    mGivenLogisticsInfoLayout.setVisibility(View.VISIBLE);
                    mGivenLogisticsInfoLayout.setOnClickListener(this);
                }
                if (mGivenLogisticsTitleTv != null) {
                    mGivenLogisticsTitleTv.setText(layout.getTitle());
                }
                if (mGivenLogisticsStatusTv != null) {
                    if (!StringUtils.isNullOrEmpty(logisticsInfo.getOrderStatusDesc())) {
                        // Status "40" gets the grey text color and any other status the dark one;
                        // the status view appears only when a description exists.
                        if ("40".equals(logisticsInfo.getOrderStatus())) {//灰色
                            mGivenLogisticsStatusTv.setTextColor(Cxt.getColor(R.color.text_9a9a9a));
                        } else {
                            mGivenLogisticsStatusTv.setTextColor(Cxt.getColor(R.color.text_212121));
                        }
                        mGivenLogisticsStatusTv.setVisibility(View.VISIBLE);
                        mGivenLogisticsStatusTv.setText(logisticsInfo.getOrderStatusDesc());
                        CommonTools.setRightDrawableSized(mGivenLogisticsStatusTv, R.drawable.yj_order_ic_right_arrow_black, 16, 16);
                    } else {
                        mGivenLogisticsStatusTv.setVisibility(View.GONE);
                    }
                }
                // Statuses "0" and "20" show the waiting block with date and code and hide the
                // content text; other statuses do the reverse. Status "0" hides the courier group
                // and shows the tip if present; "20" hides the tip and shows the courier name if
                // present, so "20" with an empty name leaves the group hidden.
                if ("0".equals(logisticsInfo.getOrderStatus()) || "20".equals(logisticsInfo.getOrderStatus())) {
                    if(clWait != null) {
                        clWait.setVisibility(View.VISIBLE);
                    }
                    if(mGivenLogisticsInfoTv != null) {
                        mGivenLogisticsInfoTv.setVisibility(View.GONE);
                    }
                    // These two views are used without null checks, so they must exist whenever
                    // the waiting block is shown.
                    timeTvValue.setText(logisticsInfo.getContentDate());
                    gotCodeTvValue.setText(logisticsInfo.getContentCode());
                    if ("0".equals(logisticsInfo.getOrderStatus())) {
                        if(groupCourier != null) {
                            groupCourier.setVisibility(View.GONE);
                        }
                        if (timeDesTv != null) {
                            if (EmptyUtils.isNotEmpty(logisticsInfo.getContentTip())) {
                                timeDesTv.setVisibility(View.VISIBLE);
                                timeDesTv.setText(logisticsInfo.getContentTip());
                            } else {
                                timeDesTv.setVisibility(View.GONE);
                            }
                        }
                    } else if ("20".equals(logisticsInfo.getOrderStatus())) {
                        if (timeDesTv != null) {
                            timeDesTv.setVisibility(View.GONE);
                        }
                        if (groupCourier != null) {
                            if (EmptyUtils.isNotEmpty(logisticsInfo.getContentName())) {
                                courierNameTvValue.setText(logisticsInfo.getContentName());
                                groupCourier.setVisibility(View.VISIBLE);
                            } else {
                                groupCourier.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    if(clWait != null) {
                        clWait.setVisibility(View.GONE);
                    }
                    if(mGivenLogisticsInfoTv != null) {
                        mGivenLogisticsInfoTv.setVisibility(View.VISIBLE);
                        // Content is preferred and the layout value is the fallback; if both are
                        // empty the text view keeps its previous text.
                        if (!StringUtils.isNullOrEmpty(logisticsInfo.getContent())) {
                            ViewUtils.setHtmlText(mGivenLogisticsInfoTv, logisticsInfo.getContent());
                        } else if (!StringUtils.isNullOrEmpty(layout.getValue())) {
                            ViewUtils.setHtmlText(mGivenLogisticsInfoTv, layout.getValue());
                        }
                        CommonTools.setLeftDrawableSized(mGivenLogisticsInfoTv, R.drawable.yj_order_ic_logistics, 18, 18);
                    }
                }

                // The two buttons are reset and re-enabled from sub-layouts only in the 320
                // branch; a 180 bind leaves them as they were.
                if(mLogisticsServiceBtn != null) {
                    //重新物流、更改上门取件按钮
                    mLogisticsServiceBtn.setVisibility(View.GONE);
                    // The update button is touched under the retry button's null check, so both
                    // views are expected to exist together.
                    mUpdateLogisticsServiceBtn.setVisibility(View.GONE);
                    List<ActionLayout> subLayouts = layout.getSubActionLayouts();
                    if (!CollectionUtils.isEmpty(subLayouts)) {
                        for (ActionLayout subLayout : subLayouts) {
                            // Sub-layout 290 turns on the retry button and 321 the change-pickup
                            // button; each gets its text, a stroked background with corner value
                            // 10 and this class as listener.
                            if (subLayout.getCode() == 290) {
                                mLogisticsServiceBtn.setVisibility(View.VISIBLE);
                                mLogisticsServiceBtn.setText(subLayout.getValue());
                                ViewUtils.setStrokeBackground(mLogisticsServiceBtn, 10, R.color.color_E1E1E1, 0.5f);
                                mLogisticsServiceBtn.setOnClickListener(this);
                            } else if (subLayout.getCode() == 321) {
                                mUpdateLogisticsServiceBtn.setVisibility(View.VISIBLE);
                                mUpdateLogisticsServiceBtn.setText(subLayout.getValue());
                                ViewUtils.setStrokeBackground(mUpdateLogisticsServiceBtn, 10, R.color.color_E1E1E1, 0.5f);
                                mUpdateLogisticsServiceBtn.setOnClickListener(this);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // All four clickable views share this handler; their view ids decide the action.
            int vId = v.getId();
            if (vId == R.id.logistics_info_layout || vId == R.id.given_logistics_info_layout) {
                AfterSaleAnalysis.trackEvent("20512"); // 跳转退货物流详情
                if (activity != null) {
                    ReturnLogisticsInfoActivity.launch(activity, returnId, 1004);
                }
            } else if (vId == R.id.logistics_service_btn) {
                // A second click on this view within 2000 ms, as judged by MethodRunUtils, is
                // dropped so the detail is not reloaded twice.
                if (MethodRunUtils.isFastDoubleClick(v, 2 * 1000)) {
                    //重新物流
                    return;
                }
                if (activity != null) {
                    activity.reloadDetail();
                }
            } else if (vId == R.id.update_logistics_service_btn) {
                if (MethodRunUtils.isFastDoubleClick(v, 2 * 1000)) {
                    //更改上门取件
                    return;
                }
                if (activity != null) {
                    // The id passed is the one saved by the most recent 320 bind.
                    activity.changePickupOrder(appointmentOrderId);
                }
            }
        }
    }

    /**
     * Shows the consult records as inflated items with text and image rows, and keeps per-item
     * image data for the large picture viewer.
     */
    public class ConsultModule extends BaseModule {

        @BindView(9696)
        ViewStub consultStub;

        public View rootView;
        public LinearLayout consultGroupLy;
        public TextView consultAllTv;

        /**
         * Five dp converted to pixels once and used as the top and bottom padding of every content
         * row.
         */
        public final int paddingPx;

        /**
         * The rootView field is not set from the parameter, so it is still null here and the
         * ViewStub bound by the superclass is inflated on construction. The inflated view replaces
         * the stub, and a stub can be inflated only once, so only one ConsultModule should be
         * built per layout.
         */
        public ConsultModule(View rootView) {
            super(rootView);
            this.paddingPx = PhoneUtils.dpToPx(activity, 5f);
            if (this.rootView == null) {
                this.rootView = consultStub.inflate();
                consultGroupLy = this.rootView.findViewById(R.id.oas_consult_group_ly);
                consultAllTv = this.rootView.findViewById(R.id.oas_consult_all_tv);
            }
        }

        /**
         * Keyed by consult index; they hold the image URLs and packed view positions that image
         * clicks pass to the large picture viewer. bindDescription creates them on first use.
         */
        public Map<Integer, List<String>> imgUrlsMap;
        public Map<Integer, List<String>> imgPositionsMap;

        /**
         * Adds one label-and-content row; the content is rendered as HTML. With isAddLastView the
         * row goes before the current last child: with 3 children it lands at index 2. With 0
         * children the index is -1, which ViewGroup treats as appending at the end.
         */
        public final void addTextRow(CharSequence contentType, String text, ViewGroup parentView, boolean isAddLastView) {
            LinearLayout contentProgressLayout = new LinearLayout(activity);
            contentProgressLayout.setOrientation(LinearLayout.HORIZONTAL);
            contentProgressLayout.setGravity(Gravity.CENTER_VERTICAL);
            contentProgressLayout.setPadding(0, paddingPx, 0, paddingPx);
            //内容类型
            TextView contentTypeTextView = new TextView(activity);
            //设置类型的内容
            contentTypeTextView.setText(contentType + "：");
            contentTypeTextView.setTextColor(Cxt.getColor(R.color.text_808080));
            contentTypeTextView.setTextSize(12);
            LinearLayout.LayoutParams contentTypeParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //内容-支持html标签
            TextView contentTextView = new TextView(activity);
            contentTextView.setTextSize(12);
            contentTextView.setGravity(Gravity.BOTTOM);
            contentTextView.setTextColor(Cxt.getColor(R.color.text_4A4A4A));
            ViewUtils.setHtmlText(contentTextView, text);
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //添加
            contentProgressLayout.addView(contentTypeTextView, contentTypeParams);
            contentProgressLayout.addView(contentTextView, contentParams);
            //添加进列表中
            LinearLayout.LayoutParams contentProgressLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (isAddLastView) {
                int bottomViewPos = parentView.getChildCount() - 1;
                //添加到倒数的位置
                parentView.addView(contentProgressLayout, bottomViewPos, contentProgressLayoutParams);
            } else {
                parentView.addView(contentProgressLayout, contentProgressLayoutParams);
            }

        }

        /**
         * Builds one row of 50 dp thumbnails with a 5 dp right margin; empty URLs are skipped. The
         * maps must already exist, which bindDescription ensures before calling.
         */
        public final void addImageRow(String contentType, final String[] strings, ViewGroup parentView, final int parentPos) {
            // Any lists stored for this index are taken out and cleared for reuse, so a rebind
            // does not add to an earlier bind's URLs.
            List<String> imgUrlList = imgUrlsMap.remove(parentPos);
            List<String> imgPositionList = imgPositionsMap.remove(parentPos);
            if (imgUrlList == null) {
                imgUrlList = new ArrayList<>();
            } else {
                imgUrlList.clear();
            }
            if (imgPositionList == null) {
                imgPositionList = new ArrayList<>();
            } else {
                imgPositionList.clear();
            }
            final LinearLayout contentProgressLayout = new LinearLayout(activity);
            contentProgressLayout.setOrientation(LinearLayout.HORIZONTAL);
            contentProgressLayout.setPadding(0, paddingPx, 0, paddingPx);
            //内容类型
            TextView contentTypeTextView = new TextView(activity);
            //设置类型的内容
            contentTypeTextView.setText(contentType + "：");
            contentTypeTextView.setTextColor(Cxt.getColor(R.color.text_808080));
            contentTypeTextView.setTextSize(12);
            LinearLayout.LayoutParams contentTypeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置图片的参数
            LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(PhoneUtils.dpToPx(activity, 50f),
                    PhoneUtils.dpToPx(activity, 50f));
            // One LayoutParams instance is shared by every thumbnail in the row.
            imageLayoutParam.setMargins(0, 0, PhoneUtils.dpToPx(activity, 5f), 0);
            ImageView oneImage = null;
            contentProgressLayout.addView(contentTypeTextView, contentTypeParams);
            for (int i = 0; i < strings.length; i++) {
                String imgUrl = strings[i];
                if (StringUtils.isNullOrEmpty(imgUrl)) {
                    continue;
                }
                oneImage = new ImageView(activity);
                oneImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                oneImage.setLayoutParams(imageLayoutParam);
                //图片展示
                ImageLoaderUtils.setImageRound(4.0f, imgUrl, oneImage, R.drawable.placeholde_square);
                // The viewer index is the count of URLs kept so far, not the loop index, so
                // skipped blanks do not shift it: for ["a", "", "b"], b opens at index 1.
                final int finalI = imgUrlList.size();
                oneImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lists are looked up from the maps at click time, not captured when
                        // the view is built. The positions are taken now, once the row is laid out.
                        List<String> positions = imgPositionsMap.get(parentPos);
                        positions.clear();
                        // Starts at child 1 to skip the label, so position entries line up one for
                        // one with the image URLs.
                        for (int c = 1; c < contentProgressLayout.getChildCount(); c++) {
                            positions.add(ViewPosition.from(contentProgressLayout.getChildAt(c)).pack());
                        }
                        LargePictureBrowseActivity.startFound(activity, imgUrlsMap.get(parentPos),
                                finalI, positions, null);
                    }
                });
                contentProgressLayout.addView(oneImage);
                imgUrlList.add(imgUrl);
            }
            LinearLayout.LayoutParams contentProgressLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //添加进列表中
            parentView.addView(contentProgressLayout, contentProgressLayoutParams);
            //放到全局变量-预览大图用
            imgUrlsMap.put(parentPos, imgUrlList);
            imgPositionsMap.put(parentPos, imgPositionList);
        }

        /**
         * An empty list hides the container; otherwise it is cleared and rebuilt. Entries with
         * mark 2 become image rows and all other entries become text rows.
         */
        public final void bindDescription(LinearLayout contentProgressLayout, List<ReturnProgressDetail.RefundOperationContentExtendVoBo> detailBos, final int parentPos) {
            if (CollectionUtils.isEmpty(detailBos)) {
                contentProgressLayout.setVisibility(View.GONE);
                return;
            }
            contentProgressLayout.setVisibility(View.VISIBLE);
            contentProgressLayout.removeAllViews();
            boolean hasImage = false;
            for (ReturnProgressDetail.RefundOperationContentExtendVoBo valueItem : detailBos) {
                if (valueItem.getMark() == 2) {
                    //内容-图片类型
                    String type = valueItem.getContentType(); //内容类型
                    //内容-列表
                    String detail = valueItem.getAfterValue();
                    // Image entries need both a type label and a value; entries missing either are
                    // skipped.
                    if (StringUtils.isNullOrEmpty(type) || StringUtils.isNullOrEmpty(detail)) {
                        continue;
                    }
                    String[] imgUrlStrs;
                    // Commas are the separator when any are present, otherwise semicolons: "u1,u2"
                    // and "u1;u2" each give two URLs, "u1" gives one, and "u1,u2;u3" gives ["u1",
                    // "u2;u3"].
                    if (detail.contains(",")) {
                        imgUrlStrs = detail.split(",");
                    } else {
                        imgUrlStrs = detail.split(";");
                    }
                    //内容为图片的类型
                    if (imgUrlStrs != null && imgUrlStrs.length > 0) {
                        if (imgUrlsMap == null) {
                            imgUrlsMap = new HashMap<>(1);
                        }
                        if (imgPositionsMap == null) {
                            imgPositionsMap = new HashMap<>(1);
                        }
                        addImageRow(type, imgUrlStrs, contentProgressLayout, parentPos);
                        hasImage = true;
                    }
                } else {
                    // hasImage becomes true after the first image row, so later text rows are
                    // inserted above the last child. Example: [text A, images] plus text B gives
                    // [text A, text B, images].
                    addTextRow(valueItem.getContentType(), valueItem.getAfterValue(), contentProgressLayout, hasImage);
                }
            }
        }

        /**
         * A null layout or an empty consult list hides the section; otherwise the section is shown
         * and its items are rebuilt from the list.
         */
        public void bindConsult(ActionLayout layout) {
            if (layout == null ) {
                if(rootView != null) {
                    rootView.setVisibility(View.GONE);
                }

                return;
            }
            if (CollectionUtils.isEmpty(layout.safeguardCompromiseInfoList)) {
                if(rootView != null) {
                    rootView.setVisibility(View.GONE);
                }

                return;
            }
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
                consultAllTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view-all link opens the timeline for this return id with 2 as its
                        // extra argument.
                        AfterSaleTimelineActivity.launch(activity, returnId, 2);
                    }
                });
                List<ConsultBo> consults = layout.safeguardCompromiseInfoList;
                // Old items are removed before the list is rebuilt, so rebinding replaces the
                // items instead of appending to them.
                consultGroupLy.removeAllViews();
                for(int i = 0; i < consults.size(); i++){
                    ConsultBo consult = consults.get(i);
                    // Each item is inflated with a null parent, so the item root's XML layout
                    // params are dropped when it is added.
                    View layoutTitleItem = LayoutInflater.from(activity).inflate(R.layout.yj_order_layout_aftersale_consult_child, null);
                    TextView operatorName = layoutTitleItem.findViewById(R.id.oas_consult_name);
                    TextView operatorTime = layoutTitleItem.findViewById(R.id.oas_consult_time);
                    LinearLayout contentProgressLayout = layoutTitleItem.findViewById(R.id.oas_consult_desc_ly);
                    operatorName.setText(consult.nickName);
                    operatorTime.setText(DateUtils.formatDateTimeSecondRaw(consult.createTime));
                    // The item index is the key for the image maps, so items are stored under 0 to
                    // n-1 for this bind.
                    bindDescription(contentProgressLayout, consult.refundOperationContentResponses, i);
                    consultGroupLy.addView(layoutTitleItem);
                }
            }
        }
    }

    /**
     * Shows the send-back-invoice entry; its text comes from the layout value and a click opens
     * the send-back screen.
     */
    public class InvoiceModule extends BaseModule {
        @BindView(9012)
        TextView mInvoiceTv;

        public InvoiceModule(View view) {
            super(view);
        }

        /**
         * A null layout hides the text view; otherwise the view is shown with a right arrow at
         * size 16.
         */
        public void bind(ActionLayout layout) {
            if (layout == null ) {
                if(mInvoiceTv != null) {
                    mInvoiceTv.setVisibility(View.GONE);
                }

                return;
            }

            if(mInvoiceTv != null) {
                mInvoiceTv.setVisibility(View.VISIBLE);
                mInvoiceTv.setText(layout.getValue());
                CommonTools.setRightDrawableSized(mInvoiceTv, R.drawable.yj_order_ic_right_arrow_black, 16, 16);
                ClicksUtils.setOnclickListener(mInvoiceTv, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The report event fires on every click, but the screen opens only when
                        // the layout carries an invoice object; returnId is passed as a string.
                        AfterSaleAnalysis.trackEvent("20509"); // 寄回发票
                        if(layout.getInvoiceVO() != null) {
                            SendBackInvoiceActivity.start(activity, String.valueOf(returnId), layout.getInvoiceVO());
                        }
                    }
                });
            }
        }
    }
}
