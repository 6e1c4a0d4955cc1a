/*
 * Shows the signed-in account's shop number and WeChat binding state, and routes taps to customer
 * service, about, the card QR code, WeChat binding and logout. initData asks SettingModel for the
 * binding status, and its callback updates both the row's icon and the weiXinBindStatus field that
 * bindWeiXin later branches on. Logout goes through confirmLogout, then logOut clears local
 * session state and posts to the handler, which calls the logout endpoint and, whatever the
 * outcome, clears stored data and finishes this screen along with the activity that launched it.
 * onResume and onActivityResult re-query the status when a stored flag is set or a phone-binding
 * result reports success.
 */
package com.prirarix.obleto.activity.accountinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.login.ACT_BindingPhone;
import com.prirarix.obleto.activity.login.LoginUtils;
import com.prirarix.obleto.activity.setting.ACT_About;
import com.prirarix.obleto.activity.setting.ACT_Kefu;
import com.prirarix.obleto.activity.setting.ACT_WXCard;
import com.prirarix.obleto.activity.setting.SettingModel;
import com.prirarix.obleto.bo.ShopSummaryBo;
import com.prirarix.obleto.bo.WeiXinResultBo;
import com.prirarix.obleto.comm.XNtools;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.utils.ObletoUtils;
import com.prirarix.obleto.view.AlertDialog;
import com.prirarix.obleto.view.LoadingDialog;
import com.prirarix.obleto.view.PublicNavigationView;
import com.prirarix.obleto.view.dialog.DialogManager;

import org.json.JSONObject;

/**
 * 我的  账号信息页面
 */
