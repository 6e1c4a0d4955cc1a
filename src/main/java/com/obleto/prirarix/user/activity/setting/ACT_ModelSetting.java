/*
 * Settings screen for the HTTP-DNS, advert-interception, small-screen, screen-share, share-add and
 * app-banner switches, each backed by a value in AppPreference. initView sets up the title bar,
 * then refreshSettings paints every row from the stored values, and only then bindSwitchListeners
 * attaches the handlers. For sellers, the HTTP-DNS, advert, small and banner switches go through
 * submitSwitchSetting, which calls the server and on the main thread passes the outcome to
 * applySwitchState; other users get the local apply method directly. The share-add switch saves
 * through SettingModel.loadBaseData, and loadShareAddSwitch reloads it from the server for
 * sellers.
 */
package com.obleto.prirarix.user.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.SmallBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.personalized.view.SwitchButton;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.setting.model.SettingModel;
import com.obleto.prirarix.user.comm.Constants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc 设置
 */
public class ACT_ModelSetting extends BaseActivity {
    @BindView(R.id.iv_notification_icon_statue)
    ImageView ivNotificationIconStatue;

    @BindView(R.id.layout_httpdns)
    RelativeLayout mHttpDnsLayout;
    @BindView(R.id.tv_httpdns)
    TextView mHttpdnsView;
    @BindView(R.id.httpdns_switch_button)
    SwitchButton httpDnsSwitchButton;

    @BindView(R.id.advert_layout)
    RelativeLayout advertLayout;
    @BindView(R.id.tv_network)
    TextView mChangeNetwork;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindView(R.id.tv_advert_intercept_desc)
    TextView tvAdvertInterceptDesc;

    @BindView(R.id.tv_small)
    TextView tvSmall;
    @BindView(R.id.small_switch_button)
    SwitchButton smallSwitchButton;

    @BindView(R.id.switch_button_screen_share)
    SwitchButton mSwitchButtonScreenShare;

    @BindView(R.id.layout_small)
    RelativeLayout mLayoutSmall;

    @BindView(R.id.layout_share_add)
    RelativeLayout shareAddLayout;
    @BindView(R.id.iv_share_add_statue)
    ImageView ivShareAddStatue;
    @BindView(R.id.tv_share_add)
    TextView tvShareAdd;
    @BindView(R.id.share_add_switch_button)
    SwitchButton shareAddSwitchButton;

    /**
     * 推送设置开关，1：关闭，0：打开
     */
    @BindView(R.id.sbAppBanner)
    SwitchButton mAppBannerSwitchButton;

    @BindView(R.id.layout_app_banner)
    View mAppBannerLayout;

    @BindView(R.id.tv_app_banner)
    TextView mTvAppBanner;

    /**
     * Set in initView from the shop id of the current Authentication; nothing else in this class
     * reads it.
     */
    public int userType;


    /**
     * 开关消息的唯一标识
     */
    public final int advertInterceptType = 3;
    /**
     * These type ids are passed to Constants.getOperateUserSwitchUrl and matched again in
     * applySwitchState, so each must stay distinct or a server reply would update the wrong
     * switch.
     */
    public final int httpDnsType = 4;
    public final int smallType = 5;
    public final int appBannerType = 6;

