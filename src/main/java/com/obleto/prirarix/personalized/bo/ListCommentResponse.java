/*
 * Wraps a list of TextCommentBo entries as data; toString prints it through the list's own
 * toString, or the word null when unset.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class ListCommentResponse extends BaseYJBo {
    private List<TextCommentBo> data;

    public List<TextCommentBo> getData() {
        return data;
    }

    public void setData(List<TextCommentBo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ListCommentResponse{" +
                "data=" + data +
                '}';
    }
}
