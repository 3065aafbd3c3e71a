/*
 * Keeps JSON text per key in a one-table SQLite database behind a single helper built on the
 * application context. put overwrites any earlier value for the same key. get returns the stored
 * text, or null.
 */
package com.dalvenor.lockscreen.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps server JSON answers on the device, one text per key, so that a screen can show the last
 * answer before asking again.
 */
public class JsonCache extends SQLiteOpenHelper {
    private static final String DB_NAME = "json_cache.db";
    private static final String TABLE = "t_json";
    private static JsonCache instance;

    public static synchronized JsonCache getInstance(Context context) {
        if (instance == null) {
            instance = new JsonCache(context.getApplicationContext());
        }
        return instance;
    }

    private JsonCache(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making json_key the primary key is what lets put's CONFLICT_REPLACE overwrite the
        // previous row instead of adding a second row.
        db.execSQL("CREATE TABLE " + TABLE + " (json_key TEXT PRIMARY KEY, json_value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public String get(String key) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"json_value"}, "json_key = ?",
                new String[]{key}, null, null, null);
        try {
            // A missing key gives null. The cursor is closed in finally even when reading throws.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void put(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("json_key", key);
        values.put("json_value", value);
        // A null value is stored as SQL NULL. get then returns null for it, the same result as for
        // a key that was never stored.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
