/*
 * Stores home-page content and home tab-item content as rows in the DATACACHE table. Each row is
 * tagged by CACHE_FROM, which is one of the two identity constants, and by a CACHE_TYPE of
 * "HOME_", the VIP app value, "_" and the consumer id, so each account has its own rows. Tab rows
 * are also told apart by EXT_DATA1, while home rows keep their refresh frequency there. Reads take
 * the newest matching row by DID, and saves update that row or insert a new one. The first
 * construction in a process also deletes rows older than 30 days.
 */
package com.obleto.prirarix.personalized.db.dao;

import com.prirarix.yunjicore.utils.StringUtils;
import com.j256.ormlite.stmt.QueryBuilder;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.db.entity.DataCacheVO;

import java.util.List;

public class DataCacheDAO extends BaseYJDAO<DataCacheVO> {
    /**
     * CACHE_FROM value for home-page rows, used by queryLatest and saveContent.
     */
    public final String identityFrom = "home_change_identity";
    public final String tabItemIdentityFrom = "home_tab_item_change_identity";

    public DataCacheDAO() {
        super(DataCacheVO.class);

        // The static flag makes the purge run only for the first DataCacheDAO built in the
        // process.
        if (!initialized) {
            initialized = true;
            deleteExpired();
        }
    }

    public final void deleteExpired() {
        // The L suffix matters: 30 days is 2,592,000,000 ms, which is larger than
        // Integer.MAX_VALUE (2,147,483,647), so int arithmetic would overflow.
        long time = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000; // 30 days
        try {
            getEntityDao().executeRaw("delete from DATACACHE where LOCAL_UPDATE_TIMESTAMP < " + time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getContent() {
        try {
            DataCacheVO entry = queryLatest();
            if (entry != null) {
                return entry.getContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no cached row or on error, the caller gets an empty string, not null.
        return "";
    }

    public long getRefreshInterval() {
        try {
            DataCacheVO entry = queryLatest();
            if (entry != null && StringUtils.isNotEmptyObject(entry.getExtData1())) {
                // EXT_DATA1 holds the frequency given to saveContent; a value that will not parse
                // throws, is caught, and falls through to the default.
                return Long.parseLong(entry.getExtData1());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Default of 1000 when there is no row, no frequency, or an unparsable value.
        return 1000;
    }

    public final DataCacheVO queryLatest() {
        try {
            // Built from the current account on every call, so switching accounts reads a
            // different set of rows.
            String type ="HOME_" + Authentication.getInstance().getVipAppCont() + "_" + Authentication.getInstance().getConsumerId();
            QueryBuilder queryBuilder = getEntityDao().queryBuilder();
            queryBuilder.where().eq("CACHE_FROM", identityFrom).and().eq("CACHE_TYPE", type);
            // Sorting by DID descending and taking the first row picks the most recent entry when
            // several match.
            queryBuilder.orderBy("DID", false);
            List<DataCacheVO> list = queryBuilder.query();
            YjLog.appInfoLog("DataCacheDAO", "from query db type="+type+" <list>____"+list.toString());
            if(list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final DataCacheVO queryTabItem(String extData) {
        try {
            String type ="HOME_" + Authentication.getInstance().getVipAppCont() + "_" + Authentication.getInstance().getConsumerId();
            QueryBuilder queryBuilder = getEntityDao().queryBuilder();
            queryBuilder.where().eq("CACHE_FROM", tabItemIdentityFrom).and().eq("EXT_DATA1", extData).and().eq("CACHE_TYPE", type);
            queryBuilder.orderBy("DID", false);
            List<DataCacheVO> list = queryBuilder.query();
            if(list.size() > 0) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getTabItemContent(String extData) {
        DataCacheVO entry = queryTabItem(extData);
        if (entry != null && StringUtils.isNotEmptyObject(entry.getContent())) {
            return entry.getContent();
        }
        // Unlike getContent, a missing or empty tab entry returns null.
        return null;
    }

    /**
     * The row is written through the base insertOrUpdate; failures are logged with the type and
     * not rethrown.
     */
    public final void insertCache(String type, String from, String content, String extData) {
        try {
            DataCacheVO entry = new DataCacheVO();
            entry.setContent(content);
            entry.setFrom(from);
            entry.setType(type);
            entry.setExtData1(extData);
            insertOrUpdate(entry);
        }catch (Exception e){
            e.printStackTrace();
            YjLog.appInfoLog("DataCacheDAO","<list>____insert error ,type="+type);
        }
    }

    /**
     * synchronized keeps the read of the latest row and the write after it together, so two
     * threads cannot both miss the row and insert twice.
     */
    public synchronized void saveContent(String content, String frequency) {

        try {
            if (StringUtils.isNullOrEmpty(content)) {
                YjLog.appInfoLog("DataCacheDAO","<list>____insert error, content= "+content);
                return;
            }
            DataCacheVO entry = queryLatest();

            if (entry == null) {
                String type = "HOME_" + Authentication.getInstance().getVipAppCont() + "_" + Authentication.getInstance().getConsumerId();
                insertCache(type,identityFrom,content,frequency);
                YjLog.appInfoLog("DataCacheDAO","<list>____insert success ,type="+type+",content="+content);
            } else {
                // Only the content is replaced; an existing row keeps the frequency it was first
                // stored with.
                if (!entry.getContent().equals(content)) {
                    entry.setContent(content);
                    insertOrUpdate(entry);
                    YjLog.appInfoLog("DataCacheDAO","<list>____update success ,vo="+entry.toString());
                }else {
                    // The row is written back even when the content is unchanged.
                    insertOrUpdate(entry);
                    YjLog.appInfoLog("DataCacheDAO","<list>____update exit ,vo="+entry.toString());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog("DataCacheDAO","<list>____update error");
        }
    }

    /**
     * Same flow as saveContent but keyed by extData, which is stored and later matched through
     * EXT_DATA1, and without the lock.
     */
    public void saveTabItem(String content, String extData) {

        try {
            if (StringUtils.isNullOrEmpty(content)) {
                return;
            }
            DataCacheVO entry = queryTabItem(extData);
            if (entry == null) {
                insertCache("HOME_" + Authentication.getInstance().getVipAppCont()+"_"+ Authentication.getInstance().getConsumerId(),tabItemIdentityFrom, content, extData);
            } else {
                if (!entry.getContent().equals(content)) {
                    entry.setContent(content);
                }
                insertOrUpdate(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so the purge guard is shared by every instance in the process.
     */
    public static boolean initialized = false;

    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }
}
