/*
 * Holds payment choice data: lists of shown and hidden PayInfo entries and two int flags exposed
 * as booleans.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class PayChoiceResponse extends BaseYJBo {
    private PaySwitchData data;

    public PaySwitchData getData() {
        return data;
    }

    public void setData(PaySwitchData data) {
        this.data = data;
    }

    public static class PaySwitchData {
        /**
         * Stored as int but read as boolean, and only 1 yields true, so 0, 2 or -1 all read false.
         */
        private int isRecordCrossBorder = 0;
        private int isSelectTop = 0;
        private List<PayInfo> showItems;
        private List<PayInfo> hideItems;

        public List<PayInfo> getHideItems() {
            // Lazily creates and stores an empty list, so callers never see null here, whereas
            // getShowItems returns null when nothing was set.
            if(hideItems == null){
                hideItems = new ArrayList<>();
            }
            return hideItems;
        }

        public List<PayInfo> getShowItems() {
            return showItems;
        }

        public  boolean isRecordCrossBorder(){
            return isRecordCrossBorder == 1;
        }

        public boolean isSelectTop() {
            return isSelectTop == 1;
        }

        public void setHideItems(List<PayInfo> hideItems) {
            this.hideItems = hideItems;
        }

        public void setShowItems(List<PayInfo> showItems) {
            this.showItems = showItems;
        }
    }
}
