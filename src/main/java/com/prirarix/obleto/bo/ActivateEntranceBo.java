/*
 * Response that holds one ActivateEntranceRo record in data. The nested record is a plain set of
 * public fields with no behaviour.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ActivateEntranceBo extends BaseYJBo {
    public ActivateEntranceRo data;

    public static class ActivateEntranceRo {
        public String appUserName;
        public String entranceText;
        public int jumpType;
        public int miniProgramType;
        public String jumpValue;
        public String wxAppId;
    }
}
