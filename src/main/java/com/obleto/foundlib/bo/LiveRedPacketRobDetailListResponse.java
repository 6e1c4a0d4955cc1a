/*
 * Describes the draws from one red packet. DataBean pairs a RedPacketRobBo summary of the packet
 * with drawLogList, which holds one RedPacketRobDetail per draw with the drawer's ID, name,
 * avatar, amount and time. RedPacketRobDetail implements MultiItemEntity, so a multi-type list
 * adapter can render the draw log directly; RedPacketRobBo does not and only supplies the packet
 * summary. Every class is a plain holder whose getters return stored values, and each list or
 * nested object is null until set.
 */
package com.obleto.foundlib.bo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class LiveRedPacketRobDetailListResponse extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class RedPacketRobBo {
        /**
         * Total for the whole packet; nothing here checks that the redPacketMoney values in
         * drawLogList add up to it.
         */
        private double redPacketAmount; //              redPacketAmount:number 红包总金额
        /**
         * Together with redPacketNum this gives the packets left; for example, 5 drawn out of 8
         * leaves 3.
         */
        private int redPacketDrawNum; //               redPacketDrawNum:number 已抽取个数
        private int redPacketNum; //               redPacketNum:number 红包总个数
        private int redPacketType; //               redPacketType:number 红包类型

        public double getRedPacketAmount() {
            return redPacketAmount;
        }

        public int getRedPacketDrawNum() {
            return redPacketDrawNum;
        }

        public int getRedPacketNum() {
            return redPacketNum;
        }

        public int getRedPacketType() {
            return redPacketType;
        }

        public void setRedPacketAmount(double redPacketAmount) {
            this.redPacketAmount = redPacketAmount;
        }

        public void setRedPacketDrawNum(int redPacketDrawNum) {
            this.redPacketDrawNum = redPacketDrawNum;
        }

        public void setRedPacketNum(int redPacketNum) {
            this.redPacketNum = redPacketNum;
        }

        public void setRedPacketType(int redPacketType) {
            this.redPacketType = redPacketType;
        }
    }


    public static class RedPacketRobDetail implements MultiItemEntity {
        /**
         * An int flag rather than a boolean; the values it takes are not defined in this class.
         */
        private int bestLuck; //      bestLuck:number 是否最佳手气
        private int consumerId; //      consumerId:number 用户ID
        private long createTime; //      createTime:number 创建时间
        private String headImg; //      headImg:string 头像
        /**
         * The only field here without a schema comment; it is separate from consumerId, which
         * identifies who drew.
         */
        private long id;
        private String nickName; //      nickName:string 昵称
        private double redPacketMoney; //      redPacketMoney:number 红包金额

        public int getBestLuck() {
            return bestLuck;
        }

        public int getConsumerId() {
            return consumerId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getHeadImg() {
            return headImg;
        }

        public long getId() {
            return id;
        }

        /**
         * Returns 0 for every entry, so a multi-type adapter renders all draw records with a
         * single layout.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        public String getNickName() {
            return nickName;
        }

        public double getRedPacketMoney() {
            return redPacketMoney;
        }

        public void setBestLuck(int bestLuck) {
            this.bestLuck = bestLuck;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setRedPacketMoney(double redPacketMoney) {
            this.redPacketMoney = redPacketMoney;
        }
    }

    public static class DataBean {
        /**
         * Null until set, so check it before passing it to an adapter or iterating over it.
         */
        private List<RedPacketRobDetail> drawLogList; // drawLogList:Array[object] 抽取列表
        private RedPacketRobBo liveRedPacket; // liveRedPacket:object 红包信息

        public List<RedPacketRobDetail> getDrawLogList() {
            return drawLogList;
        }

        public RedPacketRobBo getLiveRedPacket() {
            return liveRedPacket;
        }

        public void setDrawLogList(List<RedPacketRobDetail> drawLogList) {
            this.drawLogList = drawLogList;
        }

        public void setLiveRedPacket(RedPacketRobBo liveRedPacket) {
            this.liveRedPacket = liveRedPacket;
        }
    }
}
