/*
 * Checked-change listener bound to one negative option: it restyles that option's button for the
 * checked or unchecked state, adds or removes the option in the builder's selectedOptions map,
 * then re-evaluates the submit button.
 */
package com.obleto.prirarix.order.activity.aftersale.widget;

import android.widget.CompoundButton;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.AfterSalesCommentBo;

 class AfterCommentDialog$Builder$5 implements CompoundButton.OnCheckedChangeListener {
     public AfterSalesCommentBo.AfterCommentData.NegativeOption option;
    public AfterCommentDialog.Builder builder;

     @Override
     public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
         if (isChecked) {
             buttonView.setBackgroundResource(R.drawable.round_border_f10d3b_fill_fff2f3);
             buttonView.setTextColor(builder.context.getResources().getColor(R.color.text_F10D3B));
             // The key is the option id as a string, so id 7 gives "7", with the title as the
             // value; the containsKey guard keeps the first title if two options share an id.
             if (!builder.selectedOptions.containsKey(option.getId() + "")) {

                 builder.selectedOptions.put(option.getId() + "", option.getTitle());
             }
         } else {
             buttonView.setBackgroundResource(R.drawable.round_bg_d2d2d2);
             buttonView.setTextColor(builder.context.getResources().getColor(R.color.text_9A9A9A));
             if (builder.selectedOptions.containsKey(option.getId() + "")) {
                 builder.selectedOptions.remove(option.getId() + "");
             }
         }
         // Runs in both branches, so unchecking the last option dims the button again unless the
         // trimmed comment has 10 or more characters.
         builder.updateSubmitButton();
     }
 }
