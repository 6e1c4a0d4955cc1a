/*
 * A BaseYJBo whose data is the static nested Data holder: a list of collected UserTextBo entries
 * plus two ints, minProfit and totalCount.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.List;

/**
 * com.obleto.foundlib.bo
 */
public class UserCollectionBo extends BaseYJBo{

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data{
        private List<UserTextBo> collectList;
        /**
         * minProfit is an int with no unit or range fixed here.
         */
        private int minProfit;
        /**
         * totalCount is stored apart from collectList, so it need not equal collectList.size(),
         * and nothing here keeps the two in step.
         */
        private int totalCount;

        public List<UserTextBo> getCollectList() {
            return collectList;
        }

        public int getMinProfit() {
            return minProfit;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setCollectList(List<UserTextBo> collectList) {
            this.collectList = collectList;
        }

        public void setMinProfit(int minProfit) {
            this.minProfit = minProfit;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
