/*
 * Describes a tabbed mall page: data holds a list of tabs and a list of sort options, each entry
 * with its own selection flag. Tabs carry a name, numeric id and type, plus image and icon strings
 * for selected, not-selected and top variants. Both list getters return a new empty list when the
 * field is null, so callers can iterate without checking for null.
 */
package com.obleto.prirarix.item.bo.main;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class MallTabBo extends BaseYJBo {

    private DataBo data;

    public DataBo getData() {
        return data;
    }

    public void setData(DataBo data) {
        this.data = data;
    }

    /**
     * Holds the two lists; either may be null until set, which the getters cover.
     */
    public static class DataBo {
        private List<TabListBo> tabList;
        private List<SortTypeListBo> sortTypeList;

        /**
         * The empty list returned for null is not stored, so adding to it does not change this
         * object.
         */
        public List<SortTypeListBo> getSortTypeList() {
            if (sortTypeList == null) {
                return new ArrayList<>();
            }
            return sortTypeList;
        }

        public void setSortTypeList(List<SortTypeListBo> sortTypeList) {
            this.sortTypeList = sortTypeList;
        }

        /**
         * Same null handling as getSortTypeList: a fresh empty list that is not stored.
         */
        public List<TabListBo> getTabList() {
            if (tabList == null) {
                return new ArrayList<>();
            }
            return tabList;
        }

        public void setTabList(List<TabListBo> tabList) {
            this.tabList = tabList;
        }

        /**
         * One tab's display data; the string fields come back exactly as set, null when absent,
         * with no defaults applied.
         */
        public static class TabListBo {
            private String tabBackgroundImg;
            private String tabBackgroundNotSelectedImg;
            private String tabBackgroundNotSelectedTopImg;
            private String tabBackgroundSelectedImg;
            private String tabBackgroundSelectedTopImg;
            private String tabIcon;
            private String tabSelectedTopIcon;
            private String tabTopIcon;
            private String tabName;
            private int tabId;
            private int tabType;
            /**
             * Plain per-tab flag; nothing here clears the other tabs' flags, so keeping a single
             * tab selected is up to the caller.
             */
            private boolean isSelected;


            public String getTabBackgroundImg() {
                return tabBackgroundImg;
            }

            public void setTabBackgroundImg(String tabBackgroundImg) {
                this.tabBackgroundImg = tabBackgroundImg;
            }

            public String getTabBackgroundNotSelectedImg() {
                return tabBackgroundNotSelectedImg;
            }

            public void setTabBackgroundNotSelectedImg(String tabBackgroundNotSelectedImg) {
                this.tabBackgroundNotSelectedImg = tabBackgroundNotSelectedImg;
            }

            public String getTabBackgroundNotSelectedTopImg() {
                return tabBackgroundNotSelectedTopImg;
            }

            public void setTabBackgroundNotSelectedTopImg(String tabBackgroundNotSelectedTopImg) {
                this.tabBackgroundNotSelectedTopImg = tabBackgroundNotSelectedTopImg;
            }

            public String getTabBackgroundSelectedImg() {
                return tabBackgroundSelectedImg;
            }

            public void setTabBackgroundSelectedImg(String tabBackgroundSelectedImg) {
                this.tabBackgroundSelectedImg = tabBackgroundSelectedImg;
            }

            public String getTabBackgroundSelectedTopImg() {
                return tabBackgroundSelectedTopImg;
            }

            public void setTabBackgroundSelectedTopImg(String tabBackgroundSelectedTopImg) {
                this.tabBackgroundSelectedTopImg = tabBackgroundSelectedTopImg;
            }

            public String getTabIcon() {
                return tabIcon;
            }

            public void setTabIcon(String tabIcon) {
                this.tabIcon = tabIcon;
            }

            public String getTabSelectedTopIcon() {
                return tabSelectedTopIcon;
            }

            public void setTabSelectedTopIcon(String tabSelectedTopIcon) {
                this.tabSelectedTopIcon = tabSelectedTopIcon;
            }

            public String getTabTopIcon() {
                return tabTopIcon;
            }

            public void setTabTopIcon(String tabTopIcon) {
                this.tabTopIcon = tabTopIcon;
            }

            public String getTabName() {
                return tabName;
            }

            public void setTabName(String tabName) {
                this.tabName = tabName;
            }

            public int getTabId() {
                return tabId;
            }

            public void setTabId(int tabId) {
                this.tabId = tabId;
            }

            public int getTabType() {
                return tabType;
            }

            public void setTabType(int tabType) {
                this.tabType = tabType;
            }

            public boolean isSelected() {
                return isSelected;
            }

            /**
             * The bean-style pair isSelected and setSelected exposes this field under the property
             * name selected.
             */
            public void setSelected(boolean selected) {
                isSelected = selected;
            }

        }

        /**
         * One sort option: a label, an integer sort code and a selection flag.
         */
        public static class SortTypeListBo {
            private String sortName;
            private int sortType;
            /**
             * Independent per entry, like the tab flag; no single-selection rule is kept here.
             */
            private boolean isSelected;

            public String getSortName() {
                return sortName;
            }

            public void setSortName(String sortName) {
                this.sortName = sortName;
            }

            public int getSortType() {
                return sortType;
            }

            public void setSortType(int sortType) {
                this.sortType = sortType;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }
    }
}
