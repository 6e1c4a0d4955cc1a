/*
 * Stores, looks up and deletes flash sale reminders keyed by a joint id. The id is built from a
 * channel id, an item id and a suffix, which is either 999 or the current shop id from
 * Authentication. Lookup and delete both match either suffix. saveRemind instead copies the joint
 * id from the ShopRemindBo as it stands.
 */
package com.obleto.prirarix.item.db;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.db.dao.ShopRemindDaoBo;
import com.obleto.prirarix.personalized.eventbusbo.ShopRemindBo;

import java.sql.SQLException;
import java.util.List;

/**
 * 限时抢购提醒  数据库操作
 */

public class ShopRemindDAO extends BaseYJDAO<ShopRemindDaoBo> {

    private ShopRemindDAO() { super(ShopRemindDaoBo.class);}

    /**
     * SingleHoulder is initialized only when this first touches it, which creates the one DAO.
     */
    public static ShopRemindDAO getInstance() {
        return SingleHoulder.getInstance();
    }

    /** 删除提醒 */
    public void deleteRemind (int itemId, int channelId) throws SQLException {
        // The item id goes in as jointId and the channel id as itemId, so deleteByJointId builds
        // the prefix as channel id then item id, the same order existsRemind uses.
        deleteByJointId(String.valueOf(itemId), String.valueOf(channelId));
    }

    public void deleteByJointId (String jointId, String itemId) throws SQLException {
        DeleteBuilder<ShopRemindDaoBo, Integer> deleteBuilder = getEntityDao().deleteBuilder();
        /*联合主键的键值：
        1、前缀加上999
        2、前缀加上商家id*/
        String prefix = itemId + jointId;
        // For example, with prefix 312 and shop id 45, the two keys tried are 312999 and 31245.
        String yl =  prefix + "999";
        String shopId = prefix + Authentication.getInstance().getShopId();
        deleteBuilder.where().eq("JOINT_ID", yl).or().eq("JOINT_ID", shopId);
        deleteBuilder.delete();
    }

    /** 查询场次是否有已经预约的 */
    public boolean hasRemind(int itemId, int channelId) {
        // Any query failure counts as no reminder, so callers never see the exception.
        try {
            return existsRemind(String.valueOf(itemId), String.valueOf(channelId));
        } catch (Exception e) {
        }
        return false;
    }

    public boolean existsRemind (String itemId, String channelId) throws SQLException {
        QueryBuilder<ShopRemindDaoBo, Integer> queryBuilder =  getEntityDao().queryBuilder();
        // With itemId 12 and channelId 3 the prefix is 312, so the keys are 312999 and 312
        // followed by the shop id, matching what deleteRemind removes.
        String prefix = channelId + itemId;
        String yl =  prefix + "999";
        String shopId = prefix + Authentication.getInstance().getShopId();
        queryBuilder.where().eq("JOINT_ID", yl).or().eq("JOINT_ID", shopId);
        List<ShopRemindDaoBo> list = queryBuilder.query();
        if(list == null) {
            return false;
        }
        return list.size() > 0;
    }

    public void saveRemind(ShopRemindBo shopRemindBo) {
        // The shop id is read once and stored as a string on the row.
        int shopId = Authentication.getInstance().getShopId();

        try {
            ShopRemindDaoBo shopRemindDaoBo = new ShopRemindDaoBo();
            shopRemindDaoBo.setJointId(shopRemindBo.getJointId());
            shopRemindDaoBo.setLimitActivityId(shopRemindBo.getActivityId());
            shopRemindDaoBo.setItemId(shopRemindBo.getItemId());
            shopRemindDaoBo.setItemName(shopRemindBo.getTitle());
            shopRemindDaoBo.setAlertTime(shopRemindBo.getTime());
            shopRemindDaoBo.setShopId(shopId + "");
            // insertOrUpdate replaces a row with the same id instead of failing; any error is only
            // logged.
            insertOrUpdate(shopRemindDaoBo);
        } catch (Exception ex) {
            YjLog.appInfoLog("ShopRemindDAO", ex.getMessage());
        }
    }


    /** 延迟加载 */
    public static class SingleHoulder {
        public static ShopRemindDAO instance = new ShopRemindDAO();
        public static ShopRemindDAO getInstance() {
            return instance;
        }
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }
}
