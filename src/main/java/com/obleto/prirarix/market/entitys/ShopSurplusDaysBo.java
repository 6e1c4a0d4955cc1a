/*
 * A response with a count of remaining days and three text fields, for the warning, the rules and
 * sharing, each read and written through a getter and a setter.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ShopSurplusDaysBo extends BaseYJBo {

    private int shopSurplusDays;//剩余体验天数
    private String warnText;//警告文案
    private String ruleText;//规则文案、使用说明
    private String shareText;//分享文案

    public String getRuleText() {
        return ruleText;
    }

    public void setRuleText(String ruleText) {
        this.ruleText = ruleText;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getWarnText() {
        return warnText;
    }

    /**
     * The parameter is named waringText, but it is stored in warnText, the field that getWarnText
     * returns.
     */
    public void setWarnText(String waringText) {
        this.warnText = waringText;
    }

    public int getShopSurplusDays() {
        return shopSurplusDays;
    }

    public void setShopSurplusDays(int shopSurplusDays) {
        this.shopSurplusDays = shopSurplusDays;
    }

}
