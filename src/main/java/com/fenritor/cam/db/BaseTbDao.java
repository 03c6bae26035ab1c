/*
 * Wraps one writable SQLiteDatabase from the DBHelper singleton and gives subclasses helpers for
 * insert, replace, update, delete, raw SQL and queries. Each write helper runs only while the
 * handle is open. Each one catches and prints any exception, so insert's -1 is the only failure
 * signal a caller gets. Query returns null when rawQuery throws, so callers must null-check the
 * cursor and close it. The transaction helpers pass straight through with no check or catch, so
 * callers must pair beginTransaction with endTransaction in a finally block.
 */
package com.fenritor.cam.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BaseTbDao {
    /**
     * Fetched once in the constructor and shared by every helper below; after closeDB it holds a
     * closed handle, so the write helpers quietly do nothing.
     */
    protected SQLiteDatabase database;

    public SQLiteDatabase getDataBase() {
        return database;
    }

    public BaseTbDao() {
        database = getWsd();
    }

    private SQLiteDatabase getWsd() {
        return DBHelper.getInstance().getWritableDatabase();
    }

    /**
     * Returns the row id from SQLiteDatabase.insert. It returns -1 when values is null, when the
     * handle is closed, or when the insert fails, for example on a primary-key or UNIQUE conflict.
     */
    protected long insert(String table, ContentValues values) {
        long newId = -1;
        if (values != null) {
            try {
                if (database.isOpen()) {
                    newId = database.insert(table, null, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return newId;
    }

    /**
     * SQLiteDatabase.replace removes any row that conflicts on a key or UNIQUE column and then
     * inserts this one; its result is discarded.
     */
    protected void replace(String table, ContentValues values) {
        try {
            if (values != null) {
                if (database.isOpen()) {
                    database.replace(table, null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            if (database.isOpen()) {
                database.update(table, values, whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void delete(String table, String whereClause, String[] whereArgs) {
        try {
            if (database.isOpen()) {
                database.delete(table, whereClause, whereArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void execSQL(String sql) {
        try {
            if (database.isOpen()) {
                database.execSQL(sql);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null instead of throwing when the SQL is invalid or the handle is closed.
     */
    protected Cursor Query(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    protected Cursor Query(String sql) {
        return Query(sql, null);
    }

    protected void beginTransaction() {
        database.beginTransaction();
    }

    protected void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    protected void endTransaction() {
        database.endTransaction();
    }

    /**
     * Stores the helper's current writable handle and closes it; any later insert, replace,
     * update, delete or execSQL on this instance skips its work.
     */
    public void closeDB() {
        try {
            database = getWsd();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