    /**
     * Starts this screen with an explicit Intent and no extras, since all state is read from
     * preferences in initView.
     */
    public static void startSettingActivity(Context context) {
        Intent intent = new Intent(context, ACT_ModelSetting.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_notification_setting})
    public void onClick(View view) {
        // The id check makes the handler do nothing for any view other than the
        // notification-settings row.
        if (view.getId() == R.id.tv_notification_setting) {
            ACTLaunch.getInstance().openNotifications();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_model_setting;
    }

    @Override
    public void initView() {
        // Colours the status bar and pads the top nav by the status bar height so the title is not
        // drawn under it.
        SmartStatusBarUtil.setStatusBar(this, Cxt.getColor(R.color.them), 1.0F);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById(R.id.new_topnav_layout));
        new NewTitleView(this, getString(R.string.yj_user_btn_notification_push), new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        userType = Authentication.getInstance().getShopId();
        // hideSmallLayout runs before refreshSettings, so the small-screen row stays hidden even
        // though refreshSettings still sets its switch and, for sellers, its text.
        hideSmallLayout();

        refreshSettings();

        // Listeners are attached only after refreshSettings has set every switch from the stored
        // values.
        bindSwitchListeners();
    }

    /**
     * Repaints every row from AppPreference. The seller block at the end also reveals the
     * app-banner row and starts the async share-add request, so for other users that row and the
     * share-add switch keep their layout defaults.
     */
    public final void refreshSettings() {
        updateHttpDnsState();
        refreshAdvertIntercept();

        AppPreference appPreference = AppPreference.getInstance();
        ivNotificationIconStatue.setVisibility(Authentication.getInstance().isSeller()
                && appPreference.needShowNotificationIcon() ? View.VISIBLE : View.GONE);

        //  小屏模式
        smallSwitchButton.setCurrentState(appPreference.getSmallMethod() == 1);
        // A missing key defaults to 1, so screen sharing shows as on until the user turns it off.
        int screenSwitch = appPreference.getInt(BaseYJConstants.screenShareSwitchKey, 1);
        //  是否开启投屏功能
        mSwitchButtonScreenShare.setCurrentState(screenSwitch == 1);

        if (Authentication.getInstance().isSeller()) {
            //  卖家获取推送开关
            mAppBannerLayout.setVisibility(View.VISIBLE);
            // The stored app-banner state is inverted: 0 means the switch is on.
            mAppBannerSwitchButton.setCurrentState(appPreference.getAppBannerState() == 0);
            // 卖家小屏
            refreshSmallText();
            loadShareAddSwitch();
        }
    }


    /**
     * Fetches the share-add flag and stores it. With no data object nothing is written or
     * repainted. If data lacks shareSwitch or fails to parse, shareSwitch stays 0 and off is
     * stored. Any non-zero value is stored as 1, so 2 becomes on. On error the row is repainted
     * from whatever was stored before.
     */
    public final void loadShareAddSwitch() {
        SettingModel settingModel = new SettingModel();
        settingModel.requestShareConfig(new BaseJsonSubscriber<String>() {
            @Override
            public void doNext(JSONObject jsonObj) {
                if (jsonObj == null) return;
                int shareSwitch = 0;
                if (jsonObj.has("data")) {
                    try {
                        JSONObject dataObj = jsonObj.getJSONObject("data");
                        if (null != dataObj && dataObj.has("shareSwitch")) {
                            shareSwitch = dataObj.getInt("shareSwitch");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    AppPreference.getInstance().setShareSwitch(shareSwitch == 0 ? 0 : 1);
                    refreshShareAdd();
                }
            }

            @Override
            public void doNextError(int code, String msg) {
                refreshShareAdd();
            }
        });
    }

    public final void bindSwitchListeners() {
        // Syncs the HTTP-DNS text and switch to the stored flag without a toast. This runs before
        // that switch has a listener.
        applyHttpDnsState(YJPersonalizedPreference.getInstance().getLocalHttpdns() == 1, false);
        httpDnsSwitchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean isOn) {
                // Sellers send the change to the server first, and the local state changes only on
                // success; the advert, small and banner switches below follow the same rule.
                if (Authentication.getInstance().isSeller()) {
                    submitSwitchSetting(httpDnsType, isOn);
                } else {
                    applyHttpDnsState(isOn, true);
                }
            }
        });
        switchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean isOn) {
                if (Authentication.getInstance().isSeller()) {
                    submitSwitchSetting(advertInterceptType, isOn);
                } else {
                    applyAdvertInterceptState(isOn);
                }
            }
        });
        smallSwitchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean isOn) {
                if (Authentication.getInstance().isSeller()) {
                    submitSwitchSetting(smallType, isOn);
                } else {
                    applySmallState(isOn);
                }
            }
        });

        mSwitchButtonScreenShare.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean used) {
                // Screen sharing is stored locally for every user with no server call; 1 means on.
                AppPreference.getInstance().saveInt(BaseYJConstants.screenShareSwitchKey, used ? 1 : 0);
            }
        });

        shareAddSwitchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(final boolean isOn) {
                SettingModel model = new SettingModel();
                // The server save gets 1 for on and 0 for off; onSuccess stores the same value,
                // clears any pending share-add badge, and sets the text and switch.
                model.loadBaseData(isOn ? 1 : 0, new LoadCallback2<BaseDataBo>() {
                    @Override
                    public void onStart() {
                        CommonTools.showToastFromResource(ACT_ModelSetting.this.activity, R.string.setting_switch_failed_hint);
                        shareAddSwitchButton.setCurrentState(!isOn);
                    }

                    @Override
                    public void onSuccess(BaseDataBo dataBo) {
                        // The badge is cleared on the first successful change; later successes
                        // find no badge and skip this.
                        if (AppPreference.getInstance().hasShareAddBadge()) {
                            AppPreference.getInstance().clearShareAddBadge();
                            ivShareAddStatue.setVisibility(View.GONE);
                        }

                        AppPreference.getInstance().setShareSwitch(isOn ? 1 : 0);
                        tvShareAdd.setText(isOn ? R.string.yj_user_btn_openshareadd : R.string.yj_user_btn_closeshareadd);
                        shareAddSwitchButton.setCurrentState(isOn);
                    }
                });
            }
        });

        mAppBannerSwitchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean isOn) {
                if (Authentication.getInstance().isSeller()) {
                    submitSwitchSetting(appBannerType, isOn);
                } else {
                    applyAppBannerState(isOn);
                }
            }
        });
    }

    /**
     * Stores 1 or 0 as the local HTTP-DNS flag and syncs the row. The text names the action the
     * switch would take next, so on shows the close string. showToast is false only for the
     * initial sync in bindSwitchListeners.
     */
    public final void applyHttpDnsState(boolean enabled, boolean showToast) {
        if (enabled) {
            AppPreference.getInstance().setLocalHttpdns(1);
            mHttpdnsView.setText(R.string.yj_user_btn_closehttpdns);
            httpDnsSwitchButton.setCurrentState(true);
            if (showToast) {
                CommonTools.showGlobalToastMessage("打开兼容模式成功");
            }
        } else {
            AppPreference.getInstance().setLocalHttpdns(0);
            mHttpdnsView.setText(R.string.yj_user_btn_openhttpdns);
            httpDnsSwitchButton.setCurrentState(false);
            if (showToast) {
                CommonTools.showGlobalToastMessage("关闭兼容模式成功");
            }
        }
    }

    public final void updateHttpDnsState() {
        // The row is visible only when the cached version info marks HTTP-DNS as available; the
        // switch is still synced from the local flag when the row is hidden.
        boolean button = AppPreference.getInstance().getVersionInfo().getIsHttpDns();
        mHttpDnsLayout.setVisibility(button ? View.VISIBLE : View.GONE);
        if (AppPreference.getInstance().getLocalHttpdns() == 1) {
            //已打开，按钮变成关闭
            mHttpdnsView.setText(R.string.yj_user_btn_closehttpdns);
            httpDnsSwitchButton.setCurrentState(true);
        } else {
            //已关闭，按钮变成打开
            mHttpdnsView.setText(R.string.yj_user_btn_openhttpdns);
            httpDnsSwitchButton.setCurrentState(false);
        }
    }

    /**
     * Routes a server result to the switch named by type. On failure the switch is set back to
     * !isOn, the state before the tap, and no preference changes. On success the matching local
     * apply method runs. An unknown type does nothing. Example: a seller turns advert interception
     * on, the call fails, switchButton goes back to off and the network method is unchanged.
     */
    public final void applySwitchState(int type, boolean isOn, boolean success) {
        if (type == httpDnsType) {
            if (!success) {
                httpDnsSwitchButton.setCurrentState(!isOn);
                return;
            }
            applyHttpDnsState(isOn, true);
        } else if (type == advertInterceptType) {
            if (!success) {
                switchButton.setCurrentState(!isOn);
                return;
            }
            applyAdvertInterceptState(isOn);
        } else if (type == smallType) {
            if (!success) {
                smallSwitchButton.setCurrentState(!isOn);
                return;
            }
            applySmallState(isOn);
        } else if (type == appBannerType) {
            if (!success) {
                mAppBannerSwitchButton.setCurrentState(!isOn);
                return;
            }
            applyAppBannerState(isOn);
        }
    }

    /**
     * Network method 1 means interception on and 0 off; refreshAdvertIntercept reads it back the
     * same way.
     */
    public final void applyAdvertInterceptState(boolean isOn) {
        if (isOn) {
            tvAdvertInterceptDesc.setText(R.string.yj_user_advert_intercept_on_desc);
            mChangeNetwork.setText(R.string.yj_user_advert_intercept_on);
            AppPreference.getInstance().setNetworkMethod(1);
        } else {
            tvAdvertInterceptDesc.setText(R.string.yj_user_advert_intercept_off_desc);
            mChangeNetwork.setText(R.string.yj_user_advert_intercept_off);
            AppPreference.getInstance().setNetworkMethod(0);
        }
    }

    //改变小屏的text文案
    public final void applySmallState(boolean isOn) {
        // On stores small method 1 and passes 2 to requestBaseBoForActivity; off stores 0 and
        // passes 1.
        if (isOn) {
            tvSmall.setText(R.string.yj_user_btn_opensmall);
            AppPreference.getInstance().setSmallMethod(1);
            new SettingModel().requestBaseBoForActivity(this, 2);
        } else {
            tvSmall.setText(R.string.yj_user_btn_closesmall);
            AppPreference.getInstance().setSmallMethod(0);
            new SettingModel().requestBaseBoForActivity(this, 1);
        }

        // Posts a SmallBo on the default EventBus so subscribers elsewhere can react to the new
        // mode.
        SmallBo smallBo = new SmallBo();
        smallBo.setSmall(isOn);
        EventBus.getDefault().post(smallBo);
    }

    public void submitSwitchSetting(int type, final boolean isOn) {
        // The request runs on an IO thread and its result is delivered on the main thread, where
        // applySwitchState may touch views. type and isOn are captured so the handlers know which
        // switch to apply or revert.
        String url = Constants.getOperateUserSwitchUrl(type);
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(final ObservableEmitter<BaseYJBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo baseBo) {
                        applySwitchState(type, isOn, true);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        // The failure toast is shown before the switch is reverted.
                        CommonTools.showToastFromResource(ACT_ModelSetting.this.activity, R.string.setting_switch_failed_hint);
                        applySwitchState(type, isOn, false);
                    }
                });
    }

    public final void applyAppBannerState(boolean isOn) {
        // On saves reminder 0 and off saves 1, the same inverted encoding that refreshSettings
        // reads.
        if (isOn) {
            mTvAppBanner.setText(R.string.yj_user_btn_app_banner_on);
            AppPreference.getInstance().saveAppBannerReminder(0);
        } else {
            mTvAppBanner.setText(R.string.yj_user_btn_app_banner_off);
            AppPreference.getInstance().saveAppBannerReminder(1);
        }
    }

    /**
     * Only the text is set here; refreshSettings sets the switch from the same stored value.
     */
    public final void refreshSmallText() {
        if (AppPreference.getInstance().getSmallMethod() == 1) {
            tvSmall.setText(R.string.yj_user_btn_opensmall);
        } else {
            tvSmall.setText(R.string.yj_user_btn_closesmall);
        }
    }

    public final void refreshAdvertIntercept() {
        int network = AppPreference.getInstance().getNetworkMethod();
        if (network == 1) {
            switchButton.setCurrentState(true);
            tvAdvertInterceptDesc.setText(R.string.yj_user_advert_intercept_on_desc);
            mChangeNetwork.setText(R.string.yj_user_advert_intercept_on);
        } else {
            tvAdvertInterceptDesc.setText(R.string.yj_user_advert_intercept_off_desc);
            mChangeNetwork.setText(R.string.yj_user_advert_intercept_off);
            switchButton.setCurrentState(false);
        }

        // The row is shown only when version info enables HTTPS; the switch and texts are synced
        // first either way.
        boolean enableHttps = AppPreference.getInstance().getVersionInfo().isEnableHttps();
        advertLayout.setVisibility(enableHttps ? View.VISIBLE : View.GONE);
    }

    public final void refreshShareAdd() {
        // Reads the flag written by loadShareAddSwitch or by the share-add listener, then syncs
        // the text and the switch.
        int isOn = (AppPreference.getInstance().isShareSwitchOn() ? 1 : 0);
        tvShareAdd.setText(isOn == 0 ? R.string.yj_user_btn_closeshareadd : R.string.yj_user_btn_openshareadd);
        shareAddSwitchButton.setCurrentState(isOn != 0);
    }

    /**
     * Called once from initView, before refreshSettings.
     */
    public final void hideSmallLayout() {
        CommonTools.hideView(mLayoutSmall);
    }
}
