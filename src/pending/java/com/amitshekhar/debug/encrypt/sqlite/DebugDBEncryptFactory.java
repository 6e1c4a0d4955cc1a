/*
 * Implements DBFactory: it passes the context to SQLiteDatabase.a, then passes the path and
 * password to SQLiteDatabase.a, and wraps the returned database in DebugEncryptSQLiteDB.
 */
package com.amitshekhar.debug.encrypt.sqlite;

import android.content.Context;

import com.amitshekhar.sqlite.DBFactory;
import com.amitshekhar.sqlite.SQLiteDB;

import net.sqlcipher.database.SQLiteDatabase;

public class DebugDBEncryptFactory implements DBFactory {
    @Override
    public SQLiteDB a(Context context, String databasePath, String password){
        SQLiteDatabase.a(context);
        SQLiteDatabase database = SQLiteDatabase.a(databasePath, password, (SQLiteDatabase.CursorFactory) null);
        SQLiteDB sqLiteDB = new DebugEncryptSQLiteDB(database);
        return sqLiteDB ;
    }
}
