/*
 * Carries a list of TextCommentBo entries directly in data, without the count wrapper that
 * CommentListResponse uses.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.TextCommentBo;

import java.util.List;

public class CommentReplyListBo extends BaseYJBo {

    private List<TextCommentBo> data;

    public List<TextCommentBo> getData() {
        return data;
    }

    public void setData(List<TextCommentBo> data) {
        this.data = data;
    }
}
