/*
 * Inflates item_reprinted_comment_black_view and shows a caller-supplied string in its one text
 * view. It differs from YJReprintedCommentView only in the layout it uses.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.prirarix.personalized.R;

/**
 * 转载贴评论按钮
 */
public class YJReprintedCommentBlackView extends YJBaseItemView {

    public TextView commentText;

    public YJReprintedCommentBlackView(Context context) {
        super(context);
    }

    public YJReprintedCommentBlackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YJReprintedCommentBlackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        commentText = viewHolder.findTextView(R.id.tv_reprinted_comment);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_reprinted_comment_black_view;
    }

    /**
     * commentText is assigned only in bindViewHolder, so this must be called after that has run.
     */
    public void setData(String  art_Id) {
        commentText.setText(art_Id);
    }
}
