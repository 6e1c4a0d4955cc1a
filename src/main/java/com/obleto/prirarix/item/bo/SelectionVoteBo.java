package com.obleto.prirarix.item.bo;

/**
 * decision is a String, so compare it with "0", "1" or "2", not ints.
 */
public class SelectionVoteBo {

    /**
     * 推荐单品Id
     */
    public String recommendItemId;

    /**
     *决议(0:否决 1:保留 2:赞赏)
     */
   public String decision;
}
