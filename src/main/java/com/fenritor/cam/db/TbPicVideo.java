/*
 * Stores photos and videos in the tb_picvideo table and reads them back as pages grouped by day.
 * PhotoVideo beans become rows through getContentValues, and rows become beans through getDbData.
 * Paging counts distinct dates, not rows: getPhotoVideos asks getDates for one page of dates of a
 * type, then loads every row in that date span with one query and sorts the rows into one group
 * per date. All callers share the instance from getInstance.
 */
package com.fenritor.cam.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenritor.cam.bean.PhotoVideo;
import com.fenritor.cam.bean.PhotoVideoGroup;
import com.lanviren.utils.CursorUtil;
import com.lanviren.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import com.lanviren.database.Column;

public class TbPicVideo extends BaseTbDao {
    public static final String TABLE_NAME = "tb_picvideo";
    public static final String ID = "picvideo_id";
    public static final String NAME = "picvideo_name";
    public static final String TYPE = "picvideo_type";
    public static final String LOCAL_PATH = "picvideo_local_path";
    public static final String DEV_ID = "picvideo_dev_id";
    public static final String DEV_NAME = "picvideo_dev_name";
    public static final String TRIGGER_TIME = "picvideo_trigger_time";
    public static final String DATE = "picvideo_date";
    /**
     * Only the id, name, device id, device name and type are required, and the local path must
     * differ between rows. DATE holds the day string from getTriggerDate, and paging and grouping
     * key on it.
     */
    public static final DBTable TABLE = new DBTable(TABLE_NAME)
            .addColumn(ID, Column.Constraint.PRIMARY_KEY, Column.DataType.TEXT)
            .addColumn(NAME, Column.Constraint.NOT_NULL, Column.DataType.TEXT)
            .addColumn(DEV_ID, Column.Constraint.NOT_NULL, Column.DataType.TEXT)
            .addColumn(DEV_NAME, Column.Constraint.NOT_NULL, Column.DataType.TEXT)
            .addColumn(TYPE, Column.Constraint.NOT_NULL, Column.DataType.INTEGER)
            .addColumn(LOCAL_PATH, Column.Constraint.UNIQUE, Column.DataType.TEXT)
            .addColumn(TRIGGER_TIME, Column.DataType.INTEGER)
            .addColumn(DATE, Column.DataType.TEXT);

    private static TbPicVideo instance;

    /**
     * Created on first use; synchronized so two first callers cannot each build an instance.
     */
    public static synchronized TbPicVideo getInstance() {
        if (instance == null) {
            instance = new TbPicVideo();
        }
        return instance;
    }

    /**
     * The id is written as given, with no fallback when it is empty, unlike TbRecord.
     */
    public void savePhotoVideo(PhotoVideo photoVideo) {
        replace(TABLE_NAME, getContentValues(photoVideo));
    }

