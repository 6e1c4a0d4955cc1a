/*
 * Contract between attribute views and the controller. A child item carries a name, an id, a
 * selected flag and a request key and value. Group data is itself a child, with its own child
 * list, multi-selection flag and classifyType.
 */
package com.obleto.prirarix.item.view.search.widget.filter;

import java.util.List;

public interface IAttributeView {

    <T extends IChildData> void setItems(List<T> items);

    /**
     * 重置view
     */
    void reset();

    void collapse();

    /**
     * 获取view的数据
     */
    IAttributeData getAttrData();

    /**
     * 获取属性标题文本
     * @return 标题文本
     */
    String getTitleText();

    interface IChildData extends Cloneable{
        String getItemName();

        int getItemId();

        boolean isSelected();

        void setSelected(boolean isSelected);

        String getParamValue();
        
        String getParamKey();

    }

    /**
     * Because a group is also a child, the controller can cast child data to this type in
     * onMultipleCheck.
     */
    interface IAttributeData<T extends IChildData> extends IChildData {
        List<T> getChildList();

        List<String> getItemList();

        String getMoreText();

        List<String> getSelectedChildNameList();
        
        /**
         * Chooses the multi-value param path in onItemChecked.
         */
        boolean isMultipleSelection();

        /**
         * Recorded in checkedParams and joined into the report's serviceId.
         */
        int getClassifyType();
    }

    interface ISingleClickListener {
        void onSingleClick(IAttributeData data, IAttributeView.IChildData searchChildData, boolean selected);
    }

    interface IMultipleCheckCallback {
        void onMultipleCheck(IAttributeData attributeData, IChildData childData, boolean checked);
    }

}
