/*
 * Response that holds one ActivatePopUpRo in data, a plain record of public fields. Compared with
 * the entrance record, it adds an image, two int offsets and a nickname.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ActivePopupInfoBo extends BaseYJBo {
    public ActivatePopUpRo data;

    public static class ActivatePopUpRo {
        public String appUserName;
        public String popUpImg;
        public int jumpType;
        public int miniProgramType;
        public String jumpValue;
        public String wxAppId;
        public int leftSpace;
        public int topSpace;
        public String nickName;
    }
}
