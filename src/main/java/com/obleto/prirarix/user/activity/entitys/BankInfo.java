/*
 * Entity exposing a bank's image string and name through read-only getters.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 类描述：银行实体类
 */
public class BankInfo extends BaseYJBo {
    private String bankImg;
    private String bankName;

    public String getBankImg() {
        return bankImg;
    }

    public String getBankName() {
        return bankName;
    }
}
