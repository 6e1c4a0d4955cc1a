/*
 * Keeps the login record in the AuthVO table and caches it in memory. saveAuth always writes with
 * id 1, and getAuth looks for AUTHID 1 first, then falls back to whatever row comes first. Both
 * saveAuth and deleteAuth clear the cache, so the next getAuth reads the table again.
 */
package com.obleto.prirarix.personalized.db.dao;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.obleto.prirarix.base.db.BaseYJDAO;
import com.obleto.prirarix.base.db.DBBaseYJHelper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.db.entity.AuthVO;

import java.sql.SQLException;

/**
 * 登陆表
 */
public class AuthDAO extends BaseYJDAO<AuthVO> {
    /**
     * getAuth fills this lazily. saveAuth and deleteAuth clear it.
     */
    public volatile AuthVO cache;
    /**
     * Raw ORMLite Dao set once in the constructor; it stays null if both lookups fail, and later
     * calls then throw.
     */
    public Dao dao;

    /**
     * If the base DAO lookup gives null, the table is created by class name and the lookup is
     * tried once more.
     */
    public AuthDAO(){
        super(AuthVO.class);
        try {
            dao = getEntityDao();
            if(dao == null){
                getDBHelper().createTableIfNotExists(AuthVO.class.getName());
                dao = getEntityDao();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public DBBaseYJHelper getDBHelper() {
        return BoHelp.getInstance().getDbHelper();
    }

    public boolean deleteAuth() {
        try {
            DeleteBuilder builder = dao.deleteBuilder();
            int rows = builder.delete();
            cache = null;
            // delete returns a row count of zero or more, so any call that does not throw reports
            // true.
            return rows >= 0?true:false;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null result is not cached, so while the table is empty every call queries again.
     */
    public AuthVO getAuth() {
        if (cache == null) {
            AuthVO dbEntries = null;
            try {
                dbEntries = (AuthVO) dao.queryBuilder().where().eq("AUTHID", 1).queryForFirst();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (dbEntries == null) {
                try {
                    // Fallback for a table whose row does not have AUTHID 1, such as one written
                    // before saves fixed the id.
                    dbEntries = (AuthVO) dao.queryBuilder().queryForFirst();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            cache = dbEntries;
        }
        return cache;
    }



    public boolean saveAuth(@NonNull AuthVO entry) {
        boolean ok = false;
        try {
            // Fixing the id makes every save update the same single row instead of adding another.
            entry.setId(1);
            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(entry);
            // The cache is cleared rather than set to entry, so the next read reflects what the
            // database actually stored.
            cache = null;
            ok = status.isCreated() || status.isUpdated();
            YjLog.appInfoLog("AuthDAO", "AuthDAO--saveAuth--saveSuccess--"+ok);
        } catch (Exception e) {
            YjLog.appInfoLog("AuthDAO", "AuthDAO--saveAuth--Exception--"+e.getMessage());
            return false;
        }
        return ok;
    }
}
