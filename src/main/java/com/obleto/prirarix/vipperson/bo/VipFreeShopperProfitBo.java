/*
 * Card reply with a data block copied straight from the server. Amounts are doubles, display
 * switches are ints, and the permission flag is a string.
 */
package com.obleto.prirarix.vipperson.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 免费代购--卡片信息
 */
public class VipFreeShopperProfitBo extends BaseYJBo {

    public DataBean data;

    public static class DataBean{
        public String yunMamaBizSwitch; //   是否有权限使用升级云麻妈功能 NO/YES
        public int isShow; //1显示0不显示
        public double totalAmount;
        public double countProfit;
        public double balance;
        public double outstandingBalance;
        public int showUgreadeButton;
        public String reflectCue;
        public String url;
        public String registerButton;
        public String registerText;
    }

}
