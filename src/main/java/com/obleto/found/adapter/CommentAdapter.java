/*
 * Shows a comment thread with three row layouts: first-level comments (0), second-level replies
 * (1) and reply rows (2). In list mode 17, types 1 and 2 both use the reply layout. Each bind
 * builds a CommentItemView that reports clicks back to this adapter. A content tap opens a reused
 * CommentDialog, and that dialog's reply action removes the comment through removeCommentAt. The
 * reply button opens a reused InputDialog, and a successful publish inserts the new comment and
 * tells publishListener.
 */
package com.obleto.found.adapter;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.view.CommentDialog;
import com.obleto.found.view.CommentItemView;
import com.obleto.found.view.InputDialog;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;
import com.obleto.prirarix.personalized.bo.TextCommentBo;

import java.util.List;

public class CommentAdapter extends CommonDataBindingMultiItemAdapter<MultiItemEntity> implements CommentItemView.OnClickCommentContentListener, CommentDialog.OnClickReplyCommentBtnListener, InputDialog.OnPublishCommentSuccessListener, CommentItemView.OnClickReplyCommentBtnListener {

    public CommentDialog replyDialog;
    public InputDialog inputDialog;
    public int listMode;
    public static final String TAG = CommentAdapter.class.getSimpleName();

    public OnPublishCommentSuccessListener publishListener;
    public OnRemoveCommentListenter removeListener;

    public CommentAdapter(List<MultiItemEntity> datas) {
        super(datas, BR.g);
        // The item type numbers here must match the values getDefItemViewType returns.
        addItemType(0, R.layout.yj_market_first_level_comment_item_layout);
        addItemType(1, R.layout.yj_market_second_level_comment_item_layout);
        addItemType(2, R.layout.yj_market_reply_first_level_comment_item_layout);
    }

    @Override
    public int getDefItemViewType(int position) {
        MultiItemEntity item = mData.get(position);
        if (item != null) {
            // Example: with listMode 17, an item of type 1 is shown with type 2's layout; in any
            // other mode it keeps type 1.
            if ((item.getItemType() == 1 || item.getItemType() == 2) && listMode == 17) {
                return 2;
            }
            return item.getItemType();
        } else {
            // A null entry returns -255, a type with no layout registered above.
            return -255;
        }
    }

    @Override
    public void convertBinding(CommonDataBindingHolder holder, MultiItemEntity data) {
        // A new view is made on each bind and given the adapter so it can act on the list.
        CommentItemView commentItemView = new CommentItemView(mContext);
        commentItemView.setViewType(listMode);
        commentItemView.setOnClickCommentContentListener(this);
        commentItemView.setOnClickReplyCommentBtnListener(this);
        commentItemView.bindItem(this, holder, data);
    }

    @Override
    public void onContentClick(TextCommentBo comment) {
        // The dialog is built on first use and reused after that, so its listener is set only
        // once.
        if (replyDialog == null) {
            replyDialog = new CommentDialog(mContext, R.layout.yj_market_comment_dialog_layout);
            replyDialog.setOnClickReplyCommentBtnListener(this);
        }
        // indexOf returns -1 when the comment is not in the list.
        replyDialog.bindComment(mData.indexOf(comment), comment);
        replyDialog.show();
    }

    /**
     * 回复评论
     */
    @Override
    public void onReplyComment(TextCommentBo comment) {
        // Without a context no dialog can be built, so the tap is ignored.
        if (mContext == null)
            return;
        if (inputDialog == null) {
            inputDialog = new InputDialog(mContext, R.layout.yj_market_input_dialog);
            inputDialog.setOnPublishCommentSuccessListener(this);
        }
        inputDialog.bindComment(comment);
        inputDialog.show();
    }

    @Override
    public void onPublishCommentSuccess(TextCommentBo addComment) {
        // A null result neither inserts a row nor reaches publishListener.
        if (addComment != null) {
            insertComment(addComment);
            if (publishListener != null) {
                publishListener.onCommentPublished(addComment);
            }
        }
    }

    public void setOnPublishCommentSuccessListener(OnPublishCommentSuccessListener l) {
        publishListener = l;
    }

