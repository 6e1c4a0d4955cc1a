/*
 * Static helpers that each build an AlertDialog from the calling Activity, a message, two button
 * texts and an optional callback, then show it at once. The first text argument is always empty.
 * Several helpers restyle the dialog before showing it, calling setShowStyle before
 * setVipTxtColor. Only the two merge helpers return the dialog, and those two pass no callback.
 */
package com.prirarix.obleto.view.dialog;

import android.app.Activity;

import com.prirarix.obleto.R;
import com.prirarix.obleto.view.AlertDialog;

public class DialogManager {
    /**
     * Both callbacks are empty and the second button text is empty, so a button press does only
     * what AlertDialog does on its own.
     */
    public static void showYunBiNumNullDialog(Activity activity) {
        AlertDialog dialog = new AlertDialog(activity, "", "您忘记告诉我们要分享给几个小伙伴了~", "填写领取人数", "", new AlertDialog.CallBack() {
            @Override
            public void onRightBack() {

            }

            @Override
            public void onLeftBack() {

            }
        });
        dialog.setShowStyle();
        dialog.setVipTxtColor();
        dialog.show();
    }

    /**
     * num is concatenated into the message as it is: 5 puts a limit of 5 in the text. Zero or
     * negative values are not checked.
     */
    public static void showYunBiNumFailueDialog(Activity activity, int num) {
        AlertDialog dialog = new AlertDialog(activity, "", "该云币最多只能分享给" + num + "位小伙伴哦~", "修改领取人数", "", new AlertDialog.CallBack() {
            @Override
            public void onRightBack() {

            }

            @Override
            public void onLeftBack() {

            }
        });
        dialog.setShowStyle();
        dialog.setVipTxtColor();
        dialog.show();
    }

    public static void showYunBiShareDialog(Activity activity, AlertDialog.CallBack callBack) {
        AlertDialog dialog = new AlertDialog(activity, "", "该云币已过期/使用/被分享，无法分享~", "分享别的云币", "", callBack);
        dialog.setShowStyle();
        dialog.setVipTxtColor();
        dialog.show();
    }

    /**
     * This is the only helper that calls setBtnStyle, passing two colour resources after the other
     * style calls.
     */
    public static void showYunBiInvalidDialog(Activity activity, AlertDialog.CallBack callBack) {
        AlertDialog alertDialog = new AlertDialog(activity, "", "该云币有效期小于1天，如果发生退还会导致退还云币过期", "继续分享", "分享其他云币", callBack);
        alertDialog.setShowStyle();
        alertDialog.setVipTxtColor();
        alertDialog.setBtnStyle(R.color.text_red_05, R.color.text_black_06);
        alertDialog.show();
    }

    /**
     * This helper and showWifiDialog take the second label from a string resource and apply no
     * extra style before show.
     */
    public static void showUnbindYunbiDialog(Activity activity, AlertDialog.CallBack callback) {
        AlertDialog dialog = new AlertDialog(activity, "",
                "更换微信后， 原来的微信将无法查看或使用之前的订单、云币、地址等信息", "确认", activity.getString(R.string.cancel_str), callback);
        dialog.show();
    }

    public static void showWifiDialog(Activity activity, AlertDialog.CallBack callback) {
        AlertDialog dialog = new AlertDialog(activity, "", "当前使用网络流量，建议使用wifi以节约流量哦~", "继续", activity.getString(R.string.cancel_str), callback);
        dialog.show();
    }

    /**
     * Nothing is returned, and the user's answer arrives only through callback. setLeftStyle is
     * applied before show, as in isDeletePhoto.
     */
    public static void isExitEditWenan(Activity activity, AlertDialog.CallBack callback) {
        AlertDialog alertDialog = new AlertDialog(activity, "", "确定删除这条文案?", activity.getString(R.string.sure), activity.getString(R.string.cancel), callback);
        alertDialog.setLeftStyle();
        alertDialog.show();
    }

    public static void isDeletePhoto(Activity activity, AlertDialog.CallBack callback) {
        AlertDialog alertDialog = new AlertDialog(activity, "", "要删除这张照片吗?", activity.getString(R.string.sure), activity.getString(R.string.cancel), callback);
        alertDialog.setLeftStyle();
        alertDialog.show();
    }
    /**
     * The callback is null and setBottomInVisible is called, so the returned reference is the
     * caller's handle on the shown dialog. showMergeAccount2 differs from this helper only in its
     * message.
     */
    public static AlertDialog showMergeAccount(Activity activity) {
        AlertDialog dialog = new AlertDialog(activity, "", "绑定成功，正在合并微信、手机号下的云币、优惠券、订单、地址等信息，预计5秒内完成", activity.getString(R.string.sure), activity.getString(R.string.cancel), null);
        dialog.setBottomInVisible();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showMergeAccount2(Activity activity) {
        AlertDialog dialog = new AlertDialog(activity, "", "关联成功，正在合并微信、手机号下的云币、优惠券、订单、地址等信息，预计5秒内完成", activity.getString(R.string.sure), activity.getString(R.string.cancel), null);
        dialog.setBottomInVisible();
        dialog.show();
        return dialog;
    }
}
