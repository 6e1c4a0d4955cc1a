/*
 * Shows the same two-question feedback form as a full-width popup at the bottom of the screen,
 * using radio groups instead of paired check boxes. initView looks up the views and binds the
 * group listeners and click handlers. The listener set through setCommitBtn is read only at click
 * time, so it can be set before or after initView. Answers are kept as ints, 1 for yes, 0 for no
 * and 2 for unanswered, and showStyle switches between two layout sections.
 */
package com.obleto.prirarix.order.activity.logistics.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.logistics.listener.OnLogisticsComClickListener;

public class LogisticsCommentPopuWindow extends BasePopupWindow {
    public OnLogisticsComClickListener listener;
    public LinearLayout styleOneLayout;
    public LinearLayout styleTwoLayout;
    public TextView contactText, contactTitleText;
    public TextView commitText;
    public RadioButton serviceYesButton;
    public RadioButton serviceNoButton;
    public RadioGroup serviceGroup;
    public int serviceChoice = 2;
    public RadioButton questionYesButton;
    public RadioButton questionNoButton;
    public RadioGroup questionGroup;
    public int questionChoice = 2;

    public LogisticsCommentPopuWindow(Activity activity) {
        super(activity);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * All view fields are assigned here, so bindRadioListeners, refreshCommitBackground and
     * showStyle depend on this having run first.
     */
    @Override
    public void initView(GenericViewHolder holder) {
        styleOneLayout = (LinearLayout) holder.findRawView(R.id.logistice_comment_style_one);
        styleTwoLayout = (LinearLayout) holder.findRawView(R.id.logistice_comment_style_two);
        contactText = holder.findTextView(R.id.contact_servises_tv);
        ImageView close = holder.findImageView(R.id.contact_servises_close);
        commitText = holder.findTextView(R.id.comment_commit_tv);

        serviceGroup = (RadioGroup) holder.findRawView(R.id.service_radio_group);
        questionGroup = (RadioGroup) holder.findRawView(R.id.question_radio_group);

        serviceYesButton = (RadioButton)holder.findRawView(R.id.service_yes);
        serviceNoButton = (RadioButton)holder.findRawView(R.id.service_no);
        questionYesButton = (RadioButton)holder.findRawView(R.id.question_yes);
        questionNoButton = (RadioButton)holder.findRawView(R.id.question_no);

        contactTitleText = holder.findTextView(R.id.contact_servises_title);

        bindRadioListeners();

        // Commit reports as soon as at least one button is checked, even though its background
        // turns red only once both questions are answered. With only service Yes checked it sends
        // (1, 2).
        com.prirarix.yunjicore.utils.CommonTools.setClickListenerWithId(commitText, 3, o -> {
            if (listener != null) {
                if (serviceYesButton.isChecked() || serviceNoButton.isChecked()
                        || questionYesButton.isChecked() || questionNoButton.isChecked()) {
                    listener.onItemLongClick(serviceChoice, questionChoice);
                }
            }
        });
        com.prirarix.yunjicore.utils.CommonTools.setClickListenerWithId(contactText, 3, o -> {
            if (listener != null) {
                listener.onViewClick(contactText);
            }
        });
        // Close reports the current service choice with a fixed 3 through onItemClick.
        com.prirarix.yunjicore.utils.CommonTools.setClickListenerWithId(close, 3, o -> {
            listener.onItemClick(serviceChoice, 3);
        });
    }

    /**
     * Acts as a toggle: a call while the popup is showing dismisses it instead of showing it
     * again.
     */
    public void show(View v) {
        if (!this.isShowing()) {
            this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public final void bindRadioListeners() {
        serviceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                YjLog.appInfoLog("LogisticsCommentPopuWindow", "setOnCheckedChangeListener");

                // Any checked id other than the yes button maps to 0, so a selection gives 1 or 0.
                // The value stays 2 until the first selection in the group.
                if (checkedId == R.id.service_yes) {
                    serviceChoice = 1;
                } else {
                    serviceChoice = 0;
                }

                refreshCommitBackground();
            }
        });
        questionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.question_yes) {
                    questionChoice = 1;
                } else {
                    questionChoice = 0;
                }

                refreshCommitBackground();
            }
        });
    }

    public final void refreshCommitBackground() {
        // The background is red only when both questions have an answer: service 1 with question 2
        // keeps the grey background.
        if (serviceChoice != 2 && questionChoice != 2) {
            commitText.setBackgroundResource(R.drawable.round_bg_f10d3b_circle40);
        } else {
            commitText.setBackgroundResource(R.drawable.round_bg_cccccc_circle40);
        }
    }

    public void setCommitBtn(OnLogisticsComClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_logistics_comment_new_dialog;
    }

    /**
     * Type 0 hides the title and the first section and shows the second; type 1 does the reverse;
     * other values leave the views as they are.
     */
    public void showStyle(int type) {
        if (type == 0) {
            contactTitleText.setVisibility(View.GONE);
            styleOneLayout.setVisibility(View.GONE);
            styleTwoLayout.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            contactTitleText.setVisibility(View.VISIBLE);
            styleOneLayout.setVisibility(View.VISIBLE);
            styleTwoLayout.setVisibility(View.GONE);
        }
    }
}
