/*
 * Bottom popup that asks the user to confirm a complaint. Confirm opens the feedback page with
 * feedbackParam when one is set. Close, cancel and confirm each send their own tracking event and
 * then dismiss. The text views are looked up in initView, so setContent has no effect before that
 * runs.
 */
package com.obleto.prirarix.order.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.utils.ViewUtils;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.param.FeedbackParam;
import com.obleto.report.behavior.news.YjReportEvent;

/**
 * @Description 投诉弹窗
 */
public class ComplaintDialog extends BasePopupWindow {
    public TextView contentView;
    public TextView cancelButton;
    public TextView confirmButton;
    /**
     * Optional. If it is null, confirm only sends its event and dismisses.
     */
    public FeedbackParam feedbackParam;

    public ComplaintDialog(Activity mActivity) {
        super(mActivity, true);
    }

    public void setFeedbackParam(FeedbackParam feedbackParam) {
        this.feedbackParam = feedbackParam;
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_complaint_dialog;
    }

    public void setContent(CharSequence text) {
        // Until initView has assigned contentView, calls to setContent are silently dropped.
        if (contentView != null) {
            contentView.setText(text);
        }
    }

    @Override
    public void initView(GenericViewHolder holder) {
        holder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹窗点击次数
                YjReportEvent.others()
                        .withPageId("80005")
                        .withPointId("24264")
                        .send();
                dismiss();
            }
        });
        contentView = holder.findTextView(R.id.tv_content);
        cancelButton = holder.findTextView(R.id.btn_cancel);
        confirmButton = holder.findTextView(R.id.btn_confirm);
        // Cancel gets an outlined background and confirm a solid one, both set in code rather than
        // in the layout.
        ViewUtils.setStrokeBackground(cancelButton, 4f, R.color.bg_cccccc, 0.5f);
        ViewUtils.setSolidBackground(confirmButton, 4f, R.color.bg_F10D3B);
        holder.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消点击次数
                YjReportEvent.others()
                        .withPageId("80005")
                        .withPointId("24262")
                        .send();
                dismiss();
            }
        });
        holder.setOnClickListener(R.id.btn_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedbackParam != null) {
                    // The feedback page is opened before the event is sent and the popup is
                    // dismissed.
                    ACTOrderLaunch.getInstance().openFunctionFeedback(feedbackParam);
                }
                //确定点击次数
                YjReportEvent.others()
                        .withPageId("80005")
                        .withPointId("24263")
                        .send();
                dismiss();
            }
        });
    }

    /**
     * Acts as a toggle: a second call while the popup is visible closes it.
     */
    public void show(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);

        } else {
            dismiss();
        }
    }
}
