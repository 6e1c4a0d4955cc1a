/*
 * Sends a comment-praise request through a new CommentModel and reports the outcome to the bound
 * CommonCommentContract.View, registering the subscription's Disposable with addDisposable.
 */
package com.obleto.foundlib.presenter;

import com.obleto.foundlib.bo.CommentPraiseResponse;
import com.obleto.foundlib.contract.CommonCommentContract;
import com.obleto.foundlib.model.CommentModel;
import com.obleto.foundlib.mvp.BasePresenterImpl;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;

import io.reactivex.rxjava3.disposables.Disposable;

public class VideoDetailPresenter extends BasePresenterImpl<CommonCommentContract.View> implements CommonCommentContract.Presenter {
    /**
     * The model call takes position before targetId, the reverse of this method's parameter order.
     */
    public void loadCommentPraise(int targetId, final int position) {
        new CommentModel().getCommentPraise(position, targetId).subscribe(new BaseYJSubscriber<CommentPraiseResponse>() {
            @Override
            public void doNext(CommentPraiseResponse result) {
                // A response counts as success only when it is non-null and its error code is 0.
                // Anything else goes to doNextError with code -1 and an empty message.
                if (result != null && result.getErrorCode() == 0) {
                    VideoDetailPresenter.this.view.onPraiseSuccess(result);
                } else {
                    doNextError(-1,"");
                }
            }

            @Override
            public void doNextError(int errCode, String errMsg) {
                VideoDetailPresenter.this.view.onPraiseError(errCode,errMsg);
            }

            @Override
            public void onError(Throwable e) {
                // Thrown errors also become code -1, but with a null message rather than an empty
                // one, so onPraiseError must accept both.
                doNextError(-1,null);
            }


            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
        });
    }
}
