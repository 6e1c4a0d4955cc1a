/*
 * Callback for a tap on a list entry: one method for products and one for brands, each given the
 * adapter position and the tapped object.
 */
package com.obleto.prirarix.item.widget.itemlist;

import com.obleto.prirarix.personalized.bo.BrandBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

/**
 * Package: com.obleto.prirarix.item.widget.itemlist
 * @desc 商品点击回调
 */
public interface ItemSelectedCallBack {

        void ItemSelected(int position, ItemBo info);
        void BrandSelected(int position, BrandBo info);

}
