/*
 * Wraps one CommentNoticeResponse in data on top of BaseYJBo and has no toString of its own.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CommentNoticeBo extends BaseYJBo{
    private CommentNoticeResponse data;

    public CommentNoticeResponse getData() {
        return data;
    }

    public void setData(CommentNoticeResponse data) {
        this.data = data;
    }
}
