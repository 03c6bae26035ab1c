/*
 * Keeps download records in tb_download and maps rows to and from DownloadFile. Saves use replace,
 * so a record that matches an existing row by id, local path or card path overwrites it. Listing
 * methods page by trigger time with LIMIT and OFFSET built into the SQL text, and they share
 * getAll, which appends any tail to "SELECT * FROM tb_download" and maps each row in getDbData.
 * The lazily created singleton shares the DBHelper handle for all of these steps.
 */
package com.fenritor.cam.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenritor.cam.bean.DownloadFile;
import com.lanviren.utils.CursorUtil;
import com.lanviren.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import com.lanviren.database.Column;

/**
 * 下载记录
 */
public class TbDownload extends BaseTbDao {

    private static TbDownload instance;

    /**
     * Synchronized lazy creation, so every caller shares one instance and its database handle.
     */
    public synchronized static TbDownload getInstance() {
        if (instance == null) {
            instance = new TbDownload();
        }
        return instance;
    }

    public static final String TABLE_NAME = "tb_download";

    public static final String ID = "dw_id";
    public static final String NAME = "dw_name";
    public static final String SIZE = "dw_size";
    public static final String LOCAL_PATH = "dw_local_path";
    public static final String SD_FILE_NAME = "dw_sd_file_name";
    public static final String SD_FILE_PATH = "dw_sd_file_path";
    public static final String DEV_ID = "dw_dev_id";
    public static final String DEV_NAME = "dw_dev_name";
    public static final String TRIGGER_TIME = "dw_trigger_time";
    public static final String DATE = "dw_date";

    /**
     * dw_id is the primary key, and both dw_local_path and dw_sd_file_path are UNIQUE, so a clash
     * on any of the three makes replace drop the older row.
     */
    public static final DBTable TABLE = new DBTable(TABLE_NAME)
            .addColumn(ID, Column.Constraint.PRIMARY_KEY, Column.DataType.TEXT)
            .addColumn(NAME, Column.Constraint.NOT_NULL, Column.DataType.TEXT)
            .addColumn(SIZE, Column.Constraint.NOT_NULL, Column.DataType.INTEGER)
            .addColumn(LOCAL_PATH, Column.Constraint.UNIQUE, Column.DataType.TEXT)
            .addColumn(SD_FILE_NAME, Column.Constraint.NOT_NULL, Column.DataType.TEXT)
            .addColumn(SD_FILE_PATH, Column.Constraint.UNIQUE, Column.DataType.TEXT)
            .addColumn(DEV_ID, Column.Constraint.NOT_NULL, Column.DataType.TEXT)
            .addColumn(DEV_NAME, Column.Constraint.NOT_NULL, Column.DataType.TEXT)
            .addColumn(TRIGGER_TIME, Column.DataType.INTEGER)
            .addColumn(DATE, Column.DataType.TEXT);

    /**
     * Inserts, or replaces the row that clashes on id, local path or card path.
     */
    public void saveDownload(DownloadFile file) {
        replace(TABLE_NAME, getContentValues(file));
    }

    /**
     * Returns one entry per distinct dw_date, ordered by trigger time descending and sliced by
     * limit and offset; limit 20 with offset 40 returns the third group of 20 dates. Blank dates
     * are skipped. The result is null only when the query failed, and an empty list when there are
     * no rows.
     */
    public List<String> getDates(int page, int offset, int limit) {
        String format = "SELECT %1$s FROM %2$s GROUP BY %3$s ORDER BY %4$s DESC LIMIT %5$d OFFSET %6$d ";
        String sql = String.format(format, DATE, TABLE_NAME, DATE,
                TRIGGER_TIME, limit, offset);
        Cursor cursor = Query(sql, null);
        List<String> dates = null;
        if (cursor != null) {
            dates = new ArrayList<>();
            while (cursor.moveToNext()) {
                String date = CursorUtil.getString(cursor, DATE);
                if (!StringUtils.isEmpty(date)) {
                    dates.add(date);
                }
            }
            cursor.close();
        }
        return dates;
    }

