/*
 * Response wrapper extending BaseYJBo holding a list of LukSchRoleBo; data is public and also has
 * accessors.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class LukSchRoleResponse  extends BaseYJBo {

    public List<LukSchRoleBo> data;

    public List<LukSchRoleBo> getData() {
        return data;
    }

    public void setData(List<LukSchRoleBo> data) {
        this.data = data;
    }

}
