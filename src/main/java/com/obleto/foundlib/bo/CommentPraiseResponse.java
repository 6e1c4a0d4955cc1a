/*
 * Carries the result of a comment praise action: data holds a CommentPraiseBo with the comment id,
 * a clicks count and an isPraise value.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 评论点赞
 *
 */

public class CommentPraiseResponse extends BaseYJBo {

    private CommentPraiseBo data;

    public CommentPraiseBo getData() {
        return data;
    }

    public void setData(CommentPraiseBo data) {
        this.data = data;
    }

    public static class CommentPraiseBo{
        private int clicks;
        /**
         * An int, not a boolean, and 0 until set; clicks and commentId also default to 0.
         */
        private int isPraise;
        private int commentId;

        public int getClicks() {
            return clicks;
        }

        public int getCommentId() {
            return commentId;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setClicks(int clicks) {
            this.clicks = clicks;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        @Override
        public String toString() {
            // The output carries the label "CommentPraiseResponse" although it prints only this
            // inner bean's three fields, so log lines from the inner bean read as the outer name.
            return "CommentPraiseResponse{" +
                    "clicks=" + clicks +
                    ", isPraise=" + isPraise +
                    ", commentId=" + commentId +
                    '}';
        }
    }

}
