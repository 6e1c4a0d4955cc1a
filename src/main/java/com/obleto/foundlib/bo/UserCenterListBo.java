package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.List;

/**
 * The materials listed on a user's centre page, one page.
 */
public class UserCenterListBo extends BaseYJBo {
    private List<UserTextBo> recList;

    public List<UserTextBo> getRecList() {
        return recList;
    }
}
