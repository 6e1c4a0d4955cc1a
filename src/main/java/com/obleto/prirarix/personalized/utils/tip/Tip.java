/*
 * Builds and shows a YJDialog for an activity, adapting the listener interfaces to YJDialog's
 * callbacks. show and showSimple both route through createDialog, which returns null instead of a
 * dialog when the activity is null or finishing.
 */
package com.obleto.prirarix.personalized.utils.tip;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

/**
 *
 *  全局提示框静态类
 */

public final class Tip {

    public static YJDialog show(Activity activity, CharSequence title, CharSequence msg,
                                CharSequence sureValue, IOKAction okAction, CharSequence cancelValue,
                                ICancelAction cancelAction, boolean isDissmiss, int textGravity){
        // Always dismisses on confirm; createDialog lets the caller keep the dialog open instead.
        return createDialog(activity,title,msg,sureValue,okAction,cancelValue,cancelAction,isDissmiss,textGravity,true);
    }


    public static YJDialog createDialog(Activity activity, CharSequence title, CharSequence msg,
                                         CharSequence sureValue, final IOKAction okAction, CharSequence cancelValue,
                                         final ICancelAction cancelAction, final boolean isDissmiss,
                                         int textGravity, boolean isDismissOnConfirm){

        // No dialog is built over a missing or closing activity, and callers must handle the null
        // return.
        if(activity == null || activity.isFinishing()){
            return null;
        }

        YJDialog.Builder builder = YJDialog.createBuilder(activity)
                .setTitle(title)
                .setContent(msg)
                .setConfirmText(sureValue)
                .setOkCall(new YJDialog.OKCall() {
                    @Override
                    public void onOk() {
                        // The null check lets okAction be null while the confirm button still
                        // works.
                        if(okAction != null){
                            okAction.onOk();
                        }
                    }
                })
                .setCancelText(cancelValue)
                .setCancelable(isDissmiss)
                .setDismissOnConfirm(isDismissOnConfirm)
                .setTextGravity(textGravity);
        // The cancel callback is attached only when cancel text is present, which is also the only
        // case where YJDialog shows a cancel button.
        if(!TextUtils.isEmpty(cancelValue)){
            builder.setCancelCall(new YJDialog.CancelCall() {
                @Override
                public void onCancel() {
                    if(cancelAction != null){
                        cancelAction.onCancel();
                    }
                }
            });
        }

       return builder.show();
    }

    public static YJDialog showSimple(Activity activity, CharSequence title, CharSequence msg,
                                      String sureValue, IOKAction okAction) {
        // Empty cancel text gives a single confirm button; the dialog is cancelable and its text
        // start-aligned.
        return show(activity, title, msg, sureValue, okAction, "", null, true, Gravity.START);
    }



    public interface IOKAction{
        void onOk();
    }

    public interface ICancelAction{
        void onCancel();
    }
}
