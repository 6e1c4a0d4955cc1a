/*
 * Records brand reminders in the BRAND_REMIND table, keyed by a string made from the business type
 * followed by the business id. saveRemind writes that key together with the raw ids and swallows
 * errors, while the delete and exists methods throw SQLException to their callers. One shared
 * instance is reached through the nested holder class.
 */
package com.obleto.prirarix.personalized.db.dao;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;

import java.sql.SQLException;
import java.util.List;

/**
 * 品牌提醒表
 */
public class BrandRemindDAO extends BaseYJDAO<BrandRemindVO> {


    private BrandRemindDAO() {
        super(BrandRemindVO.class);
    }

    /**
     * Returns the holder's instance, which is built when SingleHoulder is first loaded.
     */
    public static BrandRemindDAO getInstance() {
        return SingleHoulder.getInstance();
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }

    /**
     * 根据组合组ID删除
     *
     * @param combiId
     * @throws SQLException
     */
    public void deleteByCombi(long bizType, String combiId) throws SQLException {
        DeleteBuilder deleteBuilder = getEntityDao().deleteBuilder();
        // Builds the key exactly as saveRemind does: long plus String concatenates, so bizType 2
        // and combiId "88" give "288".
        deleteBuilder.where().eq("COMBI_ID", bizType + combiId);
        deleteBuilder.delete();
    }

    /**
     * 检查是否存在某一个combiId
     *
     * @param combiId
     * @return true 存在 false 不存在
     * @throws SQLException
     */
    public boolean existsCombi(long bizType, String combiId) throws SQLException {
        QueryBuilder builder = getEntityDao().queryBuilder();
        builder.where().eq("COMBI_ID", bizType + combiId);
        List<BrandRemindVO> list = builder.query();
        // True only when the query gives a non-empty list.
        return CollectionUtils.isEmpty(list) ? false : list.size() > 0 ? true : false;
    }

    /**
     * 检查是否存在某一个bizId
     *
     * @param bizId
     * @return true 存在 false 不存在
     * @throws SQLException
     */
    public boolean existsBizId(String bizId) throws SQLException {
        QueryBuilder builder = getEntityDao().queryBuilder();
        builder.where().eq("BIZ_ID", bizId);
        List<BrandRemindVO> list = builder.query();
        // Matches on BIZ_ID alone, so a reminder saved under any bizType counts.
        return CollectionUtils.isEmpty(list) ? false : list.size() > 0 ? true : false;
    }

    /**
     * 保存一条提醒
     *
     * @param bizType
     * @param bizId
     * @param activityTimesId
     */
    public void saveRemind(long bizType, String bizId, String activityTimesId) {
        try {
            BrandRemindVO entry = new BrandRemindVO();
            // This key is the primary key of BrandRemindVO, so saving the same bizType and bizId
            // again targets the same row.
            entry.setCombiId(bizType + bizId);
            entry.setBizId(bizId + "");
            entry.setActivityTimesId(activityTimesId);
            // bizType is also kept on its own as a string in OTHER_01, because the combined key
            // cannot be split back apart.
            entry.setOther01(bizType + "");

            insertOrUpdate(entry);

        } catch (Exception e) {
            YjLog.appInfoLog("BrandRemindDAO", e.getMessage());
        }
    }

    /**
     * The class loader's initialization makes instance a single shared object without explicit
     * locking.
     */
    public static class SingleHoulder {
        public static BrandRemindDAO instance = new BrandRemindDAO();

        public static BrandRemindDAO getInstance() {
            return instance;
        }
    }

}