    public void savePhotoVideos(List<PhotoVideo> photoVideos) {
        if (null == photoVideos || photoVideos.isEmpty()) {
            return;
        }

        // setTransactionSuccessful is reached only after every write returns, and endTransaction
        // sits in finally so the transaction is closed even when a write throws.
        try {
            beginTransaction();
            for (PhotoVideo photoVideo : photoVideos) {
                replace(TABLE_NAME, getContentValues(photoVideo));
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public List<String> getDates(int type, int offset, int limit) {
        // Only the type is bound; limit and offset are formatted in as integers. GROUP BY yields
        // each day once, and days are sorted by trigger time, newest first, before the page is
        // cut.
        String sql = String.format("SELECT %1$s FROM %2$s WHERE %3$s =? GROUP BY %4$s ORDER BY %5$s DESC LIMIT %6$d OFFSET %7$d ",
                DATE,
                TABLE_NAME,
                TYPE,
                DATE,
                TRIGGER_TIME, limit, offset);
        Cursor cursor = Query(sql, new String[]{type + ""});
        // A null cursor gives null rather than an empty list, so callers check both. Rows with an
        // empty date are skipped.
        if (cursor != null) {
            List<String> result = new ArrayList<>();
            while (cursor.moveToNext()) {
                String date = CursorUtil.getString(cursor, DATE);
                if (!StringUtils.isEmpty(date)) {
                    result.add(date);
                }
            }
            cursor.close();
            return result;
        }
        return null;
    }

    public List<PhotoVideo> getAllPhotoVideos() {
        return getAll(null, null);
    }

    /**
     * A page is a number of days, not items: offset 0 and limit 2 over items on days D1, D2 and D5
     * returns groups D5 then D2, each holding all of that day's items of the type.
     */
    public List<PhotoVideoGroup> getPhotoVideos(int type, int offset, int limit) {
        List<String> dates = getDates(type, offset, limit);
        if (null == dates || dates.isEmpty()) {
            return new ArrayList<>();
        }

        List<PhotoVideoGroup> result = new ArrayList<>();
        for (String date : dates) {
            result.add(new PhotoVideoGroup(date, new ArrayList<PhotoVideo>()));
        }

        String[] params = new String[3];
        // Dates arrive newest first, so the last is the earliest. The span is compared as text,
        // which follows time order only if the date strings sort that way.
        String startDate = dates.get(dates.size() - 1);
        String endDate = dates.get(0);


        String sql = String.format(" WHERE %1$s =?  AND %2$s >=? AND %3$s <=?  ORDER BY %4$s DESC",
                TYPE,
                DATE,
                DATE,
                TRIGGER_TIME);
        params[0] = type + "";
        params[1] = startDate;
        params[2] = endDate;
        List<PhotoVideo> pictures = getAll(sql, params);
        // Each row is placed by finding its date in the page's list; a row in the span whose date
        // is not listed gets -1 and is dropped. getDbData sets no date, so matching relies on
        // getTriggerDate of the loaded bean. Groups keep the query's newest-first order.
        for (PhotoVideo photoVideo : pictures) {
            int index = dates.indexOf(photoVideo.getTriggerDate());
            if (index != -1) {
                result.get(index).addMember(photoVideo);
            }
        }
        return result;
    }

    /**
     * Renames the device on every row with that device id; an empty id or name makes this a no-op.
     */
    public void updateDevName(String devId, String devName) {
        if (StringUtils.isEmpty(devId) || StringUtils.isEmpty(devName)) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(DEV_NAME, devName);
        String where = String.format("  %1$s=? ", DEV_ID);
        update(TABLE_NAME, contentValues, where, new String[]{devId});
    }

    public void deletePhotoVideo(PhotoVideo photoVideo) {
        if (null == photoVideo) {
            return;
        }
        String where = ID + "=?";
        delete(TABLE_NAME, where, new String[]{photoVideo.getId()});
    }

    public void deletePhotoVideos(List<PhotoVideo> photoVideos) {
        if (null == photoVideos || photoVideos.isEmpty()) {
            return;
        }

        // Ids are inlined as quoted literals, so params stays null. Ids a and b give 'a','b', plus
        // a trailing comma that the substring cuts, yielding picvideo_id IN('a','b'); the
        // empty-list return guarantees a comma to cut.
        String[] params = null;
        String whereValue = "";
        StringBuilder stringBuilder = new StringBuilder(whereValue);
        for (PhotoVideo bean : photoVideos) {
            // quotes inside an id are doubled so they stay part of the SQL literal
            stringBuilder.append("'").append(String.valueOf(bean.getId()).replace("'", "''")).append("'").append(",");
        }
        whereValue = stringBuilder.toString();
        int length = whereValue.length();
        whereValue = whereValue.substring(0, length - 1);
        whereValue = ID + " IN(" + whereValue + ")";
        delete(TABLE_NAME, whereValue, params);
    }

    /**
     * Returns the first matching row, or null when there is none or the cursor is null.
     */
    private PhotoVideo getFirst(String where, String[] params) {
        String sql = "SELECT * FROM " + TABLE_NAME;
        if (!StringUtils.isEmpty(where)) {
            sql += " " + where;
        }
        Cursor cursor = Query(sql, params);
        PhotoVideo result = null;
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                result = getDbData(cursor);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * The where text follows a space, so it must carry its own WHERE; null or empty selects every
     * row. A null cursor gives an empty list.
     */
    private List<PhotoVideo> getAll(String where, String[] params) {
        String sql = "SELECT * FROM " + TABLE_NAME;
        if (!StringUtils.isEmpty(where)) {
            sql += " " + where;
        }
        List<PhotoVideo> result = new ArrayList<>();
        Cursor cursor = Query(sql, params);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                PhotoVideo info = getDbData(cursor);
                if (null != info) {
                    result.add(info);
                }
            }
            cursor.close();
        }
        return result;
    }

    /**
     * DATE is not read back into the bean.
     */
    private PhotoVideo getDbData(Cursor cursor) {
        PhotoVideo result = new PhotoVideo();
        result.setId(CursorUtil.getString(cursor, ID));
        result.setName(CursorUtil.getString(cursor, NAME));
        result.setType(CursorUtil.getInt(cursor, TYPE));
        result.setDevId(CursorUtil.getString(cursor, DEV_ID));
        result.setDevName(CursorUtil.getString(cursor, DEV_NAME));
        result.setPath(CursorUtil.getString(cursor, LOCAL_PATH));
        result.setTriggerTime(CursorUtil.getLong(cursor, TRIGGER_TIME));
        return result;
    }

    private ContentValues getContentValues(PhotoVideo photoVideo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ID, photoVideo.getId());
        contentValues.put(NAME, photoVideo.getName());
        contentValues.put(DEV_ID, photoVideo.getDevId());
        contentValues.put(DEV_NAME, photoVideo.getDevName());
        contentValues.put(TYPE, photoVideo.getType());
        contentValues.put(LOCAL_PATH, photoVideo.getPath());
        contentValues.put(TRIGGER_TIME, photoVideo.getTriggerTime());
        contentValues.put(DATE, photoVideo.getTriggerDate());
        return contentValues;
    }
}
