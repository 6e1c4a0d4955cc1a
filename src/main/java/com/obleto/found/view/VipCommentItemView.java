/*
 * Binds one row of a comment list, which is either a top-level comment (item type 0) or a reply
 * (item type 1); replies are further split by viewType 17 into a first-comment layout and an
 * ordinary reply layout. bindData runs three steps in order. bindHolder stores the item, holder
 * and typed binding, bindItem sets data-binding variables derived from the owning top-level row,
 * and bindListeners attaches click handlers that read those stored fields. Clicks open the user
 * center, call the optional content or reply listeners, open the comment detail screen, or send a
 * praise request through the presenter. The praise result comes back through onPraiseSuccess or
 * onPraiseError. The binding steps read viewType, isDetail and the listener fields, so these are
 * set before or while binding.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.adapter.VipCommentAdapter;
import com.obleto.found.databinding.CommentItemBinding;
import com.obleto.found.databinding.FoundReplyItemBinding;
import com.obleto.found.databinding.ReplyFirstCommentBinding;
import com.obleto.found.ui.activity.ACT_MainCommentDetail;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.bo.CommentPraiseResponse;
import com.obleto.foundlib.contract.CommonCommentContract;
import com.obleto.foundlib.presenter.VideoDetailPresenter;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;
import com.obleto.prirarix.personalized.bo.TextCommentBo;

import io.reactivex.rxjava3.functions.Consumer;

public class VipCommentItemView extends BaseItemView<CommonCommentContract.View, VideoDetailPresenter> implements CommonCommentContract.View {

    /**
     * Replaced on every bindHolder call; the click handlers read it when they fire, so they act on
     * the most recently bound item.
     */
    public TextCommentBo comment;
    public boolean isDetail;
    public ViewDataBinding binding;
    //自定义附加功能的回调
    public OnClickReplyCommentBtnListener replyCommentListener;
    public OnClickCommentContentListener contentListener;
    public FoundReplyItemBinding replyBinding;
    public CommentItemBinding commentBinding;
    public ReplyFirstCommentBinding firstCommentBinding;
    public int position;
    public Context context;
    public int viewType;
    /**
     * Set just before a praise request, so onPraiseSuccess updates the comment that was tapped;
     * while it is null the response is applied to comment.
     */
    private TextCommentBo praiseComment;
    /**
     * Kept so openCommentDetail can read the holder's position at click time.
     */
    private CommonDataBindingMultiItemAdapter.CommonDataBindingHolder holder;

    /**
     * isDetail selects the detail-screen text colors, the reply style and the reply backgrounds.
     */
    public VipCommentItemView(Context context, boolean isDetail) {
        this.context = context;
        this.isDetail = isDetail;
    }

    @Override
    public void onPraiseSuccess(CommentPraiseResponse response) {
        // A null response or null data changes nothing, so the row keeps its old praise state.
        if (response != null && response.getData() != null) {
            TextCommentBo target = praiseComment != null ? praiseComment : comment;
            // The praise flag and the count come from the same response, with the count taken from
            // clicks.
            target.setIsPraise(response.getData().getIsPraise());
            target.setPraiseCount(response.getData().getClicks());
        }
    }

    @Override
    public void onPraiseError(int errorCode, String errorMsg) {
        CommonTools.showToastMessage(context, errorMsg);
    }

    /**
     * The order matters: bindHolder fills comment, binding and the typed bindings that bindItem
     * and the click binders read, and on a first bind those fields are otherwise null.
     */
    public void bindData(VipCommentAdapter adapter, CommonDataBindingMultiItemAdapter.CommonDataBindingHolder helper, MultiItemEntity item) {
        bindHolder(helper, item);
        bindItem(adapter, helper, item);
        bindListeners(adapter);
    }

    /**
     * 依次绑定评论、回复列表和首条回复的点击事件
     */
    public final void bindListeners(final VipCommentAdapter adapter) {
        bindCommentClicks();
        bindReplyClicks(adapter);
        bindFirstReplyClicks();
    }

    public final void bindCommentClicks() {
        // Only top-level comments get these handlers; replies are handled by bindReplyClicks or
        // bindFirstReplyClicks.
        if (comment.getItemType() == 0) {
            CommonTools.setClickListener(commentBinding.headImage, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // Top-level rows open the commenter through getCommentConsumerId, while
                    // first-comment replies use getConsumerId.
                    ACT_UserCenter.start(context, comment.getCommentConsumerId());
                }
            });
            CommonTools.setClickListener(commentBinding.nickname, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    ACT_UserCenter.start(context, comment.getCommentConsumerId());
                }
            });
            CommonTools.setClickListener(commentBinding.content, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if (contentListener != null) {
                        contentListener.onCommentContentClick(comment);
                    }
                }
            });
            CommonTools.setClickListener(commentBinding.praiseContainer, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // The praise result arrives in onPraiseSuccess or onPraiseError, and it
                    // changes the comment that was praised.
                    praiseComment = comment;
                    getPresenter().loadCommentPraise(comment.getRecId(), comment.getCommentId());
                }
            });
        }
    }

    public final void bindHolder(CommonDataBindingMultiItemAdapter.CommonDataBindingHolder helper, MultiItemEntity item) {
        // The item must be a TextCommentBo, or this cast throws.
        comment = (TextCommentBo) item;
        binding = helper.getBinding();
        // openCommentDetail uses the holder's position at click time, not this stored position.
        holder = helper;
        // A snapshot taken at bind time; it goes stale if rows are inserted or removed later.
        position = helper.getAdapterPosition();
        if (item.getItemType() == 0) {
            commentBinding = (CommentItemBinding) helper.getBinding();
            // The binding's position variable receives viewType, not the adapter position.
            commentBinding.setPosition(viewType);
            if (isDetail) {
                applyCommentColors();
            }
        } else if (item.getItemType() == 1) {
            // viewType 17 selects the first-comment binding and every other viewType selects the
            // reply binding. An item type other than 0 or 1 gets no typed binding, and the click
            // binders skip it.
            if (viewType == 17) {
                firstCommentBinding = (ReplyFirstCommentBinding) helper.getBinding();
            } else {
                replyBinding = (FoundReplyItemBinding) helper.getBinding();
                if (isDetail) {
                    applyReplyStyle();
                }
            }
        }
    }

    /**
     * 当前为回复的第一条评论时，为回复按钮、用户信息、点赞和评论文字设置点击事件
     */
    public final void bindFirstReplyClicks() {
        // These are the same conditions under which bindHolder assigned firstCommentBinding, so
        // the field is set whenever this block runs.
        if (viewType == 17 && comment.getItemType() == 1) {
            // The time view acts as this layout's reply button.
            CommonTools.setClickListener(firstCommentBinding.timeView, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if (replyCommentListener != null) {
                        replyCommentListener.onReplyComment(comment);
                    }
                }
            });
            CommonTools.setClickListener(firstCommentBinding.avatarView, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    ACT_UserCenter.start(context, comment.getConsumerId());
                }
            });
            CommonTools.setClickListener(firstCommentBinding.nickNameView, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    ACT_UserCenter.start(context, comment.getConsumerId());
                }
            });
            CommonTools.setClickListener(firstCommentBinding.praiseContainer, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    praiseComment = comment;
                    getPresenter().loadCommentPraise(comment.getRecId(), comment.getCommentId());
                }
            });
            // Lets link spans inside the text receive taps.
            firstCommentBinding.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            firstCommentBinding.setNickNameListener(new CommentListDialog.OnNickNameClickListener() {
                @Override
                public void onNickNameClick(int accountId) {
                    ACT_UserCenter.start(context, accountId);
                }
            });
            CommonTools.setClickListener(firstCommentBinding.contentView, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if (contentListener != null) {
                        contentListener.onCommentContentClick(comment);
                    }
                }
            });
        }
    }

    /**
     * 当前为回复列表项时，点击内容、回复数或整条回复打开评论详情
     */
    public final void bindReplyClicks(final VipCommentAdapter adapter) {
        if (viewType != 17 && comment.getItemType() == 1) {
            replyBinding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            replyBinding.contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 仅在未点中文字中的链接时打开详情
                    if (replyBinding.contentText.getSelectionStart() == -1 && replyBinding.contentText.getSelectionEnd() == -1) {
                        VipCommentItemView.this.openCommentDetail(adapter);
                    }
                }
            });
            replyBinding.setNickNameListener(new VipCommentListDialog.OnNickNameClickListener() {

                @Override
                public void onNickNameClick(int accountId) {
                    ACT_UserCenter.start(context, accountId);
                }
            });
            // The reply count, the content text and the whole row all open the same detail screen.
            CommonTools.setClickListener(replyBinding.repliedCountText, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    VipCommentItemView.this.openCommentDetail(adapter);
                }
            });
            CommonTools.setClickListener(replyBinding.getRoot(), new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    VipCommentItemView.this.openCommentDetail(adapter);
                }
            });
        }
    }

    /**
     * 根据所属主评论的位置设置条目的绑定变量
     */
    public final void bindItem(final VipCommentAdapter adapter, CommonDataBindingMultiItemAdapter.CommonDataBindingHolder helper, MultiItemEntity item) {
        // With a null adapter, no position-derived variables are set; only item and isDetail are
        // bound.
        if (adapter != null) {
            // A result of -1 means no owning top-level row was found, and the next check skips all
            // position work.
            int row = adapter.findTopLevelPosition(helper.getAdapterPosition());
            // Only rows belonging to the comment at adapter index 0 are flagged; -1 yields false.
            binding.setVariable(BR.isFirstComment, row == 0);
            TextCommentBo headItem = null;
            if (row != -1) {
                headItem = (TextCommentBo) adapter.getData().get(row);
                // Replies are taken to follow their head directly. With the head at row 3 and four
                // sub-items, position 4 is the first reply and position 3 + 4 = 7 is the last.
                boolean isFirstReply = headItem != null && headItem.getSubItems() != null && helper.getAdapterPosition() == (row + 1);
                int repliedCount = 0;
                if (headItem != null && headItem.getSubItems() != null) {
                    binding.setVariable(BR.isLastReply, helper.getAdapterPosition() == row + headItem.getSubItems().size());
                    binding.setVariable(BR.isFirstReply, isFirstReply);
                    TextCommentBo data = (TextCommentBo) item;
                    // Only comment types 1 and 2 expose the head's reply count; for other types
                    // repliedCount stays 0, and that 0 still feeds the background choice below.
                    if (data.getCommentType() == 1 || data.getCommentType() == 2) {
                        repliedCount = headItem.getRepliedCount();
                        binding.setVariable(BR.repliedCount, repliedCount);
                    }
                }
                //回复项根据所在位置设置背景
                if (viewType != 17) {
                    if (comment.getItemType() == 1) {
                        // This fetches again the same binding that bindHolder stored, so the
                        // background is applied even if this method runs on its own.
                        replyBinding = (FoundReplyItemBinding) helper.getBinding();
                        // The rounded background resource depends on the reply count, whether this
                        // is the first reply, and detail mode.
                        replyBinding.replyLayout.setBackground(context.getResources().getDrawable(ShoppingCircleUtil.getRoundBackgroundRes(repliedCount, isFirstReply, isDetail)));
                    }
                }
            }
        }
        binding.setVariable(BR.item, item);
        binding.setVariable(BR.isDetail, isDetail);
        // Applies the variables immediately, so a recycled row does not show the previous item's
        // data for a frame.
        binding.executePendingBindings();
    }

    //打开评论详情
    public final void openCommentDetail(VipCommentAdapter adapter) {
        // Resolving the position now, rather than using position, keeps the lookup correct after
        // rows shift.
        int row = adapter.findTopLevelPosition(holder.getAdapterPosition());
        if (row != -1) {
            TextCommentBo headItem = (TextCommentBo) adapter.getData().get(row);
            // context must be an Activity here, or the cast throws. The screen opens for the
            // owning top-level comment, not the tapped reply.
            ACT_MainCommentDetail.launch((Activity) context, headItem.getNickName(), headItem.getCommentId(), headItem.getRecId(), headItem.getCommentType(), false);
        }
    }

    /**
     * Runs only for top-level rows in detail mode, from bindHolder.
     */
    public final void applyCommentColors() {
        commentBinding.nickname.setTextColor(Cxt.getColor(R.color.text_4d4d4d));
        commentBinding.time.setTextColor(Cxt.getColor(R.color.text_b3b3b3));
        commentBinding.praiseCount.setTextColor(Cxt.getColor(R.color.text_999999));
        commentBinding.content.setTextColor(Cxt.getColor(R.color.text_333333));
    }

    public final void applyReplyStyle() {
        replyBinding.repliedCountText.setTextColor(Cxt.getColor(R.color.text_808080));
        // Places the drawable on the right side of the reply-count text.
        replyBinding.repliedCountText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.yj_market_new_search_home_check_all_label_black), null);
    }

    public void setOnClickCommentContentListener(OnClickCommentContentListener contentListener) {
        this.contentListener = contentListener;
    }

    public void setOnClickReplyCommentBtnListener(OnClickReplyCommentBtnListener listener) {
        this.replyCommentListener = listener;
    }

    /**
     * 对每个itemview设置type
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Called when the content of a top-level comment or a first-comment reply is tapped, and only
     * if a listener is set.
     */
    public interface OnClickCommentContentListener {
        void onCommentContentClick(TextCommentBo data);
    }

    /**
     * Called from the first-comment layout's time view, and only if a listener is set.
     */
    public interface OnClickReplyCommentBtnListener {
        void onReplyComment(TextCommentBo data);
    }

}
