/*
 * Wraps a list of UserTextBo entries under a data field; setData keeps the reference it is given,
 * and the field is null until then.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class ItemMatterBoNew1 extends BaseYJBo{
    private List<UserTextBo> data;

    public List<UserTextBo> getData() {
        return data;
    }

    public void setData(List<UserTextBo> data) {
        this.data = data;
    }
}
