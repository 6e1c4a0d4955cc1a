/*
 * One selectable shop background image: the URL is fixed at construction, while the selected flag
 * starts false and is toggled afterwards.
 */
package com.obleto.prirarix.user.activity.entitys;

/**
 * 类描述：可选的店铺背景图；第一项为自定义上传
 */
public class ModifyShopImgBo {
    private final String imgUrl;
    private boolean selected;

    public ModifyShopImgBo(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
