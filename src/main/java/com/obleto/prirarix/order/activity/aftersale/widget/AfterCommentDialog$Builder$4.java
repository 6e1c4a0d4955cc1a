/*
 * Click handler for the downvote view that mirrors the upvote handler: it shows the option list,
 * hides the hint and records vote type 2.
 */
package com.obleto.prirarix.order.activity.aftersale.widget;

import android.view.View;

import com.obleto.prirarix.order.R;

 class AfterCommentDialog$Builder$4 implements View.OnClickListener {
     public AfterCommentDialog.Builder builder;

     @Override
     public void onClick(View v) {
         builder.upvoteView.setImageResource(R.drawable.after_comment_upvate_default);
         builder.downvoteView.setImageResource(R.drawable.after_comment_downvate_press);
         builder.upvoteHint.setVisibility(View.GONE);
         builder.optionsLayout.setVisibility(View.VISIBLE);
         // The submit style is not forced here; it follows the current options and text through
         // updateSubmitButton.
         builder.updateSubmitButton();
         builder.voteType = 2;
         builder.upvoteView.setEnabled(true);
         builder.downvoteView.setEnabled(false);
     }
 }
