/*
 * Keeps the goods picked in the matter editor for the shop that Authentication reports at call
 * time. saveItem copies a ShopItemBo into a row, first deleting any row with the same item id for
 * that shop, so each item is stored at most once per shop. getShopItems reads the shop's rows back
 * and turns them into ShopItemBo objects. deleteItem and clearItems remove one item or all of the
 * shop's items. Database errors are printed and swallowed, so reads return an empty or partial
 * list and writes fail silently.
 */
package com.obleto.found.ui.matteredit.dao;

import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.j256.ormlite.stmt.QueryBuilder;
import com.obleto.found.ui.matteredit.db.EditMatterItemVO;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ShopItemBo;

import java.util.ArrayList;
import java.util.List;

public class EditMatterItemDAO extends BaseYJDAO<EditMatterItemVO> {

    public EditMatterItemDAO() {
        super(EditMatterItemVO.class);
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }

    /**
     * 删除单条记录
     */
    public void deleteItem(int itemId){
        int shopId=Authentication.getInstance().getShopId();
        try{
            // The match needs both the item id and the current shop id, so the same item stored
            // under another shop is kept.
            this.getEntityDao().executeRaw("delete from " + "EDITMATTER_ITEM_TABLE" + " where " + "ITEM_ID" + " = " + itemId+
                    " and "+"SHOP_ID"+" = "+shopId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 清空商品
     */
    public void clearItems(){
        try{
            this.getEntityDao().executeRaw("delete from " + "EDITMATTER_ITEM_TABLE" + " where " + "SHOP_ID" + " = " + Authentication.getInstance().getShopId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<ShopItemBo> getShopItems(){
        List<ShopItemBo> itemBoList = new ArrayList<>();
        try{
            int shopId = Authentication.getInstance().getShopId();
            QueryBuilder<EditMatterItemVO,Integer> queryBuilder = this.getEntityDao().queryBuilder();
            queryBuilder.where().eq("SHOP_ID",shopId);
            List<EditMatterItemVO> itemList = queryBuilder.query();
            if (!CollectionUtils.isEmpty(itemList)) {
                //最多取前十件商品
                for (int i = 0; i < itemList.size(); i++) {
                    // Only the first ten rows returned are converted: with 15 stored rows, the
                    // list holds rows 0 to 9.
                    if (i < 10) {
                        ShopItemBo itemBo = new ShopItemBo();
                        itemBo.setItemId(itemList.get(i).getItemId());
                        itemBo.setItemName(itemList.get(i).getItemName());
                        // The single stored image goes into the main image field, whichever source
                        // saveItem took it from.
                        itemBo.setItemMainImg(itemList.get(i).getItemImage());
                        itemBo.setShopId(itemList.get(i).getShopId());
                        itemBoList.add(itemBo);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return itemBoList;
    }
    /**
     * 保存商品
     */
    public void saveItem(ShopItemBo itemBo){
        // The shop comes from Authentication, not from the passed ShopItemBo, so the row always
        // belongs to the current shop.
        int shopId=Authentication.getInstance().getShopId();
        try{
            EditMatterItemVO itemVO = new EditMatterItemVO();
            itemVO.setItemId(itemBo.getItemId());
            itemVO.setItemName(itemBo.getItemName());
            // TextUtils.isEmpty is true for null and for "", so in either case the small image is
            // stored instead of the main one.
            if(TextUtils.isEmpty(itemBo.getItemMainImg())){
                itemVO.setItemImage(itemBo.getItemImgSmall());
            }else{
                itemVO.setItemImage(itemBo.getItemMainImg());
            }
            itemVO.setShopId(shopId);
            // Deleting before inserting keeps one row per item: saving item 42 twice leaves a
            // single row with the latest name and image.
            deleteItem(itemBo.getItemId());
            insertOrUpdate(itemVO);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
