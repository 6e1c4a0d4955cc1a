/*
 * Builds the notification settings around one SettingPersenter registered under key 1003, which
 * saves switch changes and answers through the SettingMsgView callbacks. The logistics switch
 * starts from the stored preference and is written back only after the server accepts a change; on
 * an error the logistics switch is restored from preferences and the capital switch is loaded
 * again. The system notification row is refreshed on every resume.
 */
package com.obleto.prirarix.user.activity.setting;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.NotificationsUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.CapitalPushSwitchBo;
import com.obleto.prirarix.personalized.view.SwitchButton;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.setting.contract.SettingContract;
import com.obleto.prirarix.user.activity.setting.presenter.SettingPersenter;

/**
 * 消息通知设置: the system notification state (a tap on it opens the system page), the logistics
 * assistant switch and the capital push switch, each saved through the setting presenter.
 */
@Route(path = "/yjuser/notifications")
public class ACT_NotificationSetting extends YJSwipeBackActivity implements SettingContract.SettingMsgView {
    public TextView tvNotificationSystemStatue;
    public SwitchButton sbNotificationWuliuStatus;
    public TextView nfSystemLine;
    public TextView nfSystemHint;
    public SwitchButton sbCapitalSwitch;
    public SwitchButton sbCustomerSwitch;
    public SwitchButton sbActivitySwitch;
    public SwitchButton sbPolicySwitch;
    public SettingPersenter presenter;

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_notification_setting;
    }

    @Override
    public void initView() {
        new NewTitleView(this, "消息通知", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        // addPresenter and putView both use 1003, pairing the presenter with this view.
        presenter = addPresenter(1003, new SettingPersenter(this, 1003));
        presenter.putView(1003, this);

        // Starts from the last saved state, not from the server.
        sbNotificationWuliuStatus.setCurrentState(YJPersonalizedPreference.getInstance().getNFWuliuStatus());
        sbNotificationWuliuStatus.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean isOn) {
                // The switch already shows the new state; it is stored only in onSettingMsgUpdated
                // and reset in onSettingMsgError.
                presenter.setSettingEnabled(isOn);
            }
        });
        sbCapitalSwitch.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean isOn) {
                // The capital state isn't stored locally; it is only ever shown from what
                // loadCapitalPushSwitch returns.
                presenter.updateSettingMsgSwitch(isOn ? 1 : 0);
            }
        });
        tvNotificationSystemStatue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationsUtils.openNotificationSetting(activity);
            }
        });
        // The capital switch is made visible only when this load answers.
        presenter.loadCapitalPushSwitch();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The system state can change on the system page opened from here.
        boolean enabled = NotificationsUtils.isNotificationEnabled();
        tvNotificationSystemStatue.setText(enabled ? "已开启" : "去开启");
        nfSystemHint.setVisibility(enabled ? View.GONE : View.VISIBLE);
        nfSystemLine.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSettingMsgShown() {
        sbCapitalSwitch.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSettingMsgHidden() {
        sbCapitalSwitch.setVisibility(View.GONE);
    }

    /**
     * The logistics assistant switch was saved on the server: the state is kept for the next visit.
     */
    @Override
    public void onSettingMsgUpdated(BaseYJBo bo) {
        // Reads the switch rather than the response, so whatever it shows when the answer arrives
        // is what gets saved.
        YJPersonalizedPreference.getInstance().setNFWuliuStatus(sbNotificationWuliuStatus.getCurrentState());
    }

    @Override
    public void onCapitalPushSwitchLoaded(CapitalPushSwitchBo switchBo) {
        onSettingMsgShown();
        // A null answer and a switch reported off both leave it off.
        sbCapitalSwitch.setCurrentState(switchBo != null && switchBo.capitalSwitchOn());
    }

    /**
     * A switch whose change the server refused goes back to the state it had.
     */
    @Override
    public void onSettingMsgError() {
        // Restoring from preferences works because the stored value changes only on success.
        sbNotificationWuliuStatus.setCurrentState(YJPersonalizedPreference.getInstance().getNFWuliuStatus());
        // Asks the server again rather than flipping the switch back locally.
        presenter.loadCapitalPushSwitch();
    }

    @Override
    public void onSettingMsgRefreshed() {
    }
}
