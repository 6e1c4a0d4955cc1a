/*
 * Wraps a page of comments: data holds a TextCommentResponse with the TextCommentBo list and two
 * separate counts.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.TextCommentBo;

import java.util.List;

/**
 * 评论列表响应
 *
 */

public class CommentListResponse extends BaseYJBo {

    private TextCommentResponse data;

    public TextCommentResponse getData() {
        return data;
    }

    public void setData(TextCommentResponse data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CommentListResponse{" +
                "data=" + data +
                '}';
    }

    public static class TextCommentResponse {

        private List<TextCommentBo> textCommentList;
        /**
         * totalCount is kept apart from commentTotalCount below. Nothing here relates the two
         * counts or checks either one against the size of textCommentList.
         */
        private int totalCount;
        /**
         * 这个总条数是含回复的
         */
        private int commentTotalCount;

        public int getCommentTotalCount() {
            return commentTotalCount;
        }

        public List<TextCommentBo> getTextCommentList() {
            return textCommentList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setCommentTotalCount(int commentTotalCount) {
            this.commentTotalCount = commentTotalCount;
        }

        public void setTextCommentList(List<TextCommentBo> textCommentList) {
            this.textCommentList = textCommentList;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        @Override
        public String toString() {
            // Leaves out commentTotalCount, so logs show only totalCount and the list.
            return "TextCommentResponse{" +
                    "textCommentList=" + textCommentList +
                    ", totalCount=" + totalCount +
                    '}';
        }
    }
}
