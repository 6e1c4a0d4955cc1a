/*
 * Serializable holder for a head image URL and a nickname; both strings stay null until their
 * setters run.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

/**
 * 会员拓客信息
 */

public class RecuitInfoJsonBo implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape.
     */
    private String typeHeadUrl;
    private String typeNickName;

    public String getTypeHeadUrl() {
        return typeHeadUrl;
    }

    public void setTypeHeadUrl(String typeHeadUrl) {
        this.typeHeadUrl = typeHeadUrl;
    }

    public String getTypeNickName() {
        return typeNickName;
    }

    public void setTypeNickName(String typeNickName) {
        this.typeNickName = typeNickName;
    }
}
