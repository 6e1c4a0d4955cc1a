/*
 * An RxJava Consumer whose itemBo and listView fields must be set before it is triggered. It opens
 * the plain item detail with the first big image (or "") and true, then reports the item id at
 * listView.itemPosition minus 1. It does nothing when itemBo is null.
 */
package com.prirarix.obleto.activity.itemlist.fragment;

import com.prirarix.utils.EmptyUtils;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

 class ItemListView$1 implements  Consumer{
     public ItemBo itemBo;
     public ItemListView listView;
     @Override
     public void accept(Object o) throws Exception {
         if(itemBo != null){
             List<String> bigImgList = itemBo.getBigImgList();
             String imgUrl = EmptyUtils.isNotEmpty(bigImgList) ? bigImgList.get(0) : "";
             // Detail opens before the report is sent.
             ACTLaunch.getInstance().openItemDetailPlain(itemBo,imgUrl,true);
             if(listView.reportCallback != null){
                 listView.reportCallback.onReportItem(itemBo.getItemId()+"",listView.itemPosition-1,"");
             }
         }
     }
 }
