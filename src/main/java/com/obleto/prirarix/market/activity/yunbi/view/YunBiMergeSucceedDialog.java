/*
 * Shows the result of a successful coin merge in a full-width dialog. The dialog ignores the back
 * key and outside touches, so one of its two buttons must close it. The constructor inflates the
 * layout and wires the buttons at once. bindData fills the amount and validity period, and each
 * button dismisses the dialog before forwarding to the registered OnDialagClickListener.
 */
package com.obleto.prirarix.market.activity.yunbi.view;

import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.MergeCoinResponse;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * des:云币合并成功弹窗
 */
public class YunBiMergeSucceedDialog extends BaseDialog {
    private GenericViewHolder viewHolder;
    private Context context;
    private TextView coinMoneyText;
    private TextView mergeTimeText;
    private TextView cancelButton;
    private TextView confirmButton;
    private OnDialagClickListener clickListener;

    public YunBiMergeSucceedDialog(@NonNull Context context) {
        super(context, R.style.yj_dialog);
        this.context = context;
        initViews();
    }

    private void initViews() {
        viewHolder = new GenericViewHolder(context, R.layout.yj_market_coin_merge_hint_dialog);
        setContentView(viewHolder.getRootView());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        coinMoneyText = viewHolder.findTextView(R.id.tv_coin_money);
        mergeTimeText = viewHolder.findTextView(R.id.tv_yunbi_merge_time);
        cancelButton = viewHolder.findTextView(R.id.tv_cancel);
        confirmButton = viewHolder.findTextView(R.id.tv_confirm);

        bindListeners();
    }

    private void bindListeners() {
        CommonTools.setClickListener(cancelButton, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Because the dialog is dismissed first, the listener runs after it has closed;
                // with no listener set, the button only closes the dialog.
                dismiss();
                if (clickListener != null) {
                    clickListener.onCancelClick();
                }
            }
        });
        CommonTools.setClickListener(confirmButton, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
                if (clickListener != null) {
                    clickListener.onConfirmClick();
                }
            }
        });
    }

    public void bindData(MergeCoinResponse mergeCoinResponse) {
        // A null response or a null data field leaves the previous amount and period in place.
        if (mergeCoinResponse != null && mergeCoinResponse.data != null) {
            MergeCoinResponse.DataBean mergeCoinBean = mergeCoinResponse.data;
            coinMoneyText.setText(mergeCoinBean.coinAmount + "");
            // The period text is a fixed label followed by the start and end times joined by a
            // hyphen.
            String timeStr = "有效期：" + DateUtils.formatDateTimeMinuteRaw(mergeCoinBean.startTime) + "-" + DateUtils.formatDateTimeMinuteRaw(mergeCoinBean.endTime);
            mergeTimeText.setText(timeStr);
        }
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and passing null turns the
     * callbacks off.
     */
    public void setOnDialagClickListener(OnDialagClickListener onDialagClickListener) {
        this.clickListener = onDialagClickListener;
    }

    public interface OnDialagClickListener {
        public void onCancelClick();

        public void onConfirmClick();
    }

    @Override
    public void show() {
        // On every show, the width is forced to match the parent and the height to wrap content
        // before the window appears.
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
        }
        // Calling show on a visible dialog does nothing, and any exception from super.show is
        // printed and swallowed so the caller continues.
        if (!isShowing()) {
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
