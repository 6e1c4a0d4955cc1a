/*
 * Wraps a list of UserTextBo items; the list is null until setUsertextList is called, and the
 * setter stores the reference it is given.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class RelationUserTextBo extends BaseYJBo {
    public List<UserTextBo> getUsertextList() {
        return usertextList;
    }

    public void setUsertextList(List<UserTextBo> usertextList) {
        this.usertextList = usertextList;
    }

    private List<UserTextBo> usertextList;

}
