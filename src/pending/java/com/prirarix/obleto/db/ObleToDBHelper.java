/*
 * Gives the whole process one database helper, built from the application context. The database
 * name, version and table list come from app resources. The upgrade hook is overridden with an
 * empty body.
 */
package com.prirarix.obleto.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.prirarix.obleto.R;
import com.j256.ormlite.support.ConnectionSource;

public class ObleToDBHelper extends DBHelper {

    private static ObleToDBHelper instance;

    private ObleToDBHelper(Context context) {
        super(context, context.getResources().getString(R.string.database_common_db_name),
                R.integer.database_common_db_version, R.array.database_commmon_tables);
    }

    public static synchronized ObleToDBHelper getHelper(Context context) {
        // Using the application context means the shared instance does not hold on to a
        // shorter-lived context passed by the caller.
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (ObleToDBHelper.class) {
                if (instance == null)
                    instance = new ObleToDBHelper(context);
            }
        }
        return instance;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
                          int currentVersion, int toUpdateVersion) {
    }
}