    public List<DownloadFile> getAllFiles() {
        return getAll(null, null);
    }

    /**
     * The tail has no WHERE and only sorts and slices. For example, offset 0 with limit 10 gives
     * the 10 files with the highest trigger time.
     */
    public List<DownloadFile> getFiles(int offset, int limit) {
        String format = "  ORDER BY %1$s DESC LIMIT %2$d OFFSET %3$d";
        String where = String.format(format, TRIGGER_TIME, limit, offset);
        return getAll(where, null);
    }

    /**
     * Copies a device's new name into its download records; an empty id or name skips the update.
     */
    public void updateDevName(String devId, String devName) {
        if (StringUtils.isEmpty(devId)) return;
        if (StringUtils.isEmpty(devName)) return;
        ContentValues cv = new ContentValues();
        cv.put(DEV_NAME, devName);
        update(TABLE_NAME, cv, String.format("  %1$s=? ", DEV_ID), new String[]{devId});

    }

    /**
     * Returns the first matching record or null; the cursor is closed whenever Query returned one.
     */
    private DownloadFile getFirst(String where, String[] args) {
        String sql = "SELECT * FROM " + TABLE_NAME;
        if (!StringUtils.isEmpty(where)) {
            sql += " " + where;
        }
        Cursor cursor = Query(sql, args);
        DownloadFile bg = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                bg = getDbData(cursor);
            }
            cursor.close();
        }
        return bg;
    }

    /**
     * Always returns a list, which is empty when there are no rows or the query failed.
     */
    private List<DownloadFile> getAll(String where, String[] args) {
        String sql = "SELECT * FROM " + TABLE_NAME;
        if (!StringUtils.isEmpty(where)) {
            sql += " " + where;
        }
        List<DownloadFile> devVideos = new ArrayList<>();
        Cursor cursor = Query(sql, args);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                DownloadFile dv = getDbData(cursor);
                if (dv != null) {
                    devVideos.add(dv);
                }
            }
            cursor.close();
        }
        return devVideos;
    }


    /**
     * Reads nine columns; the card file name and path go into origName and origPath, and dw_date
     * is not read back.
     */
    private DownloadFile getDbData(Cursor cursor) {
        DownloadFile devV = new DownloadFile();
        devV.setId(CursorUtil.getString(cursor, ID));
        devV.setName(CursorUtil.getString(cursor, NAME));
        devV.setSize(CursorUtil.getLong(cursor, SIZE));
        devV.setDevId(CursorUtil.getString(cursor, DEV_ID));
        devV.setDevName(CursorUtil.getString(cursor, DEV_NAME));
        devV.setPath(CursorUtil.getString(cursor, LOCAL_PATH));
        devV.setOrigName(CursorUtil.getString(cursor, SD_FILE_NAME));
        devV.setOrigPath(CursorUtil.getString(cursor, SD_FILE_PATH));
        devV.setTriggerTime(CursorUtil.getLong(cursor, TRIGGER_TIME));
        return devV;
    }

    /**
     * The date column is filled from getTriggerDate, so getDates can group rows by that text.
     */
    private ContentValues getContentValues(DownloadFile devV) {
        ContentValues cv = new ContentValues();
        cv.put(ID, devV.getId());
        cv.put(NAME, devV.getName());
        cv.put(SIZE, devV.getSize());
        cv.put(DEV_ID, devV.getDevId());
        cv.put(DEV_NAME, devV.getDevName());
        cv.put(LOCAL_PATH, devV.getPath());
        cv.put(SD_FILE_NAME, devV.getOrigName());
        cv.put(SD_FILE_PATH, devV.getOrigPath());
        cv.put(TRIGGER_TIME, devV.getTriggerTime());
        cv.put(DATE, devV.getTriggerDate());
        return cv;
    }
}
