/*
 * Wraps a nested DataBean that holds a list of consumer entries and two int flags. Callers reach
 * the list through getData().getSearchConsumerList(), which needs a null check at each step
 * because neither level is filled until it is set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.RecWhiteListBo;

import java.util.List;

public class FoundUserListBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer FoundUserListBo; needShowMore and
     * showTalant are ints that default to 0.
     */
    public static class DataBean {

        private int needShowMore;
        private int showTalant;
        private List<RecWhiteListBo> searchConsumerList;

        public int getNeedShowMore() {
            return needShowMore;
        }

        public List<RecWhiteListBo> getSearchConsumerList() {
            return searchConsumerList;
        }

        public int getShowTalant() {
            return showTalant;
        }

        public void setNeedShowMore(int needShowMore) {
            this.needShowMore = needShowMore;
        }

        public void setSearchConsumerList(List<RecWhiteListBo> searchConsumerList) {
            this.searchConsumerList = searchConsumerList;
        }

        public void setShowTalant(int showTalant) {
            this.showTalant = showTalant;
        }
    }
}
