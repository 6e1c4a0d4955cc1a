/*
 * Backs a settings popup with a single switch that stores the float-play preference. Turning the
 * switch on first checks overlay permission: if it is missing, the switch is flipped back and the
 * user is sent to the system settings, and setFloatPlay turns it on again once permission is
 * confirmed. Turning it off only writes false to the preference. syncSwitchState copies the stored
 * preference into the switch and needs initView to have run.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.view.SwitchButton;
import com.obleto.live.utils.ActResultRequest;
import com.obleto.live.utils.MIUI;
import com.obleto.live.utils.PermissionUtils;

/**
 * 直播播放设置
 */

public class LivePlaySettingPw extends BasePopupWindow {
    /**
     * Only written by syncSwitchState, as a copy of the stored preference.
     */
    public boolean floatPlayEnabled = false;
    public SwitchButton switchButton;

    public LivePlaySettingPw(Activity activity) {
        super(activity);
    }

    @Override
    public int setLayoutId() {
        return R.layout.m_found_live_play_setting_pw;
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        switchButton = viewHolder.findView(R.id.float_play_switch_button);
        switchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                if (checkState) {
                    if (!PermissionUtils.canDrawOverlays(mActivity)) {
                        // Posted 100 ms later instead of set at once, so the reset runs after this
                        // change callback has returned.
                        GoHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switchButton.setCurrentState(false);
                            }
                        }, 100);
                        requestOverlayPermission();
                    } else {
                        setFloatPlay(true);
                    }
                } else {
                    // Switching off needs no permission, so the preference is written at once.
                    YJPersonalizedPreference.getInstance().setFoundLiveFloatPlay(false);
                }
            }
        });
    }

    /**
     * On API 23 and above the platform overlay check decides; below that, permission is checked
     * only when MIUI.isMiui() holds, and on other systems float play is allowed directly. Any
     * exception, including one thrown while starting the settings screen, ends in
     * setFloatPlay(false).
     */
    public final void requestOverlayPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(mActivity)) {
                    CommonTools.showGlobalToastMessage("请开启悬浮窗权限");
                    Intent intent;
                    // The settings page is opened for this package through a package: URI, except
                    // when isFlymeRom reports true, where the intent carries no URI.
                    if (!PermissionUtils.isFlymeRom()) {
                        intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mActivity.getPackageName()));
                    } else {
                        intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    }
                    launchPermissionIntent(intent);
                } else {
                    setFloatPlay(true);
                }
            } else {
                if (MIUI.isMiui()) {
                    if (PermissionUtils.canDrawOverlays(mActivity)) {
                        setFloatPlay(true);
                    } else {
                        CommonTools.showGlobalToastMessage("请开启悬浮窗权限");
                        MIUI.openPermissionSettings(mActivity, 2);
                    }
                }else{
                    setFloatPlay(true);
                }
            }
        } catch (Exception e) {
            setFloatPlay(false);
        }
    }


    public void launchPermissionIntent(Intent intent) {
        // mActivity must be a FragmentActivity for this cast. The result code is not used;
        // permission is checked again directly when the settings screen returns.
        ActResultRequest request = new ActResultRequest((FragmentActivity) mActivity);
        request.startForResult(intent, new ActResultRequest.Callback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (!PermissionUtils.canDrawOverlays(mActivity)) {
                    CommonTools.showGlobalToastMessage("授权失败");
                } else {
                    CommonTools.showGlobalToastMessage("授权成功");
                    setFloatPlay(true);
                }
            }
        });
    }

    /**
     * Only true has an effect: it writes the preference and turns the switch on after 100 ms;
     * false leaves both unchanged.
     */
    public final void setFloatPlay(boolean isFloatPlay) {
        if (isFloatPlay) {
            YJPersonalizedPreference.getInstance().setFoundLiveFloatPlay(true);
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchButton.setCurrentState(true);
                }
            }, 100);

        }
    }

    public void syncSwitchState() {
        floatPlayEnabled = YJPersonalizedPreference.getInstance().getFoundLiveFloatPlay();
        if (floatPlayEnabled) {
            switchButton.setCurrentState(true);
        } else {
            switchButton.setCurrentState(false);
        }
    }

}
