/*
 * Keeps a floating message button over other apps while bound clients drive it. Binding returns a
 * binder that hands back this service; onCreate builds the view and onDestroy destroys it.
 * startFloatView shows the view when it exists and is attached. Otherwise it rebuilds the view if
 * overlay drawing is allowed, or asks for the permission through a dialog on the main activity.
 * Tapping the view clears its unread state and opens the message list, and a long press opens a
 * logout dialog that turns the floating service off in preferences.
 */
package com.prirarix.obleto.service;

import android.app.Activity;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.prirarix.utils.CompatUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.obleto.activity.main.ACT_Main;
import com.prirarix.obleto.view.FloatView;
import com.prirarix.obleto.view.LogoutDialog;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

public class FloatViewService extends Service {
    public FloatView floatView;
    public LogoutDialog logoutDialog;
    public YJDialog permissionDialog;
    /**
     * Passed to setUnreadState by updateFloatView and resumeFloatView; set through setCompactMode.
     */
    public boolean compatMode = false;
    /**
     * Set when the confirm button's permission request returns true, and cleared by
     * createFloatView and the cancel button.
     */
    public boolean overlayPermissionRequested = false;

    public class FloatViewServiceBinder extends Binder {
        public FloatViewService getService() {
            return FloatViewService.this;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder per bind; each one returns this same service instance.
        return new FloatViewServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createFloatView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyFloatView();
    }

    /**
     * 隐藏悬浮框
     */
    public void hideFloatView() {
        if (this.floatView != null) {
            this.floatView.hide();
        }
    }

    public void destroyFloatView() {
        if (this.floatView != null) {
            this.floatView.destroy();
        }

        // Dropping the reference makes startFloatView rebuild the view on its next call.
        this.floatView = null;
    }


    public final void createFloatView() {
        // On Android 6.0 and later without overlay permission nothing is built, and floatView
        // keeps its previous value.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
            return;
        }
        overlayPermissionRequested = false;
        this.floatView = new FloatView(this);
        this.floatView.setClickFloatView(new View.OnClickListener() {
            public void onClick(View view) {
                // Clears the unread state before opening message list 1 and reporting the click.
                updateFloatView();
                ACTUserLaunch.getInstance().openMessageList(1);
                YjReportEvent.others().withPageId("80478").withPointId("24391").send();
            }
        });
        floatView.setLongClickFloatView(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The top activity supplies the dialog's window and screen width.
                Activity topActivity = ActivityManagers.getInstance().getTopActivity();
                showLogoutDialog(topActivity);
                return true;
            }
        });
        // Exposure is reported each time a view is built.
        YjReportEvent.exposure().withPageId("80478").withPointId("24390").send();
    }

    public boolean isFloatViewShowing() {
        return (this.floatView != null) && (this.floatView.getVisibility() == View.VISIBLE);
    }

    public void startFloatView() {
        // A view that exists but is not attached is discarded and rebuilt.
        if ((this.floatView == null) || (!this.floatView.attached)) {
            this.floatView = null;
            //版本小于6.0或拥有权限
            if ((Build.VERSION.SDK_INT < 23) || (Settings.canDrawOverlays(this))) {
                createFloatView();
                // After 200 ms the method runs again, and once the new view reports attached it
                // reaches show. The null check stops the retry if the view was destroyed
                // meanwhile.
                GoHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (floatView != null) {
                            startFloatView();
                        }
                    }
                }, 200);
            } else {
                //未获取到权限
                if(AppPreference.getInstance().getBoolean("next_time_not_show")){
                    return;
                }
                // The dialog is rebuilt whenever it is not showing. It is tied to the ACT_Main
                // instance found at that moment.
                if (permissionDialog == null || !permissionDialog.isShowing()) {
                    final Activity act = ActivityManagers.getInstance().findActivity(ACT_Main.class);
                    if (act == null || act.isFinishing()) {
                        return;
                    }
                    // The text asks the user to turn on the floating-window permission by hand so
                    // customer-service messages arrive in time; the buttons read OK and Cancel.
                    permissionDialog = new YJDialog(act)
                            .setContentText("请手动打开悬浮窗权限，便于及时收到客服信息！")
                            .setConfirmText("确定")
                            .setCancelText("取消")
                            .setClickListener(new YJDialog.OnDialagClickListener() {
                                @Override
                                public void onCancelClick() {
                                    // Cancel both turns the floating service off and suppresses
                                    // every later prompt.
                                    AppPreference.getInstance().save("float_service", false);//点取消表示不允许悬浮窗
                                    AppPreference.getInstance().save("next_time_not_show", true);
                                    overlayPermissionRequested = false;
                                }

                                @Override
                                public void onConfirmClick() {
                                    if (CompatUtils.overlayPermRequest(act)) {
                                        overlayPermissionRequested = true;
                                    }
                                }
                            });;
                }
                if (!permissionDialog.isShowing())
                    permissionDialog.showWithStyle(YJDialog.Style.Style2);
            }
            return;
        }
        // Reached only with an attached view; each show is followed by scheduleAutoHide.
        this.floatView.show();
        this.floatView.scheduleAutoHide();
    }


    public void setCompactMode(boolean compatMode) {
        this.compatMode = compatMode;
    }


    /**
     * 显示退出登陆弹框
     */
    public final void showLogoutDialog(final Activity activity) {
        // Any open logout dialog is closed first so only one is on screen.
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        LogoutDialog.Builder logoutDialogBuilder = new LogoutDialog.Builder(activity);
        logoutDialogBuilder.setConfirmAction(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Confirm turns the floating service off, hides the view and closes the dialog.
                // The dialog is reached through the field, which by then holds this builder's
                // result.
                AppPreference.getInstance().save("float_service", false);
                if (floatView != null) {
                    floatView.hide();
                }
                logoutDialog.dismiss();
            }
        });
        logoutDialogBuilder.setCancelListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logoutDialog.dismiss();
            }
        });
        logoutDialog = logoutDialogBuilder.create();
        logoutDialog.setCancelable(true);
        // The dialog is stretched to the full pixel width of the activity's display.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mDisplayWidth = displayMetrics.widthPixels; //屏幕宽度
        WindowManager.LayoutParams layoutParams = logoutDialog.getWindow().getAttributes();
        layoutParams.width = mDisplayWidth;
        logoutDialog.getWindow().setAttributes(layoutParams);
        if (!logoutDialog.isShowing())
            logoutDialog.show();
    }

    /**
     * 重置悬浮框
     */

    public void resetFloatView() {
        if (this.floatView != null) {
            this.floatView.hideView();
        }
    }

    public void updateFloatView() {
        if (floatView != null) {
            floatView.setUnreadState(false, compatMode);
        }
    }

    public void pauseFloatView() {
        if (floatView != null) {
            floatView.showIfNeeded();
        }
    }

    /**
     * Sets the unread state to true, the opposite of updateFloatView.
     */
    public void resumeFloatView() {
        if (floatView != null) {
            floatView.setUnreadState(true, compatMode);
        }
    }

}
