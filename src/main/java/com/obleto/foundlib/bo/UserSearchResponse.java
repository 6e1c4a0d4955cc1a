/*
 * Carries one UserSearchBo as data on top of BaseYJBo; data stays null until setData stores it.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * com.obleto.foundlib.bo
 */
public class UserSearchResponse extends BaseYJBo{
    private UserSearchBo data;

    public UserSearchBo getData() {
        return data;
    }

    public void setData(UserSearchBo data) {
        this.data = data;
    }
}
