package com.obleto.prirarix.market.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.obleto.prirarix.market.R;

/**
 * 黑色加载框: a dark box with a spinner in the middle of the screen. Back closes it, a touch
 * outside does not.
 */
public class BlackLoadingDialog extends Dialog {

    public BlackLoadingDialog(Context context) {
        super(context, com.prirarix.yunjicore.R.style.yj_dialog);
        setContentView(R.layout.yj_market_black_loading_dialog);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable());
        }
    }
}
