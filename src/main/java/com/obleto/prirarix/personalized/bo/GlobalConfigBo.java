/*
 * Wraps one ConfigParameterBo under data, alongside the fields inherited from BaseYJBo.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class GlobalConfigBo extends BaseYJBo {

    private ConfigParameterBo data;

    public ConfigParameterBo getData() {
        return data;
    }

    public void setData(ConfigParameterBo data) {
        this.data = data;
    }
}
