/*
 * Full-screen popup that shows a description text, a close icon and an action button. The action
 * button closes the popup and then forwards the click to the listener set through
 * setOnClickListener. desView is bound in initView, and show writes to it.
 */
package com.obleto.prirarix.market.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.market.R;

/**
 * 功能描述:分销PopWindow
 */


public class DistributionPopWindow extends BasePopupWindow implements View.OnClickListener{
    public View.OnClickListener clickListener;
    public TextView desView;

    public DistributionPopWindow(Activity context) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Non-empty content is written into desView and the popup is centered over the anchor's
     * window. Empty content anchors it below the view and dismisses it in the same call, so
     * nothing stays on screen.
     */
    public void show(View view, String content){
        if(EmptyUtils.isNotEmpty(content)){
            desView.setText(content);
            showAtLocation(view, Gravity.CENTER,0,0);
        }else {
            showAsDropDown(view);
            dismiss();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_distribut_pop;
    }

    @Override
    public void initView(GenericViewHolder generic) {
        generic.findRawView(R.id.iv_close).setOnClickListener(this);
        desView = (TextView)generic.findRawView(R.id.distu_des);
        generic.findRawView(R.id.distu_to_dress).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.distu_to_dress) {
            // Dismisses before calling back, so the listener runs with the popup already closed.
            dismiss();
            if(null != clickListener) {
                clickListener.onClick(v);
            }
        }

    }

    /**
     * Null clears the forward, so the action button then only closes the popup.
     */
    public void setOnClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
