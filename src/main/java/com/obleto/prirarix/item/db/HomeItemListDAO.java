/*
 * Reads string values stored by key from the table that HomeItemListVO maps, through one shared
 * DAO that is created on first use. getInstance builds that DAO with double-checked locking on the
 * volatile instance field. getValueByKey queries rows whose TYPE_KEY equals the key and returns
 * the first matching value. The database helper comes from BoHelp, so that helper must be ready
 * before any query runs.
 */
package com.obleto.prirarix.item.db;

import android.text.TextUtils;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.personalized.BoHelp;

import java.util.List;

public class HomeItemListDAO extends BaseYJDAO<HomeItemListVO> {
    public static volatile HomeItemListDAO instance;

    private HomeItemListDAO() {
        super(HomeItemListVO.class);
    }

    public static HomeItemListDAO getInstance() {
        // The outer check skips locking once the DAO exists, and the inner check stops two threads
        // that both saw null from each building one.
        if (instance == null) {
            synchronized (HomeItemListDAO.class) {
                if (instance == null) {
                    instance = new HomeItemListDAO();
                }
            }
        }
        return instance;
    }

    public String getValueByKey(String key) {
        String value = null;
        // An empty or null key returns null without touching the database.
        if (!TextUtils.isEmpty(key)) {
            try {
                QueryBuilder<HomeItemListVO, Integer> queryBuilder = getEntityDao().queryBuilder();
                Where<HomeItemListVO, Integer> where = queryBuilder.where();
                where.eq("TYPE_KEY", key);
                List<HomeItemListVO> lists = queryBuilder.query();
                if (lists != null) {
                    for (HomeItemListVO homeItemListVO : lists) {
                        // Each row's key is checked again, so a row with an empty key never
                        // supplies the value.
                        if (!TextUtils.isEmpty(homeItemListVO.getKey()) && homeItemListVO.getKey().equals(key)) {
                            value = homeItemListVO.getValue();
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                // A failed query is only printed, and the caller gets null, the same as for a
                // missing key.
                ex.printStackTrace();
            }
        }
        return value;
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }
}
