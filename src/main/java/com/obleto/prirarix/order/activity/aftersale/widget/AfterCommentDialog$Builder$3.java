/*
 * Click handler for the upvote view: it marks upvote as pressed and downvote as default, sets the
 * submit button's active style directly, shows the upvote hint, hides the negative options and
 * records vote type 1.
 */
package com.obleto.prirarix.order.activity.aftersale.widget;

import android.view.View;

import com.obleto.prirarix.order.R;

class AfterCommentDialog$Builder$3 implements View.OnClickListener {
    public AfterCommentDialog.Builder builder;

    @Override public void onClick(View it) {
        builder.upvoteView.setImageResource(R.drawable.after_comment_upvate_press);
        builder.downvoteView.setImageResource(R.drawable.after_comment_downvate_default);
        builder.submitButton.setBackgroundResource(R.drawable.round_border_f10d3b);
        builder.upvoteHint.setVisibility(View.VISIBLE);
        builder.optionsLayout.setVisibility(View.GONE);
        builder.voteType = 1;

        // Disabling the pressed view turns a repeat tap into a no-op until downvote is chosen.
        builder.upvoteView.setEnabled(false);
        builder.downvoteView.setEnabled(true);
    }
}
