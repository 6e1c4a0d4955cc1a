/*
 * Reports whether the user-asset push switch is on, reading the value from a nested SwitchBean.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CapitalPushSwitchBo extends BaseYJBo {
    public SwitchBean data;

    /**
     * 用户资产推送开关
     *
     * @return true : 开
     */
    public boolean capitalSwitchOn() {
        // Missing data counts as off, and only the exact value 1 counts as on; 0, 2 or -1 all give
        // false.
        return data != null && data.getUserAssetsPushSwitch() == 1;
    }

    public SwitchBean getData() {
        return data;
    }

    public void setData(SwitchBean data) {
        this.data = data;
    }

    public static class SwitchBean {
        public int userAssetsPushSwitch;

        public int getUserAssetsPushSwitch() {
            return userAssetsPushSwitch;
        }

    }
}
