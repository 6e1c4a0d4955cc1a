/*
 * Stores calendar entries in the YJCALENDARVO table, told apart by C_ID, TYPE and an IDENTITY
 * string that embeds the current shop id. Topic entries use the identity prefix "Shop_", the topic
 * type string and an EXT_DATA1 value. Task entries use "Task_", the task type string and an int id
 * stored as text. Each new DAO first deletes entries whose local update timestamp is more than 15
 * days old. Every error is printed and swallowed, and the existence checks report false when a
 * query fails.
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

public class YJCalendarDAO extends BaseYJDAO<YJCalendarVO> {

    public YJCalendarDAO() {
        super(YJCalendarVO.class);

        //缓存半个月的
        deleteExpired();
    }

    /**
     * Sets no shop column. Scoping to a shop depends entirely on the identity string the caller
     * builds.
     */
    public void saveCalendar(String cId, long startTime, String title, String content, String type, String identity, String extData1) {

        try {
            YJCalendarVO vo = new YJCalendarVO();
            vo.setCId(cId);
            vo.setTitle(title);
            vo.setContent(content);
            vo.setType(type);
            vo.setIdentity(identity);
            vo.setStartTime(startTime);
            vo.setExtData1(extData1);

            insertOrUpdate(vo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores an empty content. The delete and lookup methods below must rebuild the same identity
     * and type string to find this row again.
     */
    public void saveTopic(String cId, String extData1, String title, long startTime) {

        String identity = "Shop_" + Authentication.getInstance().getShopId();
        saveCalendar(cId, startTime, title, "", "专题", identity, extData1);

    }

    /**
     * All four conditions must equal the values saveTopic wrote, so a row saved with a different
     * shop id or extData1 survives.
     */
    public void deleteTopic(String cId, String extData1) {
        try {
            String identity = "Shop_" + Authentication.getInstance().getShopId();

            DeleteBuilder deleteBuilder = getEntityDao().deleteBuilder();
            Where where = deleteBuilder.where();
            where.eq("IDENTITY", identity);
            where.and().eq("TYPE", "专题");
            where.and().eq("C_ID", cId);
            where.and().eq("EXT_DATA1", extData1);

            deleteBuilder.delete();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The int id is stored as its decimal text in C_ID, and content and extData1 are left empty.
     */
    public void saveTask(int cId, String title, long startTime) {

        String identity = "Task_" + Authentication.getInstance().getShopId();

        saveCalendar(cId + "", startTime, title, "", "任务", identity, "");

    }

    public void deleteTask(int cId) {
        try {
            String identity = "Task_" + Authentication.getInstance().getShopId();

            DeleteBuilder deleteBuilder = getEntityDao().deleteBuilder();
            Where where = deleteBuilder.where();
            where.eq("IDENTITY", identity);
            where.and().eq("TYPE", "任务");
            where.and().eq("C_ID", cId);
            deleteBuilder.delete();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void deleteExpired() {
        //15天，之前的都直接删除
        long expireTime = System.currentTimeMillis() - 86400 * 1000 * 15;
        try {
            getEntityDao().executeRaw("delete from YJCALENDARVO where LOCAL_UPDATE_TIMESTAMP < " + expireTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts as true and turns false when the query returns no rows or throws, so a database error
     * reads as "not scheduled".
     */
    public boolean existsTask(int cId) {

        String identity = "Task_" + Authentication.getInstance().getShopId();

        boolean isExists = true;
        try {
            QueryBuilder queryBuilder = getEntityDao().queryBuilder();

            Where where = queryBuilder.where();
            where.eq("IDENTITY", identity);
            where.and().eq("TYPE", "任务");
            where.and().eq("C_ID", cId);
            List<YJCalendarVO> list = queryBuilder.query();
            if (list.isEmpty()) {
                isExists = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isExists = false;
        }
        return isExists;
    }

    /**
     * A stricter key than existsTask: START_TIME must match too, so the same C_ID at another start
     * time counts as absent.
     */
    public boolean existsKey(String cId, Long startTime, String type, String identity) {
        boolean isExists = true;
        try {
            QueryBuilder queryBuilder = getEntityDao().queryBuilder();

            Where where = queryBuilder.where();
            where.eq("IDENTITY", identity);
            where.and().eq("TYPE", type);
            where.and().eq("START_TIME", startTime);
            where.and().eq("C_ID", cId);
            List<YJCalendarVO> list = queryBuilder.query();
            if (list.isEmpty()) {
                isExists = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isExists = false;
        }
        return isExists;
    }

    /**
     * Matches the same four columns as existsKey, so callers can check and then delete with one
     * set of arguments.
     */
    public void deleteByKey(String cId, Long startTime, String type, String identity) {
        try {
            DeleteBuilder deleteBuilder = getEntityDao().deleteBuilder();
            Where where = deleteBuilder.where();
            where.eq("IDENTITY", identity);
            where.and().eq("TYPE", type);
            where.and().eq("START_TIME", startTime);
            where.and().eq("C_ID", cId);
            deleteBuilder.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //通过专题id获取加入日历的专题id
    public List<String> getTopicIds(String cId) {
        return getTopicIdsByExt(cId, "");
    }

    //通过专题id获取加入日历的专题id
    public List<String> getTopicIdsByExt(String cId, String extData1) {
        // Collects the EXT_DATA1 value of each matching row. On a query error the list stays empty
        // instead of the error being thrown.
        List<String> list = new ArrayList<>();
        String identity = "Shop_" + Authentication.getInstance().getShopId();
        try {
            QueryBuilder queryBuilder = getEntityDao().queryBuilder();

            Where where = queryBuilder.where();
            where.eq("IDENTITY", identity);
            where.and().eq("TYPE", "专题");
            where.and().eq("C_ID", cId);
            // TextUtils.isEmpty is true for both null and "", so either one means no EXT_DATA1
            // filter.
            if(!TextUtils.isEmpty(extData1)) {
                where.and().eq("EXT_DATA1", extData1);
            }

            List<YJCalendarVO> vos = queryBuilder.query();
            if (vos != null) {
                for (YJCalendarVO vo : vos) {
                    list.add(vo.getExtData1());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }
}
