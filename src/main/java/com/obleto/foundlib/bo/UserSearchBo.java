package com.obleto.foundlib.bo;

import java.io.Serializable;

/**
 * The user found by a search: the row of a community member search. A consumerId of -1 means no
 * user matched. Gson fills the fields from the search response.
 */
public class UserSearchBo implements Serializable {

    private int consumerId;
    private String nickName;
    private String headImg;
    private String vImgUrl;

    public int getConsumerId() {
        return consumerId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getVImgUrl() {
        return vImgUrl;
    }
}
