/*
 * Holds one top-level category entry and its child categories as plain fields behind getters and
 * setters, with no logic of its own. It is Java-serializable, so every object reachable from it
 * must be serializable too, including each CategoryLevelBo in the child list, or writing it throws
 * NotSerializableException.
 */
package com.prirarix.obleto.bo;

import java.io.Serializable;
import java.util.List;

public class FirstCategoryLevelBo implements Serializable {
    /**
     * This value is fixed so serialized forms stay readable across builds of this class. Changing
     * it makes instances written earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3502449444755129244L;

    /**
     * 是否选中
     */
    private boolean select;
    /**
     * 一级分类id
     */
    private int parentLevelId;
    /**
     * 一级分类名称
     */
    private String parentLevelName;
    /**
     * 展示类型
     */
    private int showType;
    /**
     * 是否显示图片
     */
    private int showPicture;
    /**
     * 选中图标
     */
    private String selectedImage;
    /**
     * 未选中图标
     */
    private String inSelectedImage;

    private List<CategoryLevelBo> subCategoryList;

    public String getInSelectedImage() {
        return inSelectedImage;
    }

    public int getParentLevelId() {
        return parentLevelId;
    }

    public String getParentLevelName() {
        return parentLevelName;
    }

    public String getSelectedImage() {
        return selectedImage;
    }

    public int getShowPicture() {
        return showPicture;
    }

    public int getShowType() {
        return showType;
    }

    public List<CategoryLevelBo> getSubCategoryList() {
        return subCategoryList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setInSelectedImage(String inSelectedImage) {
        this.inSelectedImage = inSelectedImage;
    }

    public void setParentLevelId(int parentLevelId) {
        this.parentLevelId = parentLevelId;
    }

    public void setParentLevelName(String parentLevelName) {
        this.parentLevelName = parentLevelName;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSelectedImage(String selectedImage) {
        this.selectedImage = selectedImage;
    }

    public void setShowPicture(int showPicture) {
        this.showPicture = showPicture;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * The setter stores the given list itself, and the getter hands back that same reference.
     * Edits a caller makes to the list therefore show up in this object. A null list is stored as
     * is.
     */
    public void setSubCategoryList(List<CategoryLevelBo> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }
}
