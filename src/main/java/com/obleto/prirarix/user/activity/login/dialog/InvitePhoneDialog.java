/*
 * Dialog that shows an inviter's name and phone number and locks its confirm button behind a
 * five-second countdown. The constructor inflates the layout and formats the phone text. It also
 * wires a YJCountDownTimer whose ticks relabel the button and whose finish unlocks it. onStart
 * starts the timer only while the button is still disabled, and onStop cancels it. Confirm
 * dismisses, reports an event and calls the listener given to setListener; back only dismisses and
 * reports.
 */
package com.obleto.prirarix.user.activity.login.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.YJCountDownTimer;
import com.obleto.prirarix.personalized.bo.RecruitedPhoneBo;
import com.obleto.prirarix.user.R;
import com.obleto.report.behavior.news.YjReportEvent;

/**
 * 跟邀请人核对电话弹窗
 */

public class InvitePhoneDialog extends BaseDialog {

    /**
     * Countdown length in milliseconds; the timer itself is built with 300 ms added to this.
     */
    public int totalTime = 5 * 1000;
    public int interval = 1000;
    public OnDialagClickListener listener;
    public RelativeLayout rootLayout;
    public LinearLayout rootLayout02;
    public TextView nameView, phoneView, confirmView, backView;
    public YJCountDownTimer timer;
    public Activity activity;

    public InvitePhoneDialog(@NonNull Activity activity, int accountType,
                             String areaCode, String accountNum,RecruitedPhoneBo.DataBean data) {
        super(activity, R.style.dialog);
        this.activity = activity;
        setContentView(R.layout.yj_user_dialog_invite_phone);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        rootLayout02 = (LinearLayout) findViewById(R.id.root_layout02);
        nameView = (TextView) findViewById(R.id.tv_dialog_invite_name);
        phoneView = (TextView) findViewById(R.id.tv_dialog_phone);
        confirmView = (TextView) findViewById(R.id.tv_dialog_invite_code_confirm);
        backView = (TextView) findViewById(R.id.tv_dialog_invite_code_back_change);


        //设置电话号码
        String  phoneTemp=areaCode + " " + accountNum;
        // Account type 1 with area code +86 shows the bare number; any other pair shows area code,
        // space, number, e.g. "+852" and "12345678" give "+852 12345678".
        if(accountType==1
                && "+86".equals(areaCode)){
            phoneTemp = accountNum;
        }

        phoneView.setText(phoneTemp);
        // An empty or null user name leaves the layout's own text in place; data itself must be
        // non-null or this line throws.
        if(!TextUtils.isEmpty(data.getUserName())){
            nameView.setText(data.getUserName());
        }


        // The 300 ms extra gives 5300 ms in all; a tick with 5300 ms left divides to 5s, whereas
        // one with 4999 ms left would already show 4s.
        timer=new YJCountDownTimer(totalTime+300,interval);
        timer.setTickAlways(false);
        //设置确认按钮
        confirmView.setEnabled(false);
        timer.setOnCountDownListener(new YJCountDownTimer.OnCountDownListener() {
            @Override
            public void onFinish() {
                confirmView.setEnabled(true);
                confirmView.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_red_bg_4dp));
                confirmView.setText(activity.getResources().getString(R.string.add_topic_affirm));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick repaints gray and shows whole seconds left, e.g. 3200 ms gives
                // "确认（3s）".
                confirmView.setBackground(activity.getResources().getDrawable(R.drawable.shape_round_gray_bg_4dp));
                String content="确认（"+millisUntilFinished/1000+"s）";
                confirmView.setText(content);
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog dismisses either way, but the tracking event and callback happen only
                // when a listener has been set.
                if(listener!=null){
                    YjReportEvent.others()
                            .withPageId("80339")
                            .withPointId("22998")
                            .send();
                    listener.onConfirmClick();
                }
            }
        });

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Back reports its event unconditionally and tells no listener.
                YjReportEvent.others()
                        .withPageId("80339")
                        .withPointId("22997")
                        .send();
            }
        });
    }


    public void onInvitePhoneChanged(String invitePhone){

    }

    /**
     * Returns this so it can be chained, e.g. new InvitePhoneDialog(...).setListener(l).show().
     */
    public InvitePhoneDialog setListener(OnDialagClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // After onStop has cancelled the timer, showing a still-locked dialog again calls start
        // once more.
        if (!confirmView.isEnabled()) {
            timer.start();
        }
    }

    @Override
    protected void onStop() {
        // Cancelling before the base onStop keeps ticks from repainting the button of a hidden
        // dialog.
        timer.cancel();
        super.onStop();
    }

    @Override
    public void show() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Layout parameters are set before super.show so the centered, full-width,
            // content-height window is in place when the dialog appears.
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = DpUtil.getScreenWidth(getContext());
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        super.show();
    }

    public interface OnDialagClickListener {
        /**
         * 点击确定
         */
        void onConfirmClick();
    }
}
