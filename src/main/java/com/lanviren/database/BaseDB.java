/*
 * Wraps one writable SQLite database taken from the HelperDB singleton and gives subclasses
 * helpers for writes, queries and transactions. Each write helper does nothing when the database
 * is closed. It prints any exception instead of throwing, so a caller cannot tell whether a row
 * was written. Query reports failure as null. Subclasses must call beginTransaction, then
 * setTransactionSuccessful, then endTransaction, in that order.
 */
package com.lanviren.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class BaseDB {
    /**
     * Set in the constructor and reassigned in closeDB; every helper below works through it.
     */
    protected SQLiteDatabase database;

    public BaseDB(Context context) {
        this.database = getWsd(context);
    }

    private SQLiteDatabase getWsd(Context context) {
        HelperDB helper = HelperDB.getInstance(context);
        return helper.getWritableDatabase();
    }

    protected void insert(String table, ContentValues values) {
        try {
            // A null values map or a closed database makes this call a silent no-op.
            if (null != values && this.database.isOpen()) {
                this.database.insert(table, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void replace(String table, ContentValues values) {
        try {
            // SQLite replace deletes any row that clashes on a primary or unique key before
            // inserting, so columns missing from values come back NULL or default.
            if (null != values && this.database.isOpen()) {
                this.database.replace(table, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void update(String table, ContentValues values, String condition, String[] cdnArgs) {
        try {
            if (this.database.isOpen()) {
                this.database.update(table, values, condition, cdnArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void delete(String table, String command, String[] objs) {
        try {
            if (this.database.isOpen()) {
                this.database.delete(table, command, objs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void execSQL(String command) {
        try {
            if (this.database.isOpen()) {
                this.database.execSQL(command);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the write helpers, this does not check isOpen. Callers must null-check the result
     * before iterating and must close the cursor they get.
     */
    protected Cursor Query(String command, String[] params) {
        try {
            return this.database.rawQuery(command, params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected Cursor Query(String command) {
        return Query(command, null);
    }

    protected void beginTransaction() {
        this.database.beginTransaction();
    }

    protected void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    protected void endTransaction() {
        this.database.endTransaction();
    }

    /**
     * Fetches the helper's writable database again and closes it, so this instance then holds a
     * closed database and its write helpers do nothing.
     */
    public void closeDB(Context context) {
        try {
            this.database = getWsd(context);
            this.database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
