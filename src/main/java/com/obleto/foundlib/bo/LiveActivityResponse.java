/*
 * Holds the reply for one live activity. The base fields come from BaseYJBo, and the payload sits
 * in a nested LiveActivityInfo. LiveActivityInfo groups a LiveTabBo, an activity id, a default tab
 * and image, the list of tabs, and the sales-list settings. No setter checks its input, so every
 * int reads 0 and every reference reads null until it is set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

public class LiveActivityResponse extends BaseYJBo{
    private LiveActivityInfo data;

    public LiveActivityInfo getData(){
        return data;
    }

    public void setData(LiveActivityInfo data){
        this.data=data;
    }

    /**
     * Serializable lets an instance go into an Intent or Bundle whole. That only works if
     * LiveTabBo and LiveActivityTabBo, both held here, can also be serialized.
     */
    public static class LiveActivityInfo implements Serializable {
        private LiveTabBo liveDto;
        private int activityId;
        /**
         * The default tab is stored as an id, not as a position. Nothing here checks that it
         * matches an entry in tabList.
         */
        private int defaultTabId;
        private String defaultImg;
        /**
         * The list reference is stored and returned as given, so callers should expect null when
         * it was never set.
         */
        private List<LiveActivityTabBo> tabList;

        //商品列表
        private int showSalesList;
        /**
         * The URL is kept apart from showSalesList. The code here does not tie the URL to that
         * int.
         */
        private String salesListUrl;
        private int liveId;

        public int getActivityId(){
            return activityId;
        }

        public String getDefaultImg(){
            return defaultImg;
        }

        public int getDefaultTabId(){
            return defaultTabId;
        }

        public LiveTabBo getLiveDto(){
            return liveDto;
        }

        public int getLiveId(){
            return liveId;
        }

        public String getSalesListUrl(){
            return salesListUrl;
        }

        public int getShowSalesList(){
            return showSalesList;
        }

        public List<LiveActivityTabBo> getTabList(){
            return tabList;
        }

        public void setActivityId(int activityId){
            this.activityId=activityId;
        }

        public void setDefaultImg(String defaultImg){
            this.defaultImg=defaultImg;
        }

        public void setDefaultTabId(int defaultTabId){
            this.defaultTabId=defaultTabId;
        }

        public void setLiveDto(LiveTabBo liveDto){
            this.liveDto=liveDto;
        }

        public void setLiveId(int liveId){
            this.liveId=liveId;
        }

        public void setSalesListUrl(String salesListUrl){
            this.salesListUrl=salesListUrl;
        }

        public void setShowSalesList(int showSalesList){
            this.showSalesList=showSalesList;
        }

        public void setTabList(List<LiveActivityTabBo> tabList){
            this.tabList=tabList;
        }
    }
}
