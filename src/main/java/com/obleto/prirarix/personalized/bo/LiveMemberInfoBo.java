/*
 * Holds a live viewer's diamond flag and rank. Both can only be written, as the class has no
 * getters.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class LiveMemberInfoBo implements Serializable {
    private boolean diamond;
    private int rank;

    public LiveMemberInfoBo() {
    }

    public void setDiamond(boolean diamond) {
        this.diamond = diamond;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
