/*
 * Caches item details per shop in the ITEMDETAIL table. Each new DAO first deletes rows whose
 * local update timestamp is more than three days old. saveItemDetail works on a cached background
 * thread: it builds a row from an ItemBo, deletes any row for that item in the current shop, then
 * inserts the new one. Every failure is printed and swallowed.
 */
package com.obleto.prirarix.personalized.db.dao;

import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.db.entity.ItemDetailVO;

/**
 * 对3天前的数据进行清除
 */
public class ItemDetailDAO extends BaseYJDAO<ItemDetailVO> {
    public ItemDetailDAO() {
        super(ItemDetailVO.class);

        try {
            // Runs synchronously on the constructing thread, so creating this DAO costs one delete
            // statement.
            deleteExpired();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteByItemId(int itemId) {
        int shopId = Authentication.getInstance().getShopId();
        try {
            getEntityDao().executeRaw("delete from ITEMDETAIL where ITEM_ID = " + itemId + " and SHOP_ID = " + shopId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteExpired() {
        // 3*86400*1000 = 259,200,000 ms, which fits in int, so the product does not overflow
        // before it is subtracted from the long time.
        long expireTime = System.currentTimeMillis() - 3*86400*1000;
        try {
            getEntityDao().executeRaw("delete from ITEMDETAIL where LOCAL_UPDATE_TIMESTAMP < " + expireTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveItemDetail(final ItemBo item,final String itemUrl) {
        ThreadUtils.executeByCached(new Task.SimpleTask<Void>(){

            @Override
            public Void doInBackground() {
                try {
                    int shopId = Authentication.getInstance().getShopId();
                    ItemDetailVO itemDetail = new ItemDetailVO();
                    itemDetail.setItemId(item.getItemId());
                    // Appending "" stores the text "null" instead of a null value when the source
                    // field is null.
                    itemDetail.setItemName(item.getItemName()+"");
                    itemDetail.setItemPrice(item.getItemPrice());
                    itemDetail.setItemImg(item.getItemImgSmall()+"");
                    itemDetail.setItemUrl(itemUrl+"");
                    itemDetail.setShopId(shopId);
                    itemDetail.setMaxPrice(item.getMaxPrice());
                    itemDetail.setMinPrice(item.getMinPrice());
                    // The delete comes before insertOrUpdate on the same thread, so a re-save
                    // replaces the item's row for this shop instead of adding a second one.
                    ItemDetailDAO.this.deleteByItemId(item.getItemId());
                    insertOrUpdate(itemDetail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }
}
