/*
 * Response model for a share history. The payload carries an isOver int, a summary of share counts
 * reused from DataCountBo, and share records grouped by date. Each date group holds ShareBo items,
 * which add buy count, show count, data type and data date to ItemBo. The list getters replace a
 * null list with a new empty one, so callers can loop without null checks, but anything added to
 * such an empty list is not stored.
 */
package com.obleto.prirarix.item.bo.myshare;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.ArrayList;
import java.util.List;

public class ShareListBo extends BaseYJBo {

    private DataBo data;

    public DataBo getData() {
        return data;
    }

    public void setData(DataBo data) {
        this.data = data;
    }

    public static class DataBo {
        private int isOver;
        private List<ListBo>  myShareListVoList;
        private DataCountBo.DataCount shareCountVo;

        public DataBo() {
        }

        public int getIsOver() {
            return isOver;
        }

        public List<ListBo> getMyShareListVoList() {
            // Each call on a null field builds a new empty list, so adding to it never stores
            // anything in this object.
            return myShareListVoList == null ? new ArrayList() : myShareListVoList;
        }

        public DataCountBo.DataCount getShareCountVo() {
            return shareCountVo;
        }
    }

    public static class ListBo {
        /**
         * Boxed Long, so getDate can return null when no date was set, and unboxing it into a long
         * would then throw NullPointerException.
         */
        private Long           date;
        private List<ShareBo> itemBoList;

        public ListBo() {
        }

        public Long getDate() {
            return date;
        }

        public List<ShareBo> getItemBoList() {
            return itemBoList == null ? new ArrayList() : itemBoList;
        }

        public void setDate(Long date) {
            this.date = date;
        }

        public void setItemBoList(List<ShareBo> itemBoList) {
            this.itemBoList = itemBoList;
        }
    }

    public static class ShareBo extends ItemBo {
        private int    buyCount;
        private Long   dataDate;
        private int    dataType;
        private int    showCount;

        public ShareBo() {
        }

        public int getBuyCount() {
            return buyCount;
        }

        public Long getDataDate() {
            return dataDate;
        }

        public int getDataType() {
            return dataType;
        }

        public int getShowCount() {
            return showCount;
        }

        public void setDataDate(Long dataDate) {
            this.dataDate = dataDate;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        @Override
        public String toString() {
            // Prints only the four fields declared here, not the inherited ItemBo fields.
            return "ShareBo{" +
                    "dataType=" + dataType +
                    ", buyCount=" + buyCount +
                    ", showCount=" + showCount +
                    ", dataDate=" + dataDate +
                    '}';
        }
    }
}
