/*
 * Wraps a single UserTextBo as its data, read with getData; it stays null until setData is called.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

/**
 * 获取动态详情
 */

public class AttentionDetailBo extends BaseYJBo {

    private UserTextBo data;

    public UserTextBo getData() {
        return data;
    }

    public void setData(UserTextBo data) {
        this.data = data;
    }
}
