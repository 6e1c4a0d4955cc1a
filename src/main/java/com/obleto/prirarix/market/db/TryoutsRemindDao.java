/*
 * Singleton DAO over YJCalendarVO rows that records which product-trial reminders the current shop
 * has set. Each row is keyed by a "Shop_" identity and a type string built from a fixed prefix
 * plus the trial type. saveTryout writes rows, and the getTitles queries read back their EXT_DATA1
 * values. Creating the instance when the class loads also purges rows older than 15 days.
 */
package com.obleto.prirarix.market.db;

import android.text.TextUtils;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.db.entity.YJCalendarVO;

import java.util.ArrayList;
import java.util.List;

/**
 * describe  存储设置的提醒信息
 */

public class TryoutsRemindDao extends BaseYJDAO<YJCalendarVO> {

    /**
     * Created once in the static block, so getInstance never returns null after the class loads.
     */
    public static TryoutsRemindDao instance;

    private TryoutsRemindDao() {
        super(YJCalendarVO.class);
        // Runs the expiry purge once per process, when the singleton is created.
        deleteExpired();
    }

    public static TryoutsRemindDao getInstance() {
        return instance;
    }

    static {
        instance = new TryoutsRemindDao();
    }

    /**
     * 删除保存超过15天的数据
     */
    public void deleteExpired() {
        // 15*24*3600*1000 is 1,296,000,000, which still fits in an int before it is subtracted
        // from the long clock.
        long currentGap = System.currentTimeMillis() - 15 * 24 * 3600 * 1000;
        try {
            getEntityDao().executeRaw("delete from YJCALENDARVO where LOCAL_UPDATE_TIMESTAMP < " + currentGap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, the method returns each matching row's EXT_DATA1 value. For example, type
     * 2 matches TYPE equal to the prefix followed by "2" for the current shop. Errors yield the
     * entries collected so far, possibly none.
     */
    public List<String> getTitlesByType(int type) {
        List<String> titles = new ArrayList<>();
        String identity = "Shop_" + Authentication.getInstance().getShopId();
        try {
            QueryBuilder<YJCalendarVO, ?> builder = getEntityDao().queryBuilder();
            // where() starts a new clause each time, so the conditions are joined with and()
            builder.where().eq("IDENTITY", identity)
                    .and().eq("TYPE", "新品试用" + type);
            List<YJCalendarVO> remindList = builder.query();
            if (remindList != null) {
                for (YJCalendarVO yjCalendarVO : remindList) {
                    titles.add(yjCalendarVO.getExtData1());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return titles;
    }

    /**
     * With an empty cId, no EXT_DATA1 condition is added.
     */
    public List<String> getTitlesByCid(int type, String sku) {
        return getTitlesByCidAndExt(type, sku, "");
    }

    /**
     * The sku argument is compared with C_ID, and cId with EXT_DATA1, matching how saveTryout
     * stores id and extId.
     */
    public List<String> getTitlesByCidAndExt(int type, String sku, String cId) {
        List<String> titles = new ArrayList<>();
        String identity = "Shop_" + Authentication.getInstance().getShopId();
        try {
            QueryBuilder<YJCalendarVO, ?> builder = getEntityDao().queryBuilder();
            Where<YJCalendarVO, ?> where = builder.where();
            where.eq("IDENTITY", identity)
                    .and().eq("TYPE", "新品试用" + type)
                    .and().eq("C_ID", sku);
            if (!TextUtils.isEmpty(cId)) {
                where.and().eq("EXT_DATA1", cId);
            }
            List<YJCalendarVO> remindList = builder.query();
            if (remindList != null) {
                for (YJCalendarVO yjCalendarVO : remindList) {
                    titles.add(yjCalendarVO.getExtData1());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return titles;
    }

    /**
     * 保存试用的提醒
     */
    public void saveTryout(int type, String id, String extId, String title, long startTime) {
        // The row stores id as C_ID and extId as EXT_DATA1, with empty content, under the same
        // identity and type strings the queries use.
        String identity = "Shop_" + Authentication.getInstance().getShopId();
        saveRemind(id, startTime, title, "", "新品试用" + type, identity, extId);
    }

    /**
     * insertOrUpdate comes from BaseYJDAO; any failure is printed and swallowed, so callers get no
     * signal.
     */
    public final void saveRemind(String cId, long startTime, String title, String content, String type, String identity, String extId) {
        try {
            YJCalendarVO vo = new YJCalendarVO();
            vo.setCId(cId);
            vo.setTitle(title);
            vo.setContent(content);
            vo.setType(type);
            vo.setIdentity(identity);
            vo.setStartTime(startTime);
            vo.setExtData1(extId);
            insertOrUpdate(vo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies the app-wide database helper for BaseYJDAO.
     */
    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }
}
