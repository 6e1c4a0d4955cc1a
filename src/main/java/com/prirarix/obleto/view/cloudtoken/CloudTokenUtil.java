/*
 * Decides what to do with clipboard text when the app returns to the foreground or when a dialog
 * is requested directly. showCloudTokenDialog first skips a fixed set of activities, then sorts
 * the text it receives from readClipboardText. A hash-and-dollar command or a 4 to 9 digit code
 * goes to CloudParseUtil when the version switch allows it. Other text with an inner letter or
 * digit opens CommandPlayDialog, and anything else ends the flow. registerForegroundListener hooks
 * the shared listener into ForegroundCallbacks so that each return to the foreground, with the
 * CloudToken_open preference set, starts this flow.
 */
package com.prirarix.obleto.view.cloudtoken;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.activity.welcome.ACT_SplashScreen;
import com.prirarix.obleto.view.CommandPlayDialog;
import com.prirarix.obleto.wxapi.WXEntryActivity;
import com.prirarix.yunjicore.utils.ForegroundCallbacks;
import com.obleto.foundlib.video.ACT_Video;
import com.obleto.foundlib.video.ACT_VideoPlay;
import com.obleto.prirarix.item.view.sku.ACT_Sku;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.login.ACT_AccountLogin;
import com.obleto.prirarix.login.ACT_CitySelect;
import com.obleto.prirarix.login.ACT_SelectLogin;
import com.obleto.prirarix.order.activity.pay.PayDoneActivity;
import com.obleto.prirarix.order.activity.service.OnlineServiceActivity;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.cloudtoken.BaseCloudTokenUtil;
import com.obleto.prirarix.personalized.eventbusbo.CommandPlayEventBusBo;
import com.obleto.prirarix.user.activity.setting.ACT_Setting;
import com.obleto.prirarix.yjpush.NFReceiveActivity;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public class CloudTokenUtil extends BaseCloudTokenUtil {



    /**
     * The whole string must be text, a '#', text, a '$', then text: "ab#cd$ef" matches, "#cd$ef"
     * does not.
     */
    public static Pattern hashCommandPattern = Pattern.compile("^.+#.+\\$.+$");
    /**
     * Used with find(), so it needs at least one character before a letter or digit and one after
     * it: "x9y" matches, while "9y" and "x9" do not.
     */
    public static Pattern alphanumPattern = Pattern.compile("^.+[A-Za-z0-9]+.");

    /**
     * Matches runs of whitespace and empty spans, so replaceAll strips every space, tab and line
     * break.
     */
    public static Pattern whitespacePattern = Pattern.compile("\\s*|\t|\r|\n");


    /*判断数字的正则表达式*/
    public static Pattern digitsPattern = Pattern.compile("^\\d{4,9}$");


    public static Pattern getHashPattern() {
        return hashCommandPattern;
    }

    public static Pattern getDigitsPattern() {
        return digitsPattern;
    }

    public static boolean isCloudCommand(String str) {
        return isCloudToken(str);
    }

    public static boolean isOnlineServicePage(Context context) {
        return isOnlineService(context);
    }

    public static boolean isExcludedPage(Context context) {
        return context instanceof ACT_SplashScreen ||
                context instanceof WXEntryActivity ||
                context instanceof PayDoneActivity ||
                context instanceof ACT_CitySelect ||

                context instanceof ACT_VideoPlay ||
                context instanceof ACT_SelectLogin ||
                context instanceof ACT_Video ||
                context instanceof ACT_Setting ||
                context instanceof NFReceiveActivity ||
                context instanceof ACT_AccountLogin ||
                context instanceof LargePictureBrowseActivity||
                context instanceof ACT_Sku;

    }

    /**
     * Set when the class loads; registerForegroundListener builds a new one only if this field has
     * been set to null.
     */
    public static ForegroundCallbacks.Listener foregroundListener = new ForegroundCallbacks.Listener() {
        @Override
        public void onBecameBackground() {
            YjLog.appInfoLog("CloudTokenUtil", "app 至于后台");
        }

        @Override
        public void onBecameForeground(Activity context) {
            YjLog.appInfoLog("CloudTokenUtil", "app 返回前台");
            // The preference defaults to false, so nothing is shown until it has been enabled.
            if (YJPersonalizedPreference.getInstance().getBoolean("CloudToken_open", false)) {
                showCloudToken(context);
            }
        }
    };


    public static void registerForegroundListener() {
        if (foregroundListener == null) {
            foregroundListener = new ForegroundCallbacks.Listener() {
                @Override
                public void onBecameBackground() {
                    YjLog.appInfoLog("CloudTokenUtil", "app 至于后台");
                }

                @Override
                public void onBecameForeground(Activity context) {
                    YjLog.appInfoLog("CloudTokenUtil", "app 返回前台");
                    if (YJPersonalizedPreference.getInstance().getBoolean("CloudToken_open", false)) {
                        showCloudToken(context);
                    }
                }
            };
        }
        ForegroundCallbacks.getInstance(Cxt.get()).addListener(foregroundListener);
    }

    /**
     * 判断是否是播号
     */
    public static boolean isCloudToken(String s) {
        // TextUtils.isEmpty is true for both null and "", so either input returns false.
        if (!TextUtils.isEmpty(s)) {
            //先去空格，再匹配字母和数字
            s = whitespacePattern.matcher(s).replaceAll("");
            return alphanumPattern.matcher(s).find();
        } else {
            return false;
        }
    }

    public static boolean isOnlineService(Context context) {
        if (context instanceof OnlineServiceActivity) {
            return true;
        }
        return false;
    }


    /*显示弹框*/
    public static void showCloudToken(Context context) {
        // With a null listener, the fallback case posts CommandPlayEventBusBo(false) instead of
        // calling a listener.
        showCloudTokenDialog(context, null);
    }



    /*默认的弹框*/
    public static void showCloudTokenDialog(final Context context, DialogInterface.OnDismissListener dismissListener) {
        // Excluded pages still get the listener call, so the caller learns the flow ended without
        // the clipboard being read.
        if (isExcludedPage(context)) {
            if (dismissListener != null) {
                dismissListener.onDismiss(null);
            }
            return;
        }

        readClipboardText(new Function1<String, Boolean>() {
            @Override
            public Boolean invoke(String s) {

                // Text matching the hash or digit pattern while the switch is off falls through to
                // the next check. For example, "12345" then passes isCloudCommand and opens
                // CommandPlayDialog, unless the page is the online service activity.
                if (!TextUtils.isEmpty(s) && (getHashPattern().matcher(s).matches() || getDigitsPattern().matcher(s).matches())
                        && MainAppPreference.getInstance2().getVersionInfo().getCloudCommandParseSwitch()) {
                new CloudParseUtil(context).showMsg(s,dismissListener);
                }
                else {
                    if (CloudTokenUtil.isCloudCommand(s) && !CloudTokenUtil.isOnlineServicePage(context)) {
                        CommandPlayDialog commandPlayDialog = new CommandPlayDialog(context, s);
                        commandPlayDialog.setOnDismissListener(dismissListener);
                        commandPlayDialog.showMsg(dismissListener);
                    } else {
                        // When no dialog is shown, the code either calls the listener or posts the
                        // event, depending on whether a listener was given.
                        if (dismissListener != null) {
                            dismissListener.onDismiss(null);
                        } else {
                            EventBus.getDefault().post(new CommandPlayEventBusBo(false));
                        }
                    }
                }


                return false;
            }
        });

    }
}
