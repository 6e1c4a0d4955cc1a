/*
 * Shows the inviter found for an entered phone number (phone, name and shop) and lets the user
 * confirm binding to that inviter or go back to change the number. launch packs the lookup result,
 * area code, phone and fromType into the Intent, and initView reads them back, fills the text
 * views and starts a countdown that keeps the confirm button disabled until it ends. Confirming
 * sends the locally stored recruit phone and the shown phone to the presenter registered under
 * request code 5001. The presenter answers through showBindInviterResult or showBindInviterError.
 */
package com.obleto.prirarix.user.activity.recruit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.YJCountDownTimer;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.BindInviterBo;
import com.obleto.prirarix.personalized.bo.RecruitedPhoneBo;
import com.obleto.prirarix.personalized.bo.RegisterTransferBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.login.net.UserLoginContract;
import com.obleto.prirarix.user.activity.login.net.UserLoginPresenter;
import com.obleto.report.behavior.news.YJReportTrack;

/**
 * 说明：填彩子邀请码获取，被邀请人的信息
 */
@Route(path = "/yjuser/people_info")
public class ACT_InvitePeopleInfo extends YJSwipeBackActivity implements UserLoginContract.IBindInviterView {

    @BindView(R2.id.people_info_phone_layout)
    LinearLayout phoneLayout;
    @BindView(R2.id.people_info_name_layout)
    LinearLayout nameLayout;
    @BindView(R2.id.people_info_shop_layout)
    LinearLayout shopLayout;
    @BindView(R2.id.tv_people_info_shop)
    TextView tvShop;
    @BindView(R2.id.tv_people_info_change)
    TextView tvChangeBtn;
    @BindView(R2.id.tv_people_info_confirm)
    TextView tvConfirmBtn;
    @BindView(R2.id.tv_people_info_name)
    TextView tvName;
    @BindView(R2.id.tv_people_info_phone)
    TextView tvPhone;
    public String phoneNum; // 收到邀请人的手机号码
    public String areaCode; // 收到邀请人手机号的区号
    public RecruitedPhoneBo.DataBean infoBean;
    public LoadingDialog loadingDialog;
    public UserLoginPresenter presenter;
    public int fromType; // 来源类型，如果是注册之后，需要直接进入绑定成功页面，如果是从绑定邀请人过来，则需要进入绑定成功后的webView

    /**
     * Counts down before confirming is allowed; created and started in initView and cancelled in
     * onDestroy.
     */
    public YJCountDownTimer countDownTimer;

    /**
     * The extra keys written here must match the ones initView reads back; infoBean comes back
     * through getSerializableExtra and is cast to DataBean.
     */
    public static void launch(Activity activity, RecruitedPhoneBo.DataBean infoBean, String areaCode, String phone, int fromType){
        Intent intent = new Intent(activity, ACT_InvitePeopleInfo.class);
        intent.putExtra("infoBo", infoBean);
        intent.putExtra("phoneNum", phone);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("fromType",fromType);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling a running timer stops its callbacks from touching tvConfirmBtn after the
        // activity has been destroyed.
        if(countDownTimer != null && countDownTimer.isRunning()){
            countDownTimer.cancel();
        }
    }

    public boolean shouldShowLoadingDialog() {
        return false;
    }

    @Override
    public void showBindInviterResult(BindInviterBo bindInviterBo) {
        // The dialog is dismissed on both the success and the error path, before any navigation or
        // toast.
        loadingDialog.dismiss();
        // fromType 1 opens the registration success screen with argument 0 (ACT_InvitePhone's bind
        // button passes 1). Any other fromType opens the bind-success URL from the response.
        if(fromType == 1){
            RegisterSuccessActivity.start(activity, 0);
        } else {
            // A missing data object or an empty URL shows the load_data_empty toast instead of
            // opening a page.
            if(bindInviterBo.getData() != null && !TextUtils.isEmpty(bindInviterBo.getData().getBindSuccessUrl())){
                ACTLaunch.getInstance().openRegisterWebview(2,5, bindInviterBo.getData().getBindSuccessUrl());
            } else {
                CommonTools.showToastFromResource(activity, R.string.load_data_empty);
            }
        }
    }

    @Override
    public void showBindInviterError(int id, String msg) {
        loadingDialog.dismiss();
        // Shows the server's message when there is one; otherwise falls back to the timeout_error
        // string.
        if(!TextUtils.isEmpty(msg)){
            CommonTools.showToastMessage(activity, msg);
        } else {
            CommonTools.showToastFromResource(activity, R.string.timeout_error);
        }
    }

