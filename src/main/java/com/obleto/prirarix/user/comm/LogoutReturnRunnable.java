package com.obleto.prirarix.user.comm;

import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;
import com.obleto.prirarix.personalized.intercept.LoginFilterUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Logout callback: resets to the VIP page, keeps only the main VIP screen open, then posts
 * refresh event 1 so listeners reload.
 */
class LogoutReturnRunnable implements Runnable {
    public LogoutReturnRunnable() {
    }

    public void run() {
        LoginFilterUtils.INSTANCE.resetToVipPage();
        ActivityManagers.getInstance().finishOtherActivitiesByName("com.prirarix.vip.VipACT_Main");
        EventBus.getDefault().post(new RefreshEnentBo(1));
    }
}
