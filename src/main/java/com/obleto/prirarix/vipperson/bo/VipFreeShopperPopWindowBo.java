/*
 * Response wrapper whose data object carries an isPop flag and a URL as public fields.
 */
package com.obleto.prirarix.vipperson.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class VipFreeShopperPopWindowBo extends BaseYJBo {
        public DataBean data ;
    public static class DataBean{
        public int isPop ;
        public String url ;
    }
}
