/*
 * Holds a list of red packet records plus totals. DataBean carries the list of RedPacketRecord
 * items together with a count and a money sum. RedPacketRecord implements MultiItemEntity from the
 * adapter library, so a multi-type RecyclerView adapter can ask each item for its view type. The
 * totals are stored as given and are never recomputed from the list.
 */
package com.obleto.foundlib.bo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class LiveRedPacketProvideListResponse extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class RedPacketRecord implements MultiItemEntity {
        private long createTime; // createTime:number 创建时间
        private long id; // id:number 红包ID
        private double redPacketAmount; // redPacketAmount:number 红包金额
        /**
         * Counts the packets already taken out of redPacketNum, so the packets left equal
         * redPacketNum minus redPacketDrawNum; for example, 10 minus 3 leaves 7.
         */
        private int redPacketDrawNum; // redPacketDrawNum:number 已抽取的红包数量
        private int redPacketNum; //redPacketNum:number 红包数量
        private int redPacketType; // redPacketType:number 红包类型

        public long getCreateTime() {
            return createTime;
        }

        public long getId() {
            return id;
        }

        /**
         * Returns 0 for every record, so a multi-type adapter maps all of them to one layout;
         * adding another layout means returning different values here.
         */
        @Override
        public int getItemType() {
            return 0;
        }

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

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(long id) {
            this.id = id;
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

    public static class DataBean {
        private List<RedPacketRecord> redPacketList; // redPacketList:Array[object] 红包列表
        /**
         * Set separately, not derived from redPacketList.size(), so the two can disagree;
         * totalMoney is likewise not a sum of the record amounts.
         */
        private int totalCount; // totalCount:number 红包数量
        private double totalMoney; // totalMoney:number 红包金额

        public List<RedPacketRecord> getRedPacketList() {
            return redPacketList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setRedPacketList(List<RedPacketRecord> redPacketList) {
            this.redPacketList = redPacketList;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }
    }
}
