/*
 * Address-change prompt with two panels that update swaps between. Mode 0 shows the modify panel,
 * which has a description image and a confirm that runs a caller-supplied Action. Any other mode
 * shows the in-progress panel, whose confirm only closes. A check row toggles the
 * order_modify_check_switch flag in the per-user OrderPreference store and swaps its checkbox icon
 * to match. Confirm reads the action field at tap time, so the action from the latest update call
 * is the one that runs.
 */
package com.obleto.prirarix.order.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.obleto.prirarix.order.utils.OrderPreference;

import io.reactivex.rxjava3.functions.Action;

/**
 * @description:地址修改的提示框
 */

public class AdsModifyingDialog extends BaseDialog {
    public RelativeLayout modifyLayout,modifyingLayout;
    public TextView modifyingConfirmText, confirmText, checkText;
    public ImageView closeImage, descImage;
    /**
     * Set by update; while null, the modify panel's confirm just closes the dialog.
     */
    public Action action;

    public AdsModifyingDialog(@NonNull Context context) {
        super(context, R.style.yj_dialog);
        setContentView(com.obleto.prirarix.order.R.layout.yj_order_adsmodify_dialog);
        modifyLayout = (RelativeLayout) findViewById(com.obleto.prirarix.order.R.id.od_ads_modify_ly);
        closeImage = (ImageView) findViewById(com.obleto.prirarix.order.R.id.od_ads_close_img);
        descImage = (ImageView) findViewById(com.obleto.prirarix.order.R.id.od_ads_desc_img);
        confirmText = (TextView) findViewById(com.obleto.prirarix.order.R.id.od_ads_confirm);
        checkText = (TextView) findViewById(com.obleto.prirarix.order.R.id.od_ads_check_unshow);
        modifyingLayout = (RelativeLayout) findViewById(com.obleto.prirarix.order.R.id.od_ads_modifying_ly);
        modifyingConfirmText = (TextView) findViewById(com.obleto.prirarix.order.R.id.od_ads_modifying_confirm);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action.run may throw any Throwable, so a failure is caught and printed and the
                // dialog is still dismissed afterwards.
                if(action != null){
                    try {
                        action.run();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                dismiss();
            }
        });
        modifyingConfirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        checkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any stored value other than 1 counts as unchecked, so a first tap from an unset
                // or odd value stores 1 and shows the checked icon, and the next tap stores 0 and
                // shows the unchecked one.
                if(OrderPreference.getUserInstance().getInt("order_modify_check_switch") == 1){
                    OrderPreference.getUserInstance().saveInt("order_modify_check_switch", 0);
                    Drawable drawable = Cxt.get().getResources().getDrawable(com.obleto.prirarix.order.R.drawable.od_ads_modify_uncheck);
                    checkText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                }else{
                    OrderPreference.getUserInstance().saveInt("order_modify_check_switch", 1);
                    Drawable drawable = Cxt.get().getResources().getDrawable(com.obleto.prirarix.order.R.drawable.od_ads_modify_check);
                    checkText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);

                }
            }
        });
    }

    public int mode;

    /**
     * In mode 0, desc is handed to the image loader for descImage, with od_ads_modify_desc as the
     * fallback drawable. For any non-zero mode, desc is ignored and only the in-progress panel is
     * visible.
     */
    public void update(String desc, Action action, int mode){
        this.action = action;
        this.mode = mode;
        if(mode == 0){
            modifyLayout.setVisibility(View.VISIBLE);
            modifyingLayout.setVisibility(View.GONE);
            ImageLoaderUtils.setImageDefault(desc, descImage, com.obleto.prirarix.order.R.drawable.od_ads_modify_desc);
        }else{
            modifyLayout.setVisibility(View.GONE);
            modifyingLayout.setVisibility(View.VISIBLE);
        }
    }
}
