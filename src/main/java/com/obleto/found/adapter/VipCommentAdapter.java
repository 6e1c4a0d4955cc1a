/*
 * Shows a comment thread as a flat list of rows: top-level comments of type 0, each followed by
 * reply rows of type 1 or 2, which are held as expandable sub-items. appendComments adds comments
 * with their replies and expands them. onReplyComment opens a shared InputDialog, and a successful
 * publish inserts the reply at index 1 and tells publishListener. A comment click opens a shared
 * CommentDialog, and onReplyAt removes the row at a position and tells removeListener. pageType
 * goes to each row view and to the input dialog; when it is 17, both reply types use the type-2
 * layout.
 */
package com.obleto.found.adapter;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.view.CommentDialog;
import com.obleto.found.view.InputDialog;
import com.obleto.found.view.VipCommentItemView;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;
import com.obleto.prirarix.personalized.bo.TextCommentBo;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VipCommentAdapter extends CommonDataBindingMultiItemAdapter<MultiItemEntity> implements VipCommentItemView.OnClickCommentContentListener, CommentDialog.OnClickReplyCommentBtnListener,
        InputDialog.OnPublishCommentSuccessListener, VipCommentItemView.OnClickReplyCommentBtnListener {
    public InputDialog inputDialog;
    public CommentDialog commentDialog;
    public boolean isVipMode;
    public OnRemoveCommentListenter removeListener;
    public OnPublishCommentSuccessListener publishListener;
    public int pageType;

    public static final String className;

    static {
        className = VipCommentAdapter.class.getSimpleName();
    }

    public VipCommentAdapter(List<MultiItemEntity> dataList, boolean isVipMode) {
        super(dataList, BR.g);
        this.isVipMode = isVipMode;
        addItemType(0, R.layout.yj_market_comment_item_layout);
        addItemType(1, R.layout.yj_market_reply_item_layout);
        addItemType(2, R.layout.yj_market_reply_first_level_comment_item_layout);
    }


    /**
     * Acts only when a remove listener is set and the row is a TextCommentBo. The row is removed
     * first and the listener then gets the removed object; an exception, such as List.get's
     * IndexOutOfBoundsException for a bad position, goes to TryCatchAspect and is printed.
     */
    public void removeCommentAt(int position) {
        try {
            if (removeListener != null) {
                MultiItemEntity entity = mData.get(position);
                if (entity instanceof TextCommentBo) {
                    TextCommentBo bo = (TextCommentBo) mData.get(position);
                    remove(position);
                    removeListener.onRemove(bo);
                }
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionJoinPoint, this, null, e));
            e.printStackTrace();
        }
    }

    @Override
    public void convertBinding(CommonDataBindingHolder holder, MultiItemEntity item) {
        // A new row view is built on every bind, and the page type is set before bindData so the
        // view can use it.
        VipCommentItemView itemView = new VipCommentItemView(this.mContext, isVipMode);
        itemView.setViewType(pageType);
        itemView.setOnClickCommentContentListener(this);
        itemView.setOnClickReplyCommentBtnListener(this);
        itemView.bindData(this, holder, item);
    }

    public void setOnRemoveCommentListener(OnRemoveCommentListenter removeListener) {
        this.removeListener = removeListener;
    }

    public void appendComments(List<TextCommentBo> commentList) {
        if (!CollectionUtils.isEmpty(commentList)) {
            for (int i = 0; i < commentList.size(); i++) {
                TextCommentBo bo = commentList.get(i);
                // A null entry is still added through addData but skips the sub-item and expand
                // steps.
                if (bo != null) {
                    // Replies become sub-items before the comment is added, so the later expand
                    // can insert them after it.
                    bo.addAllSubItem(bo.getRepliedList());
                }
                addData(bo);
                if (bo != null) {
                    // The index from getParentPosition is passed straight to mData.get; a
                    // collapsed expandable found there is expanded without animation.
                    int index = getParentPosition(bo);
                    if (mData.get(index) instanceof IExpandable && !((IExpandable<?>) mData.get(index)).isExpanded()) {
                        expand(index, false);
                    }
                }
            }

        }
    }

    public void hideInputDialog() {
        // Calls clearInput on the dialog if one exists; the dialog object is kept for reuse.
        if (inputDialog != null) inputDialog.clearInput();
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }


    @Override
    public void onPublishCommentSuccess(TextCommentBo bo) {
        if (bo != null) {
            // Inserts the reply at list index 1, directly after the first row, before the outside
            // listener is told.
            insertReply(bo);
            if (publishListener != null) {
                publishListener.onPublishSuccess(bo);
            }
        }
    }

    @Override
    public void onReplyAt(int position) {
        removeCommentAt(position);
    }

    @Override
    public int getDefItemViewType(int position) {
        MultiItemEntity entity = mData.get(position);
        if (entity != null) {
            // With pageType 17, both reply types map to the type-2 layout, and any other item
            // keeps its own type. A null entry gets -255, which matches none of the three
            // registered types.
            if ((entity.getItemType() == 1 || entity.getItemType() == 2) && pageType == 17) {
                return 2;
            }
            return entity.getItemType();
        }
        return -255;
    }

    @Override
    public void onCommentContentClick(TextCommentBo textCommentBo) {
        // The dialog is created once and reused. It gets the comment's current index from indexOf,
        // which is -1 if the object is no longer in the list.
        if (commentDialog == null) {
            commentDialog = new CommentDialog(mContext, R.layout.yj_market_comment_dialog_layout);
            commentDialog.setOnClickReplyCommentBtnListener(this);
        }
        commentDialog.bindComment(mData.indexOf(textCommentBo), textCommentBo);
        commentDialog.show();
    }

    @Override
    public void onReplyComment(TextCommentBo bo) {
        if (mContext == null) {
            return;
        }
        // The light or dark style, the publish listener and the source type are set only when the
        // dialog is first created, so a later setPageType does not reach it; only bindComment runs
        // for every reply.
        if (inputDialog == null) {
            inputDialog = new InputDialog(mContext, R.layout.yj_market_input_dialog);
            if (isVipMode) {
                inputDialog.applyLightStyle();
            } else {
                inputDialog.applyDarkStyle();
            }
            inputDialog.setOnPublishCommentSuccessListener(this);
            inputDialog.setSourceType(pageType);
        }
        inputDialog.bindComment(bo);
        inputDialog.show();
    }

    /**
     * Steps backward past reply rows (types 1 and 2) to the nearest other row, e.g. rows [0, 1, 1]
     * and position 2 go 2, 1, 0 and return 0. Any non-reply type stops the walk, and -1 means
     * mData is null or no such row exists.
     */
    public int findTopLevelPosition(int position) {
        if (mData == null) {
            return -1;
        }
        if (position < mData.size()) {
            MultiItemEntity entity = mData.get(position);
            if (entity.getItemType() == 0) {
                return position;
            }
        }
        while (position >= 0) {
            MultiItemEntity entity = mData.get(position);
            if (entity.getItemType() == 1 || entity.getItemType() == 2) {
                position--;
            } else {
                return position;
            }
        }
        return -1;
    }

    @Override
    public void removeDataFromParent(MultiItemEntity item) {
        // Only detaches the item from its parent's sub-item list; mData itself is not changed
        // here.
        int index = getParentPosition(item);
        if (index >= 0) {
            IExpandable expandable = (IExpandable) mData.get(index);
            if (expandable != null && !CollectionUtils.isEmpty(expandable.getSubItems()))
                expandable.getSubItems().remove(item);
        }

    }

    public void setOnPublishCommentSuccessListener(OnPublishCommentSuccessListener listener) {
        this.publishListener = listener;
    }

    public void insertReply(TextCommentBo bo) {
        addData(1, bo);
    }

    public interface OnRemoveCommentListenter {
        void onRemove(TextCommentBo bo);
    }

    public interface OnPublishCommentSuccessListener {
        void onPublishSuccess(TextCommentBo bo);
    }

    /**
     * Static description of the catch clause in removeCommentAt, set by the static block below and
     * handed to TryCatchAspect with each exception caught there.
     */
    public static JoinPoint.StaticPart exceptionJoinPoint;

    static {
        Factory factory = new Factory("VipCommentAdapter.java", VipCommentAdapter.class);
        exceptionJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.adapter.VipCommentAdapter", "java.lang.Exception", "e"), 125);
    }
}
