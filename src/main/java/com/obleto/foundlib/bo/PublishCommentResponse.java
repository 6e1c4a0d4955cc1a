/*
 * Returns the comment just published, as a TextCommentBo under data.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.TextCommentBo;

/**
 * 发表评论
 *
 */

public class PublishCommentResponse extends BaseYJBo {

    private TextCommentBo data;

    public TextCommentBo getData() {
        return data;
    }

    public void setData(TextCommentBo data) {
        this.data = data;
    }

    /**
     * Prints data through its own toString, or "null" when it is unset.
     */
    @Override
    public String toString() {
        return "PublishCommentResponse{" +
                "data=" + data +
                '}';
    }
}
