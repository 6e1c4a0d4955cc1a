/*
 * Despite the Bo name, this works like the response classes here: a BaseYJBo carrying one
 * TextCommentBo as data, which stays null until set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.TextCommentBo;

/**
 * com.obleto.foundlib.bo
 */
public class TextCommentDetailBo extends BaseYJBo {
    private TextCommentBo data;

    public TextCommentBo getData() {
        return data;
    }

    public void setData(TextCommentBo data) {
        this.data = data;
    }
}
