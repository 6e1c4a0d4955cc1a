/*
 * Response model for a shop page. The payload gathers banners, hot-area entries, a main pushed
 * item, store info, live-stream data, a closed-shop notice, and two ItemBo lists for today's and
 * advance activities. It reuses data types from ShopHotBo, ShopRecommendBo, ShopsBo and ItemBo,
 * and nests its own banner, closed-shop and live-entry types. Every list getter returns a new
 * empty list in place of null, while the object getters return null when a value is absent, so
 * callers should check those for null.
 */
package com.obleto.prirarix.item.bo.selfshop;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.bo.ShopHotBo;
import com.obleto.prirarix.item.bo.ShopRecommendBo;
import com.obleto.prirarix.item.bo.ShopsBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.ArrayList;
import java.util.List;

public class SelfShopBo extends BaseYJBo {

    /**
     * There is no setter, and getData returns null when the payload was never filled.
     */
    private ShopBo data;

    public ShopBo getData() {
        return data;
    }


    public static class ShopBo {
        private List<ItemBo> advanceActivityItemBos;
        private List<BannerInfo>          banners;
        private CloseShopBo closeShopModule;
        private List<ShopHotBo.DataBean> hotArea;
        private SelfShopLiveBo liveInfo;
        private ShopRecommendBo.DataBean mainPushItem;
        private ShopsBo.DataBean storeInfo;
        private LiveBroadcastBo storeLive;
        /**
         * todayActivityItemBos and advanceActivityItemBos are two separate ItemBo lists, read
         * through parallel getters.
         */
        private List<ItemBo> todayActivityItemBos;

        public ShopBo() {
        }

        public List<ItemBo> getAdvanceActivityItemBos() {
            // Returns a fresh empty list per call when the field is null, so additions to it are
            // lost.
            return advanceActivityItemBos == null ? new ArrayList() : advanceActivityItemBos;
        }

        public List<BannerInfo> getBanners() {
            return banners == null ? new ArrayList() : banners;
        }

        public CloseShopBo getCloseShopModule() {
            return closeShopModule;
        }

        public List<ShopHotBo.DataBean> getHotArea() {
            return hotArea == null ? new ArrayList() : hotArea;
        }

        public SelfShopLiveBo getLiveInfo() {
            return liveInfo;
        }

        public ShopRecommendBo.DataBean getMainPushItem() {
            return mainPushItem;
        }

        public ShopsBo.DataBean getStoreInfo() {
            return storeInfo;
        }

        public LiveBroadcastBo getStoreLive() {
            return storeLive;
        }

        public List<ItemBo> getTodayActivityItemBos() {
            return todayActivityItemBos == null ? new ArrayList() : todayActivityItemBos;
        }


        /**
         * closeShopModule is the only ShopBo field with a setter, so it alone can be replaced
         * through the API after construction.
         */
        public void setCloseShopModule(CloseShopBo closeShopModule) {
            this.closeShopModule = closeShopModule;
        }
    }


    public static final class CloseShopBo {
        /**
         * All four values are plain strings; freezingTimeStr holds a time as text, and nothing
         * here parses it.
         */
        private String freezingTimeStr;
        private String storeClosedContent;
        private String storeClosedHead;
        private String storeName;


        public CloseShopBo() {
        }

        public String getFreezingTimeStr() {
            return freezingTimeStr;
        }

        public String getStoreClosedContent() {
            return storeClosedContent;
        }

        public String getStoreClosedHead() {
            return storeClosedHead;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setFreezingTimeStr(String freezingTimeStr) {
            this.freezingTimeStr = freezingTimeStr;
        }

        public void setStoreClosedContent(String storeClosedContent) {
            this.storeClosedContent = storeClosedContent;
        }

        public void setStoreClosedHead(String storeClosedHead) {
            this.storeClosedHead = storeClosedHead;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }



    public static final class LiveBroadcastBo {
        /**
         * jumpType pairs with jumpValue. Neither has a setter, so both stay zero and null until
         * filled.
         */
        private int jumpType;
        private String jumpValue;
        private String liveImg;


        public LiveBroadcastBo() {
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpValue() {
            return jumpValue;
        }

        public String getLiveImg() {
            return liveImg;
        }

    }


    public class BannerInfo {
        private String bannerImg;
        /**
         * bannerOrder is a String, so sorting by it compares text: "10" sorts before "9" unless it
         * is converted to a number first.
         */
        private String bannerOrder;
        /**
         * The same int-plus-string jump pair as in LiveBroadcastBo, here with setters.
         */
        private int    jumpType;
        private String jumpValue;

        public BannerInfo() {
        }

        public String getBannerImg() {
            return bannerImg;
        }

        public String getBannerOrder() {
            return bannerOrder;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpValue() {
            return jumpValue;
        }

        public void setBannerImg(String bannerImg) {
            this.bannerImg = bannerImg;
        }

        public void setBannerOrder(String bannerOrder) {
            this.bannerOrder = bannerOrder;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpValue(String jumpValue) {
            this.jumpValue = jumpValue;
        }
    }
}
