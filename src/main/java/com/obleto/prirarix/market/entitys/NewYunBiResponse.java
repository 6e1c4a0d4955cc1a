/*
 * Carries one page of the coin list under data: a total count, this page's NewYunBiBo entries and
 * a countDownTag flag. getData returns null until data is set.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 云币列表的一页
 */
public class NewYunBiResponse extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int totalCount;
        /**
         * Entries of this page only, and null until set.
         */
        private List<NewYunBiBo> list;
        /**
         * 1 when the list carries coins whose validity counts down.
         */
        private int countDownTag;

        /**
         * Returns 0 unless set, which is not the 1 that marks countdown coins.
         */
        public int getCountDownTag() {
            return countDownTag;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<NewYunBiBo> getList() {
            return list;
        }

        public void setList(List<NewYunBiBo> list) {
            this.list = list;
        }
    }
}