    public void setOnRemoveCommentListener(OnRemoveCommentListenter l) {
        removeListener = l;
    }

    /**
     * 插入评论
     */
    public void insertComment(TextCommentBo addComment) {
        // Index 1 places the new comment after the first row rather than at the very top.
        addData(1, addComment);
    }


    /**
     * 添加评论列表 显示用
     *
     * @param comments 评论数据
     */
    public void addComments(List<TextCommentBo> comments) {
        if (!CollectionUtils.isEmpty(comments)) {
            for (int i = 0; i < comments.size(); i++) {
                TextCommentBo comment = comments.get(i);
                if (comment != null) {
                    // Replies become the comment's sub-items before it is added, so expanding it
                    // can show them.
                    comment.addAllSubItem(comment.getRepliedList());
                    this.mData.add(comment);
                    int parentPos = getParentPosition(comment);


                    if (mData.get(parentPos) instanceof IExpandable) {
                        if (!((IExpandable) mData.get(parentPos)).isExpanded()) {
                            // A collapsed expandable row is opened without animation, so its
                            // replies are listed right away.
                            expand(parentPos, false);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onReplyAt(int commentPosition) {
        // The reply action from the comment dialog removes the comment at the position the dialog
        // was given.
        removeCommentAt(commentPosition);
    }

    /**
     * 移出当前评论
     *
     * @param commentPosition 移出评论所在位置
     */
    public void removeCommentAt(int commentPosition) {
        try {
            // Nothing is removed unless a remove listener is set and the row is a TextCommentBo; a
            // bad index throws, and the exception is caught and printed.
            if (removeListener != null && mData.get(commentPosition) instanceof TextCommentBo) {
                TextCommentBo comment = (TextCommentBo) mData.get(commentPosition);
                // The row leaves the list before the listener hears of the removal.
                this.remove(commentPosition);
                removeListener.onRemoveComment(comment);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param currentItemPosition 当前Item位置
     * @return 该Item所在一级评论位置
     */
    public int findFirstLevelPosition(int currentItemPosition) {
        if (mData == null) {
            return -1;
        }

        // A first-level row is its own first-level position.
        if (currentItemPosition < mData.size() && mData.get(currentItemPosition).getItemType() == 0) {
            return currentItemPosition;
        }

        int parentPosition = currentItemPosition;
        MultiItemEntity multiItemEntity;
        // Steps backwards over reply rows to the nearest other row; with types [0, 1, 2, 1] and
        // index 3 it checks 3, 2 and 1, then returns 0.
        while (parentPosition >= 0) {
            multiItemEntity = mData.get(parentPosition);
            if (multiItemEntity.getItemType() == 1 || multiItemEntity.getItemType() == 2) {
                // Continue finding parent item;
                parentPosition--;
            } else {
                // This is a parent item;
                return parentPosition;
            }
        }
        // Reached when only reply rows lie at or above the start.
        return -1;
    }

    /**
     * 重置输入区域
     */
    public void hideInputDialog() {
        if (inputDialog != null) {
            // Only the typed text is cleared; the dialog is not dismissed here.
            inputDialog.clearInput();
        }
    }

    /**
     * The mode changes which layout reply rows use, so set it before rows are bound.
     */
    public void setListMode(int viewMode) {
        this.listMode = viewMode;
    }

    @Override
    public void removeDataFromParent(MultiItemEntity sub) {
        // Only the parent's sub-item list changes here; if no parent is found or it has no
        // sub-items, nothing happens.
        int parentPos = getParentPosition(sub);
        if (parentPos >= 0) {
            IExpandable expandable = (IExpandable) mData.get(parentPos);
            if (expandable != null && !CollectionUtils.isEmpty(expandable.getSubItems())) {
                expandable.getSubItems().remove(sub);
            }
        }

    }

    public interface OnPublishCommentSuccessListener {
        /**
         * Called after a published comment has been inserted into the list.
         */
        void onCommentPublished(TextCommentBo addComment);
    }

    public interface OnRemoveCommentListenter {
        /**
         * Called with the comment after its row has been removed.
         */
        void onRemoveComment(TextCommentBo delete);
    }
}
