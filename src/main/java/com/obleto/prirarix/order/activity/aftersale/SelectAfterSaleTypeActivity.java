/*
 * Lets the user pick an after-sale type for an order item, asking first whether the parcel was
 * received and, when the server enables it, whether it was rejected. The intent's AfterSaleTypeBo
 * seeds the fields, the header item view and the type list. Each radio change stores a status code
 * and reloads the type list from the presenter for the new combination. Tapping a type either
 * opens the price-compensation list (key 100) or sends an apply request. The request's data comes
 * back through onDataLoaded, which opens ApplyAfterSaleActivity. A successful result from that
 * screen is passed back and this screen closes.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.aftersale.contract.AfterContract;
import com.obleto.prirarix.order.activity.aftersale.presenter.AfterSalePresenterImpl;
import com.obleto.prirarix.order.activity.analysis.AfterSaleAnalysis;
import com.obleto.prirarix.order.entity.AfterSaleTypeBo;
import com.obleto.prirarix.order.entity.ApplyAfterSaleBody;
import com.obleto.prirarix.order.entity.ApplyAfterSaleDataBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择售后类型
 */
@Route(path = "/order/selectaftersaletype")
public class SelectAfterSaleTypeActivity extends YJSwipeBackActivity implements
        AfterContract.ApplyAfterSaleDataCallback<ApplyAfterSaleDataBo> {
    /**
     * List of selectable refund types; it stays hidden until every status the current data
     * requires has been chosen.
     */
    @BindView(R2.id.aftersale_type_rv)
    RecyclerView mAfterSaleTypeRv;
    /**
     * Banner for the server's top notice, shown only when that notice is non-empty.
     */
    @BindView(R2.id.ll_newyear_time)
    LinearLayout mLlNewYearTime;
    @BindView(R2.id.tv_new_year_tips)
    TextView mTvNewYearTips;
    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    /**
     * Received / not-received choice; its listener writes receivedStatus and resets the reject
     * choice.
     */
    @BindView(R2.id.rg_received)
    RadioGroup mRgReceived;
    @BindView(R2.id.rb_received)
    RadioButton mRbReceived;
    @BindView(R2.id.rb_not_received)
    RadioButton mRbNotReceived;
    /**
     * Row holding the rejected / not-rejected choice, visible only while the current data's
     * isShowRejectButton() is true.
     */
    @BindView(R2.id.rl_rejected)
    RelativeLayout mRlRejected;
    @BindView(R2.id.rg_rejected)
    RadioGroup mRgRejected;
    @BindView(R2.id.rb_rejected)
    RadioButton mRbRejected;
    @BindView(R2.id.rb_not_rejected)
    RadioButton mRbNotRejected;
    /**
     * Hint box filled from either the reject-checked or the received-checked tips, depending on
     * whether the reject row is shown.
     */
    @BindView(R2.id.ll_system_tips)
    LinearLayout mLlSystemTips;
    @BindView(R2.id.tv_system_tips)
    TextView mTvSystemTips;
    /**
     * Stays null if bindIntentData returns early, so item clicks and reloads assume valid intent
     * data.
     */
    public AfterSaleTypeAdapter adapter;
    public AfterSaleItemView afterSaleItemView;
    public boolean reapply;
    /**
     * Both use 0 for no choice, 1 for the first button (received / rejected) and 2 for the second
     * (not received / not rejected).
     */
    public int receivedStatus, rejectStatus;
    public String orderId, subOrderId, barcode;
    /**
     * Key of the tapped refund type; onDataLoaded reads it later to choose the apply screen's
     * title.
     */
    public int frontRefundType = 0, lastPageFlag;
    /**
     * Backs the adapter and is refilled in place, so notifyDataSetChanged shows new items without
     * building a new adapter.
     */
    public List<AfterSaleTypeBo.RefundType> refundTypes = new ArrayList<>();
    /**
     * Replaced on every successful reload; apply requests and onDataLoaded read ids from it, not
     * from the intent extras.
     */
    public AfterSaleTypeBo.AfterSaleTypeBean afterSaleType;
    public AfterSalePresenterImpl presenter;

    /**
     * Order matters: afterSaleItemView must exist before bindIntentData binds into it, and
     * updateTipsVisibility reads the fields that bindIntentData sets. The presenter is created
     * last; it is only used from listeners that run on later user input.
     */
    @Override
    public void initView() {
        // The back action sends a tracking event before closing the screen.
        new NewTitleView(this, R.string.yj_order_select_aftersales_type, () -> {
            AfterSaleAnalysis.trackEvent("20484");
            finish();
        }).setBarBackgroundRes(R.color.transparent);
        afterSaleItemView = new AfterSaleItemView(this);
        bindIntentData();
        updateTipsVisibility();
        bindListeners();
        presenter = new AfterSalePresenterImpl(context, 10005);
    }
    /**
     * 绑定Intent数据
     */
    public final void bindIntentData() {
        // A missing intent or payload leaves every field at its default, so updateTipsVisibility
        // then returns at once.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        AfterSaleTypeBo bo = (AfterSaleTypeBo) intent.getSerializableExtra("bo");
        if (bo == null || bo.getData() == null) {
            return;
        }

        reapply = intent.getBooleanExtra("reapply", false);

        lastPageFlag = getIntent().getIntExtra("lastPageFlag", 0);
        orderId = getIntent().getStringExtra("orderId");
        subOrderId = getIntent().getStringExtra("subOrderId");
        barcode = getIntent().getStringExtra("barcode");
        afterSaleType = bo.getData();

        // The server's defaults seed the type and both statuses, so a returning user sees the
        // earlier choices already highlighted.
        frontRefundType = afterSaleType.getDefaultFrontRefundType();
        receivedStatus = afterSaleType.getReceivedStatus();
        rejectStatus = afterSaleType.getRejectStatus();
        // The special declares become one newline-joined string, or null when there are none.
        afterSaleItemView.bindData(afterSaleType.getItemBo(), joinSpecialDeclares(afterSaleType.getSpecialDeclareList()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        mAfterSaleTypeRv.setLayoutManager(layoutManager);
        refundTypes.addAll(afterSaleType.getFrontRefundTypeList());
        adapter = new AfterSaleTypeAdapter(R.layout.yj_order_item_aftersale_type, refundTypes);
        // The lambda's adapter parameter shadows the field; getItem may return null for a position
        // outside the list, hence the check.
        adapter.setOnItemClickListener((adapter, view, position) -> {
                AfterSaleTypeBo.RefundType type = (AfterSaleTypeBo.RefundType) adapter.getItem(position);
                if (type != null) {
                    frontRefundType = type.getKey();
                    // Key 100 skips the apply request and opens the price-compensation list for
                    // the same order and sub-order instead; frontRefundType still keeps 100.
                    if (frontRefundType != 100) {
                        applyAfterSale();
                        reportTypeClick(type.getKey());
                    } else {
                        ACTOrderLaunch.getInstance().openPriceCompensateList(orderId, subOrderId);
                        //运价补偿埋点
                        YjReportEvent.others().withPageId("80007").withPointId("30733").send();
                    }
                }
        });
        adapter.bindToRecyclerView(mAfterSaleTypeRv);

        // The null check is always true here, because a null payload returned above.
        if (afterSaleType != null && StringUtils.isNotEmptyObject(afterSaleType.getTopNotice())) {
            mLlNewYearTime.setVisibility(View.VISIBLE);
            mTvNewYearTips.setText(afterSaleType.getTopNotice());
        } else {
            mLlNewYearTime.setVisibility(View.GONE);
        }
        // Closing only hides the banner; nothing records the dismissal.
        CommonTools.setClickListener(mIvClose, o -> {
            mLlNewYearTime.setVisibility(View.GONE);
        });
    }

    /**
     * 申请售后
     */
    private void applyAfterSale() {
        // Guards a click that arrives before any type data has been bound.
        if(afterSaleType != null) {
            ApplyAfterSaleBody body = new ApplyAfterSaleBody();
            body.setOrderId(afterSaleType.getOrderId());
            body.setFrontRefundType(frontRefundType);
            body.setReapply(reapply);
            // Sends a fixed version number with the body.
            body.setVersion(4);
            ApplyAfterSaleBody.ApplyDetail detail = new ApplyAfterSaleBody.ApplyDetail();
            detail.setSubOrderId(afterSaleType.getSubOrderId());
            detail.setBarcode(afterSaleType.getBarcode());
            body.setRefundCommonApplyDetail(detail);
            // The current radio choices go with the request, so the server sees the same
            // combination that loaded the list.
            body.setReceivedStatus(receivedStatus);
            body.setRejectStatus(rejectStatus);
            // This activity is the callback: a success reaches onDataLoaded and a failure reaches
            // onDataError.
            presenter.applyAfterSale(body, this);
        }
    }

    /**
     * Joins the lines with newlines and adds no trailing separator, e.g. ["a","b","c"] gives
     * "a\nb\nc" and a single item comes back unchanged; an empty list gives null.
     */
    public final String joinSpecialDeclares(List<String> declares) {
        if (CollectionUtils.isEmpty(declares)) {
            return null;
        }
        StringBuilder declare = new StringBuilder();
        int size = declares.size();
        for (int i = 0; i < size; i++) {
            declare.append(declares.get(i));
            if (i != size - 1) {
                declare.append("\n");
            }
        }
        return declare.toString();
    }

    /**
     * 更新签收、拒签状态及提示语显示状态
     */
    public final void updateTipsVisibility() {
        // Reproduces the screen state for the statuses that came from the intent; later changes
        // are handled by the listeners and loadAfterSaleType.
        if (afterSaleType == null) {
            return;
        }
        // 未选择签收状态时隐藏售后类型列表
        if (receivedStatus == 0) {
            CommonTools.hideView(mAfterSaleTypeRv);
        } else {
            // Any non-1 status, in practice 2, highlights the not-received button. Only the style
            // changes; the RadioGroup's checked state is not set here.
            if (receivedStatus == 1) {
                updateRadioStyle(mRbReceived, true);
            } else {
                updateRadioStyle(mRbNotReceived, true);
            }

            if (afterSaleType.isShowRejectButton()) {
                // 显示拒签开关控件
                CommonTools.showView(mRlRejected);

                // With the reject row shown, the list needs a reject choice too, so status 0 hides
                // both the list and the tips.
                if (rejectStatus == 0) {
                    // 没选择是否拒签，不显示任何入口
                    CommonTools.hideView(mAfterSaleTypeRv);
                    CommonTools.hideView(mLlSystemTips);
                } else {
                    CommonTools.showView(mAfterSaleTypeRv);

                    // 选择是否是已拒签
                    if (rejectStatus == 1) {
                        updateRadioStyle(mRbRejected, true);
                    } else {
                        updateRadioStyle(mRbNotRejected, true);
                    }

                    // The reject-checked tips apply only once a reject choice exists.
                    if (StringUtils.isNotEmptyObject(afterSaleType.getRejectCheckedTips())) {
                        CommonTools.showView(mLlSystemTips);
                        mTvSystemTips.setText(afterSaleType.getRejectCheckedTips());
                    } else {
                        CommonTools.hideView(mLlSystemTips);
                    }
                }
            } else {
                // 隐藏拒签开关控件
                CommonTools.hideView(mRlRejected);
                // Without the reject row, a received choice alone is enough to show the list and
                // the received-checked tips.
                CommonTools.showView(mAfterSaleTypeRv);
                if (StringUtils.isNotEmptyObject(afterSaleType.getReceivedCheckedTips())) {
                    CommonTools.showView(mLlSystemTips);
                    mTvSystemTips.setText(afterSaleType.getReceivedCheckedTips());
                } else {
                    CommonTools.hideView(mLlSystemTips);
                }
            }
        }
    }

    /**
     * Both groups follow the same steps: store the status, restyle both buttons, reload the types,
     * then report the chosen button's text.
     */
    public final void bindListeners() {
        mRgReceived.setOnCheckedChangeListener((group, checkedId) -> {
            String rb;
            if (checkedId == R.id.rb_received) {
                receivedStatus = 1;
                rb = mRbReceived.getText().toString();
                updateRadioStyle(mRbReceived, true);
                updateRadioStyle(mRbNotReceived, false);
            } else {
                receivedStatus = 2;
                rb = mRbNotReceived.getText().toString();
                updateRadioStyle(mRbNotReceived, true);
                updateRadioStyle(mRbReceived, false);
            }

            // Changing the received answer discards the reject answer, because the reject row and
            // its meaning can change with the reload.
            rejectStatus = 0;
            // clearCheck fires the rejected group's listener with NO_ID, which that listener
            // ignores so that no second reload is sent.
            mRgRejected.clearCheck();
            updateRadioStyle(mRbNotRejected, false);
            updateRadioStyle(mRbRejected, false);

            loadAfterSaleType();
            //是否签收
            YjReportEvent.others().withPageId("80007").withPointId("25950").withContentName(rb).send();
        });

        mRgRejected.setOnCheckedChangeListener((group, checkedId) -> {
            // Skips the callback caused by clearCheck above, leaving rejectStatus at 0.
            if (checkedId == View.NO_ID) {
                return;
            }
            String rb;
            if (checkedId == R.id.rb_rejected) {
                rejectStatus = 1;
                rb = mRbRejected.getText().toString();
                updateRadioStyle(mRbRejected, true);
                updateRadioStyle(mRbNotRejected, false);
            } else {
                rejectStatus = 2;
                rb = mRbNotRejected.getText().toString();
                updateRadioStyle(mRbNotRejected, true);
                updateRadioStyle(mRbRejected, false);
            }

            loadAfterSaleType();
            //是否拒签
            YjReportEvent.others().withPageId("80007").withPointId("25951").withContentName(rb).send();
        });
    }

    /**
     * The selected style is coloured, bold, with a 4dp-padded left icon and a tinted background;
     * the unselected style removes the icon and padding and restores normal text and background.
     */
    public final void updateRadioStyle(RadioButton button, boolean selected) {
        if (selected) {
            button.setTextColor(Cxt.getColor(R.color.F10D3B));
            button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            button.setCompoundDrawablePadding(CommonTools.dpToPx(4));
            button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_selected, 0, 0, 0);
            button.setBackground(Cxt.getRes().getDrawable(R.drawable.round_14_fdedf1));
        } else {
            button.setTextColor(Cxt.getColor(R.color.text_333333));
            button.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            button.setCompoundDrawablePadding(0);
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            button.setBackground(Cxt.getRes().getDrawable(R.drawable.round_14_f8f8f8));
        }
    }

    /**
     * Asynchronous: the callback replaces afterSaleType and the list. The tips box is hidden at
     * once, before any reply, and the callback does not show it again.
     */
    public final void loadAfterSaleType() {
        presenter.loadAfterSaleTypes(orderId, subOrderId, barcode, receivedStatus, rejectStatus, new AfterContract.AfterSaleTypeCallback() {
            @Override
            public void onAfterSaleTypeLoaded(AfterSaleTypeBo bo) {
                if (bo == null || bo.getData() == null) {
                    return;
                }
                // Replacing afterSaleType also changes the ids and the isShowRejectButton flag
                // that later applies and redraws use.
                afterSaleType = bo.getData();
                refundTypes.clear();
                refundTypes.addAll(afterSaleType.getFrontRefundTypeList());
                adapter.notifyDataSetChanged();
                // The reject row follows the latest response, so it can appear or disappear after
                // a received change.
                UIUtils.setVisibleOrGone(mRlRejected, afterSaleType.isShowRejectButton());
                if (afterSaleType.isShowRejectButton()) {
                    // 显示拒签标志，拒签标志与签收标志同时被选择时才显示入口
                    if (receivedStatus == 0 || rejectStatus == 0) {
                        CommonTools.hideView(mAfterSaleTypeRv);
                    } else {
                        CommonTools.showView(mAfterSaleTypeRv);
                    }
                } else {
                    // 拒签不显示时直接显示入口
                    CommonTools.showView(mAfterSaleTypeRv);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Errors only show a toast; the previous list and statuses stay as they were.
                CommonTools.showToastMessage(context, msg);
            }
        });

        CommonTools.hideView(mLlSystemTips);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_select_aftersale_type;
    }

    /**
     * Only a RESULT_OK for request code 1 is handled. It returns any data as this screen's result
     * and closes even when data is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                setResult(Activity.RESULT_OK, data);
            }
            finish();
        }
    }

    /**
     * Draws each refund type with an optional icon, its name, its description and, for key 100
     * only, a second description line.
     */
    public static class AfterSaleTypeAdapter extends BaseQuickAdapter<AfterSaleTypeBo.RefundType, BaseViewHolder> {

        public AfterSaleTypeAdapter(int layoutResId, @Nullable List<AfterSaleTypeBo.RefundType> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder holder, AfterSaleTypeBo.RefundType item) {
            // The adapter position sets the first item's larger top margin and the last item's
            // missing divider and larger bottom padding.
            int pos = holder.getAdapterPosition();
            ImageView typeIconIv = holder.getView(R.id.type_icon_iv);
            // The icon is hidden rather than loaded when the URL is null or empty.
            if (!StringUtils.isNullOrEmpty(item.getIconUrl())) {
                typeIconIv.setVisibility(View.VISIBLE);
                ImageLoaderUtils.setImage(item.getIconUrl(), typeIconIv);
            } else {
                typeIconIv.setVisibility(View.GONE);
            }
            TextView typeNameTv = holder.getView(R.id.type_name_tv);
            typeNameTv.setText(item.getValue());
            ConstraintLayout.LayoutParams nameLayoutParams = (ConstraintLayout.LayoutParams) typeNameTv.getLayoutParams();
            // 首项名称距离顶部更大
            if (pos == 0) {
                nameLayoutParams.topMargin = CommonTools.dpToPx(12);
            } else {
                nameLayoutParams.topMargin = CommonTools.dpToPx(7);
            }
            typeNameTv.setLayoutParams(nameLayoutParams);

            TextView descTv = holder.getView(R.id.type_desc_tv);
            TextView descTv2 = holder.getView(R.id.type_desc2_tv);
            descTv.setText(item.getDesc());
            // The second line shows only for key 100 with a non-empty descMsg; otherwise it is
            // hidden so recycled views do not keep old text.
            if(item.getKey() == 100 && !TextUtils.isEmpty(item.getDescMsg())) {
                descTv2.setVisibility(View.VISIBLE);
                descTv2.setText(item.getDescMsg());
            } else {
                descTv2.setVisibility(View.GONE);
            }
            // The last row hides its divider and gets 15dp bottom padding for key 100 or 18dp
            // otherwise; every other row keeps the divider and gets 14dp.
            if (pos == getItemCount() - 1) {
                holder.setGone(R.id.divider, false);
                if(item.getKey() == 100) {
                    descTv.setPadding(0, 0, 0, CommonTools.dpToPx(15));
                } else {
                    descTv.setPadding(0, 0, 0, CommonTools.dpToPx(18));
                }
            } else {
                holder.setGone(R.id.divider, true);
                descTv.setPadding(0, 0, 0, CommonTools.dpToPx(14));
            }
        }
    }

    @Override
    public void pageLoad(String pageId, String pageName, Map<String, Object> map) {
        // The page view is reported only when shouldReportPage allows it.
        if (shouldReportPage()) {
            AfterSaleAnalysis.trackPageLoad("page-80007", map);
        }
    }

    // --------------------------------- 申请售后相关回调 ----------------------------------------
    @Override
    public void onDataLoaded(ApplyAfterSaleDataBo data) {
        // Returns silently when the response or its payload is null, so no screen opens.
        if(data == null || data.getData() == null) {
            return ;
        }
        String title = "";
        // Keys 10 and 20 share the refund title, 30 and 40 have their own, and any other key
        // leaves the title empty.
        switch (frontRefundType) {
            case 10:
            case 20:
                title = "申请退款";
                break;
            case 30:
                title = "申请换货";
                break;
            case 40:
                title = "申请补发";
                break;
            default:
                break;
        }
        ApplyAfterSaleDataBo.ApplyAfterSaleData bo = data.getData();
        // Sub-order id and barcode come from the latest type data, and the return id is reset to 0
        // before the payload is passed on.
        bo.setSubOrderId(afterSaleType.getSubOrderId());
        bo.setBarcode(this.afterSaleType.getBarcode());
        bo.setReturnId(0);
        ApplyAfterSaleActivity.launch(activity, bo, frontRefundType, false, reapply, lastPageFlag, 1, receivedStatus, rejectStatus, title);
    }

    @Override
    public void onDataError(int errCode, String error) {
        // Shows a global toast only when the message is non-empty; otherwise the failure is
        // silent.
        if(!StringUtils.isNullOrEmpty(error)) {
            CommonTools.showGlobalToastMessage(error);
        }
    }

    /**
     * Sends one event per known key (10, 20, 30, 40); 0 returns early and other keys send nothing.
     * Key 100 never arrives here, because its click is reported separately.
     */
    public final void reportTypeClick(int frontRefundType) {
        if (0 == frontRefundType) {
            return;
        }

        //退款
        if (10 == frontRefundType) {
            AfterSaleAnalysis.trackEvent("20485");
        //退货退款
        } else if (20 == frontRefundType) {
            AfterSaleAnalysis.trackEvent("20486");
        //申请换货
        } else if (30 == frontRefundType) {
            AfterSaleAnalysis.trackEvent("21290");
        //申请补发
        } else if (40 == frontRefundType) {
            AfterSaleAnalysis.trackEvent("21291");
        }
    }
}
