/*
 * Response bean for a home page layout. Its TData payload holds featured main items, image modules
 * and common goods modules, each goods module with its own items, plus two integer values. The
 * nested classes are static, so each one can be created without an outer instance. TData's lists
 * start as empty ArrayLists and stay non-null unless a setter assigns null. CommonGoodModule
 * instead creates its item list lazily on first read.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.personalized.bo.ItemBo;
import java.util.ArrayList;
import java.util.List;

public class MsonryMainResponse extends BaseObject {


    /**
     * Null until setData is called; the empty TData lists exist only once a TData has been
     * created.
     */
    private TData data;

    public void setData(TData value) {
        this.data = value;
    }

    public TData getData() {
        return this.data;
    }

    /**
     * Payload of the layout: two integer values and three module lists.
     */
    public static class TData {

        /**
         * Stored as given; no code here links these integers to the lists.
         */
        private int mainItemUse;
        private int imgModuleUse;

        /**
         * Created up front, but setMainItemList replaces the list object rather than copying into
         * it, so passing null makes the getter return null.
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

        public void setMainItemList(List<MainItem> value) {
            this.mainItemList = value;
        }

        public List<MainItem> getMainItemList() {
            return this.mainItemList;
        }

        public void setCommonModuleList(List<CommonGoodModule> value) {
            this.commonModuleList = value;
        }

        public List<CommonGoodModule> getCommonModuleList() {
            return this.commonModuleList;
        }

        public void setImgModuleList(List<ImgModule> value) {
            this.imgModuleList = value;
        }

        public List<ImgModule> getImgModuleList() {
            return this.imgModuleList;
        }

        /**
         * One goods module: a name, a module id, a show-more value and the items it lists.
         */
        public static class CommonGoodModule {

            private String name;

            private int vipModuleId;

            private int isShowMore;


            /**
             * Unlike the TData lists, this one starts null and is created by getItemList on first
             * read.
             */
            private List<ItemBo> itemList;

            public void setName(String value) {
                this.name = value;
            }

            public String getName() {
                return this.name;
            }

            public void setVipModuleId(int value) {
                this.vipModuleId = value;
            }

            public int getVipModuleId() {
                return this.vipModuleId;
            }

            public void setIsShowMore(int value) {
                this.isShowMore = value;
            }

            public int getIsShowMore() {
                return this.isShowMore;
            }

            public List<ItemBo> getItemList() {
                // Creates and stores an empty list, so items a caller adds to the returned list
                // are still there on later reads. A null passed to setItemList is replaced the
                // same way on the next get.
                if (itemList == null) {
                    itemList = new ArrayList<>();
                }
                return itemList;
            }

            public void setItemList(List<ItemBo> itemList) {
                this.itemList = itemList;
            }
        }

        /**
         * Image module: a name, an image and a module id, with plain accessors.
         */
        public static class ImgModule {

            private String name;

            private String img;

            private int vipModuleId;

            public void setName(String value) {
                this.name = value;
            }

            public String getName() {
                return this.name;
            }

            public void setImg(String value) {
                this.img = value;
            }

            public String getImg() {
                return this.img;
            }

            public void setVipModuleId(int value) {
                this.vipModuleId = value;
            }

            public int getVipModuleId() {
                return this.vipModuleId;
            }
        }

        /**
         * Featured item entry: an item id, an image and a stock count.
         */
        public static class MainItem {

            private int itemId;

            private String img;

            private int stock;

            public void setStock(int value) {
                this.stock = value;
            }

            public int getStock() {
                return this.stock;
            }

            public void setImg(String value) {
                this.img = value;
            }

            public String getImg() {
                return this.img;
            }

            public void setItemId(int value) {
                this.itemId = value;
            }

            public int getItemId() {
                return this.itemId;
            }
        }
    }
}
