/*
 * Keeps image records in tb_bg_photo and maps rows to and from PhotoVideo. Saves go through
 * replace, so a record with the same bg_id or the same unique local path takes the old row's
 * place. Reads build "SELECT * FROM tb_bg_photo" plus an optional tail, run it through Query, and
 * turn each row into a PhotoVideo in getDbData. The lazily created singleton shares the DBHelper
 * handle for all of these steps.
 */
package com.fenritor.cam.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenritor.cam.bean.PhotoVideo;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.utils.CursorUtil;
import com.lanviren.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import com.lanviren.database.Column;

public class TbBgPhoto extends BaseTbDao {

    private static TbBgPhoto instance;

    /**
     * Synchronized lazy creation, so every caller shares one instance and its database handle.
     */
    public synchronized static TbBgPhoto getInstance() {
        if (instance == null) {
            instance = new TbBgPhoto();
        }
        return instance;
    }

    public static final String TABLE_NAME = "tb_bg_photo";

    public static final String ID = "bg_id";
    public static final String NAME = "bg_name";
    public static final String DEV_ID = "bg_dev_id";
    public static final String DEV_NAME = "bg_dev_name";
    public static final String LOCAL_PATH = "bg_local_path";
    public static final String TRIGGER_TIME = "bg_trigger_time";
    public static final String DATE = "bg_date";

    /**
     * bg_id is a TEXT primary key and bg_local_path is UNIQUE; both matter to the replace in
     * saveBg.
     */
    public static final DBTable TABLE = new DBTable(TABLE_NAME)
            .addColumn(ID, Column.Constraint.PRIMARY_KEY, Column.DataType.TEXT)
            .addColumn(NAME, Column.Constraint.NOT_NULL, Column.DataType.TEXT)
            .addColumn(DEV_ID, Column.Constraint.NOT_NULL, Column.DataType.TEXT)
            .addColumn(DEV_NAME, Column.Constraint.NOT_NULL, Column.DataType.TEXT)
            .addColumn(LOCAL_PATH, Column.Constraint.UNIQUE, Column.DataType.TEXT)
            .addColumn(TRIGGER_TIME, Column.DataType.INTEGER)
            .addColumn(DATE, Column.DataType.TEXT)
            ;

    /**
     * Inserts a new row, or replaces any row that clashes on bg_id or bg_local_path.
     */
    public void saveBg(PhotoVideo bg) {
        replace(TABLE_NAME, getContentValues(bg));
    }
    public List<PhotoVideo> getAllBgs() {
        return getAll(null, null);
    }

    /**
     * Returns the first row for the device's id, in whatever order SQLite gives since there is no
     * ORDER BY, or null if none; device must not be null.
     */
    public PhotoVideo getDevBg(IlnkDevice device) {
        return getFirst(String.format("  WHERE %1$s=? ", DEV_ID), new String[]{device.getDevId()});
    }

    /**
     * Copies a renamed device's name into every record for that device; an empty id or name skips
     * the update.
     */
    public void updateDevName(String devId, String devName) {
        if (StringUtils.isEmpty(devId)) return;
        if (StringUtils.isEmpty(devName)) return;
        ContentValues cv = new ContentValues();
        cv.put(DEV_NAME, devName);
        update(TABLE_NAME, cv, String.format("  %1$s=? ", DEV_ID), new String[]{devId});

    }

    /**
     * Deletes by bg_id; a null record does nothing.
     */
    public void deleteBg(PhotoVideo bg) {
        if (bg == null) return;
        delete(TABLE_NAME, ID + "=?", new String[]{bg.getId()});
    }

    /**
     * Builds one placeholder per record and drops the trailing comma. For example, three records
     * give "bg_id IN(?,?,?)" with their three ids as arguments. A null or empty list returns
     * before building an empty IN().
     */
    public void deleteBs(List<PhotoVideo> bs) {
        if (bs == null || bs.isEmpty()) return;
        String ids = "";
        String[] args = new String[bs.size()];
        int i = 0;
        for (PhotoVideo b : bs) {
            ids += "?,";
            args[i++] = String.valueOf(b.getId());
        }

        delete(TABLE_NAME, ID + " IN(" + ids.substring(0, ids.length() - 1) + ")", args);
    }

    /**
     * Returns null when there is no match or the query failed; the cursor is closed in both cases.
     */
    private PhotoVideo getFirst(String where, String[] args) {
        String sql = "SELECT * FROM " + TABLE_NAME;
        if (!StringUtils.isEmpty(where)) {
            sql += " " + where;
        }
        Cursor cursor = Query(sql, args);
        PhotoVideo bg = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                bg = getDbData(cursor);
            }
            cursor.close();
        }
        return bg;
    }

    /**
     * Always returns a list, which is empty when there are no rows or Query returned null.
     */
    private List<PhotoVideo> getAll(String where, String[] args) {
        String sql = "SELECT * FROM " + TABLE_NAME;
        if (!StringUtils.isEmpty(where)) {
            sql += " " + where;
        }
        List<PhotoVideo> bgs = new ArrayList<>();
        Cursor cursor = Query(sql, args);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PhotoVideo bg = getDbData(cursor);
                if (bg != null) {
                    bgs.add(bg);
                }
            }
            cursor.close();
        }
        return bgs;
    }


    /**
     * Reads six columns by name through CursorUtil; bg_date is not read back.
     */
    private PhotoVideo getDbData(Cursor cursor) {
        PhotoVideo bg = new PhotoVideo();
        bg.setId(CursorUtil.getString(cursor, ID));
        bg.setName(CursorUtil.getString(cursor, NAME));
        bg.setDevId(CursorUtil.getString(cursor, DEV_ID));
        bg.setDevName(CursorUtil.getString(cursor, DEV_NAME));
        bg.setPath(CursorUtil.getString(cursor, LOCAL_PATH));
        bg.setTriggerTime(CursorUtil.getLong(cursor, TRIGGER_TIME));
        return bg;
    }

    /**
     * The stored date text comes from getTriggerDate, next to the numeric trigger time.
     */
    private ContentValues getContentValues(PhotoVideo bg) {
        ContentValues cv = new ContentValues();
        cv.put(ID, bg.getId());
        cv.put(NAME, bg.getName());
        cv.put(DEV_ID, bg.getDevId());
        cv.put(DEV_NAME, bg.getDevName());
        cv.put(LOCAL_PATH, bg.getPath());
        cv.put(TRIGGER_TIME, bg.getTriggerTime());
        cv.put(DATE, bg.getTriggerDate());
        return cv;
    }
}
