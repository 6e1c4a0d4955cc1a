/*
 * Stores short text histories in the SEARCHHTORY table, one kind per TYPE value: 1 for general
 * search (split further by SUBTYPE), 2 for in-shop search, 3 for recent browsing, 4 for topics.
 * Most queries are scoped to the current SHOP_ID, read from Authentication as a string. Save
 * methods copy the message id of a matching row onto the new object before insertOrUpdate. List
 * methods return the 10 newest rows by LOCAL_UPDATE_TIMESTAMP, and trim methods delete rows older
 * than the 11th newest. Construction trims type 2 in the background and type 3 on the caller's
 * thread.
 */
package com.obleto.prirarix.personalized.db.dao;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.db.entity.SearchHistoryVO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchHistoryDAO extends BaseYJDAO<SearchHistoryVO> {
    /**
     * These are instance fields, not constants. The raw SQL in clearRecent, clearShop,
     * trimShopAsync and trimRecent writes 2 and 3 directly, so these values must stay in step with
     * those strings.
     */
    public int typeHistory = 1;  //搜索历史
    public int typeShop = 2;  //店铺内搜索历史
    public int typeRecent = 3; //店铺内最近浏览
    public int typeTopic = 4;// 专题

    public SearchHistoryDAO() {
        super(SearchHistoryVO.class);

        // trimShopAsync returns at once, while trimRecent blocks the constructor until its query
        // and delete finish.
        trimShopAsync();

        trimRecent();
    }


    public void clearRecent() {
        try {
            // No SHOP_ID condition, so recent-browsing rows of every shop are removed.
            getEntityDao().executeRaw("delete from SEARCHHTORY where type=3");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clearShop() {
        try {
            // Like clearRecent, this has no SHOP_ID condition and clears in-shop search rows for
            // all shops.
            getEntityDao().executeRaw("delete from SEARCHHTORY where type=2");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void trimShopAsync() {

        ThreadUtils.executeByCached(new Task.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                try {
                    Dao dao = getEntityDao();
                    QueryBuilder queryBuilder = dao.queryBuilder();
                    Where where = queryBuilder.where();
                    where.eq("SHOP_ID", getShopId());
                    where.and().eq("TYPE", typeShop);
                    // Newest first, so index 10 below is the 11th most recent row.
                    queryBuilder.orderBy("LOCAL_UPDATE_TIMESTAMP", false);
                    List<SearchHistoryVO> recentList = queryBuilder.query();
                    // Example: with 15 rows, the row at index 10 is the cut-off. Rows strictly
                    // older than it are deleted, which keeps indices 0 to 10 (11 rows) plus any
                    // that share its timestamp.
                    if (recentList.size() > 10) {
                        SearchHistoryVO ci = recentList.get(10);
                        // The shop id is bound through the ? placeholder, while the timestamp is
                        // concatenated as a number.
                        dao.executeRaw("delete from SEARCHHTORY where type = 2 and SHOP_ID = ? and LOCAL_UPDATE_TIMESTAMP < " + ci.getLocalUpdateTime(), getShopId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });

    }

    public void trimRecent() {
        try {
            Dao dao = getEntityDao();
            // 最近浏览的搜索历史只保存 10 条
            QueryBuilder queryBuilder = dao.queryBuilder();
            // Only TYPE is filtered here, so the 11 rows kept are counted across all shops
            // combined, not per shop.
            queryBuilder.where().eq("TYPE", 3);
            queryBuilder.orderBy("LOCAL_UPDATE_TIMESTAMP", false);
            List<SearchHistoryVO> recentList = queryBuilder.query();
            if (recentList.size() > 10) {
                SearchHistoryVO ci = recentList.get(10);
                dao.executeRaw("delete from SEARCHHTORY where type = 3 and LOCAL_UPDATE_TIMESTAMP < " + ci.getLocalUpdateTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every row of the given type and compares CONTENT in Java. On a match it deletes all
     * rows of that type with that content, across every shop. Later matches repeat the same
     * delete, which then removes nothing. A row with null content throws inside the loop, and the
     * catch absorbs it.
     */
    public void removeDuplicate(String content, int type) {
        try {
            // 判断有没有存在重复的
            Dao dao = getEntityDao();
            QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("TYPE", type);
            List<SearchHistoryVO> list = queryBuilder.query();
            if (!CollectionUtils.isEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    // 存在重复的数据，删除重复数据
                    if (list.get(i).getContent().equals(content)) {
                        dao.executeRaw("delete from SEARCHHTORY where TYPE = " + type + " and CONTENT = ?", content);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Trims general-search rows for the current shop and one subtype to the 11 newest. Other
     * subtypes and shops are untouched. It uses DeleteBuilder with lt, so the value is bound
     * instead of concatenated.
     */
    public void trimSubtype(int subtype) {
        try {
            Dao dao = getEntityDao();
            QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("SHOP_ID", getShopId()).and()
                    .eq("TYPE", typeHistory).and()
                    .eq("SUBTYPE", subtype);
            queryBuilder.orderBy("LOCAL_UPDATE_TIMESTAMP", false);
            List<SearchHistoryVO> subtypeList = queryBuilder.query();
            if (subtypeList != null && subtypeList.size() > 10) {
                SearchHistoryVO subtypeItem = subtypeList.get(10);
                long time = subtypeItem.getLocalUpdateTime();
                DeleteBuilder deleteBuilder = dao.deleteBuilder();
                if (deleteBuilder != null) {
                    deleteBuilder.where().eq("SHOP_ID", getShopId()).and()
                            .eq("TYPE", typeHistory).and()
                            .eq("SUBTYPE", subtype).and()
                            .lt("LOCAL_UPDATE_TIMESTAMP", time);
                    deleteBuilder.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //专题
    public void trimTopic() {
        try {
            Dao dao = getEntityDao();
            QueryBuilder queryBuilder = dao.queryBuilder();
            queryBuilder.where().eq("SHOP_ID", getShopId()).and()
                    .eq("TYPE", typeTopic);
            queryBuilder.orderBy("LOCAL_UPDATE_TIMESTAMP", false);
            List<SearchHistoryVO> subtypeList = queryBuilder.query();
            if (subtypeList != null && subtypeList.size() > 10) {
                SearchHistoryVO subtypeItem = subtypeList.get(10);
                long time = subtypeItem.getLocalUpdateTime();
                DeleteBuilder deleteBuilder = dao.deleteBuilder();
                if (deleteBuilder != null) {
                    deleteBuilder.where().eq("SHOP_ID", getShopId()).and()
                            .eq("TYPE", typeTopic).and()
                            .lt("LOCAL_UPDATE_TIMESTAMP", time);
                    deleteBuilder.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty or null content is ignored. findSame matches CONTENT, TYPE and SHOP_ID, and the first
     * match's message id is reused, so the saved object carries the id of the existing row. No
     * click time is set here.
     */
    public void saveRecent(String content) throws SQLException {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        SearchHistoryVO searchHistoryVO = new SearchHistoryVO();
        searchHistoryVO.setContent(content);
        searchHistoryVO.setShopId(getShopId());
        searchHistoryVO.setType(typeRecent);

        List<SearchHistoryVO> oldList = findSame(searchHistoryVO);
        if (oldList.size() > 0) {
            searchHistoryVO.setMessageId(oldList.get(0).getMessageId());
        }

        insertOrUpdate(searchHistoryVO);
    }


    /**
     * Sets no shop id, and the lookup ignores SHOP_ID, so one row per type and content exists
     * across all shops. An existing row is left as it is, and its timestamp is not refreshed.
     */
    public void saveIfAbsent(String content, int type) throws SQLException {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        QueryBuilder queryBuilder = getEntityDao().queryBuilder();
        queryBuilder.where().eq("TYPE", type).and().eq("CONTENT", content);
        List<SearchHistoryVO> list = queryBuilder.query();

        if (list.size() == 0) {
            SearchHistoryVO searchHistoryVO = new SearchHistoryVO();
            searchHistoryVO.setContent(content);
            searchHistoryVO.setType(type);

            insertOrUpdate(searchHistoryVO);
        }
    }

    /**
     * Also records the click time. findSame does not look at SUBTYPE, so the loop picks the row
     * whose subtype matches. Example: if "shoes" exists only under subtype 1 and is saved with
     * subtype 2, no id is copied and a second row is written.
     */
    public void saveHistory(int subtype, String content) throws SQLException {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        SearchHistoryVO searchHistoryVO = new SearchHistoryVO();
        searchHistoryVO.setContent(content);
        searchHistoryVO.setShopId(getShopId());
        searchHistoryVO.setType(typeHistory);
        searchHistoryVO.setSubType(subtype);
        searchHistoryVO.setClickTime(System.currentTimeMillis());

        List<SearchHistoryVO> oldList = findSame(searchHistoryVO);
        if (oldList.size() > 0) {
            for (SearchHistoryVO old : oldList) {
                if (old.getSubType() == subtype) {
                    searchHistoryVO.setMessageId(old.getMessageId());
                    break;
                }
            }
        }

        insertOrUpdate(searchHistoryVO);
    }

    //专题
    public void saveTopic(String content) throws SQLException {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        SearchHistoryVO searchHistoryVO = new SearchHistoryVO();
        searchHistoryVO.setContent(content);
        searchHistoryVO.setShopId(getShopId());
        searchHistoryVO.setType(typeTopic);
        searchHistoryVO.setClickTime(System.currentTimeMillis());

        List<SearchHistoryVO> oldList = findSame(searchHistoryVO);
        if (oldList.size() > 0) {
            for (SearchHistoryVO old : oldList) {
                if (content.equals(old.getContent())) {
                    searchHistoryVO.setMessageId(old.getMessageId());
                    break;
                }
            }
        }

        insertOrUpdate(searchHistoryVO);
    }

    /**
     * Follows the same path as saveRecent, with TYPE set to the in-shop search value.
     */
    public void saveShop(String content) throws SQLException {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        SearchHistoryVO searchHistoryVO = new SearchHistoryVO();
        searchHistoryVO.setContent(content);
        searchHistoryVO.setShopId(getShopId());
        searchHistoryVO.setType(typeShop);

        List<SearchHistoryVO> oldList = findSame(searchHistoryVO);
        if (oldList.size() > 0) {
            searchHistoryVO.setMessageId(oldList.get(0).getMessageId());
        }

        insertOrUpdate(searchHistoryVO);
    }


    /**
     * Exact equality on CONTENT, TYPE and SHOP_ID. SUBTYPE and click time play no part in the
     * match.
     */
    public List<SearchHistoryVO> findSame(SearchHistoryVO history) throws SQLException {
        QueryBuilder queryBuilder = getEntityDao().queryBuilder();
        queryBuilder.where().eq("CONTENT", history.getContent()).and().eq("TYPE", history.getType()).and().eq("SHOP_ID", history.getShopId());
        return queryBuilder.query();
    }

    /**
     * Not scoped to a shop. Returns at most 10 rows of the type, newest first, and throws
     * SQLException to the caller.
     */
    public List<SearchHistoryVO> listByType(int type) throws SQLException {
        QueryBuilder queryBuilder = getEntityDao().queryBuilder();
        queryBuilder.where().eq("TYPE", type);
        queryBuilder.offset(0L).limit(10L);
        queryBuilder.orderBy("LOCAL_UPDATE_TIMESTAMP", false);
        return queryBuilder.query();
    }

    /**
     * Any exception yields an empty list, so callers never see null or an error from this method.
     */
    public List<SearchHistoryVO> listBySubtype(int subtype) {
        List<SearchHistoryVO> history;
        try {
            QueryBuilder queryBuilder = getEntityDao().queryBuilder();
            queryBuilder.where()
                    .eq("SHOP_ID", getShopId()).and()
                    .eq("TYPE", typeHistory).and()
                    .eq("SUBTYPE", subtype);
            queryBuilder.offset(0L).limit(10L);
            queryBuilder.orderBy("LOCAL_UPDATE_TIMESTAMP", false);
            history = queryBuilder.query();
        } catch (Exception e) {
            history = new ArrayList<>();
        }
        return history;
    }

    //查询专题
    public List<SearchHistoryVO> listTopic() {
        List<SearchHistoryVO> topic;
        try {
            QueryBuilder queryBuilder = getEntityDao().queryBuilder();
            queryBuilder.where()
                    .eq("SHOP_ID", getShopId()).and()
                    .eq("TYPE", typeTopic);
            queryBuilder.offset(0L).limit(10L);
            queryBuilder.orderBy("LOCAL_UPDATE_TIMESTAMP", false);
            topic = queryBuilder.query();
        } catch (Exception e) {
            topic = new ArrayList<>();
        }
        return topic;
    }

    /**
     * Scoped to the current shop. trimRecent counts across all shops, so this list can hold fewer
     * than 10 rows even when more are stored overall.
     */
    public List<SearchHistoryVO> listRecent() throws SQLException {
        QueryBuilder queryBuilder = getEntityDao().queryBuilder();
        queryBuilder.where().eq("SHOP_ID", getShopId()).and().eq("TYPE", typeRecent);
        queryBuilder.offset(0L).limit(10L);
        queryBuilder.orderBy("LOCAL_UPDATE_TIMESTAMP", false);
        return queryBuilder.query();
    }

    public List<SearchHistoryVO> listShop() throws SQLException {
        QueryBuilder queryBuilder = getEntityDao().queryBuilder();
        queryBuilder.where().eq("SHOP_ID", getShopId()).and().eq("TYPE", typeShop);
        queryBuilder.offset(0L).limit(10L);
        queryBuilder.orderBy("LOCAL_UPDATE_TIMESTAMP", false);
        return queryBuilder.query();
    }


    /**
     * Removes every row of the type in all shops. The type is an int, so concatenating it only
     * produces a number.
     */
    public void deleteByType(int type) {
        try {
            getEntityDao().executeRaw("delete from SEARCHHTORY where type = " + type);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes general-search rows of one subtype for all shops, not just the current one.
     */
    public void deleteBySubtype(int subtype) {
        try {
            DeleteBuilder deleteBuilder = getEntityDao().deleteBuilder();
            if (deleteBuilder != null) {
                deleteBuilder.where()
                        .eq("TYPE", typeHistory).and()
                        .eq("SUBTYPE", subtype);
                deleteBuilder.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清除专题
    public void clearTopic() {
        try {
            DeleteBuilder deleteBuilder = getEntityDao().deleteBuilder();
            if (deleteBuilder != null) {
                deleteBuilder.where()
                        .eq("TYPE", typeTopic);
                deleteBuilder.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    public final String getShopId() {
        return Authentication.getInstance().getShopId() + "";
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }
}
