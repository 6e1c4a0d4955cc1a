/*
 * Click listener that keeps the string given at construction and passes it, with the context from
 * Cxt.get(), to StringUtils.copyText on every click.
 */
package com.obleto.prirarix.order.activity.listner;

import android.view.View;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.StringUtils;

public class CopyTextClickListener implements View.OnClickListener{

    public String text;

    public CopyTextClickListener(String text) {
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        StringUtils.copyText(Cxt.get(),text);
    }
}
