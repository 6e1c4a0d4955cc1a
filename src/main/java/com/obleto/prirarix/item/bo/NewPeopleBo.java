/*
 * Carries the payload for a new-user page: an index type, a bottom-line type, a banner resource
 * with a jump target, and a list of commodity entries. AnalysisBo wraps an instance as the data of
 * a BaseYJBo response. The resource getter and the list getter never return null, but they behave
 * differently: the resource is created once and stored, while the list is replaced by a new empty
 * list on every call. Each CommodityBo reports its view type through the MultiItemEntity
 * getItemType method, which defaults to NORMAL_TYPE.
 */
package com.obleto.prirarix.item.bo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewPeopleBo implements Serializable {
    private int code;
    /**
     * Compared against the TYPE_ constants below; isFirstOrder is true only when this equals 1.
     */
    private int indexType;
    private int bottomLineType;

    private NewerIndexResourceBo newerIndexResource;
    private List<CommodityBo> newerIndexItemList;

    /**
     * Values for indexType. Only TYPE_FIRST_ORDER is tested in this class.
     */
    public static final int TYPE_FIRST_ORDER = 1;
    public static final int TYPE_ONE_ORDER = 2;
    public static final int TYPE_SECOND_ORDER = 3;

    public boolean isFirstOrder() {
        return indexType == TYPE_FIRST_ORDER;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getIndexType() {
        return indexType;
    }

    public int getBottomLineType() {
        return bottomLineType;
    }

    public void setBottomLineType(int bottomLineType) {
        this.bottomLineType = bottomLineType;
    }

    public void setIndexType(int indexType) {
        this.indexType = indexType;
    }

    public NewerIndexResourceBo getNewerIndexResource() {
        // The empty resource is stored, so later calls return the same instance and edits made
        // through it persist. Its jumpType is then 0, which matches none of the JUMP_ constants.
        if (null == newerIndexResource) {
            newerIndexResource = new NewerIndexResourceBo();
        }
        return newerIndexResource;
    }

    public void setNewerIndexResource(NewerIndexResourceBo newerIndexResource) {
        this.newerIndexResource = newerIndexResource;
    }

    public List<CommodityBo> getNewerIndexItemList() {
        // When the list is unset, each call returns a new empty ArrayList that is not stored.
        // Items added to it are lost, so use the setter to attach a list.
        return null == newerIndexItemList ? new ArrayList<>() : newerIndexItemList;
    }

    public void setNewerIndexItemList(List<CommodityBo> newerIndexItemList) {
        this.newerIndexItemList = newerIndexItemList;
    }

    public static class NewerIndexResourceBo implements Serializable {
        /**
         * Expected values of jumpType. The default of 0 matches none of them.
         */
        public static final int JUMP_TO_WEB_URL = 1;
        public static final int JUMP_TO_SUBJECT = 2;
        public static final int JUMP_TO_DETAIL = 3;

        private String backdropImage;
        private int jumpType;
        private String jumpValue;

        public String getBackdropImage() {
            return backdropImage;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpValue() {
            return jumpValue;
        }

        public void setBackdropImage(String backdropImage) {
            this.backdropImage = backdropImage;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpValue(String jumpValue) {
            this.jumpValue = jumpValue;
        }
    }

    public static class CommodityBo implements MultiItemEntity, Serializable {
        /**
         * isHandsPrice compares priceType against NEW_BORN_ITEM_TYPE_FIRST_ORDER (2). No other
         * constant in this group is tested here.
         */
        public static final int NEW_BORN_ITEM_TYPE_NORMAL = 0;
        public static final int NEW_BORN_ITEM_TYPE_EXCLUSIVE = 1;
        public static final int NEW_BORN_ITEM_TYPE_FIRST_ORDER = 2;
        public static final int NEW_BORN_ITEM_TYPE_DISCOUNT_ZONE = 3;
        public static final int NEW_BORN_ITEM_TYPE_CHEST_SPRINT = 4;
        /**
         * View-type values returned by getItemType. They sit outside the 0 to 4 range of the
         * NEW_BORN constants, so the two groups cannot be confused.
         */
        public static final int NORMAL_TYPE = 17;
        public static final int MORE_TYPE = 18;


        private int itemId;
        private String itemImg;
        private String itemName;
        private double itemPrice;
        private double newerItemPrice;
        private String transparentImage;
        private int itemSort;
        /**
         * Defaults to NORMAL_TYPE, so an entry built without setItemType reports 17.
         */
        private int itemType = NORMAL_TYPE;
        private int priceType;//2-"手拍专享"


        public int getItemId() {
            return itemId;
        }

        public String getItemImg() {
            return itemImg;
        }

        public String getItemName() {
            return itemName;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public double getNewerItemPrice() {
            return newerItemPrice;
        }

        public String getTransparentImage() {
            return transparentImage;
        }

        public int getItemSort() {
            return itemSort;
        }

        public void setItemSort(int itemSort) {
            this.itemSort = itemSort;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setNewerItemPrice(double newerItemPrice) {
            this.newerItemPrice = newerItemPrice;
        }

        public void setTransparentImage(String transparentImage) {
            this.transparentImage = transparentImage;
        }

        public boolean isHandsPrice() {
            // True only when priceType is 2, which is the value of NEW_BORN_ITEM_TYPE_FIRST_ORDER.
            // For example, a priceType of 0 or 3 gives false. This class has no setter for
            // priceType.
            return priceType == NEW_BORN_ITEM_TYPE_FIRST_ORDER;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }

    public static class AnalysisBo extends BaseYJBo {
        /**
         * May be null when the response carries no payload, so check it before calling the
         * getters.
         */
        public NewPeopleBo data;
    }
}
