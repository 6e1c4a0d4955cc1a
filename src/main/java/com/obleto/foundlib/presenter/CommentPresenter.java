/*
 * Loads video comment lists, reply lists and text comment details through a CommentModel stored
 * under this presenter's id. Each result or failure goes to the view registered under the same id,
 * cast to the matching contract interface. The static accessors let the praise and publish
 * subscribers in this package reach presenterId, getView and addDisposable from outside the
 * presenter. loadCommentList subscribes directly and registers its own disposable, while the other
 * two loads hand the stream to subscribe2.
 */
package com.obleto.foundlib.presenter;

import android.content.Context;

import com.obleto.foundlib.bo.CommentListResponse;
import com.obleto.foundlib.bo.CommentReplyListBo;
import com.obleto.foundlib.bo.TextCommentDetailBo;
import com.obleto.foundlib.contract.CommentContract;
import com.obleto.foundlib.model.CommentModel;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.view.BaseYJView;

import io.reactivex.rxjava3.disposables.Disposable;

public class CommentPresenter extends BasePresenter {
    public CommentPresenter(Context context, int presenterId) {
        super(context, presenterId);
        // The model must be stored here before any load call, because each load fetches it by
        // presenterId through getModel2.
        putModel(presenterId, new CommentModel());
    }

    // Accessors used by the praise and publish subscribers of this package
    public static int getPraiseErrorId(CommentPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getPraiseErrorView(CommentPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int getPraiseViewId(CommentPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getPraiseView(CommentPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static void addPraiseDisposable(CommentPresenter presenter, Disposable disposable) {
        // Tracks the subscriber's disposable together with the presenter's other subscriptions.
        presenter.addDisposable(disposable);
    }

    /**
     * The publish accessors work like the praise ones: success and error both resolve to
     * presenterId.
     */
    public static int getPublishErrorId(CommentPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getPublishErrorView(CommentPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int getPublishId(CommentPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getPublishView(CommentPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static void addPublishDisposable(CommentPresenter presenter, Disposable disposable) {
        presenter.addDisposable(disposable);
    }


    /**
     *  获取视频评论列表
     *
     * @param sourceTag
     * @param requestType
     * @param authorId
     * @param PageIndex
     * @param pageSize
     */
    public void loadCommentList(String sourceTag, int requestType, int authorId, int PageIndex, int pageSize) {
        // This load calls subscribe directly, so the onSubscribe override below is what adds the
        // disposable to the presenter.
        getModel2(presenterId, CommentModel.class).getCommentList(sourceTag, requestType, authorId, PageIndex, pageSize).subscribe(new BaseYJSubscriber<CommentListResponse>() {
            @Override
            public void doNext(CommentListResponse commentListResponse) {

                ((CommentContract.getCommentListView) getView(presenterId, CommentContract.getCommentListView.class))
                        .onCommentListLoaded(commentListResponse);

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                CommentPresenter.this.addDisposable(disposable);
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                ((CommentContract.getCommentListView) getView(presenterId, CommentContract.getCommentListView.class))
                        .onCommentListError();

            }

            @Override
            public void onError(Throwable e) {
                // Stream errors become doNextError(-1, ""), which ends in onCommentListError.
                doNextError(-1,"");
            }

        });
    }
    /**
     * 获取回复评论列表
     * @param sourceTag
     * @param requestType
     * @param commentId
     * @param pageIndex
     */
    public void loadReplyList(String sourceTag, int requestType, int commentId, int pageIndex) {
        // The stream and subscriber go to subscribe2; this subscriber does not override
        // onSubscribe.
        subscribe2(getModel2(presenterId, CommentModel.class).getCommentReplyList(sourceTag, requestType, commentId, pageIndex), new BaseYJSubscriber<CommentReplyListBo>() {

            @Override
            public void doNext(CommentReplyListBo commentListResponse) {

                ((CommentContract.GetCommentReplyListView) getView(presenterId, CommentContract.GetCommentReplyListView.class))
                        .onReplyListLoaded(commentListResponse);

            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {

                ((CommentContract.GetCommentReplyListView) getView(presenterId, CommentContract.GetCommentReplyListView.class))
                        .onReplyListError();

            }

            // onError calls onReplyListError directly instead of going through doNextError, but
            // both paths end in the same view call.
            @Override
            public void onError(Throwable e) {
                ((CommentContract.GetCommentReplyListView) getView(presenterId, CommentContract.GetCommentReplyListView.class))
                        .onReplyListError();
            }
        });
    }

    /**
     * 获取评论详情
     * @param comment_id
     * @param comment_type
     */
    public void loadTextCommentDetail(int comment_id, int comment_type) {
        // Follows the same pattern as loadReplyList: success goes to onDetailLoaded, and both
        // doNextError and onError go to onDetailError.
        subscribe2(getModel2(presenterId, CommentModel.class).getTextCommentDetail(comment_id, comment_type), new BaseYJSubscriber<TextCommentDetailBo>() {

            @Override
            public void doNext(TextCommentDetailBo textCommentDetailBo) {
                ((CommentContract.TextCommentDetailView) getView(presenterId, CommentContract.TextCommentDetailView.class))
                        .onDetailLoaded(textCommentDetailBo);
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                ((CommentContract.TextCommentDetailView) getView(presenterId, CommentContract.TextCommentDetailView.class))
                        .onDetailError();
            }

            @Override
            public void onError(Throwable e) {
                ((CommentContract.TextCommentDetailView) getView(presenterId, CommentContract.TextCommentDetailView.class))
                        .onDetailError();
            }
        });
    }
}
