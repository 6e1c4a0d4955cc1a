/*
 * Read-only entity with an account, bank image and name, card holder, check time text and seqId,
 * all as strings.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class RecentlyGetMoneyInfo extends BaseYJBo {
    private String account;
    private String bankImg;
    private String bankName;
    private String cardHolder;
    private String checkTimeInfo;
    /**
     * seqId is a String, unlike the int ids in the sibling entities.
     */
    private String seqId;

    public String getAccount() {
        return account;
    }

    public String getBankImg() {
        return bankImg;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public String getCheckTimeInfo() {
        return checkTimeInfo;
    }

    public String getSeqId() {
        return seqId;
    }
}
