package com.lanviren.utils;

import android.database.Cursor;

/**
 * Reads a value of the current cursor row by column name. A column the cursor lacks reads as
 * null for text and 0 for numbers.
 */
public class CursorUtil {

    public static String getString(Cursor cursor, String column) {
        // getColumnIndex gives -1 for a column the cursor lacks, which reads as the default here
        // instead of throwing from the cursor.
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    public static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    public static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }
}
