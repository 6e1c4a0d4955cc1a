/*
 * Carries a hotspot layout made of one HotspotConfigBoBean and a list of
 * HotspotDetailConfigBosBean entries. The config holds an image area with its size, status and
 * time fields. Each detail holds a position, size, type, number and content. The two nested types
 * share a hotspotId field, and the samples above show the same id in both, which is how a detail
 * can be matched to its config. No code here checks or enforces that match. All three classes are
 * plain holders whose getters return the stored value, so an unset list or bean reads as null.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

@SuppressWarnings("unused")
public class BrandHostBo extends BaseYJBo {

    /**
     * Null until setData is called, because getData creates no default.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Joins the config and its detail list. The two are set separately, so either one can be null
     * while the other is present.
     */
    public static class DataBean {

        /**
         * hotspotH : 460
         * hotspotW : 882
         * hotspotStatus : 1
         * hotspotEndTime : 0
         * createTime : 1493620767000
         * hotspotStartTime : 0
         * hotspotId : 20001
         * modifyTime : 1493620767000
         * operatorId : 9000001
         */

        private HotspotConfigBoBean hotspotConfigBo;
        /**
         * hotspotH : 118
         * createTime : 1493620767000
         * hotspotNum : 19509
         * hotspotDetailId : 33001
         * modifyTime : 1493620767000
         * hotspotType : 3
         * hotspotW : 267
         * hotspotXPoint : 21
         * hotspotId : 20001
         * hotspotYPoint : 264
         */

        private List<HotspotDetailConfigBosBean> hotspotDetailConfigBos;

        public HotspotConfigBoBean getHotspotConfigBo() {
            return hotspotConfigBo;
        }

        public void setHotspotConfigBo(HotspotConfigBoBean hotspotConfigBo) {
            this.hotspotConfigBo = hotspotConfigBo;
        }

        /**
         * Returns the stored list itself, or null if none was set. Unlike
         * BrandListResponse.DataBean.getList, it does not substitute an empty list, so callers
         * that iterate over it must check for null first.
         */
        public List<HotspotDetailConfigBosBean> getHotspotDetailConfigBos() {
            return hotspotDetailConfigBos;
        }

        /**
         * Stores the given list reference without copying it, so later changes to that list show
         * through the getter.
         */
        public void setHotspotDetailConfigBos(List<HotspotDetailConfigBosBean> hotspotDetailConfigBos) {
            this.hotspotDetailConfigBos = hotspotDetailConfigBos;
        }

        /**
         * The outer area against which the detail regions are sized; the sample gives it as 882
         * wide by 460 high.
         */
        public static class HotspotConfigBoBean {
            private int hotspotH;
            private int hotspotW;
            private int hotspotStatus;
            private long hotspotEndTime;
            /**
             * Not present in the sample above, so it reads null when the data omits it.
             */
            private String hotspotImage;
            private long createTime;
            private long hotspotStartTime;
            private int hotspotId;
            private long modifyTime;
            /**
             * Held as a String, although the sample above shows it as a bare number.
             */
            private String operatorId;

            public int getHotspotH() {
                return hotspotH;
            }

            public void setHotspotH(int hotspotH) {
                this.hotspotH = hotspotH;
            }

            public int getHotspotW() {
                return hotspotW;
            }

            public void setHotspotW(int hotspotW) {
                this.hotspotW = hotspotW;
            }

            public int getHotspotStatus() {
                return hotspotStatus;
            }

            public void setHotspotStatus(int hotspotStatus) {
                this.hotspotStatus = hotspotStatus;
            }

            public long getHotspotEndTime() {
                return hotspotEndTime;
            }

            public void setHotspotEndTime(long hotspotEndTime) {
                this.hotspotEndTime = hotspotEndTime;
            }

            public String getHotspotImage() {
                return hotspotImage;
            }

            public void setHotspotImage(String hotspotImage) {
                this.hotspotImage = hotspotImage;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getHotspotStartTime() {
                return hotspotStartTime;
            }

            public void setHotspotStartTime(long hotspotStartTime) {
                this.hotspotStartTime = hotspotStartTime;
            }

            public int getHotspotId() {
                return hotspotId;
            }

            public void setHotspotId(int hotspotId) {
                this.hotspotId = hotspotId;
            }

            public long getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(long modifyTime) {
                this.modifyTime = modifyTime;
            }

            public String getOperatorId() {
                return operatorId;
            }

            public void setOperatorId(String operatorId) {
                this.operatorId = operatorId;
            }
        }

        /**
         * One region inside the config area. With the sample values, x 21 plus width 267 gives 288
         * and y 264 plus height 118 gives 382, both within the config's 882 by 460.
         */
        public static class HotspotDetailConfigBosBean {
            /**
             * Not present in the sample above. It is stored as a String and is not parsed here.
             */
            private String hotspotContent;
            private int hotspotH;
            private long createTime;
            private int hotspotNum;
            /**
             * Distinct from hotspotId: the sample gives 33001 here and 20001 there, and that 20001
             * matches the config's hotspotId.
             */
            private int hotspotDetailId;
            private long modifyTime;
            private int hotspotType;
            private int hotspotW;
            /**
             * The X and Y values are separate ints set independently, and nothing keeps the region
             * inside the config's bounds.
             */
            private int hotspotXPoint;
            private int hotspotId;
            private int hotspotYPoint;

            public String getHotspotContent() {
                return hotspotContent;
            }

            public void setHotspotContent(String hotspotContent) {
                this.hotspotContent = hotspotContent;
            }

            public int getHotspotH() {
                return hotspotH;
            }

            public void setHotspotH(int hotspotH) {
                this.hotspotH = hotspotH;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getHotspotNum() {
                return hotspotNum;
            }

            public void setHotspotNum(int hotspotNum) {
                this.hotspotNum = hotspotNum;
            }

            public int getHotspotDetailId() {
                return hotspotDetailId;
            }

            public void setHotspotDetailId(int hotspotDetailId) {
                this.hotspotDetailId = hotspotDetailId;
            }

            public long getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(long modifyTime) {
                this.modifyTime = modifyTime;
            }

            public int getHotspotType() {
                return hotspotType;
            }

            public void setHotspotType(int hotspotType) {
                this.hotspotType = hotspotType;
            }

            public int getHotspotW() {
                return hotspotW;
            }

            public void setHotspotW(int hotspotW) {
                this.hotspotW = hotspotW;
            }

            public int getHotspotXPoint() {
                return hotspotXPoint;
            }

            public void setHotspotXPoint(int hotspotXPoint) {
                this.hotspotXPoint = hotspotXPoint;
            }

            public int getHotspotId() {
                return hotspotId;
            }

            public void setHotspotId(int hotspotId) {
                this.hotspotId = hotspotId;
            }

            public int getHotspotYPoint() {
                return hotspotYPoint;
            }

            public void setHotspotYPoint(int hotspotYPoint) {
                this.hotspotYPoint = hotspotYPoint;
            }
        }
    }
}
