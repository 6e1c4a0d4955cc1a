package com.obleto.prirarix.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite helper of one database. Its name, version (an integer resource) and tables (a string
 * array resource of entity class names) come from the subclass; the last one built is the
 * process-wide helper that getHelper returns. Subclasses migrate in onUpgrade.
 */
public abstract class DBBaseYJHelper extends OrmLiteSqliteOpenHelper {

    protected static volatile DBBaseYJHelper instance;

    private final String[] tableClassNames;

    public DBBaseYJHelper(Context context, String databaseName, int databaseVersionResId, int tablesResId) {
        super(context, databaseName, null, context.getResources().getInteger(databaseVersionResId));
        tableClassNames = context.getResources().getStringArray(tablesResId);
        instance = this;
    }

    public static DBBaseYJHelper getHelper() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        for (String className : tableClassNames) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, Class.forName(className));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Dao getDao(Class clazz) throws SQLException {
        return super.getDao(clazz);
    }

    public void createAllTableIfNotExists() {
        for (String className : tableClassNames) {
            createTableIfNotExists(className);
        }
    }

    public void createTableIfNotExists(String className) {
        try {
            TableUtils.createTableIfNotExists(getConnectionSource(), Class.forName(className));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearTableData(Class<?> clazz) {
        try {
            TableUtils.clearTable(getConnectionSource(), clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
