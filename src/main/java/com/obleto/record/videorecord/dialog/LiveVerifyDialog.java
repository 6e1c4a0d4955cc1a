/*
 * Builds one of five anchor verification notice dialogs, chosen by the type constant, and records
 * whether the user took the path to the verification page. The constructors copy their arguments
 * into fields and then call buildDialog. Its click listeners read those fields later: url for the
 * web page, and dismissable and reviewFailReason for the failed-review case. Confirm buttons
 * either open url and set confirmed, or finish the activity. Callers read isConfirmed after the
 * user acts and control visibility through showDialog and dismissDialog.
 */
package com.obleto.record.videorecord.dialog;

import android.app.Activity;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LiveVerifyDialog {
    /**
     * These are the values TypeDef accepts, and buildDialog compares type against each of them.
     * Any other value builds no dialog.
     */
    public static final int TO_PERFECT_INFO       = 1;
    public static final int NO_REQUEST            = 2;
    public static final int REVIEWING             = 3;
    public static final int REVIEW_FAILED         = 4;
    public static final int AUTHORITY_CANCEL      = 5;

    /**
     * A source-retention IntDef, so lint checks constant use at call sites but nothing is kept at
     * run time.
     */
    @IntDef({TO_PERFECT_INFO,NO_REQUEST,REVIEWING,REVIEW_FAILED,AUTHORITY_CANCEL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeDef {};

    public YJDialog                    dialog;
    public int                         type;
    public Activity                    activity;
    /**
     * Set only by the confirm listeners that open the verification page, and never reset, so it
     * stays true once the page has been opened.
     */
    public boolean                     confirmed;
    public String                      url;
    /**
     * Read only by the REVIEW_FAILED cancel listener: true dismisses the dialog, false finishes
     * the activity.
     */
    public boolean                     dismissable;
    /**
     * Read once while building the REVIEW_FAILED message, so it must be assigned before
     * buildDialog runs.
     */
    public String                      reviewFailReason;


    public  LiveVerifyDialog(Activity activity, @TypeDef int type, boolean dismissable, String reviewFailReason){
        this.type = type;
        this.activity = activity;
        this.url = AppUrlConfig.LIVE_VERIFY_URL;
        this.dismissable = dismissable;
        this.reviewFailReason = reviewFailReason;
        // Called last, so reviewFailReason and dismissable are already set when the REVIEW_FAILED
        // message and listener are built.
        buildDialog(activity, type);
    }


    /**
     * Leaves dismissable false and reviewFailReason null. A REVIEW_FAILED dialog built here
     * therefore uses the no-reason text, and its cancel finishes the activity.
     */
    public  LiveVerifyDialog(Activity activity, @TypeDef int type){
        this.type = type;
        this.activity = activity;
        this.url = AppUrlConfig.LIVE_VERIFY_URL;
        buildDialog(activity, type);
    }

    public final void buildDialog(Activity activity, int type){
        if(type == TO_PERFECT_INFO){
            // The colours are resolved through the activity field, which the constructors assign
            // before calling buildDialog.
            dialog = new YJDialog(activity,activity.getString(R.string.yj_found_live_to_perfect_info),"前往完善","以后再说")
                    .setTitleTextColor(ContextCompat.getColor(this.activity, R.color.text_333333))
                    .setContentTextColor(ContextCompat.getColor(this.activity, R.color.text_333333))
                    .setCancelTextColor(ContextCompat.getColor(this.activity, R.color.color_808080))
                    .setConfirmTextColor(ContextCompat.getColor(this.activity,R.color.color_fa3c3c))
                    .setStyle(YJDialog.Style.Style2)
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                            // Only this type's cancel just dismisses the dialog, and the activity
                            // stays open.
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirmClick() {
                            confirmed = true;
                            ACTLaunch.getInstance().openWebUrl(url);
                        }
                    });
        }else if(type == NO_REQUEST){
            dialog = new YJDialog(activity,activity.getString(R.string.yj_found_live_no_request),"主播认证","前往认证","以后再说")
                    .setStyle(YJDialog.Style.Style4)
                    .setTitleTextColor(ContextCompat.getColor(this.activity, R.color.text_333333))
                    .setTitleBold(true)
                    .setContentTextColor(ContextCompat.getColor(this.activity, R.color.text_333333))
                    .setCancelTextColor(ContextCompat.getColor(this.activity, R.color.color_808080))
                    .setConfirmTextColor(ContextCompat.getColor(this.activity,R.color.color_fa3c3c))
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                             // Declining verification finishes the whole activity, not just the
                             // dialog.
                             closeActivity();
                        }

                        @Override
                        public void onConfirmClick() {
                            confirmed = true;
                            ACTLaunch.getInstance().openWebUrl(url);
                        }
                    });
        }else if(type == REVIEWING){
            // A single-button dialog, where confirming finishes the activity while the review is
            // pending.
            dialog = new YJDialog(activity,activity.getString(R.string.yj_found_live_reviewing)," 认证中...","我知道了","")
                    .setTitleTextColor(ContextCompat.getColor(this.activity, R.color.text_333333))
                    .setTitleBold(true)
                    .setContentTextColor(ContextCompat.getColor(this.activity, R.color.text_333333))
                    .setCancelTextColor(ContextCompat.getColor(this.activity, R.color.color_808080))
                    .setConfirmTextColor(ContextCompat.getColor(this.activity,R.color.color_fa3c3c))
                    .setStyle(YJDialog.Style.Style3)
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick() {
                            closeActivity();
                        }
                    });
        }else if(type == REVIEW_FAILED){
            // A null or empty reason uses the no-reason text. Otherwise the reason is formatted
            // into the failure string; for example, a reason of "blurry photo" is inserted at the
            // format argument.
            dialog = new YJDialog(activity,
                    StringUtils.isNullOrEmpty(reviewFailReason)?
                            Cxt.getStr(R.string.yj_found_live_review_failed_no_reason):
                            String.format(Cxt.getStr(R.string.yj_found_live_review_failed), reviewFailReason)
                    ,"认证失败","前往认证","以后再说")
                    .setTitleTextColor(ContextCompat.getColor(this.activity, R.color.text_333333))
                    .setTitleBold(true)
                    .setContentTextColor(ContextCompat.getColor(this.activity, R.color.text_333333))
                    .setCancelTextColor(ContextCompat.getColor(this.activity, R.color.color_808080))
                    .setConfirmTextColor(ContextCompat.getColor(this.activity,R.color.color_fa3c3c))
                    .setStyle(YJDialog.Style.Style4)
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                            // The isDialogShowing check avoids dismissing a dialog that is already
                            // gone.
                            if(dismissable){
                                if(isDialogShowing()){
                                    dismissDialog();
                                }
                            }else{
                                closeActivity();
                            }
                        }

                        @Override
                        public void onConfirmClick() {
                            confirmed = true;
                            // The same confirm action as the other verification types: mark
                            // confirmed and open LIVE_VERIFY_URL.
                            ACTLaunch.getInstance().openWebUrl(url);
                        }
                    });
        }else if(type == AUTHORITY_CANCEL){
            // Like REVIEWING, confirming finishes the activity.
            dialog = new YJDialog(activity,activity.getString(R.string.yj_found_live_authority_cancel),"权限取消","确定","")
                    .setTitleTextColor(ContextCompat.getColor(this.activity, R.color.text_333333))
                    .setTitleBold(true)
                    .setContentTextColor(ContextCompat.getColor(this.activity, R.color.text_333333))
                    .setCancelTextColor(ContextCompat.getColor(this.activity, R.color.color_808080))
                    .setConfirmTextColor(ContextCompat.getColor(this.activity,R.color.color_fa3c3c))
                    .setStyle(YJDialog.Style.Style3)
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick() {
                            closeActivity();
                        }
                    });
        }
    }

    /**
     * Reports whether any confirm listener has opened the verification page since construction.
     */
    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isDialogShowing(){
        return dialog.isShowing();
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public final void closeActivity(){
     // Guards against finishing an activity that is null or already finishing.
     if(activity!=null&&!activity.isFinishing()){
         activity.finish();
     }
    }
}
