/*
 * Keeps hot-item calendar entries in the YJCALENDARVO table for the current shop. Rows are scoped
 * by IDENTITY "Shop_" plus the shop id and a fixed TYPE string. C_ID holds the category id, and
 * EXT_DATA1 holds the item id. saveTodayHot writes through saveCalendar, queryIds lists the item
 * ids stored for a category, and deleteCalendar removes one item. The eager singleton deletes rows
 * older than 15 days when it is built.
 */
package com.obleto.prirarix.personalized.db.dao;

import android.text.TextUtils;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.db.entity.YJCalendarVO;

import java.util.ArrayList;
import java.util.List;

public class FaddishCalendarDAO extends BaseYJDAO<YJCalendarVO> {

    /**
     * Built when the class loads, so its constructor's purge runs once per process before first
     * use.
     */
    public static FaddishCalendarDAO instance = new FaddishCalendarDAO();

    private FaddishCalendarDAO() {
        super(YJCalendarVO.class);
        deleteExpired();
    }

    public static FaddishCalendarDAO getInstance() {
        return instance;
    }


    public void deleteCalendar(String cId, String extData1) {
        try {
            // The shop id is read at call time, so each call sees only the current shop's rows.
            String identity = "Shop_" + Authentication.getInstance().getShopId();
            DeleteBuilder deleteBuilder = getEntityDao().deleteBuilder();
            // all conditions must be on the same Where, each where() call starts a new one
            Where where = deleteBuilder.where();
            where.eq("IDENTITY", identity);
            where.and().eq("TYPE", "今日爆款");
            where.and().eq("C_ID", cId);
            where.and().eq("EXT_DATA1", extData1);
            // All four fields must match, so only one item under one category for this shop is
            // removed.
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteExpired() {
        // 15 days is 1,296,000,000 ms; the L suffix keeps the whole product in long arithmetic.
        long time = System.currentTimeMillis() - 15L * 24 * 60 * 60 * 1000; // 15 days
        try {
            getEntityDao().executeRaw("delete from YJCALENDARVO where LOCAL_UPDATE_TIMESTAMP < " + time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getIds(String cId) {
        // Passing "" skips the EXT_DATA1 filter, so every item id saved under this category comes
        // back.
        return queryIds(cId, "");
    }

    public List<String> queryIds(String cId, String extData1) {
        List<String> ids = new ArrayList<String>();
        String identity = "Shop_" + Authentication.getInstance().getShopId();
        try {
            QueryBuilder queryBuilder = getEntityDao().queryBuilder();
            Where where = queryBuilder.where();
            where.eq("IDENTITY", identity);
            where.and().eq("TYPE", "今日爆款");
            where.and().eq("C_ID", cId);
            // An empty or null extData1 drops this condition; a value narrows the result to that
            // one item.
            if (!TextUtils.isEmpty(extData1)) {
                where.and().eq("EXT_DATA1", extData1);
            }
            List<YJCalendarVO> calendarVOS = queryBuilder.query();
            if (calendarVOS != null) {
                for (YJCalendarVO vo : calendarVOS) {
                    // The list holds EXT_DATA1 values, which saveTodayHot fills with item ids.
                    ids.add(vo.getExtData1());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty, never null, on error or when nothing matches.
        return ids;
    }


    /**
     * Failures are printed and dropped, so callers cannot tell whether the entry was saved.
     */
    public final void saveCalendar(String id, long startTime, String name, String desc, String type, String identity, String extData1) {
        try {
            YJCalendarVO entry = new YJCalendarVO();
            entry.setCId(id);
            entry.setTitle(name);
            entry.setContent(desc);
            entry.setType(type);
            entry.setIdentity(identity);
            entry.setStartTime(startTime);
            entry.setExtData1(extData1);

            insertOrUpdate(entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveTodayHot(String secondCid, String itemId, String itemName, long startTime) {


        String identity = "Shop_" + Authentication.getInstance().getShopId();
        // Maps arguments into saveCalendar's slots: secondCid as the id, itemName as the title, ""
        // as the description, and itemId as extData1.
        saveCalendar(secondCid, startTime, itemName, "", "今日爆款", identity, itemId);
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }

}
