/*
 * Account settings screen. The launching intent supplies the user info and two flags that decide
 * whether the WeChat row and the account-cancel row are shown. If no user info arrived, the
 * presenter loads the current user, and onCurrentConsumerLoaded shows the WeChat binding state.
 * Tapping the WeChat row either starts a WeChat login to bind, or asks the presenter for
 * copywriting of type 2 (change) or 1 (unbind); the reply opens a confirm dialog or shows a limit
 * toast. Every WeChat tap sets needRefresh, so onResume reloads the user once. The recommend
 * switch saves its state and posts an EventBus event.
 */
package com.obleto.prirarix.user.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.SelectCustomPopWindow;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.personalized.eventbusbo.CustomRecommendSwitchEvent;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.LoginUtils;
import com.obleto.prirarix.personalized.utils.PhoneNumUtils;
import com.obleto.prirarix.personalized.view.SwitchButton;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.entitys.WechatCopywritingBo;
import com.obleto.prirarix.user.activity.setting.contract.SettingContract;
import com.obleto.prirarix.user.activity.setting.model.SettingModel;
import com.obleto.prirarix.user.activity.setting.presenter.SettingPersenter;
import com.obleto.prirarix.vipperson.bo.VipUserInfoEntity;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 账户设置
 *
 */
@Route(path = "/yjuser/vipaccount_security")
public class VipACT_AccountSecurity extends YJSwipeBackActivity implements SettingContract.ICurrentConsumerView, SettingContract.IWechatCopywritingView {
    @BindView(8118)
    View mBelowCutline;
    //重新拉取信息
    public boolean needRefresh = false;
    @BindView(9066)
    ImageView mIvWechatArrow;

    /**
     * Created in initPresenter during initView, so onResume and the click handlers can use it
     * without a null check.
     */
    public SettingPersenter presenter;

    /**
     * Created lazily by callUnbindPhone the first time an unbind is confirmed.
     */
    public SettingModel model;

    @BindView(10639)
    TextView mWechatDesc;
    /**
     * Null until the intent or the presenter supplies it; while null, a WeChat-row tap only
     * triggers a reload.
     */
    public VipUserInfoEntity consumerInfo;
    /**
     * Built once on the first tap while WeChat is bound, and reused afterwards with the menu map
     * it was first given.
     */
    public SelectCustomPopWindow wechatPopWindow;
    @BindView(9785)
    RelativeLayout mWechatLayout;
    @BindView(9288)
    LinearLayout mLogoutLayout;

