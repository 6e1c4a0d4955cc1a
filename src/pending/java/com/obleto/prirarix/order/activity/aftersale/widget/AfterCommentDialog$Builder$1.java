/*
 * Consumer that turns the builder's current vote, selected options and comment into one call to
 * the builder's callback; the accepted object itself is not read, and a vote type other than 1 or
 * 2 does nothing.
 */
package com.obleto.prirarix.order.activity.aftersale.widget;

import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;

import io.reactivex.rxjava3.functions.Consumer;

class AfterCommentDialog$Builder$1 implements Consumer {

    public AfterCommentDialog.Builder builder;

    @Override
    public void accept(Object it) throws Exception {
        // Both lists are reset first because joinSelectedOptions appends to them; without the
        // reset, a second accept would repeat the earlier ids and names.
        builder.selectedIds = "";
        builder.selectedNames = "";
        if (builder.voteType == 1) {
            // An upvote reports empty text and empty lists with type 1.
            builder.callback.onAfterComSelected("", builder.selectedIds, builder.selectedNames, 1);
        } else if (builder.voteType == 2) {
            builder.joinSelectedOptions();
            String commentStr = "";
            if (!TextUtils.isEmpty(builder.commentEdit.getText())) {
                commentStr = builder.commentEdit.getText().toString().trim();
            }
            // With no option chosen, the trimmed comment must have 10 or more characters to be
            // reported. A shorter non-empty comment shows a toast instead, and an empty one does
            // nothing.
            if (StringUtils.isNullOrEmpty(builder.selectedIds) && StringUtils.isNullOrEmpty(builder.selectedNames)) {
                if (StringUtils.isNotEmptyObject(commentStr) && commentStr.length() >= 10) {
                    builder.callback.onAfterComSelected(builder.commentEdit.getText().toString().trim(), builder.selectedIds, builder.selectedNames, 2);
                } else if (StringUtils.isNotEmptyObject(builder.commentEdit.getText()) && builder.commentEdit.getText().length() < 10) {
                    CommonTools.showToastMessage(builder.context, "至少十个字才可提交哦");
                }
            } else {
                // Once any option is chosen, the comment is reported even if it is empty or short.
                builder.callback.onAfterComSelected(commentStr, builder.selectedIds, builder.selectedNames, 2);
            }
        }

    }
}
