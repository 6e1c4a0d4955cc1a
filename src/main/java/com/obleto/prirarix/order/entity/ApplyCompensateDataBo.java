/*
 * Holds the data for a compensation application: order and sub-order ids, barcode, image-guide
 * text and URL, a list of layout items, and a tree of compensation reasons. The reason tree is the
 * shared state. Each ItemObjectValue carries a code, a display text and optional child reasons.
 * getDefaultText reads the comma-separated codes stored in a layout item's itemValue, looks up
 * each code in that tree through getItemByCode and recursion, and joins the texts it finds with
 * "/". CompensateType is the option type for a picker, and ItemObjectValue is the option type for
 * a select list.
 */
package com.obleto.prirarix.order.entity;

import com.google.gson.annotations.SerializedName;
import com.prirarix.yunjicore.pickerview.model.IPickerViewData;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.view.addrselect.ISelectAble;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplyCompensateDataBo implements Serializable {
    private String barcode;
    /**
     * Layout items. Their itemValue strings are the only input getDefaultText turns into reason
     * text.
     */
    private List<CompensateItemLayout> compensateItemLayoutList;
    /**
     * Root level of the reason tree. Every lookup by code starts here and goes down through each
     * node's subReasonList.
     */
    private List<ItemObjectValue> compensateReasons;
    private String orderId;
    private CompensateOrderItem.OrderItem orderItemBo;
    private String subOrderId;
    //图例引导文案
    private String imageGuideText;
    //图例引导url
    private String imageGuideUrl;

    /**
     * Always searches the whole tree from compensateReasons. If that field is null or empty, every
     * lookup returns null.
     */
    private ItemObjectValue getItemByCode(int code) {
        return recursion(code, compensateReasons);
    }

    /**
     * Depth-first, pre-order search. A node is checked before its children, and its children
     * before its later siblings, so the first node with a matching code wins when codes repeat. A
     * null or empty list ends that branch with null. Stack depth grows with the depth of the tree.
     */
    private ItemObjectValue recursion(int code, List<ItemObjectValue> list) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        for (ItemObjectValue value : list) {
            if (code == value.reasonCode) {
                return value;
            } else {
                // Non-matching nodes are searched into at once, so a deep child can be returned
                // before a matching sibling that comes later at the current level.
                ItemObjectValue itemObjectValue = recursion(code, value.subReasonList);
                if (itemObjectValue != null) {
                    return itemObjectValue;
                }
            }
        }

        return null;
    }

    public String getBarcode() {
        return barcode;
    }

    public List<CompensateItemLayout> getCompensateItemLayoutList() {
        return compensateItemLayoutList;
    }

    public List<ItemObjectValue> getCompensateReasons() {
        return compensateReasons;
    }

    /**
     * Returns null when the layout or its itemValue is null or empty. Otherwise it returns the
     * matched texts in token order, and skips codes that are not found. Example: itemValue "3,7",
     * where code 3 is a root reason "A", code 7 is a child reason "B", and code 9 is absent. "3,7"
     * gives "A/B", "3,9" gives "A", and "9" gives an empty string, not null.
     */
    public String getDefaultText(CompensateItemLayout layout) {
        if(layout == null || StringUtils.isNullOrEmpty(layout.itemValue)) {
            return null;
        }

        // Tokens are not trimmed. A token with spaces, or one that is not an integer, makes
        // Integer.parseInt throw NumberFormatException, and the exception leaves this method.
        String[] values = layout.itemValue.split(",");
        if(values == null || values.length == 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        // The separator is written only after a match has already been appended. Unmatched codes
        // therefore never leave a leading or doubled "/".
        boolean appended = false;
        for ( int i = 0; i < values.length; i++ ) {
            ItemObjectValue objV = getItemByCode(Integer.parseInt(values[i]));
            if(objV != null) {
                if (appended) {
                    builder.append("/");
                }
                builder.append(objV.reasonValue);
                appended = true;
            }

        }

        return builder.toString();
    }

    public String getImageGuideText(){ return imageGuideText;}

    public String getImageGuideUrl() { return imageGuideUrl; }

    public String getOrderId() {
        return orderId;
    }

    public CompensateOrderItem.OrderItem getOrderItemBo() {
        return orderItemBo;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCompensateItemLayoutList(List<CompensateItemLayout> compensateItemLayoutList) {
        this.compensateItemLayoutList = compensateItemLayoutList;
    }

    public void setCompensateReasons(List<ItemObjectValue> compensateReasons) {
        this.compensateReasons = compensateReasons;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderItemBo(CompensateOrderItem.OrderItem orderItemBo) {
        this.orderItemBo = orderItemBo;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public static class CompensateItemLayout implements Serializable {
        private boolean canEdit;
        private boolean canTransmit;
        private int itemCode;
        private String itemLable;
        private ArrayList<CompensateType> itemList;
        /**
         * Comma-separated reason codes. getDefaultText resolves them against the reason tree of
         * the enclosing object.
         */
        private String itemValue;

        public int getItemCode() {
            return itemCode;
        }

        public String getItemLable() {
            return itemLable;
        }

        public ArrayList<CompensateType> getItemList() {
            return itemList;
        }

        public String getItemValue() {
            return itemValue;
        }

        public boolean isCanEdit() {
            return canEdit;
        }

        public boolean isCanTransmit() {
            return canTransmit;
        }

        public void setCanEdit(boolean canEdit) {
            this.canEdit = canEdit;
        }

        public void setCanTransmit(boolean canTransmit) {
            this.canTransmit = canTransmit;
        }

        public void setItemCode(int itemCode) {
            this.itemCode = itemCode;
        }

        public void setItemLable(String itemLable) {
            this.itemLable = itemLable;
        }

        public void setItemList(ArrayList<CompensateType> itemList) {
            this.itemList = itemList;
        }

        public void setItemValue(String itemValue) {
            this.itemValue = itemValue;
        }
    }

    /**
     * Node of the reason tree. Through ISelectAble, a selection view sees reasonCode as the id and
     * reasonValue as the name.
     */
    public static class ItemObjectValue implements ISelectAble,  Serializable {
        private int reasonCode;
        private String reasonValue;
        private List<ItemObjectValue> subReasonList;

        /**
         * Always returns null. No extra value is attached to a selection.
         */
        public Object getArg() {
            return null;
        }

        @Override
        public int getId() {
            return reasonCode;
        }

        @Override
        public String getName() {
            return reasonValue;
        }

        public int getReasonCode() {
            return reasonCode;
        }

        public String getReasonValue() {
            return reasonValue;
        }

        public List<ItemObjectValue> getSubReasonList() {
            return subReasonList;
        }

        public void setReasonCode(int reasonCode) {
            this.reasonCode = reasonCode;
        }

        public void setReasonValue(String reasonValue) {
            this.reasonValue = reasonValue;
        }

        public void setSubReasonList(List<ItemObjectValue> subReasonList) {
            this.subReasonList = subReasonList;
        }
    }

    /**
     * Picker option. The text shown comes from value, and desc is not displayed through this
     * interface.
     */
    public static class CompensateType implements  Serializable, IPickerViewData {
        /**
         * Gson fills this field from a JSON property named either "code" or "key", and writes it
         * out as "code".
         */
        @SerializedName(value = "code", alternate = {"key"})
        private int code;
        private String desc;
        private String value;

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        @Override
        public String getPickerViewText() {
            return value;
        }

        public String getValue() {
            return value;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
