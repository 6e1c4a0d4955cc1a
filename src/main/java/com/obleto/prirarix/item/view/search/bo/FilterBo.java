/*
 * Holds one search filter menu entry: its name, order, type, selection state, child options and
 * the request parameter it adds. getParamValue chooses between two fixed parameter values
 * according to the selected flag. The drop-down status and the selected-name list are created
 * lazily on first read. cloneSelf gives a shallow copy, so the copy shares its lists with the
 * original.
 */
package com.obleto.prirarix.item.view.search.bo;

import com.prirarix.utils.EmptyUtils;
import com.obleto.prirarix.item.view.search.widget.SecondaryFilterItemView;
import com.obleto.prirarix.item.view.search.widget.filter.IAttributeView;

import java.util.ArrayList;
import java.util.List;

public class FilterBo implements IAttributeView.IAttributeData<FilterChildBo> {
    private int menuType; // 分类类型
    private String menuName;
    private int menuOrder;
    private int position;

    private String selectedFixedParamVal; // 选中时的参数
    private String unselectFixedParamVal; // 未选中时的参数
    private String fixedParamName;

    /**
     * Stored boxed but returned as int by getUserFixedParamVal. Reading it before either setter
     * has run throws NullPointerException when the null is unboxed.
     */
    private Integer userFixedParamVal;

    private List<FilterChildBo> childs;

    private boolean isSelected = false;
    private int multipleChioce = 2; // 1多选 2单选
    private List<String> selectedNameList; // 选中的名称
    private SecondaryFilterItemView.DropDownStatue dropDownStatue;

    /**
     * The first read stores NORMAL and returns it. After setDropDownStatue(null), the next read
     * stores NORMAL again, so this getter never returns null.
     */
    public SecondaryFilterItemView.DropDownStatue getDropDownStatue() {
        if (dropDownStatue == null) {
            dropDownStatue = SecondaryFilterItemView.DropDownStatue.NORMAL;
        }
        return dropDownStatue;
    }

    public void setDropDownStatue(SecondaryFilterItemView.DropDownStatue dropDownStatue) {
        this.dropDownStatue = dropDownStatue;
    }
    
    private Integer section;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setUserFixedParamVal(int userFixedParamVal) {
        this.userFixedParamVal = userFixedParamVal;
    }

    public Integer getSection() {
        return section;
    }

    public void setSection(Integer section) {
        this.section = section;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * 浅度克隆自身
     */
    public FilterBo cloneSelf(){
        try {
            // The copy shares the childs and selectedNameList objects with the original, so edits
            // inside those lists show in both. Scalar changes such as setSelected on the copy do
            // not. Returns null if clone throws.
            return (FilterBo) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    @Override
    public String getParamKey() {
        return fixedParamName;
    }

    @Override
    public String getParamValue() {
        // For example, when isSelected is true and the selected value is "1" with the unselected
        // value "0", the request gets "1" under fixedParamName.
        return isSelected ? selectedFixedParamVal : unselectFixedParamVal;
    }

    public String getSelectedFixedParamVal() {
        return selectedFixedParamVal;
    }

    public void setSelectedFixedParamVal(String selectedFixedParamVal) {
        this.selectedFixedParamVal = selectedFixedParamVal;
    }

    public String getUnselectFixedParamVal() {
        return unselectFixedParamVal;
    }

    public void setUnselectFixedParamVal(String unselectFixedParamVal) {
        this.unselectFixedParamVal = unselectFixedParamVal;
    }

    public int getUserFixedParamVal() {
        return userFixedParamVal;
    }

    public void setUserFixedParamVal(Integer userFixedParamVal) {
        this.userFixedParamVal = userFixedParamVal;
    }

    public String getFixedParamName() {
        return fixedParamName;
    }

    public void setFixedParamName(String fixedParamName) {
        this.fixedParamName = fixedParamName;
    }

    /**
     * Writes menuOrder, the same field behind setMenuOrder, getMenuOrder and getItemId.
     */
    public void setItemId(int menuOrder) {
        this.menuOrder = menuOrder;
    }

    @Override
    public List<String> getItemList() {
        return null;
    }

    @Override
    public String getItemName() {
        return menuName;
    }

    /**
     * Writes menuName, the same field returned by getMenuName and getItemName.
     */
    public void setItemName(String name) {
        this.menuName = name;
    }

    @Override
    public String getMoreText() {
        return "更多";
    }

    @Override
    public int getItemId() {
        return menuOrder;
    }

    @Override
    public List<FilterChildBo> getChildList() {
        return childs;
    }

    @Override
    public int getClassifyType() {
        return menuType;
    }

    public boolean isDropDownType() {
        // True only when childs holds at least one entry. A null or empty list means a plain
        // toggle entry.
        return EmptyUtils.isNotEmpty(childs);
    }

    public void setChilds(List<FilterChildBo> childs) {
        this.childs = childs;
    }

    public int getMultipleChioce() {
        return multipleChioce;
    }

    public void setMultipleChioce(int multipleChioce) {
        this.multipleChioce = multipleChioce;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setMultipleSelection(boolean multiple) {
        // Maps true to 1 and false to 2, the encoding isMultipleSelection reads back.
        this.multipleChioce = multiple ? 1 : 2;
    }

    @Override
    public boolean isMultipleSelection() {
        // Only the value 1 counts as multiple choice. Any other stored value, including the
        // default 2, reads as single choice.
        return multipleChioce == 1 ? true : false;
    }

    @Override
    public List<String> getSelectedChildNameList() {
        // The created list is stored, so items the caller adds to the returned list persist on
        // this entry.
        if (selectedNameList == null) {
            selectedNameList = new ArrayList<>();
        }
        return selectedNameList;
    }

    public void setSelectedChildNameList(List<String> selectedNameList) {
        this.selectedNameList = selectedNameList;
    }


    public int getMenuOrder() {
        return menuOrder;
    }

    public void setMenuOrder(int menuOrder) {
        this.menuOrder = menuOrder;
    }

    /**
     * Another writer for fixedParamName, the key that getParamKey returns.
     */
    public void setParamKey(String paramKey) {
        this.fixedParamName = paramKey;
    }
}
