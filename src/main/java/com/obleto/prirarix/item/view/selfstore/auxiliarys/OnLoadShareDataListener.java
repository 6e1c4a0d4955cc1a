/*
 * Callback that hands a loaded list of goods to the share flow.
 */
package com.obleto.prirarix.item.view.selfstore.auxiliarys;

import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

public interface OnLoadShareDataListener {
    void onShareDataLoaded(List<ItemBo> list);
}
