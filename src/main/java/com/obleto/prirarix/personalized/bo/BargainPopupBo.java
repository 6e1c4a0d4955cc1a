/*
 * Plain data holder: the response's data field is one nested object with an enabled flag and six
 * public string fields, with no logic of its own.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class BargainPopupBo extends BaseYJBo {

    public BargainPopup data;

    public static class BargainPopup{
        public boolean enabled;
        public String itemImg;
        public String btnText;
        public String actUrl;
        public String actId;
        public String luckyNum;
        public String price;
    }
}
