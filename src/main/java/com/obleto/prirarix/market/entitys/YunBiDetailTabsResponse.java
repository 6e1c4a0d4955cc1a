/*
 * Carries the tabs of the coin detail page under data; each TabsBean pairs a recordType with its
 * tab name.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 云币明细页的tab
 */
public class YunBiDetailTabsResponse extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<TabsBean> tabs;

        public List<TabsBean> getTabs() {
            return tabs;
        }

        public void setTabs(List<TabsBean> tabs) {
            this.tabs = tabs;
        }

        public static class TabsBean {
            /**
             * Public fields with no accessors, unlike the rest of the class; recordType is 0 and
             * tabName is null until filled.
             */
            public int recordType;
            public String tabName;
        }
    }
}
