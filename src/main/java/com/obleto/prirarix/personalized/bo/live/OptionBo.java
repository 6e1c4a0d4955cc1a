/*
 * One vote option with its display name and its id; VoteBaseBo holds a list of these.
 */
package com.obleto.prirarix.personalized.bo.live;

public class OptionBo {
    private String optionName;
    private int voteOptionId;

    public String getOptionName() {
        return optionName;
    }

    public int getVoteOptionId() {
        return voteOptionId;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setVoteOptionId(int voteOptionId) {
        this.voteOptionId = voteOptionId;
    }
}
