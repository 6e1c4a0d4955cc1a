/*
 * Defines the SQLite schema for a single session table and opens it at schema version 1.
 */
package com.obleto.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ImSQLiteOpenHelper extends SQLiteOpenHelper {
    @Override
    public void onCreate(SQLiteDatabase db) {
        // msgId is unique, so inserting a second row with the same msgId fails the constraint. if
        // not exists makes a repeated onCreate harmless.
        db.execSQL("create table if not exists session(id INTEGER primary key,msgId text unique,session text,userId VARCHAR(255),time BIGINT,origin INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    protected ImSQLiteOpenHelper() {
        // A null database name makes Android's SQLiteOpenHelper use an in-memory database rather
        // than a file.
        super((Context) null, (String) null, 1, (SQLiteDatabase.OpenParams) null);
    }
}
