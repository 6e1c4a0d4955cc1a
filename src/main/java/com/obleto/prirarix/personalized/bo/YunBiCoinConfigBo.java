/*
 * Wraps a public DataBean with two public String fields: a coin balance text and a balance upper
 * bound.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class YunBiCoinConfigBo extends BaseYJBo {

    public DataBean data;

    public static class DataBean {

        public String coinSendBalanceDoc;//赠送云币余额说明文案
        public String coinSendBalanceUpperBound;//赠送云币余额上限
    }
}
