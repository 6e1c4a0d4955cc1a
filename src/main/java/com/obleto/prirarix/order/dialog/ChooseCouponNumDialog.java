/*
 * Shows a list of coupons in a dialog, lets the user tick any of them, and on confirm hands the
 * ticked ones to a listener as refund requests. The constructor inflates the layout and wires the
 * two buttons. showCouponList must be called afterwards to size the list and bind an adapter.
 * selectedCoupons is shared by the row binding code and each row's click handler; both write to
 * it, and confirm passes it on unchanged. Cancel only dismisses.
 */
package com.obleto.prirarix.order.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.ApplyAfterSaleDataBo;
import com.obleto.prirarix.order.entity.CardCouponRefundReqBean;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.List;

/**
 * @Description 选择权益券数量弹窗
 */
public class ChooseCouponNumDialog extends BaseDialog implements View.OnClickListener {
    public Context context;
    public RecyclerView recyclerView;
    public OnChooseCouponListener listener;
    /**
     * Keyed by adapter position at bind time, each value is a request built from that row's
     * coupon. Rows that are never bound or checked have no entry.
     */
    public SparseArray<CardCouponRefundReqBean> selectedCoupons = new SparseArray<>();
    public TextView cancelButton;
    public TextView confirmButton;
    public BaseQuickAdapter adapter;

    public ChooseCouponNumDialog(@NonNull Context context, OnChooseCouponListener listener) {
        super(context, R.style.yj_dialog);
        this.context = context;
        this.listener = listener;
        // Runs in the constructor so recyclerView and the buttons exist before showCouponList
        // touches them.
        initViews();
    }

    public final void initViews() {
        setContentView(R.layout.yj_order_choose_coupon_num_dialog);
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_cancel) {
            dismiss();

        } else if (vId == R.id.tv_confirm) {
            dismiss();
            // Confirm delivers the selection even when nothing is ticked, in which case the
            // listener gets an empty array.
            if (listener != null) {
                listener.onCouponsSelected(this.selectedCoupons);
            }
        }
    }

    public void showCouponList(List<ApplyAfterSaleDataBo.CardCouponBean> couponBeanList) {
        // For an empty list no adapter is bound and the list area keeps its layout height.
        if (CollectionUtils.isEmpty(couponBeanList)) {
            return;
        }
        // The cast requires the RecyclerView's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (recyclerView.getLayoutParams());
        //item数量小于3条
        if (couponBeanList.size() < 3) {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            recyclerView.setLayoutParams(layoutParams);

        } else {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = PhoneUtils.dpToPx(context, 264f);
            recyclerView.setLayoutParams(layoutParams);
        }
        adapter = new BaseQuickAdapter<ApplyAfterSaleDataBo.CardCouponBean, BaseViewHolder>(R.layout.yj_order_choose_coupon_item, couponBeanList) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, ApplyAfterSaleDataBo.CardCouponBean cardCouponBean) {
                // The position is captured once here and reused by the click listener below to key
                // the map.
                int position = baseViewHolder.getAdapterPosition();
                CheckBox couponCheckBox = baseViewHolder.getView(R.id.cb_coupon);
                TextView couponStatusTextView = baseViewHolder.getView(R.id.tv_coupon_status);
                couponCheckBox.setText(cardCouponBean.getCardNo());
                couponStatusTextView.setText(cardCouponBean.getCardStatusDesc());
                // Only the exact picked-up label gets the darker colour; any other description,
                // including null, uses the lighter one.
                couponStatusTextView.setTextColor(Cxt.getColor("已提货".equals(cardCouponBean.getCardStatusDesc()) ? R.color.text_333333 : R.color.text_9a9a9a));
                couponCheckBox.setChecked(cardCouponBean.isCheck());
                couponCheckBox.setCompoundDrawablesWithIntrinsicBounds(couponCheckBox.isChecked() ? R.drawable.autoshare_check : R.drawable.autoshare_norml, 0, 0, 0);
                // Coupons that arrive pre-checked are added during binding. The null check stops a
                // rebind from replacing an entry that already exists.
                if (cardCouponBean.isCheck() && selectedCoupons.get(position) == null) {
                    selectedCoupons.put(position, buildRefundRequest(cardCouponBean));
                }
                couponCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The CheckBox has already toggled when its click listener runs, so
                        // isChecked gives the new state for the icon, the bean and the map.
                        couponCheckBox.setCompoundDrawablesWithIntrinsicBounds(couponCheckBox.isChecked() ? R.drawable.autoshare_check : R.drawable.autoshare_norml, 0, 0, 0);
                        // Writing the state back to the bean matters because a later rebind reads
                        // isCheck to restore the box.
                        cardCouponBean.setCheck(couponCheckBox.isChecked());
                        if (couponCheckBox.isChecked()) {
                            selectedCoupons.put(position, buildRefundRequest(cardCouponBean));

                        } else {
                            selectedCoupons.remove(position);
                        }
                        //权益券选中次数
                        YjReportEvent.others()
                                .withPageId("80008")
                                .withPointId("26371")
                                .send();
                    }
                });
            }
        };
        // Replaces any earlier adapter, so calling showCouponList again rebuilds the rows. Entries
        // already in selectedCoupons are kept.
        adapter.bindToRecyclerView(recyclerView);
    }

    /**
     * Copies only the card number, status code and barcode; the status description used for
     * display is not carried over.
     */
    public final CardCouponRefundReqBean buildRefundRequest(ApplyAfterSaleDataBo.CardCouponBean couponBean) {
        CardCouponRefundReqBean reqBean = new CardCouponRefundReqBean();
        reqBean.setCardNo(couponBean.getCardNo());
        reqBean.setStatus(couponBean.getCardStatus());
        reqBean.setBarcode(couponBean.getBarcode());
        return reqBean;
    }

    /**
     * Receives the live selection array keyed by row position, not a copy.
     */
    public interface OnChooseCouponListener {
        void onCouponsSelected(SparseArray<CardCouponRefundReqBean> coupons);
    }
}
