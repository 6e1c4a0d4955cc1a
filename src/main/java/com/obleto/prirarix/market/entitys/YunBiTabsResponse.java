/*
 * Carries the tabs of the coin list page under data. Each TabsBean holds a tab name, the number of
 * coins in that state and the status value it stands for, and all fields have getters and setters.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 云币列表页的tab：每个状态的名称与云币数
 */
public class YunBiTabsResponse extends BaseYJBo {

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
            private String tabName;
            /**
             * Number of coins in this tab's status; for example, a tab with status 2 and count 5
             * holds five coins.
             */
            private int count;
            /**
             * The state this tab stands for, 0 until set.
             */
            private int status;

            public String getTabName() {
                return tabName;
            }

            public void setTabName(String tabName) {
                this.tabName = tabName;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
