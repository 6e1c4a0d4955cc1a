/*
 * Click callback for product views: type is one of the four TYPE_ constants from 0 to 3, and the
 * item and its position come with it.
 */
package com.obleto.prirarix.item.widget.itemview;

import com.obleto.prirarix.personalized.bo.ItemBo;

public interface OnItemViewClickList {

    int TYPE_ITEM = 0;
    int TYPE_EARN = 1;
    int TYPE_MATERIAL = 2;
    int TYPE_BUY = 3;

    void onItemViewClick(int type, ItemBo itemBo, int position);
}
