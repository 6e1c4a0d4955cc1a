/*
 * Holds cash balance amounts and an int hasPayPassword flag as bare public fields.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CashBalanceInfo extends BaseYJBo {
    public double aliPayMoney;
    public double balance;
    public int hasPayPassword;
    public double poundage;
}
