package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class LiveSystemMsg implements Serializable {
    private int diamondMember;
    private int rank;
    private int type;
    private String nickName;
    public int TYPE_PRAISE_100;
    public int TYPE_COME_IN;
    public int TYPE_PLUS_PURCHASE;
    public int TYPE_BUYING;

    public LiveSystemMsg() {
    }

    public int getDiamondMember() {
        return diamondMember;
    }

    public void setDiamondMember(int diamondMember) {
        this.diamondMember = diamondMember;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getType() {
        return type;
    }

    public String getNickName() {
        return nickName;
    }
}
