package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ShopAccountBo extends BaseYJBo {
    private double accountBalance;

    public ShopAccountBo() {
    }

    public double getAccountBalance() {
        return accountBalance;
    }
}
