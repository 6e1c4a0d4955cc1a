/*
 * Binds one row of a comment list to its data-binding layout and wires the row's taps. Avatar and
 * name taps open the user centre, like taps go to the presenter, and content or reply taps go to
 * listeners or open the comment detail screen. bindItem runs bindHolder first because
 * bindBindingVariables and bindListeners read the comment and bindings it stores. viewType 17
 * switches item type 1 rows to the ReplyFirstCommentBinding layout and routes their reply taps to
 * the listener. Like results update the stored comment in onPraiseSuccess.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.BR;
import com.obleto.found.adapter.CommentAdapter;
import com.obleto.found.databinding.FirstCommentBinding;
import com.obleto.found.databinding.ReplyFirstCommentBinding;
import com.obleto.found.databinding.SecondCommentBinding;
import com.obleto.found.ui.activity.ACT_MainCommentDetail;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.foundlib.bo.CommentPraiseResponse;
import com.obleto.foundlib.contract.CommonCommentContract;
import com.obleto.foundlib.presenter.VideoDetailPresenter;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;
import com.obleto.prirarix.personalized.bo.TextCommentBo;

import io.reactivex.rxjava3.functions.Consumer;

public class CommentItemView extends BaseItemView<CommonCommentContract.View, VideoDetailPresenter> implements CommonCommentContract.View {

    public OnClickReplyCommentBtnListener replyListener;
    public OnClickCommentContentListener contentListener;
    public Context context;
    /**
     * Click handlers read this field when the click happens, not when they were set, so they act
     * on whichever row this object bound last.
     */
    public TextCommentBo comment;
    public ViewDataBinding itemBinding;
    public FirstCommentBinding firstBinding;
    public SecondCommentBinding secondBinding;
    public ReplyFirstCommentBinding replyBinding;
    /**
     * This is a snapshot taken in bindHolder. openCommentDetail uses it rather than asking the
     * holder again at click time.
     */
    public int adapterPosition;
    /**
     * This must be set through setViewType before bindItem, because bindHolder reads it to choose
     * which binding to cast to.
     */
    public int viewType;

    /**
     * BaseItemView's constructor has already created the presenter by the time this context is
     * stored.
     */
    public CommentItemView(Context context) {
        this.context = context;
    }


    public void bindItem(final CommentAdapter adapter, CommonDataBindingMultiItemAdapter.CommonDataBindingHolder holder, MultiItemEntity item) {
        bindHolder(holder, item);
        bindBindingVariables(adapter, holder, item);
        bindListeners(adapter);
    }

    @Override
    public void onPraiseSuccess(CommentPraiseResponse response) {
        // A null response or null data leaves the comment unchanged. Otherwise the server's like
        // flag and click count are copied onto the stored comment.
        if (response != null && response.getData() != null) {
            comment.setIsPraise(response.getData().getIsPraise());
            comment.setPraiseCount(response.getData().getClicks());
        }
    }

    @Override
    public void onPraiseError(int code, String message) {
        CommonTools.showToastNow(context, message);
    }

    public final void bindBindingVariables(final CommentAdapter adapter, CommonDataBindingMultiItemAdapter.CommonDataBindingHolder holder, MultiItemEntity item) {
        // Without an adapter only commentBo is set, and the position flags keep whatever values
        // the binding already held.
        if (adapter != null) {
            //第一个一级评论位置
            int topPosition = adapter.findFirstLevelPosition(holder.getAdapterPosition());
            // isFirstComment is true only when the owning comment sits at row 0 of the adapter
            // data.
            itemBinding.setVariable(BR.isFirstComment, topPosition == 0);
            if (topPosition != -1) {
                //一级评论评情
                TextCommentBo topComment = (TextCommentBo) adapter.getData().get(topPosition);
                if (topComment != null && topComment.getSubItems() != null) {
                    //最后一个二级评论标识
                    itemBinding.setVariable(BR.isLastReply, holder.getAdapterPosition() == (topPosition + topComment.getSubItems().size()));
                    //第一个二级评论标识
                    itemBinding.setVariable(BR.isFirstReply, (holder.getAdapterPosition() == topPosition + 1));
                    TextCommentBo bo = (TextCommentBo) item;
                    // Only comment types 1 and 2 take the owner's replied count. For other types
                    // repliedCount is left untouched.
                    if (bo.getCommentType() == 1 || bo.getCommentType() == 2) {
                        //评论回复数
                        itemBinding.setVariable(BR.repliedCount, topComment.getRepliedCount());
                    }
                }
            }
        }
        itemBinding.setVariable(BR.commentBo, item);
        // executePendingBindings applies the variables immediately instead of on the next frame,
        // so the row is measured with its data.
        itemBinding.executePendingBindings();
    }

    public final void bindListeners(final CommentAdapter adapter) {
        bindFirstCommentClicks();
        bindSecondCommentClicks(adapter);
        bindReplyClicks();
    }

    public final void bindFirstCommentClicks() {
        // Only item type 0 rows get these handlers, matching the rows where bindHolder assigned
        // firstBinding.
        if (comment.getItemType() == 0) {
            //点击头像
            CommonTools.setClickListener(firstBinding.headImage, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    ACT_UserCenter.start(context, comment.getCommentConsumerId());
                }
            });
            //点击昵称
            CommonTools.setClickListener(firstBinding.nicknameText, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    ACT_UserCenter.start(context, comment.getCommentConsumerId());
                }
            });
            //点击评论
            CommonTools.setClickListener(firstBinding.commentText, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (contentListener != null) {
                        contentListener.onContentClick(comment);
                    }
                }
            });
            //点击评论按钮
            CommonTools.setClickListener(firstBinding.timeView, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // In viewType 17 the tap goes to replyListener. Otherwise it opens the detail
                    // screen for this comment with the final flag set to true.
                    if (viewType == 17) {
                        //回调到回复dialog
                        if (replyListener != null) {
                            replyListener.onReplyComment(comment);
                        }
                    } else {
                        ACT_MainCommentDetail.launch((Activity) context, comment.getNickName(), comment.getCommentId(), comment.getRecId(), comment.getCommentType(), true);
                    }
                }
            });
            //点击赞
            CommonTools.setClickListener(firstBinding.praiseIcon, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // The like icon and the like count send the same request, keyed by the
                    // comment's rec id and comment id.
                    getPresenter().loadCommentPraise(comment.getRecId(), comment.getCommentId());
                }
            });
            CommonTools.setClickListener(firstBinding.praiseCountText, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    getPresenter().loadCommentPraise(comment.getRecId(), comment.getCommentId());
                }
            });
        }
    }


    public final void bindHolder(CommonDataBindingMultiItemAdapter.CommonDataBindingHolder holder, MultiItemEntity item) {
        comment = (TextCommentBo) item;
        itemBinding = holder.getBinding();
        adapterPosition = holder.getAdapterPosition();
        // The binding is cast according to item type. Type 0 becomes FirstCommentBinding, and type
        // 1 becomes ReplyFirstCommentBinding or SecondCommentBinding depending on viewType. The
        // holder's layout must match this pairing or the cast fails. Other item types assign no
        // typed binding.
        if (item.getItemType() == 0) {
            firstBinding = (FirstCommentBinding) holder.getBinding();
            firstBinding.setType(viewType);
        } else if (item.getItemType() == 1) {
            if (viewType == 17) {
                replyBinding = (ReplyFirstCommentBinding) holder.getBinding();
            } else {
                secondBinding = (SecondCommentBinding) holder.getBinding();
            }
        }
    }

    public final void bindReplyClicks() {
        // This runs only for item type 1 in viewType 17, the same case in which bindHolder
        // assigned replyBinding.
        if (viewType == 17 && comment.getItemType() == 1) {
            //点击回复
            CommonTools.setClickListener(replyBinding.timeView, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (replyListener != null) {
                        replyListener.onReplyComment(comment);
                    }
                }
            });
            //点击头像
            CommonTools.setClickListener(replyBinding.avatarView, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    ACT_UserCenter.start(context, comment.getCommentConsumerId());
                }
            });
            //点击昵称
            CommonTools.setClickListener(replyBinding.nickNameView, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    ACT_UserCenter.start(context, comment.getCommentConsumerId());
                }
            });
            //点击赞
            CommonTools.setClickListener(replyBinding.praiseContainer, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    getPresenter().loadCommentPraise(comment.getRecId(), comment.getCommentId());
                }
            });
            CommonTools.setClickListener(replyBinding.praiseCountView, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    getPresenter().loadCommentPraise(comment.getRecId(), comment.getCommentId());
                }
            });
            // LinkMovementMethod lets clickable spans in the content receive taps. The @-name
            // listener set below opens the user centre for the consumer id it is given.
            replyBinding.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            //点击@的姓名
            replyBinding.setNickNameListener(new CommentListDialog.OnNickNameClickListener() {
                @Override
                public void onNickNameClick(int consumerId) {
                    ACT_UserCenter.start(context, consumerId);
                }
            });
            //点击评论
            CommonTools.setClickListener(replyBinding.contentView, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (contentListener != null) {
                        contentListener.onContentClick(comment);
                    }
                }
            });
        }
    }


    public final void bindSecondCommentClicks(final CommentAdapter adapter) {
        //第二种样式，有 4中点击方式, 第一种，点击评论整条，打开评论详情
        if (viewType != 17 && comment.getItemType() == 1) {
            //点击评论
            secondBinding.nameView.setMovementMethod(LinkMovementMethod.getInstance());
            //未点中链接文字时才打开评论详情
            secondBinding.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // LinkMovementMethod selects the span under a touch, so selection bounds of -1
                    // at both ends mean the tap missed every link.
                    if (secondBinding.nameView.getSelectionStart() == -1 && secondBinding.nameView.getSelectionEnd() == -1) {
                        openCommentDetail(adapter);
                    }
                }
            });
            secondBinding.setNickNameListener(new CommentListDialog.OnNickNameClickListener() {
                @Override
                public void onNickNameClick(int consumerId) {
                    ACT_UserCenter.start(context, consumerId);
                }
            });
            CommonTools.setClickListener(secondBinding.contentView, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    openCommentDetail(adapter);
                }
            });
            // Content and root taps also open the detail screen, so most of a second-level row
            // leads to its owning comment.
            CommonTools.setClickListener(secondBinding.getRoot(), new io.reactivex.rxjava3.functions.Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    openCommentDetail(adapter);
                }
            });
        }
    }

    /**
     * 打开评论详情
     */
    public final void openCommentDetail(CommentAdapter adapter) {
        // Opens the detail screen for the owning comment, not this row, with the final flag set to
        // false. It uses adapterPosition as captured at bind time, and an owner lookup of -1 does
        // nothing.
        int topPosition = adapter.findFirstLevelPosition(adapterPosition);
        if (topPosition != -1) {
            TextCommentBo topComment = (TextCommentBo) adapter.getData().get(topPosition);
            ACT_MainCommentDetail.launch(((Activity) context), topComment.getNickName(), topComment.getCommentId(), topComment.getRecId(), topComment.getCommentType(), false);
        }
    }


    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setOnClickCommentContentListener(OnClickCommentContentListener contentListener) {
        this.contentListener = contentListener;
    }

    public void setOnClickReplyCommentBtnListener(OnClickReplyCommentBtnListener replyListener) {
        this.replyListener = replyListener;
    }


    public interface OnClickReplyCommentBtnListener {
        void onReplyComment(TextCommentBo comment);
    }

    public interface OnClickCommentContentListener {
        void onContentClick(TextCommentBo comment);
    }
}
