/*
 * Click listener that dismisses the DialogWrap handed to its constructor; the listener holds that
 * dialog reference for as long as it lives.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.view.View;

import com.lanvelix.cyberpay.assist.common.util.DialogWrap;

class CyberPayMainActivity$10 implements View.OnClickListener
{
    private DialogWrap dialog;

    CyberPayMainActivity$10(DialogWrap dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
