/*
 * Text watcher for the comment editor: it keeps the submit button style in step with the text and
 * updates the character counter, colouring it by length.
 */
package com.obleto.prirarix.order.activity.aftersale.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.order.R;

 class AfterCommentDialog$Builder$8 implements TextWatcher {
     public CharSequence temp;
    public AfterCommentDialog.Builder builder;

     @Override
     public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         // afterTextChanged reads temp, so it depends on beforeTextChanged having run first for
         // the same edit, which the TextWatcher contract provides.
         temp = s;
     }

     @Override
     public void onTextChanged(CharSequence s, int start, int before, int count) {
         builder.updateSubmitButton();
     }

     @Override
     public void afterTextChanged(Editable s) {
         int num = s.length();
         builder.countText.setText(builder.context.getString(R.string.yj_order_aftersales_comment_nun_count, num));
         // A length of 200 or more and a length under 10 both use the red colour, and only 200 or
         // more also shows a toast; lengths from 10 to 199 use grey.
         if (temp.length() >= 200) {
             builder.countText.setTextColor(builder.context.getResources().getColor(R.color.text_F10D3B));
             CommonTools.showToastNow(builder.context, "已输入200字，不能继续输入！");
         } else if (temp.length() < 10) {
             builder.countText.setTextColor(builder.context.getResources().getColor(R.color.text_F10D3B));
         } else {
             builder.countText.setTextColor(builder.context.getResources().getColor(R.color.text_9A9A9A));
         }
     }
 }