    /**
     * Registers a new presenter under requestCode, fetches it back by the same code and attaches
     * this activity as its view, so responses for that code reach the callbacks above.
     */
    public final void initPresenter(int requestCode) {
        addPresenter(requestCode, new UserLoginPresenter(activity, requestCode));
        presenter = getPresenter(requestCode, UserLoginPresenter.class);
        presenter.putView(requestCode, this);
    }


    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(activity);
        // Uses the same request code, 5001, as ACT_InvitePhone.
        initPresenter(5001);

        if (getIntent() != null) {
            infoBean = (RecruitedPhoneBo.DataBean) getIntent().getSerializableExtra("infoBo");
            areaCode = getIntent().getStringExtra("areaCode");
            phoneNum = getIntent().getStringExtra("phoneNum");
            fromType = getIntent().getIntExtra("fromType", 0);
            tvPhone.setText(phoneNum);
            if (!TextUtils.isEmpty(infoBean.getUserName())) {
                tvName.setText(infoBean.getUserName());
            }
            if (!TextUtils.isEmpty(infoBean.getShopName())) {
                tvShop.setText(infoBean.getShopName());
            }
            // Runs for 5300 ms in 1000 ms steps. The label uses integer division, so a tick at
            // 5300 ms left reads "5s" and one at 4300 ms reads "4s".
            countDownTimer = new YJCountDownTimer(5300, 1000);
            countDownTimer.setTickAlways(false);
            // Stays disabled until onFinish enables it, so confirming cannot happen during the
            // countdown.
            tvConfirmBtn.setEnabled(false);
            countDownTimer.setOnCountDownListener(new YJCountDownTimer.OnCountDownListener(){
                @Override
                public void onTick(long millisUntilFinished) {
                    tvConfirmBtn.setBackground(activity.getResources().getDrawable(R.drawable.shape_login_bg_normal));
                    tvConfirmBtn.setText(millisUntilFinished / 1000 + "s" + "后确定");
                }

                @Override
                public void onFinish() {
                    // Enables the button and switches it to the pressed background and the "sure"
                    // text in one step.
                    tvConfirmBtn.setEnabled(true);
                    tvConfirmBtn.setBackground(activity.getResources().getDrawable(R.drawable.shape_login_bg_pressed));
                    tvConfirmBtn.setText(activity.getResources().getString(R.string.sure));
                }
            });
            countDownTimer.start();
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_people_info;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page load on every resume, not only on the first display.
        YJReportTrack.trackTabLoad("10200", false);

    }

    @OnClick({R2.id.iv_info_close_btn, R2.id.tv_people_info_change, R2.id.tv_people_info_confirm})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // Closing and "change" both just finish, returning to the previous screen; only "change"
        // is tracked.
        if (viewId == R.id.iv_info_close_btn) {
            finish();
        } else if (viewId == R.id.tv_people_info_change) {// 返回修改
            YJReportTrack.trackOperation("btn_返回修改", "", "");
            finish();

        } else if (viewId == R.id.tv_people_info_confirm) {// 确定绑定
            YJReportTrack.trackOperation("btn_确认绑定", "", "");
            // The inviter phone is the area code plus the phone from the stored JSON record. It is
            // an empty string when no record is saved.
            String info = AppPreference.getInstance().get("new_recruit_info", "");
            String inviterPhone;
            if(!TextUtils.isEmpty(info)){
                RegisterTransferBo registerTransferBo = GsonUtils.getInstance().fromJson(info, RegisterTransferBo.class);
                inviterPhone = registerTransferBo.getAreaCode() + registerTransferBo.getPhone();
            } else {
                inviterPhone = "";
            }
            // Blanks and "+" are stripped from the shown number; e.g. "+86" and "123 4567" give
            // "861234567".
            String sourcePhone = areaCode + phoneNum;
            if(!TextUtils.isEmpty(sourcePhone)){
                sourcePhone = sourcePhone.replace("+","").replace(" ","");
            }
            if(fromType == 1){
                // For fromType 1 the flag is saved before the request is sent, so it is written
                // whatever the bind result is.
                AppPreference.getInstance().saveInt("new_recruit_appcont", 2);
            }
            // The presenter receives the loading dialog; both result callbacks dismiss it.
            presenter.bindInviter(loadingDialog, inviterPhone, sourcePhone);

        }
    }

}
