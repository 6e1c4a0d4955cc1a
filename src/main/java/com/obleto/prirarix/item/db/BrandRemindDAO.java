/*
 * Saves, checks and deletes brand reminder rows in BRAND_REMIND through the ORMLite DAO from the
 * base class. All three methods build the row key the same way: brandId and position are added as
 * numbers and the sum is turned into a string.
 */
package com.obleto.prirarix.item.db;

import com.prirarix.utils.log.LogUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.personalized.BoHelp;

import java.sql.SQLException;
import java.util.List;

/**
 * Description: 品牌レミンダーのデータベース操作
 */

public class BrandRemindDAO extends BaseYJDAO<BrandRemindVO> {

    private static final String TAG = "BrandRemindDAO";

    /**
     * Returns the single instance, created when SingleHoulder is first loaded.
     */
    public static BrandRemindDAO getInstance() {
        return SingleHoulder.INSTANCE;
    }

    public static class SingleHoulder {
        private static BrandRemindDAO INSTANCE = new BrandRemindDAO();
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }

    private BrandRemindDAO() {
        super(BrandRemindVO.class);
    }

    /**
     * For brandId 100 and position 5 the key is "105", the sum and not "1005"; position also goes
     * into bizId and brandId into other01. Any exception is logged and dropped, so the caller gets
     * no signal of failure.
     */
    public void saveRemind(long brandId, int position, String activityTimesId) {
        try {
            BrandRemindVO remindVO = new BrandRemindVO();
            remindVO.setCombiId(brandId + position +"" );
            remindVO.setBizId(position +"");
            remindVO.setActivityTimesId(activityTimesId);
            remindVO.setOther01(brandId+"");
            insertOrUpdate(remindVO);
        } catch (Exception e) {
            LogUtils.setLog(e.getMessage());
        }
    }

    /**
     * Unlike saveRemind, this lets SQLException reach the caller.
     */
    public void deleteRemind(long brandId, int position) throws SQLException {
        DeleteBuilder<BrandRemindVO, ?> builder = this.getEntityDao().deleteBuilder();
        builder.where().eq("COMBI_ID", "" + (brandId + position));
        builder.delete();
    }

    public boolean hasRemind(long brandId, int position) throws SQLException {
        QueryBuilder<BrandRemindVO, ?> queryBuilder = this.getEntityDao().queryBuilder();
        queryBuilder.where().eq("COMBI_ID", "" + (brandId + position));
        List<BrandRemindVO> vos = queryBuilder.query();
        // A null or empty result means no reminder, and any row found means one exists.
        if (CollectionUtils.isEmpty(vos)) {
            return false;
        } else if (vos.size() > 0) {
            return true;
        }
        return false;
    }
}
