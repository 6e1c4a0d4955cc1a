/*
 * Same as the other detail Consumer except that it passes false when opening the detail. The item
 * id is read before launching, and the report uses listView.itemPosition minus 1. A null itemBo
 * makes it do nothing; listView must be set.
 */
package com.prirarix.obleto.activity.itemlist.fragment;

import com.prirarix.utils.EmptyUtils;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

 class ItemListView$2 implements  Consumer{
     public ItemBo itemBo;
     public ItemListView listView;
     @Override
     public void accept(Object o) throws Exception {
         if(itemBo != null){
             int itemID = itemBo.getItemId();
             List<String> bigImgList = itemBo.getBigImgList();
             String imgUrl = EmptyUtils.isNotEmpty(bigImgList) ? bigImgList.get(0) : "";
             ACTLaunch.getInstance().openItemDetailPlain(itemBo,imgUrl,false);
             if(listView.reportCallback != null){
                 listView.reportCallback.onReportItem(itemID+"",listView.itemPosition-1,"");
             }
         }
     }
 };
