/*
 * Response model that wraps a TData holding two int use flags and three module lists: main items,
 * image modules and common goods modules. Each common goods module carries its own list of ItemBo.
 * TData's lists start as empty ArrayLists, so their getters return non-null until a setter stores
 * null, while CommonGoodModule builds its item list lazily. The data field itself has no default.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.ArrayList;
import java.util.List;

public class MsonryMainResponse extends BaseYJBo {
    /**
     * Null until setData is called, so callers of getData must handle null.
     */
    private TData data;

    public void setData(TData data) {
        this.data = data;
    }

    public TData getData() {
        return data;
    }

    public static class TData {

        /**
         * Plain ints, and this class attaches no meaning to their values.
         */
        private int mainItemUse;
        private int imgModuleUse;
        /**
         * Starts empty so a new TData returns usable lists. A setter given null replaces this
         * default, and the getter then returns null.
         */
        private List<MainItem> mainItemList = new ArrayList<>();
        private List<ImgModule> imgModuleList = new ArrayList<>();
        private List<CommonGoodModule> commonModuleList = new ArrayList<>();

        public int getMainItemUse() {
            return mainItemUse;
        }

        public void setMainItemUse(int mainItemUse) {
            this.mainItemUse = mainItemUse;
        }

        public int getImgModuleUse() {
            return imgModuleUse;
        }

        public void setImgModuleUse(int imgModuleUse) {
            this.imgModuleUse = imgModuleUse;
        }

        public void setMainItemList(List<MainItem> mainItemList) {
            this.mainItemList = mainItemList;
        }

        public List<MainItem> getMainItemList() {
            return mainItemList;
        }

        public void setCommonModuleList(List<CommonGoodModule> commonModuleList) {
            this.commonModuleList = commonModuleList;
        }

        public List<CommonGoodModule> getCommonModuleList() {
            return commonModuleList;
        }

        public void setImgModuleList(List<ImgModule> imgModuleList) {
            this.imgModuleList = imgModuleList;
        }

        public List<ImgModule> getImgModuleList() {
            return imgModuleList;
        }

        /**
         * Named goods module with a show-more int flag, a module id and a list of ItemBo.
         */
        public static class CommonGoodModule {
            //模块名称
            private String name;
            //是否显示更多
            private int isShowMore;
            private int vipModuleId;
            //商品列表
            private List<ItemBo> itemList;

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setVipModuleId(int vipModuleId) {
                this.vipModuleId = vipModuleId;
            }

            public int getVipModuleId() {
                return vipModuleId;
            }

            public void setIsShowMore(int isShowMore) {
                this.isShowMore = isShowMore;
            }

            public int getIsShowMore() {
                return isShowMore;
            }

            public List<ItemBo> getItemList() {
                // When no list is stored, this creates and keeps an empty one, so items added
                // through the returned list persist. After setItemList(null), the next call makes
                // a fresh empty list.
                if (itemList== null){
                    itemList = new ArrayList<>();
                }
                return itemList;
            }

            public void setItemList(List<ItemBo> itemList) {
                this.itemList = itemList;
            }
        }

        /**
         * Image module with a name, an image address and a module id, all through plain accessors
         * with no checks.
         */
        public static class ImgModule {
            //模块名字
            private String name;
            //图片地址
            private String img;
            private int vipModuleId;

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getImg() {
                return img;
            }

            public void setVipModuleId(int vipModuleId) {
                this.vipModuleId = vipModuleId;
            }

            public int getVipModuleId() {
                return vipModuleId;
            }
        }

        /**
         * Main item with an id, an image and a stock count.
         */
        public static class MainItem {

            private int itemId;
            private String img;
            /**
             * Plain int with no bounds checks, so zero or negative values pass through unchanged.
             */
            private int stock;

            public void setStock(int stock) {
                this.stock = stock;
            }

            public int getStock() {
                return stock;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getImg() {
                return img;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            public int getItemId() {
                return itemId;
            }
        }
    }
}
