/*
 * Response listing entries that each carry a name, a code and a url.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class WithdrawAgreementsBo extends BaseYJBo{
    /**
     * data stays null when nothing is set.
     */
    public List<DataBo> data;
    public static class DataBo {
        public String name;
        public String code;
        public String url;
    }
}
