/*
 * Pairs view and presenter interfaces for praising, deleting and publishing comments. Each
 * presenter extends BasePresenter typed with its matching view, so it can only be bound to that
 * view type. Presenter itself adds no methods beyond BasePresenter, while the delete and publish
 * presenters each add one request method.
 */
package com.obleto.foundlib.contract;

import com.obleto.foundlib.bo.CommentPraiseResponse;
import com.obleto.foundlib.bo.PublishCommentResponse;
import com.obleto.foundlib.mvp.BasePresenter;
import com.obleto.foundlib.mvp.BaseView;

public class CommonCommentContract {
    public interface View extends BaseView {
        void onPraiseSuccess(CommentPraiseResponse response);

        /**
         * Receives the ids of the praised comment and its parent, so the view can find which
         * item's praise failed.
         */
        void onPraiseError(int commentId, String parentCommentId);
    }

    public interface DeleteCommentView extends BaseView {
        void onDeleteSuccess();

        void onDeleteError(String errorMsg);
    }

    public interface PublishCommentView extends BaseView {
        void onPublishSuccess(PublishCommentResponse response);

        void onPublishError(int tag, String errorMsg);
    }

    /**
     * Each presenter interface fixes which view type BasePresenter is bound to.
     */
    public interface Presenter extends BasePresenter<View> {

    }

    public interface DeleteCommentPresenter extends BasePresenter<DeleteCommentView> {
        void deleteComment(int commentId, int requestType);

    }

    public interface PublishCommentPresenter extends BasePresenter<PublishCommentView> {
        void publishComment(int publishType, int commentId, int targetId, String sourceTag);

    }
}
