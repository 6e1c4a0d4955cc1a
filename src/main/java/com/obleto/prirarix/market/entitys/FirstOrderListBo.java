/*
 * Extends ItemBo with sub-venue fields and two display flags. All four fields are public, yet
 * subId and subImg also have getters and setters, while the two booleans have only is-getters.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.personalized.bo.ItemBo;

public class FirstOrderListBo  extends ItemBo{

    public int subId ; // 分会场id
    public String subImg ; // 分会场图片
    public boolean firstOrderPrice ; // 首单价，列表显示首单标签
    public boolean skuList ; // 多规格，列表显示"更多"

    public int getSubId() {
        return subId;
    }

    public String getSubImg() {
        return subImg;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public void setSubImg(String subImg) {
        this.subImg = subImg;
    }

    public boolean isFirstOrderPrice() {
        return firstOrderPrice;
    }

    public boolean isSkuList() {
        return skuList;
    }
}