public class ACT_AccountInfo extends ACT_Base implements View.OnClickListener {
    //退出登录
    private static final String userLogout = "https://app.shopfront.example/shopapp/app/userLogOut.json";
    /**
     * Set to this activity in initData; dialogs, the logout request and the data clearing all go
     * through it, so it must be assigned before any click can fire.
     */
    private static Context mContext;
    private LoadingDialog loadingDialog;
    /**
     * The activity that called launch; goMainPage finishes it too, so logout leaves neither screen
     * behind, and it stays null if this screen was started another way.
     */
    private static Activity intentInstance;
    private RelativeLayout weiXinLayout;
    private ImageView weiXinStatusImg;
    private TextView weiXinNickNameTv;
    private TextView shopNumTv;
    /**
     * Stays -1 until the first status reply arrives; bindWeiXin acts only on 0 (start WeChat
     * authorization) or 1 (open the unbind dialog), so a tap before the reply or on any other
     * value does nothing.
     */
    private int weiXinBindStatus = -1;
    /**
     * Stops a second tap in the unbind dialog from launching the phone-binding screen twice;
     * onActivityResult resets it when that screen returns.
     */
    private boolean isClickWeiXin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_accountinfo);
        // initView must run first because initData writes to shopNumTv and the status callback
        // touches the other views.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        weiXinLayout = (RelativeLayout) findViewById(R.id.setting_weixinbinding_layout);
        weiXinStatusImg = (ImageView) findViewById(R.id.setting_weixinbind_img);
        weiXinStatusImg.setVisibility(View.INVISIBLE);
        weiXinNickNameTv = (TextView) findViewById(R.id.setting_weixin_nickname_tv);
        shopNumTv = (TextView) findViewById(R.id.setting_shop_num_tv);
    }

    private void initData() {
        new PublicNavigationView(ACT_AccountInfo.this, getString(R.string.account_info), new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                ACT_AccountInfo.this.finish();
            }
        });
        mContext = ACT_AccountInfo.this;
        //获取微信绑定状态
        gainWeiXinBindStatus();
        ShopSummaryBo summaryBo = ObleToApp.getInstance().getShopSummaryBo();
        // Appending "" makes the id a String, so setText shows it as text rather than taking a
        // number as a resource id.
        shopNumTv.setText(summaryBo.getShopId() + "");
    }

    private void initEvent() {
        //退出登录
        findViewById(R.id.logoutBtn).setOnClickListener(this);
        //客服热线
        findViewById(R.id.kefu).setOnClickListener(this);
        //关于
        findViewById(R.id.tvAbout).setOnClickListener(this);
        //名片二维码
        findViewById(R.id.wxqrcode).setOnClickListener(this);
        //设置微信
        findViewById(R.id.setting_weixinbinding_layout).setOnClickListener(this);
    }

    public static void launch(Activity activity) {
        Intent mIntent = new Intent(activity, ACT_AccountInfo.class);
        activity.startActivity(mIntent);
        // Kept in a static field so this screen can close its launcher after logout.
        intentInstance = activity;
    }

    /***
     * 执行确定退出的提示
     */
    private void confirmLogout() {
        // The left button is labelled confirm and calls logOut; the right (cancel) button's
        // callback does nothing.
        AlertDialog alertDialog = new AlertDialog(mContext, "",
                mContext.getString(R.string.confirm_logout_str),
                mContext.getString(R.string.confirm), mContext.getString(R.string.cancel_str),
                new AlertDialog.CallBack() {
                    @Override
                    public void onRightBack() {

                    }

                    @Override
                    public void onLeftBack() {
                        logOut();
                    }
                });
        alertDialog.show();
    }

    /***
     * 提交请求 退出用户
     */
    private void logOut() {
        // The ticket, the chat login and the cookies are cleared before the server request, so the
        // user is logged out locally even if that request never completes.
        ObleToApp.ticket = "";
        XNtools.logOutXN();
        new SettingModel().removeCookie(mContext);
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        // With zero delay the request runs on a later pass of the main looper, after the loading
        // dialog has been shown.
        handler.sendMessageDelayed(new Message(), 0);
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, so
     * handleMessage runs on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed as soon as the request is started, not when it finishes.
            loadingDialog.dismiss();
            HttpHelper helper = new HttpHelper(mContext);
            // All three outcomes call clearTicket, so logout completes whether or not the server
            // is reached.
            helper.implicitGet(userLogout, new HttpHelper.CallBack() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    clearTicket();
                }

                @Override
                public void onNotConnected() {
                    clearTicket();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    clearTicket();
                }
            });
        }
    };

    /**
     * Clears stored local data first, then closes this screen and its launcher.
     */
    private void clearTicket() {
        ObletoUtils.clearLocationData(mContext);
        goMainPage();
    }

    /***
     * 回到首页
     */
    private void goMainPage() {
        finish();
        if (intentInstance != null) {
            intentInstance.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_weixinbinding_layout:
                bindWeiXin();
                break;
            case R.id.wxqrcode:
                ACT_WXCard.launch(ACT_AccountInfo.this);
                break;
            case R.id.kefu://客服电话
                startActivity(new Intent(mContext, ACT_Kefu.class));
                break;
            case R.id.tvAbout://关于页面
                startActivity(new Intent(mContext, ACT_About.class));
                break;
            case R.id.logoutBtn://退出登录
                confirmLogout();
                break;
        }
    }

    private void bindWeiXin() {
        // Requires WeChat to be installed; otherwise only a toast appears.
        if (ObletoUtils.isWeiXinAvilible(mContext)) {
            if (weiXinBindStatus == 1) {
                DialogManager.showUnbindYunbiDialog(ACT_AccountInfo.this, new AlertDialog.CallBack() {
                    @Override
                    public void onLeftBack() {
                        if (!isClickWeiXin) {
                            isClickWeiXin = true;
                            ACT_BindingPhone.startForResultLaunch(ACT_AccountInfo.this, "", 3);
                        }
                    }

                    @Override
                    public void onRightBack() {

                    }
                });
            } else if (weiXinBindStatus == 0) {
                AppPreference.getInstance().saveWeiXinAuthorization(2);
                new LoginUtils().sendAuth(mContext);
            }
        } else {
            toast(getString(R.string.wechart_not_installed));
        }
    }

    /**
     * 获取微信绑定状态
     */
    private void gainWeiXinBindStatus() {
        new SettingModel().gainWeiXinBindStatus(this, new SettingModel.WeiXinBindInterface() {
            @Override
            public void onSuccess(String nickName, int bind, String mobile, String userName, int isPwd, int medalCount, int newMedalCount, String medalIcon) {
                setWeiXinBindStatus(nickName, bind, mobile, userName);
            }
        });
    }

    /**
     * 显示微信绑定状态
     */
    private void setWeiXinBindStatus(String nickName, int bind, String mobile, String userName) {
        // The status is stored first so bindWeiXin branches on the newest value.
        weiXinBindStatus = bind;
        // The click listener is attached again only when a mobile number came back.
        if (!StringUtils.isEmpty(mobile))
            weiXinLayout.setOnClickListener(this);
        weiXinStatusImg.setVisibility(View.VISIBLE);
        weiXinNickNameTv.setText(nickName);
        // 0 and 1 show the icon with their own image; any other value detaches the click listener
        // and removes the icon from layout.
        if (bind == 0) {
            weiXinStatusImg.setImageResource(R.drawable.weixin_bind);
        } else if (bind == 1) {
            // For a bound account, the returned nickname, mobile and user name overwrite the
            // stored WeChat result so the stored copy matches the server reply.
            WeiXinResultBo resultBo = AppPreference.getInstance().getWeiXinResult();
            resultBo.setNickname(nickName);
            resultBo.setMobile(mobile);
            resultBo.setUserName(userName);
            AppPreference.getInstance().saveWeiXinResult(resultBo);
            weiXinStatusImg.setImageResource(R.drawable.weixin_unbind);
        } else {
            weiXinLayout.setOnClickListener(null);
            weiXinStatusImg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches only when the stored binding flag is true, then clears it so later resumes
        // don't repeat the request.
        if (AppPreference.getInstance().getWeiXinBindingStatus()) {
            gainWeiXinBindStatus();
            AppPreference.getInstance().clearWeiXinBindingStatus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10010 is handled here; the guard flag is reset for any result code, so
        // the user can try again after cancelling.
        if (requestCode == 10010) {
            isClickWeiXin = false;
            if (resultCode == RESULT_OK) {
                // Refreshes only when the returned intent reports isSuccess true; a missing extra
                // counts as false.
                boolean isSuccess = data.getBooleanExtra("isSuccess", false);
                if (isSuccess) {//绑定手机成功
                    gainWeiXinBindStatus();
                }
            }
        }
    }

}
