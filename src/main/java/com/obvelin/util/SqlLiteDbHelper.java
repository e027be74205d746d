/*
 * Callers must run CopyDataBaseFromAsset and then openDataBase before reading. Both readers go
 * through the one connection that openDataBase stores, and that connection stays open until close.
 * getAllValuesFromTable builds its JSON on top of getAllData, so both see whole tables in the same
 * row order.
 */
package com.obvelin.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the bhajan database that ships in assets. It is copied once to the app's database path
 * and opened read-only from there.
 */
public class SqlLiteDbHelper {
    private static final String DATABASE_NAME = "bhajan.db";

    private final Context context;
    private SQLiteDatabase database;

    public SqlLiteDbHelper(Context context) {
        this.context = context;
    }

    /**
     * Copies the bundled database unless a copy is already there.
     */
    public void CopyDataBaseFromAsset() throws IOException {
        File target = context.getDatabasePath(DATABASE_NAME);
        // A changed asset never replaces an existing copy, and rows written into the copy stay
        // there.
        if (target.exists()) {
            return;
        }
        // The databases folder may not exist on a fresh install, and without it the
        // FileOutputStream below would fail to open.
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DATABASE_NAME);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the stream, which ends the loop; only the first length
            // bytes of each buffer are written.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    public void openDataBase() {
        // Opening read-only fails if the file has not been copied yet, so this must follow
        // CopyDataBaseFromAsset.
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * All rows as a JSON array of objects keyed by column name, every value as text.
     */
    public String getAllValuesFromTable(String table) {
        JsonArray rows = new JsonArray();
        // The cursor is closed even if a row fails to convert.
        try (Cursor cursor = getAllData(table)) {
            while (cursor.moveToNext()) {
                JsonObject row = new JsonObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // getString turns numbers into text, so an integer id of 2 becomes "2"; a NULL
                    // column becomes a JSON null.
                    row.addProperty(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
        }
        return rows.toString();
    }

    public Cursor getAllData(String table) {
        // Null arguments select every column and row with no filter or ordering, so rows come in
        // SQLite's own order; openDataBase must have set database first.
        return database.query(table, null, null, null, null, null, null);
    }

    public void close() {
        database.close();
    }
}
