/*
 * Supplies the category tab list. Each TabBo holds an id, a name, an image URL and four icon URLs
 * in selected and unselected variants, each with a normal and an alternate form. getData returns
 * the stored list when it has entries and otherwise builds a fixed default of eleven tabs, so
 * callers never see null or an empty list. Icons are chosen through selectedIcon and
 * unselectedIcon, whose boolean argument picks the alternate set.
 */
package com.obleto.prirarix.item.bo.main_new;

import android.text.TextUtils;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class TabModel extends BaseYJBo {

    private List<TabBo> data;


    public static class TabBo{

        private int tabId;
        private String tabImg;
        private String tabName;
        private String checkTabIcon;
        private String uncheckTabIcon;
        private String checkAntinomyTabIcon;
        private String uncheckAntinomyTabIcon;


        /**
         * Leaves every field unset: tabId 0 and every string null.
         */
        public TabBo() {
        }

        public TabBo(int tabId, String tabName) {
            this.tabId = tabId;
            this.tabName = tabName;
        }

        /**
         * tabId stays 0, the same id the default list gives its first tab.
         */
        public TabBo(String tabName) {
            this.tabName = tabName;
        }

        public int getTabId() {
            return tabId;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        public String getTabImg() {
            return tabImg;
        }

        public void setTabImg(String tabImg) {
            this.tabImg = tabImg;
        }

        public String getTabName() {
            // Null and empty both come back as "", so the name is never null.
            if (TextUtils.isEmpty(tabName)){
                return "";
            }else {
                return tabName;
            }
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public String getCheckTabIcon() {
            return checkTabIcon;
        }

        public String getUncheckTabIcon() {
            return uncheckTabIcon;
        }

        public String getCheckAntinomyTabIcon() {
            return checkAntinomyTabIcon;
        }

        public String getUncheckAntinomyTabIcon() {
            return uncheckAntinomyTabIcon;
        }

        /**
         * ref true picks the Antinomy icon and false the normal one. Either may be null, because
         * the icons have no setters or fallbacks.
         */
        public String selectedIcon(boolean ref){
            return ref? checkAntinomyTabIcon : checkTabIcon;
        }

        public String unselectedIcon(boolean ref){
            return ref? uncheckAntinomyTabIcon : uncheckTabIcon;
        }
    }

    public List<TabBo> getData() {
        // size() is never negative, so this check covers null or empty.
        if(data == null || data.size() <= 0){
            // A new list is built on every call while data is absent, so changes to it are not
            // kept and each call returns a different object.
            List<TabBo> tabList = new ArrayList<>();
            // Tab 0 comes first. The other ids each appear once within 101 to 110, listed in
            // display order rather than numeric order.
            tabList.add(new TabBo(0, "特卖"));
            tabList.add(new TabBo(104, "美妆"));
            tabList.add(new TabBo(106, "食品"));
            tabList.add(new TabBo(102, "服饰"));
            tabList.add(new TabBo(109, "数码家电"));
            tabList.add(new TabBo(103, "母婴"));
            tabList.add(new TabBo(110, "进口"));
            tabList.add(new TabBo(105, "家居"));
            tabList.add(new TabBo(108, "保健"));
            tabList.add(new TabBo(101, "水果"));
            tabList.add(new TabBo(107, "图书教育"));
            return tabList;
        }
        // A non-empty stored list is returned as is, with no default tabs merged in.
        return data;
    }

    public void setData(List<TabBo> data) {
        this.data = data;
    }

}
