/*
 * Signs the current user out along one of two paths picked by role. Sellers are cleared locally.
 * VIP users get a logout request sent to the server while local auth data is cleared at once. Both
 * paths run the caller's Runnable afterwards and delete saved switch-account entries that match a
 * shop ID. A confirm dialog connects this flow to the login screen. A user who is neither seller
 * nor VIP goes through neither path, so the callback is not run either.
 */
package com.obleto.prirarix.user.comm;

import android.app.Activity;

import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.login.LoginReopenHelper;
import com.obleto.prirarix.personalized.utils.SpControlUtil;
import com.obleto.prirarix.personalized.view.audio.AudioService;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.entitys.UserLogOutBo;
import com.obleto.prirarix.user.activity.setting.dao.SwitchAccountDAO;
import com.obleto.prirarix.user.activity.setting.dao.SwitchAccountInfoBo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

public class LogoutUtil {

    public static void logoutWithoutCallback(Activity activity) {
        // Runs the role-based logout with a callback whose run does nothing.
        logoutByAuthType(new LogoutUtil.DoNotingRunnable());
    }

    public static void logout(Runnable runnable) {
        logoutByAuthType(runnable);
    }

    public static void logoutByAuthType(Runnable runnable) {
        // Seller is checked first, so a user reported as both seller and VIP takes the local path.
        // If neither check passes, the runnable is never called, so callers must not put required
        // cleanup in it.
        if (Authentication.getInstance().isSeller()) {
            logoutLocal(runnable);
        } else if (Authentication.getInstance().isVip()) {
            logoutRemote(runnable);
        }

    }

    /**
     * Runs every step synchronously on the calling thread. It resets the request expiry time to 0,
     * clears brand red-dot info, opens the launch status, posts the audio float event and deletes
     * saved accounts for the current shop ID.
     */
    public static void logoutLocal(final Runnable runnable) {
        int shopId = Authentication.getInstance().getShopId();
        YJPersonalizedPreference.getInstance().setLastreQuestExpiredTime(0L);
        YJPersonalizedPreference.getInstance().clearBrandRedDotInfo();
        ACTLaunch.getInstance().openV2Status();
        AudioService.postAudioFloatsEvent();
        deleteAccountsForShop(shopId);
        // Nothing above catches exceptions except deleteAccountsForShop, so a throw from any
        // earlier step means the callback is never run.
        runnable.run();
    }

    /**
     * The request is asynchronous. SpControlUtil.clearAuthInfo and the runnable run at once without
     * waiting for the server, so the callback cannot depend on the result. Saved accounts are
     * cleared later on the main thread, and only on a reply with a shop ID.
     */
    public static void logoutRemote(final Runnable runnable) {
        Observable.create(new ObservableOnSubscribe<UserLogOutBo>() {
            public void subscribe(ObservableEmitter<UserLogOutBo> emitter) {
                String url = BaseYJConstants.appendAppCont(BaseYJConstants.logOutUrl());
                YJApiNetTools.getInstance().getAsync(url, emitter, UserLogOutBo.class);
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<UserLogOutBo>() {
            public void doNext(UserLogOutBo logOutBo) {
                YjLog.appInfoLog("LogoutUtil", "退出登录成功");
                // The purge runs only when the reply, its data and a non-empty shopId are all
                // present; otherwise only the success log is written.
                if (logOutBo != null && logOutBo.data != null && !StringUtils.isNullOrEmpty(logOutBo.data.shopId)) {

                    try {
                        // parseInt throws NumberFormatException on a non-numeric shopId such as
                        // "12a". The catch keeps that error away from the subscriber and skips the
                        // purge.
                        LogoutUtil.clearShopAccount(Integer.parseInt(logOutBo.data.shopId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // Only logs. Local auth data was already cleared when the request was sent, so a
            // failed request changes nothing on the device.
            public void doNextError(int code, String message) {
                YjLog.appInfoLog("LogoutUtil", "退出登录失败");
            }

            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Sends transport errors to the same failure log, using code -999 and an empty
                // message.
                this.doNextError(-999, "");
            }
        });
        SpControlUtil.clearAuthInfo();
        runnable.run();
    }

    /**
     * Cancel does nothing. Confirm runs logout with a callback that marks the user logged out,
     * blanks the stored login info, resets the reopen helper and opens the default login screen.
     * It then calls finishOtherActivitiesByName with the login selection screen's name.
     */
    public static void showLogoutDialog(Activity activity) {
        (new YJDialog(activity)).setContentText(R.string.confirm_logout_str).setCancelText(R.string.cancel_str).setConfirmText(R.string.confirm).setClickListener(new YJDialog.OnDialagClickListener() {
            public void onCancelClick() {
            }

            public void onConfirmClick() {
                LogoutUtil.logout(new Runnable() {
                    public void run() {
                        // These steps run only for seller or VIP users, because logoutByAuthType
                        // skips the callback for anyone else.
                        AppPreference.getInstance().setLoginState(false);
                        AppPreference.getInstance().setLoginInfo("");
                        LoginReopenHelper.getInstance().reset();
                        ACTLaunch.getInstance().openLoginDefault();
                        ActivityManagers.getInstance().finishOtherActivitiesByName("com.obleto.prirarix.login.ACT_SelectLogin");
                    }
                });
            }
        }).showWithStyle(YJDialog.Style.Style2);
    }

    /**
     * Public entry used by the remote reply handler; it behaves exactly like
     * deleteAccountsForShop.
     */
    public static void clearShopAccount(int shopId) {
        deleteAccountsForShop(shopId);
    }

    /**
     * Loads all saved accounts and deletes every one whose shop ID equals shopId, so several
     * entries for one shop are all removed. An empty list does nothing. A DAO exception is logged
     * and swallowed, which stops the loop and leaves any later matches in place.
     */
    public static void deleteAccountsForShop(int shopId) {

        try {
            List accounts = SwitchAccountDAO.getInstance().queryAllAccounts();
            if (!CollectionUtils.isEmpty(accounts)) {
                Iterator iterator = accounts.iterator();

                while(iterator.hasNext()) {
                    SwitchAccountInfoBo account = (SwitchAccountInfoBo)iterator.next();
                    if (account.getShopId() == shopId) {
                        YjLog.appInfoLog("LogoutUtil", "shopId==" + shopId);
                        SwitchAccountDAO.getInstance().delete(account);
                    }
                }
            }
        } catch (Exception e) {
            YjLog.appInfoLog("LogoutUtil", "clear account db info==" + e.getMessage());
        }

    }

    /**
     * A callback that does nothing. Its private constructor means only LogoutUtil can create it.
     */
    public static class DoNotingRunnable implements Runnable {
        private DoNotingRunnable() {
        }

        public void run() {
        }
    }
}
