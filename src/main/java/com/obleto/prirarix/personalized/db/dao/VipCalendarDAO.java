/*
 * Keeps reminders for sessions in one shared DAO, keyed by JOINT_ID, which is the current shop id
 * followed by the session time. saveReminder writes that key, and deleteByJointId rebuilds it from
 * a session time alone, so both must use the same shop id. When the static instance is created,
 * the constructor schedules a background sweep that removes the current shop's reminders whose
 * session time has passed. getAllIds joins the stored session times with commas.
 */
package com.obleto.prirarix.personalized.db.dao;

import com.prirarix.utils.thread.ThreadUtils;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.db.entity.VipCalendarVO;

import java.sql.SQLException;
import java.util.List;

/**
 * vip看日历
 */

public class VipCalendarDAO extends BaseYJDAO<VipCalendarVO> {
    /**
     * Created eagerly when the class initialises, so the expiry sweep is queued as soon as the
     * class is first touched.
     */
    public static VipCalendarDAO instance = new VipCalendarDAO();

    private VipCalendarDAO() {
        super(VipCalendarVO.class);

        deleteExpired();
    }

    public static VipCalendarDAO getInstance() {
        return instance;
    }

    /**
     * Returns right away. The query and the deletes run later on the cached pool, and a failure is
     * only logged.
     */
    public void  deleteExpired() {
        YjLog.appInfoLog("VipCalendarDAO", "Start delete");
        ThreadUtils.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                try{

                    String shopId = Authentication.getInstance().getShopId() + "";

                    QueryBuilder queryBuilder = getEntityDao().queryBuilder();
                    queryBuilder.where().eq("SHOP_ID", shopId);
                    List<VipCalendarVO> list = queryBuilder.query();
                    if (list != null) {
                        for (VipCalendarVO vo : list) {
                            // Example: shop 42 with session time 1000. The string "1000" is
                            // passed, deleteByJointId prefixes "42", and the row with joint id
                            // "421000" is deleted, matching the key saveReminder built.
                            if (vo.getSessionTime() < System.currentTimeMillis()) {
                                deleteByJointId(vo.getSessionTime() + "");
                            }
                        }
                    }
                    YjLog.appInfoLog("VipCalendarDAO", "end delete");
                } catch (Exception e) {
                    YjLog.appInfoLog("VipCalendarDAO", e.getMessage());
                }
            }
        });
    }

    /**
     * Callers pass only the session-time part, and the current shop id is prepended here. The
     * result is true whenever the delete runs without an exception, even if it matched no rows.
     */
    public boolean deleteByJointId(String jointId) {
        boolean isSuccess = false;
        try {
            int shopId = Authentication.getInstance().getShopId();
            jointId = shopId + jointId;
            DeleteBuilder deleteBuilder = getEntityDao().deleteBuilder();
            deleteBuilder.where().eq("JOINT_ID", jointId);
            deleteBuilder.delete();
            isSuccess = true;
        } catch (Exception e) {
            YjLog.appInfoLog("VipCalendarDAO", e.getMessage());
        }

        return isSuccess;
    }

    /**
     * Reads rows of every shop, not just the current one. Example: session times 5 and 7 give
     * "5,7". No rows, or an error, gives an empty string.
     */
    public String getAllIds() {
        String ids = "";
        try {
            List<VipCalendarVO> list = getEntityDao().queryForAll();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        ids += list.get(i).getSessionTime();
                    } else {
                        ids += list.get(i).getSessionTime() + ",";
                    }
                }
            }
        } catch (Exception e) {
            YjLog.appInfoLog("VipCalendarDAO", e.getMessage());
        }
        return ids;
    }

    /**
     * Returns false only when insertOrUpdate throws SQLException. Saving the same session again
     * for the same shop produces the same joint id.
     */
    public boolean saveReminder(long sessionTime) {
        boolean isSuccess = false;
        try {
            String shopId = Authentication.getInstance().getShopId() + "";
            VipCalendarVO vo = new VipCalendarVO();
            vo.setJointId(shopId + sessionTime);
            vo.setShopId(shopId);
            vo.setSessionTime(sessionTime);
            insertOrUpdate(vo);

            isSuccess = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }

}
