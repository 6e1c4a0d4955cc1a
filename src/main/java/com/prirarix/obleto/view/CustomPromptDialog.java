/*
 * Wraps a Dialog built from custom_prompt_dialog that shows a title, a message and a confirm
 * label. Everything is built in the constructor, and show and dismiss only act when the showing
 * state differs. Tapping confirm dismisses the dialog, then calls the optional callback.
 * setLoginStyle restyles the three text views and makes the dialog non-cancelable.
 */
package com.prirarix.obleto.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;

/**
 * 自定义对话框
 */
public class CustomPromptDialog {

    private Context context;
    private Dialog dialog;
    private TextView titleTv;
    private TextView contentTv;
    private TextView confirmTv;
    private String msg;
    private String title;
    private String confirm;

    private OnClickInterface clickInterface;

    public CustomPromptDialog(Context context, String msg, String title, String confirm) {
        this.context = context;
        this.msg = msg;
        this.title = title;
        this.confirm = confirm;
        init();
    }

    private void init(){
        // Starts cancelable by back key and by outside touch; setLoginStyle and banBack can change
        // both.
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(R.layout.custom_prompt_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        titleTv = (TextView) dialog.findViewById(R.id.custom_prompt_title_tv);
        contentTv = (TextView) dialog.findViewById(R.id.custom_prompt_content_tv);
        confirmTv = (TextView) dialog.findViewById(R.id.custom_prompt_ok_tv);

        // An empty title hides its view instead of leaving a blank row.
        if(StringUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        }else {
            titleTv.setVisibility(View.VISIBLE);
        }
        titleTv.setText(title);
        contentTv.setText(msg);
        confirmTv.setText(confirm);

        confirmTv.setOnClickListener(new ConfirmOnClickListener());
    }

    public interface OnClickInterface{
        void onConfirmListener();
    }

    public void setClickInterface(OnClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    /**
     * Calling show while it is already showing does nothing.
     */
    public void show(){
        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    /**
     * Title becomes 18sp and content 16sp (setTextSize uses sp), and confirm gets a 50dp top
     * margin. The layout params are cast to LinearLayout's, so these views must sit in a
     * LinearLayout. Back and outside touch stop cancelling until banBack(true).
     */
    public void setLoginStyle() {
        setTitleStyle();
        setContentStyle();
        setConfirmStyle();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void setTitleStyle() {
        if(titleTv != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleTv.getLayoutParams();
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            titleTv.setTextColor(context.getResources().getColor(R.color.shop_item_name_color));
            titleTv.setTextSize(18);
            titleTv.setLayoutParams(lp);
        }
    }

    private void setContentStyle() {
        if(contentTv != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentTv.getLayoutParams();
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentTv.setTextColor(context.getResources().getColor(R.color.shop_item_vip_color));
            contentTv.setGravity(Gravity.CENTER_VERTICAL);
            contentTv.setTextSize(16);
            contentTv.setLayoutParams(lp);
        }
    }

    private void setConfirmStyle() {
        if(confirmTv != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) confirmTv.getLayoutParams();
            lp.topMargin = CommonTools.dp2px(context, 50);
            confirmTv.setLayoutParams(lp);
        }
    }

    public void dismiss(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Passing true allows cancel by back key and outside touch; false blocks both.
     */
    public void banBack(boolean status){
        dialog.setCancelable(status);
        dialog.setCanceledOnTouchOutside(status);
    }
    
    public void hiddenLeftBtn() {
        
    }

    public void hiddenRightBtn() {
        
    }
    
    /**
     * The dialog is already dismissed when the callback runs; cancelling by back key or outside
     * touch does not call it.
     */
    class ConfirmOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            if(clickInterface != null){
                clickInterface.onConfirmListener();
            }
        }
    }
    
}
