/*
 * Copies a fixed text to the clipboard when the attached view is clicked, passing the application
 * context and the stored string to StringUtils.copyStr.
 */
package com.prirarix.obleto.listener;

import android.view.View;

import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.utils.StringUtils;

/**
 * 点击复制文本
 */
public class CopyTextClickListener implements View.OnClickListener {

    private String mTxtContent;


    public CopyTextClickListener(String cv) {
        this.mTxtContent = cv;

    }

    @Override
    public void onClick(View v) {

        StringUtils.copyStr(ObleToApp.getInstance().getApplicationContext(), mTxtContent);

    }
}
