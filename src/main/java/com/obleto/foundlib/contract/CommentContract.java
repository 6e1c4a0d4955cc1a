/*
 * Groups view callbacks for comment features: loading a comment list, publishing, praising,
 * loading replies and loading a text comment's detail. Each view extends BaseYJView and pairs a
 * success callback that receives the response with an error callback. Every error callback takes
 * no arguments, so failure details do not reach the view.
 */
package com.obleto.foundlib.contract;

import com.obleto.foundlib.bo.CommentListResponse;
import com.obleto.foundlib.bo.CommentPraiseResponse;
import com.obleto.foundlib.bo.CommentReplyListBo;
import com.obleto.foundlib.bo.PublishCommentResponse;
import com.obleto.foundlib.bo.TextCommentDetailBo;
import com.obleto.prirarix.base.view.BaseYJView;

public interface CommentContract {

    /**
     * Declares no members and does not extend BaseYJView.
     */
    interface FromPage {

    }

    interface getCommentListView extends BaseYJView {
        void onCommentListLoaded(CommentListResponse response);

        void onCommentListError();

    }

    interface publishCommentView extends BaseYJView {
        void onPublishSuccess(PublishCommentResponse response);

        void onPublishError();

    }

    interface paiseCommentView extends BaseYJView {
        void onPraiseSuccess(CommentPraiseResponse response);

        void onPraiseError();

    }

    interface GetCommentReplyListView extends BaseYJView {
        void onReplyListLoaded(CommentReplyListBo response);

        void onReplyListError();

    }

    interface TextCommentDetailView extends BaseYJView {
        void onDetailLoaded(TextCommentDetailBo response);

        void onDetailError();

    }
}
