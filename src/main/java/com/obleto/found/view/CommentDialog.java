/*
 * Bottom action sheet for a single comment, offering reply, report, delete and cancel. bindComment
 * must run before any button is tapped, because every action reads the stored comment. A reply
 * either opens the comment detail screen or, when that screen is already on top, goes to the
 * listener. A delete goes to the presenter, and its outcome is handled in onDeleteSuccess and
 * onDeleteError, which also notify the listener of the removed row.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.databinding.YjMarketCommentDialogLayoutBinding;
import com.obleto.found.ui.activity.ACT_MainCommentDetail;
import com.obleto.foundlib.contract.CommonCommentContract;
import com.obleto.foundlib.dialog.CommonDialog;
import com.obleto.foundlib.presenter.DeletePresenter;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.obleto.prirarix.personalized.comm.share.RouteActivityLaunch;

public class CommentDialog extends CommonDialog<CommonCommentContract.DeleteCommentView, DeletePresenter> implements CommonCommentContract.DeleteCommentView {

    public TextCommentBo comment;
    public int position;
    public Window window;
    public OnClickReplyCommentBtnListener replyListener;
    public YjMarketCommentDialogLayoutBinding binding8;

    public CommentDialog(Context context, int view) {
        this(context, view, R.style.AnimDialog);
    }

    public CommentDialog(Context context, int view, int styleId) {
        super(context, view, styleId);
        // The window is pinned to the bottom and spans the full display width in pixels. Its
        // height keeps the theme's value.
        window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams windowAttributes = window.getAttributes();
            if (windowAttributes != null) {
                windowAttributes.width = context.getResources().getDisplayMetrics().widthPixels;
                window.setAttributes(windowAttributes);
            }
        }
    }


    @Override
    public void initViews() {
        // The binding created by CommonDialog is cast to this dialog's layout binding, so it must
        // be of that type or the cast fails.
        binding8 = (YjMarketCommentDialogLayoutBinding) binding;
    }

    @Override
    public void initData() {
        // binding8 must already have been set by initViews when this runs.
        setClickListeners(binding8.tvAnswer, binding8.tvCancel, binding8.tvDelete, binding8.tvReport);
    }

    public void setOnClickReplyCommentBtnListener(OnClickReplyCommentBtnListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    public void show() {
        if (window != null) {

            // The bottom-in animation is set on every show and replaces any window animation that
            // came from the constructor's style.
            window.setWindowAnimations(R.style.BottomInAnim);
        }
        super.show();
    }

    public void bindComment(int position, TextCommentBo comment) {
        this.comment = comment;
        this.position = position;
        // position is kept for onDeleteSuccess. A value of -1 there means there is no list row to
        // update.
        binding8.setVariable(com.obleto.found.BR.commentBo, comment);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_answer) {
            // The dialog is dismissed at once, and the reply is handled 300 ms later. If the top
            // activity is not the comment detail screen, that screen is launched for this comment.
            // Otherwise the listener handles the reply in place.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String topActivityName = CommonTools.getTopActivityName(context);
                    if (!topActivityName.equals(ACT_MainCommentDetail.class.getName())) {
                        ACT_MainCommentDetail.launch((Activity) context, comment.getNickName(), comment.getCommentId(), comment.getRecId(), comment.getCommentType(), true);
                    } else {
                        if (replyListener != null) {
                            replyListener.onReplyComment(comment);
                        }
                    }
                }
            }, 300);
            dismiss();
        } else if (id == R.id.tv_report) {
            // Report opens the whistleblowing route with the comment's ids and the fixed arguments
            // 2 and 34, then closes the sheet.
            RouteActivityLaunch.getInstance().openWhistleblowing(comment.getRecId(), comment.getCommentId(), comment.getConsumerId(), 2, 34);
            dismiss();
        } else if (id == R.id.tv_delete) {
            // Delete does not dismiss here. The dialog stays open until a delete result arrives.
            getPresenter4().deleteComment(comment.getCommentId(), comment.getRecId());
        }
    }

    @Override
    public void onDeleteError(String msg) {
        // An empty message is shown as a network failure toast and leaves the dialog open so the
        // user can retry. A non-empty message is shown and closes it.
        if (TextUtils.isEmpty(msg)) {
            CommonTools.showToastNow(context, Cxt.getStr(R.string.network_failure));
        } else {
            CommonTools.showToastNow(context, msg);
            dismiss();
        }
    }

    @Override
    public void onDeleteSuccess() {
        // With position -1 the dialog stays open, the listener is not told and the comment is not
        // flagged.
        if (position == -1) {
            return;
        }
        // The listener receives the row position before the comment is flagged with setIsHide(2)
        // and the dialog closes.
        if (replyListener != null) {
            replyListener.onReplyAt(position);
        }
        comment.setIsHide(2);
        dismiss();
    }


    public interface OnClickReplyCommentBtnListener {

        void onReplyComment(TextCommentBo comment);

        void onReplyAt(int position);
    }

    @Override
    public void dismiss() {
        // Guarding on isShowing turns repeated dismiss calls from the branches above into no-ops.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
