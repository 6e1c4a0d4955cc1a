/*
 * Describes one system line in a live room's chat: the nick name it names, an event type, and the
 * person's diamond flag and rank, which are set after construction.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class LiveSystemMsg implements Serializable {
    /**
     * Unlike the boolean in LiveMemberInfoBo, the diamond flag here is an int, and it reads 0
     * until it is set.
     */
    private int diamondMember;
    private int rank;
    private int type;
    private String nickName;
    /**
     * The type codes run from 1 to 4, but the constructor accepts any int without checking it
     * against them.
     */
    public static final int TYPE_COME_IN = 1;
    public static final int TYPE_BUYING = 2;
    public static final int TYPE_PLUS_PURCHASE = 3;
    public static final int TYPE_PRAISE_100 = 4;

    public LiveSystemMsg(String nickName, int type) {
        this.nickName = nickName;
        this.type = type;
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
