/*
 * Banner configuration holder with a data block that has the mall image size, mask image settings,
 * a bottom line style code and a list of banner items. The size and list getters replace missing
 * values with defaults, while the mask getters return raw values.
 */
package com.obleto.prirarix.personalized.bo;

import java.util.ArrayList;
import java.util.List;

public class BannerBean {

    private DataBean data;

    public DataBean getData(){ return data;};

    public void setData(DataBean data){this.data=data; }

    public static class DataBean {
        /**
         * Starts at 300, and the getter also maps 0 to 300, so setMallHight(0) followed by
         * getMallHight returns 300 rather than 0.
         */
        private int mallHight = 300;

        /**
         * Same rule with 375: a width of 0, whether set or parsed, reads back as 375.
         */
        private int mallWidth = 375;
        /**
         * @status 遮罩图连接
         */
        private String maskImg;
        /**
         * @status 遮罩图高度
         */
        private int maskHigh;
        /**
         * @status 遮罩图宽度
         */
        private int maskWidth;

        /**
         * @status 1=白底，2=裸背景 (背景上方矩形)
         */
        private int bottomLineType;

        private List<ItemBannerInfo> itemSaleModules;

        public int getMallHight() {
            return mallHight == 0 ? 300 : mallHight;
        }

        public void setMallHight(int mallHight) {
            this.mallHight = mallHight;
        }

        public int getMallWidth() {
            return mallWidth == 0 ? 375 : mallWidth;
        }

        public void setMallWidth(int mallWidth) {
            this.mallWidth = mallWidth;
        }

        public String getMaskImg() {
            return maskImg;
        }

        public void setMaskImg(String maskImg) {
            this.maskImg = maskImg;
        }

        /**
         * No fallback here: an unset mask height reads as 0.
         */
        public int getMaskHigh() {
            return maskHigh;
        }

        public void setMaskHigh(int maskHigh) {
            this.maskHigh = maskHigh;
        }

        public int getMaskWidth() {
            return maskWidth;
        }

        public void setMaskWidth(int maskWidth) {
            this.maskWidth = maskWidth;
        }

        public List<ItemBannerInfo> getItemSaleModules() {
            // A null list yields a fresh empty ArrayList on each call, which is not stored, so
            // items added to it are lost.
            if (itemSaleModules == null) {
                return new ArrayList<>();
            }
            return itemSaleModules;
        }

        public void setItemSaleModules(List<ItemBannerInfo> itemSaleModules) {
            this.itemSaleModules = itemSaleModules;
        }

        public int getBottomLineType() {
            return bottomLineType;
        }

        public void setBottomLineType(int bottomLineType) {
            this.bottomLineType = bottomLineType;
        }
    }

}
