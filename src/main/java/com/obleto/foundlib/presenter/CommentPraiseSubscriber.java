/*
 * Forwards the result of a praise request to the praise view of a CommentPresenter, going through
 * that presenter's static accessors. The presenter field must be set before subscribing, because
 * onSubscribe registers the disposable with it and every callback reads it.
 */
package com.obleto.foundlib.presenter;

import com.obleto.foundlib.bo.CommentPraiseResponse;
import com.obleto.foundlib.contract.CommentContract;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Passes the praise result to the presenter's view.
 */
class CommentPraiseSubscriber extends BaseYJSubscriber<CommentPraiseResponse> {
    public CommentPresenter presenter;

    @Override
    public void doNext(CommentPraiseResponse commentPraiseResponse) {
        // The view is looked up by presenterId and cast to paiseCommentView; a view of another
        // type there throws ClassCastException.
        CommentPresenter presenter = this.presenter;
        ((CommentContract.paiseCommentView) CommentPresenter.getPraiseView(presenter, CommentPresenter.getPraiseViewId(presenter),
                CommentContract.paiseCommentView.class)).onPraiseSuccess(commentPraiseResponse);
    }

    @Override
    public void doNextError(int errorCode, String errorMsg) {
        CommentPresenter presenter = this.presenter;
        ((CommentContract.paiseCommentView) CommentPresenter.getPraiseErrorView(presenter, CommentPresenter.getPraiseErrorId(presenter),
                CommentContract.paiseCommentView.class)).onPraiseError();
    }

    @Override
    public void onError(Throwable e) {
        // Any stream error becomes code -1 with an empty message, so the view only ever gets
        // onPraiseError.
        doNextError(-1, "");
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
        CommentPresenter.addPraiseDisposable(presenter, disposable);
    }
}