    public boolean isLoginSwitchForWechat;
    /**
     * Only the value 1 shows the logout row; the default 0 hides it.
     */
    public int cancelUserSwitch = 0;

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_vip_act_account_security;
    }

    @BindView(9836)
    SwitchButton mSbCustomRecommend;
    public YJPersonalizedPreference preference;
    public boolean customRecommendOn;
    /**
     * A single event instance, changed by setSwitch and posted again on every switch change.
     */
    public CustomRecommendSwitchEvent recommendSwitchEvent;

    @Override
    public void initView() {
        mBelowCutline.setVisibility(View.GONE);
        new NewTitleView(activity, R.string.account_info, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // With no intent, consumerInfo stays null and both rows keep the visibility the layout
        // gives them.
        if (getIntent() != null) {
            this.consumerInfo = (VipUserInfoEntity) getIntent().getSerializableExtra("userInfo");
            cancelUserSwitch = getIntent().getIntExtra("cancelUserSwitch",0);
            isLoginSwitchForWechat = getIntent().getBooleanExtra("isLoginSwitchForWechat", false);
            if (isLoginSwitchForWechat) {// true 显示微信条目
                mWechatLayout.setVisibility(View.VISIBLE);

                // A bindWx of 1 shows the WeChat nickname; 0 or any other value shows the
                // not-bound text.
                if (consumerInfo != null && consumerInfo.getBindWx() == 1) {//绑定了微信
                    mWechatDesc.setText(consumerInfo.getNickName());
                } else {
                    mWechatDesc.setText(R.string.wechat_norel);
                }
            } else {
                mWechatLayout.setVisibility(View.GONE);
            }
            mLogoutLayout.setVisibility(cancelUserSwitch == 1 ? View.VISIBLE : View.GONE);
        }

        // Must come after the intent is read, because initPresenter skips the load when
        // consumerInfo is already set.
        initPresenter(1002);

        preference = YJPersonalizedPreference.getInstance();
        customRecommendOn = preference.getCustomRecommendSwitcher();
        recommendSwitchEvent = new CustomRecommendSwitchEvent(customRecommendOn);
        // The listener is registered before the saved state is applied. Each change updates the
        // field, saves the preference, then posts the shared event.
        mSbCustomRecommend.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean CheckState) {
                customRecommendOn = CheckState;
                recommendSwitchEvent.setSwitch(customRecommendOn);
                preference.saveCustomRecommendSwitcher(customRecommendOn);
                EventBus.getDefault().post(recommendSwitchEvent);
            }
        });
        mSbCustomRecommend.setCurrentState(customRecommendOn);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after the reload, so only the first resume after a WeChat tap
        // fetches the user again.
        if (needRefresh) {
            presenter.loadCurrentConsumer();
            needRefresh = false;
        }
    }

    /**
     * Registers the presenter and this view under the same id (1002 from initView). It loads the
     * current user only when none was passed in the intent.
     */
    public final void initPresenter(int id) {
        presenter = addPresenter(id, new SettingPersenter(this, id));
        presenter.putView(id, this);
        if (consumerInfo == null) {
            presenter.loadCurrentConsumer();
        }
    }

    @Override
    public void onCurrentConsumerLoaded(VipUserInfoEntity vipUserInfoEntity) {
        // Replaces any intent-supplied user; a null result falls through to the not-bound text.
        consumerInfo = vipUserInfoEntity;
        if (consumerInfo!=null && consumerInfo.getBindWx() == 1) {//绑定了微信
            mWechatDesc.setText(consumerInfo.getNickName());
        } else {
            mWechatDesc.setText(R.string.wechat_norel);
        }
    }

    @Override
    public void onCurrentConsumerFailed() {

    }
    @Override
    public void onWechatCopywritingLoaded(WechatCopywritingBo wechatCopywritingBo, int type) {
        // A type of 1 comes from the unbind menu entry and 2 from the change entry. An
        // isExceedLimit of 0 opens the matching dialog; any other value only shows a toast.
        int isExceedLimit = wechatCopywritingBo.getData().getIsExceedLimit();
        String toast = wechatCopywritingBo.getData().getToast();

        if (isExceedLimit == 0) {// 没有超过解绑限制
            if (type == 1) {//解绑微信，1
                showUnbindWechatDialog(toast);
            } else if (type == 2) {//2
                showChangeWechatDialog(toast);
            }
        } else {//超过解绑限制,直接吐toast，
            // The server toast wins when it is non-empty. Example: isExceedLimit 1, empty toast,
            // type 2 gives the change_wechat02 string. A type other than 1 or 2 gives an empty
            // toast.
            if (TextUtils.isEmpty(toast)) {
                if (type == 1) {
                    toast = getResources().getString(R.string.unbing_wechat02);
                } else if (type == 2) {
                    toast = getResources().getString(R.string.change_wechat02);
                } else {
                    toast = "";
                }
            }
            CommonTools.showToastMessage(activity, toast);
        }
    }

    @Override
    public void onWechatCopywritingFailed(int type, String errorMsg) {
        String str = getResources().getString(R.string.network_failure);
        String serverStr = getResources().getString(R.string.obleto_server_failed);
        // Shows the server-failure text when a network is connected and the network-failure text
        // otherwise; the failed type and message do not change the text.
        String failedStr = CommonTools.isNetworkConnected(activity) ? serverStr : str;
        CommonTools.showToastMessage(activity, failedStr);

    }

    public final void showUnbindWechatDialog(String message) {
        // An empty message falls back to the unbing_wechat01 string.
        String contentMsg = TextUtils.isEmpty(message) ? getResources().getString(R.string.unbing_wechat01) : message;
        YJDialog dialog = new YJDialog(this);
        // The buttons are reversed here: the confirm button keeps the binding ("暂不解绑"), and only
        // the cancel button ("解绑") goes on to callUnbindPhone.
        dialog.setContentText(contentMsg)
                .setConfirmText("暂不解绑")
                .setCancelText("解绑")
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onConfirmClick() {
                    }

                    @Override
                    public void onCancelClick() {
                        callUnbindPhone();
                    }
                }).showWithStyle(YJDialog.Style.Style2);
    }

    public final void showChangeWechatDialog(String msg) {
        // An empty message falls back to the change_wechat01 string.
        String contentMsg = TextUtils.isEmpty(msg) ? getResources().getString(R.string.change_wechat01) : msg;
        YJDialog dialog = new YJDialog(this);
        dialog.setContentText(contentMsg)
                .setCancelText(R.string.cancel_str)
                .setConfirmText(R.string.add_topic_affirm)
                .setClickListener(new YJDialog.OnDialagClickListener() {

                    @Override
                    public void onConfirmClick() {
                        // Stores 7 before starting the WeChat login; the bind path in
                        // onViewClicked stores 6 instead.
                        AppPreference.getInstance().saveWeiXinAuthorization(7);
                        LoginUtils loginUtils = new LoginUtils();
                        loginUtils.wechatLogin(activity);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }).showWithStyle(YJDialog.Style.Style2);

    }

    /**
     * 解绑当前账号的微信，成功后重新拉取信息
     */
    public final void callUnbindPhone() {
        if (model == null) {
            model = new SettingModel();
        }
        // Returns with no request and no feedback when user info has not been loaded.
        if (EmptyUtils.isEmpty(consumerInfo)) {
            return;
        }
        // The user's phone goes through PhoneNumUtils with the false flag and is sent with the
        // fixed "86" argument.
        String phone = PhoneNumUtils.formatWithCountryCode(consumerInfo.getPhone(), false);
        model.subscribeBaseBo(phone, "86", new BaseYJSubscriber<BaseYJBo>() {

            @Override
            public void doNext(BaseYJBo bo) {
                // On success, the user is reloaded so onCurrentConsumerLoaded refreshes the WeChat
                // description; otherwise the server's error message is shown.
                if (bo.noException()) {
                    presenter.loadCurrentConsumer();
                    CommonTools.showToastFromResource(Cxt.get(), R.string.unbind_sucess);
                } else {
                    CommonTools.showToastMessage(Cxt.get(), bo.getErrorMessage());
                }
            }

            @Override
            public void doNextError(int code, String msg) {
                CommonTools.showToastMessage(Cxt.get(), msg);
            }
        });
    }


    @OnClick({9785, 9288})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_wechat) {
            // The first tap with no user loaded only starts a load; a later tap does the real
            // work.
            if (consumerInfo == null) {
                presenter.loadCurrentConsumer();
                return;
            }
            int isBindWeChat = consumerInfo.getBindWx(); //0：未绑定 1：已绑定
            // 检测手机是否安装了 wechat
            boolean isInstalledWechat = CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true);
            if (isInstalledWechat) {
                // A bindWx of 1 shows the change/unbind menu; 0 starts binding; any other value
                // does nothing.
                if (isBindWeChat == 1) {// 已绑定
                    // 弹出 popupWindow显示解绑微信选项
                    LinkedHashMap<Integer, String> map = new LinkedHashMap<Integer, String>();
                    map.put(0, "换绑微信");
                    map.put(1, "解绑微信");
                    // The map is rebuilt on each tap but is used only when the popup is first
                    // created.
                    if (wechatPopWindow == null) {
                        wechatPopWindow = new SelectCustomPopWindow(this, map);
                    }

                    wechatPopWindow.toggleShowing(mWechatLayout);
                    // The item listener is replaced on every tap, after the popup is toggled.
                    wechatPopWindow.setPopOnItemClickListener(new SelectCustomPopWindow.PopOnItemClickListener() {
                        @Override
                        public void onItemClick(int id) {
                            // Menu key 0 asks for change copywriting (type 2); key 1 asks for
                            // unbind copywriting (type 1).
                            switch (id) {
                                case 0://换绑微信
                                    presenter.loadWechatCopywriting(2);
                                    break;
                                case 1://解绑微信
                                    presenter.loadWechatCopywriting(1);
                                    break;
                            }
                        }
                    });
                } else if (isBindWeChat == 0) {//未绑定，绑定微信
                    AppPreference.getInstance().saveWeiXinAuthorization(6);
                    LoginUtils loginUtils = new LoginUtils();
                    loginUtils.wechatLogin(activity);
                }
            } else {
                CommonTools.showGlobalToastMessage(getString(R.string.wechat_not_installed));
            }
            // Set for every branch above, so returning from WeChat login, or from nothing,
            // triggers one reload in onResume.
            needRefresh = true;
        } else if (id == R.id.logout_account_layout) {
            //点击注销账户
            YJReportTrack.trackOperation("btn_注销账户");
            ACTUserLaunch.getInstance().openLogoutAccount();
        }
    }

    @Override
    public String getPageId() {
        return "page-10042";
    }
}
