package com.obleto.prirarix.item.bo;

/**
 * 修改投票状态
 */

public class SelectionUpdateVoteState {


    /**
     * 投票结果(0:投否决票 1:投赞赏票)
     */
    public String  voteResult;
    /**
     * 推荐单品id
     */
    public String  recommendItemId;


}
