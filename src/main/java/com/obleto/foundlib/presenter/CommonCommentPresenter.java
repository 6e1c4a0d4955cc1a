/*
 * Publishes a comment through a new CommentModel and reports to the attached PublishCommentView. A
 * response counts as success only when it is non-null and its error code is 0. Otherwise, and on
 * any stream error, the view gets onPublishError and the failure is logged with a URL built from
 * the same four arguments.
 */
package com.obleto.foundlib.presenter;

import com.obleto.foundlib.bo.PublishCommentResponse;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.contract.CommonCommentContract;
import com.obleto.foundlib.model.CommentModel;
import com.obleto.foundlib.mvp.BasePresenterImpl;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.log.YjLog;

/**
 * Describe：通用评论Presenter
 */

public class CommonCommentPresenter extends BasePresenterImpl<CommonCommentContract.PublishCommentView> implements CommonCommentContract.PublishCommentPresenter {
    /**
     * 发表评论
     *
     * @param publishType
     * @param commentId
     * @param targetId
     * @param sourceTag
     */
    @Override
    public void publishComment(final int publishType, final int commentId, final int targetId, final String sourceTag) {
        // A fresh model is created for each call, and this subscription is not added to any
        // disposable list.
        CommentModel commentModel = new CommentModel();
        commentModel.publishComment(publishType, commentId, targetId, sourceTag).subscribe(new BaseYJSubscriber<PublishCommentResponse>() {
            @Override
            public void doNext(PublishCommentResponse publishCommentResponse) {
                if (publishCommentResponse != null && publishCommentResponse.getErrorCode() == 0) {
                    ((CommonCommentContract.PublishCommentView) view).onPublishSuccess(publishCommentResponse);
                } else {
                    // A null response or a nonzero code is reported as -1 with an empty message,
                    // so the server's own code does not reach the view.
                    doNextError(-1, "");
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                ((CommonCommentContract.PublishCommentView) view).onPublishError(errorCode, errorMsg);
                YjLog.appInfoLog("CommonCommentPresenter", "发布评论 失败 --- " + errorMsg + "--- 接口URL ---" + Constants.getPublishCommentsUrl(publishType, commentId, targetId, sourceTag));
            }

            @Override
            public void onError(Throwable e) {
                // Stream errors pass a null message, which the log line concatenates as the text
                // "null".
                doNextError(-1, null);
            }
        });
    }


}
