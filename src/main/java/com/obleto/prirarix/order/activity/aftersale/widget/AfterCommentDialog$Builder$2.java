/*
 * Click listener that forwards a tap to the builder's negative listener, passing the dialog field
 * and DialogInterface.BUTTON_NEGATIVE as the button code.
 */
package com.obleto.prirarix.order.activity.aftersale.widget;

import android.content.DialogInterface;
import android.view.View;

 class AfterCommentDialog$Builder$2 implements View.OnClickListener {
    public AfterCommentDialog dialog;
    public AfterCommentDialog.Builder builder;

   @Override
   public void onClick(View v) {
         builder.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
     }
 }
