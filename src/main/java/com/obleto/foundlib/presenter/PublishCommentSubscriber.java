/*
 * Forwards the result of a publish request to the publish view of a CommentPresenter and logs each
 * failure together with the request URL. The presenter and the four request fields must be
 * assigned before subscribing. presenter is used as soon as onSubscribe registers the disposable,
 * and the request fields are read only to build the logged URL.
 */
package com.obleto.foundlib.presenter;

import com.obleto.foundlib.bo.PublishCommentResponse;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.contract.CommentContract;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.log.YjLog;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Passes the publish result to the presenter's view and logs failures.
 */
class PublishCommentSubscriber extends BaseYJSubscriber<PublishCommentResponse> {
    /**
     * These publish arguments are kept only so doNextError can rebuild the URL for its log line.
     */
    public int publishType;
    public int commentId;
    public int targetId;
    public String sourceTag;
    public CommentPresenter presenter;

    @Override
    public void doNext(PublishCommentResponse publishCommentResponse) {
        CommentPresenter presenter = this.presenter;
        ((CommentContract.publishCommentView) CommentPresenter.getPublishView(presenter, CommentPresenter.getPublishId(presenter),
                CommentContract.publishCommentView.class)).onPublishSuccess(publishCommentResponse);
    }

    @Override
    public void doNextError(int errorCode, String errorMsg) {
        CommentPresenter presenter = this.presenter;
        ((CommentContract.publishCommentView) CommentPresenter.getPublishErrorView(presenter, CommentPresenter.getPublishErrorId(presenter),
                CommentContract.publishCommentView.class)).onPublishError();
        // The log runs after the view is notified; errorMsg is empty when the failure came through
        // onError.
        YjLog.appInfoLog("CommentPresenter", "发布评论 失败 --- " + errorMsg + "--- 接口URL ---" + Constants.getPublishCommentsUrl(publishType, commentId, targetId, sourceTag));
    }

    @Override
    public void onError(Throwable e) {
        // Every stream error becomes code -1 with an empty message.
        doNextError(-1, "");
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
        CommentPresenter.addPublishDisposable(presenter, disposable);
    }
}
