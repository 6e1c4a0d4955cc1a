package com.obleto.report.monitor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prirarix.utils.Cxt;

import java.util.ArrayList;
import java.util.List;

/**
 * The monitor records waiting for upload, kept in the report module's own database.
 */
public class MonitorCrashDao {
    private static final String TABLE = "monitor_crash";
    private static Helper helper;

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new Helper(Cxt.get());
        }
        return helper.getWritableDatabase();
    }

    public long countRecords() {
        return DatabaseUtils.queryNumEntries(db(), TABLE);
    }

    /** Stores one record of page results; returns its id. */
    public long insert(String json) {
        return insert(db(), new MonitorCrashVO(json, "page_result"));
    }

    private static long insert(SQLiteDatabase db, MonitorCrashVO vo) {
        ContentValues values = new ContentValues();
        values.put("data", vo.getData());
        values.put("type", vo.getType());
        values.put("failed_number", vo.getFailedNumber());
        return db.insert(TABLE, null, values);
    }

    /** Stores all records in one transaction; returns how many were stored. */
    public int saveAll(List<MonitorCrashVO> records) {
        final SQLiteDatabase db = db();
        final int[] saved = {0};
        callBatchTasks(new Runnable() {
            @Override
            public void run() {
                for (MonitorCrashVO vo : records) {
                    if (insert(db, vo) != -1) {
                        saved[0]++;
                    }
                }
            }
        });
        return saved[0];
    }

    public List<MonitorCrashVO> queryAllRecords() {
        List<MonitorCrashVO> list = new ArrayList<>();
        try (Cursor c = db().query(TABLE, new String[]{"id", "data", "type", "failed_number"}, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                list.add(new MonitorCrashVO(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3)));
            }
        }
        return list;
    }

    /** Runs the task in one transaction, which is rolled back if the task throws. */
    public void callBatchTasks(Runnable task) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            task.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int updateFailedNumber(int id, int failedNumber) {
        ContentValues values = new ContentValues();
        values.put("failed_number", failedNumber);
        return db().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public int deleteById(int id) {
        return db().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    public int deleteIds(List<Integer> ids) {
        StringBuilder in = new StringBuilder();
        String[] args = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids.get(i));
        }
        return db().delete(TABLE, "id IN (" + in + ")", args);
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "yj_monitor.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, type TEXT, failed_number INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
