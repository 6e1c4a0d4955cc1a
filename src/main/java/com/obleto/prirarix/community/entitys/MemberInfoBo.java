/*
 * Holds a paged member response as public fields: one MemberInfo carrying two MemberData lists, a
 * total, a page index, rule text and a coin amount.
 */
package com.obleto.prirarix.community.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class MemberInfoBo extends BaseYJBo {

    public MemberInfo data;

    public static class MemberInfo{
        /**
         * Both lists stay null until assigned, and totalCount is independent of their sizes.
         */
        public List<MemberData> memberList;
        public List<MemberData> freeOpenFreeOpenList; //已开通会员邀请用户的列表数据
        public int totalCount;
        public int pageIndex;
        public String openOrderRule;
        public int rewardCoinAmount;
    }

    public static class MemberData{
        public String nickName;
        public int openOrder;
        public long registerTime;
        public String headUrl;
        public String name;
        public String recordId;

        public String invitedName; //邀请人
        public String rewardAmount; //奖励金额
        /**
         * Initialised to "0", so it is non-null on a new instance. The other string fields here
         * start as null.
         */
        public String salesAmount = "0"; //涂豆量
        public int exchangeStatus;  //涂豆量转化开关 1:打开;0:关闭

        public int openOrderNum; //免费开通已开通会员邀请人数、奖励粮票数量
        public int recruitStatus; //玩家奖励类型 10000: 今日推荐跑步强制退出

    }


}
