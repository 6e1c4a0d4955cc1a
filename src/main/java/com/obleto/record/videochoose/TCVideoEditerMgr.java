/*
 * A process-wide singleton that queries the external video content table for id, file path,
 * display name and duration. Each row becomes a TCVideoFileInfo, in order of date added.
 */
package com.obleto.record.videochoose;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Reads the device's videos from the media store, oldest first.
 */
public class TCVideoEditerMgr {

    private static TCVideoEditerMgr instance;
    private final Context context;

    private TCVideoEditerMgr(Context context) {
        // Keeps the application context, so the singleton does not hold on to the activity that
        // first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized TCVideoEditerMgr getInstance(Context context) {
        if (instance == null) {
            instance = new TCVideoEditerMgr(context);
        }
        return instance;
    }

    public ArrayList<TCVideoFileInfo> getAllVideo() {
        ArrayList<TCVideoFileInfo> videos = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};
        // A null cursor gives an empty list.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_ADDED + " ASC");
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                // The indexes follow the columns array: 0 is the id, 1 the file path, 2 the
                // display name, 3 the duration.
                long id = cursor.getLong(0);
                // Row id 42, for example, gives the external video content URI with "/42"
                // appended.
                String uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id).toString();
                videos.add(new TCVideoFileInfo(cursor.getString(1), uri, cursor.getString(2), cursor.getLong(3)));
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return videos;
    }
}
