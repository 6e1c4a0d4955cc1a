/*
 * Adapts the net.sqlcipher SQLiteDatabase to the SQLiteDB interface. Each override passes its
 * arguments unchanged to one method of the wrapped database and returns that method's result, so
 * return values and exceptions come straight from that database.
 */
package com.amitshekhar.debug.encrypt.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.amitshekhar.sqlite.SQLiteDB;

import net.sqlcipher.database.SQLiteDatabase;

public class DebugEncryptSQLiteDB implements SQLiteDB {

    /**
     * Set once in the constructor and used by every forwarding method. The constructor does not
     * check for null, so a null database fails on the first call made through this wrapper.
     */
    private final SQLiteDatabase a;

    public DebugEncryptSQLiteDB(SQLiteDatabase database) {
        this.a = database;
    }

    @Override
    public int a(String table, String whereClause, String[] whereArgs) {
        return a.a(table, whereClause, whereArgs);
    }

    @Override
    public boolean a() {
        return a.j();
    }

    @Override
    public void b() {
        a.h();
    }

    @Override
    public Cursor a(String query, String[] selection) {
        return a.a(query, selection);
    }

    /**
     * android.database.SQLException is unchecked, so callers are not forced to catch it even
     * though it is declared here.
     */
    @Override
    public void a(String sql) throws SQLException {
        a.b(sql);
    }

    @Override
    public long a(String table, String nullColumnHack, ContentValues values) {
        return a.a(table, nullColumnHack, values);
    }

    @Override
    public int a(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return a.a(table, values, whereClause, whereArgs);
    }

    @Override
    public int c() {
        return a.i();
    }
}
