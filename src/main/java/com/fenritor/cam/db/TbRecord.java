/*
 * Stores event records in the tb_record table and reads them back as pages grouped by day, like
 * the photo and video table but with no type filter when paging. EdwinRecord beans become rows
 * through getContentValues, which supplies a new UUID when the bean has no id, and rows become
 * beans through getDbData. getGroupRecords asks getDates for one page of distinct dates, loads
 * every record in that date span with one query and sorts the records into one RecordGroup per
 * date. All callers share the instance from getInstance.
 */
package com.fenritor.cam.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenritor.cam.bean.EdwinRecord;
import com.fenritor.cam.bean.RecordGroup;
import com.lanviren.utils.CursorUtil;
import com.lanviren.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import com.lanviren.database.Column;

public class TbRecord extends BaseTbDao {
    public static final String TABLE_NAME = "tb_record";
    public static final String ID = "record_id";
    public static final String DEV_ID = "record_dev_id";
    public static final String DEV_NAME = "record_dev_name";
    public static final String TYPE = "record_type";
    public static final String TRIGGER_TIME = "record_trigger_time";
    public static final String DATE = "record_date";
    public static final String SUB_DEV_ID = "record_sub_dev_id";
    public static final String SUB_DEV_NAME = "record_sub_dev_name";
    public static final String SUB_DEV_TYPE = "record_sub_dev_type";

    private static TbRecord instance;

    /**
     * Only id, device id, device name and type are required; sub-device fields, trigger time and
     * date may be empty.
     */
    public static final DBTable TABLE = new DBTable(TABLE_NAME)
            .addColumn(ID, Column.Constraint.PRIMARY_KEY, Column.DataType.TEXT)
            .addColumn(DEV_ID, Column.Constraint.NOT_NULL, Column.DataType.TEXT)
            .addColumn(DEV_NAME, Column.Constraint.NOT_NULL, Column.DataType.TEXT)
            .addColumn(TYPE, Column.Constraint.NOT_NULL, Column.DataType.INTEGER)
            .addColumn(SUB_DEV_ID, Column.DataType.TEXT)
            .addColumn(SUB_DEV_NAME, Column.DataType.TEXT)
            .addColumn(SUB_DEV_TYPE, Column.DataType.INTEGER)
            .addColumn(TRIGGER_TIME, Column.DataType.INTEGER)
            .addColumn(DATE, Column.DataType.TEXT);

    public static synchronized TbRecord getInstance() {
        if (null == instance) {
            instance = new TbRecord();
        }
        return instance;
    }

    /**
     * Builds the statement for a unique index on device id, type and trigger time, so once it
     * exists two records from one device with the same type and trigger time cannot both be
     * stored.
     */
    public static String getIndexSql() {
        return String.format("CREATE UNIQUE INDEX index_record" +
                        " ON %1$s(" +
                        " %2$s" +
                        ",%3$s" +
                        ",%4$s" +
                        " )",
                TABLE_NAME,
                DEV_ID,
                TYPE,
                TRIGGER_TIME);
    }

    /**
     * Uses insert, not replace as the photo table does, and returns insert's result.
     */
    public long addRecord(EdwinRecord record) {
        return insert(TABLE_NAME, getContentValues(record));
    }

    public void addRecords(List<EdwinRecord> records) {
        if (null == records || records.isEmpty()) {
            return;
        }

        // One transaction for the batch: it is marked successful only after the loop finishes, and
        // endTransaction in finally closes it even if an insert throws.
        try {
            beginTransaction();
            for (EdwinRecord record : records) {
                insert(TABLE_NAME, getContentValues(record));
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public void updateDevName(String devId, String devName) {
        if (StringUtils.isEmpty(devId) || StringUtils.isEmpty(devName)) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(DEV_NAME, devName);
        String where = String.format("  %1$s=? ", DEV_ID);
        update(TABLE_NAME, contentValues, where, new String[]{devId});
    }

    /**
     * Changes only the type of the record with this id; an empty id makes it a no-op.
     */
    public void updateRecordType(String recordId, int type) {
        if (StringUtils.isEmpty(recordId)) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(TYPE, type);
        String where = String.format("  %1$s=? ", ID);
        update(TABLE_NAME, contentValues, where, new String[]{recordId});
    }

    public void deleteRecord(EdwinRecord record) {
        if (null == record) {
            return;
        }
        String where = ID + "=?";
        delete(TABLE_NAME, where, new String[]{record.getId()});
    }

    public void deleteRecords(List<EdwinRecord> records) {
        if (null == records || records.isEmpty()) {
            return;
        }

        // Ids are inlined as quoted literals with no bound parameters; ids x and y become
        // record_id IN('x','y') once the trailing comma is cut, and the early return for an empty
        // list guarantees that comma exists.
        String[] params = null;
        String whereValue = "";
        StringBuilder stringBuilder = new StringBuilder(whereValue);
        for (EdwinRecord bean : records) {
            // quotes inside an id are doubled so they stay part of the SQL literal
            stringBuilder.append("'").append(String.valueOf(bean.getId()).replace("'", "''")).append("'").append(",");
        }
        whereValue = stringBuilder.toString();
        int length = whereValue.length();
        whereValue = whereValue.substring(0, length - 1);
        whereValue = ID + " IN(" + whereValue + ")";
        delete(TABLE_NAME, whereValue, params);
    }

    public List<String> getDates(int offset, int limit) {
        // Unlike the photo table this covers every type. Limit and offset are formatted in as
        // integers, and each day appears once, ordered by trigger time, newest first.
        String sql = String.format("SELECT %1$s FROM %2$s GROUP BY %3$s ORDER BY %4$s DESC LIMIT %5$d OFFSET %6$d ",
                DATE,
                TABLE_NAME,
                DATE,
                TRIGGER_TIME,
                limit,
                offset);
        Cursor cursor = Query(sql, null);
        // Stays null when the cursor is null, so callers check for null as well as empty; rows
        // with an empty date are skipped.
        List<String> result = null;
        if (cursor != null) {
            result = new ArrayList<>();
            while (cursor.moveToNext()) {
                String date = CursorUtil.getString(cursor, DATE);
                if (!StringUtils.isEmpty(date)) {
                    result.add(date);
                }
            }
            cursor.close();
        }
        return result;
    }

    public List<RecordGroup> getGroupRecords(int offset, int limit) {
        List<String> dates = getDates(offset, limit);
        if (null == dates || dates.isEmpty()) {
            return new ArrayList<>();
        }

        List<RecordGroup> result = new ArrayList<>();
        for (String date : dates) {
            result.add(new RecordGroup(date, new ArrayList<EdwinRecord>()));
        }

        // Selects every record whose date string lies between the oldest and newest page date,
        // compared as text, newest trigger time first.
        String sql = String.format(" WHERE  %1$s >=? AND %2$s <=?  ORDER BY %3$s DESC",
                DATE,
                DATE,
                TRIGGER_TIME);
        String[] params = new String[2];
        String startDate = dates.get(dates.size() - 1);
        String endDate = dates.get(0);
        params[0] = startDate;
        params[1] = endDate;
        List<EdwinRecord> records = getAll(sql, params);
        for (EdwinRecord record : records) {
            // Records are matched to groups by date; any whose date is in the span but not among
            // the page's dates are dropped, and each group keeps the query's newest-first order.
            int index = dates.indexOf(record.getTriggerDate());
            if (index != -1) {
                result.get(index).addMember(record);
            }
        }
        return result;
    }

    private EdwinRecord getFirst(String where, String[] params) {
        String sql = String.format("SELECT * FROM %1$s ", TABLE_NAME);

        if (!StringUtils.isEmpty(where)) {
            sql += " " + where;
        }
        Cursor cursor = Query(sql, params);
        EdwinRecord result = null;
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                result = getDbData(cursor);
            }
            cursor.close();
        }
        return result;
    }

    private List<EdwinRecord> getAll(String where, String[] params) {
        // The where text follows a space and must carry its own WHERE; without one every row is
        // returned, and a null cursor gives an empty list.
        String sql = String.format("SELECT * FROM %1$s ", TABLE_NAME);

        if (!StringUtils.isEmpty(where)) {
            sql += " " + where;
        }
        List<EdwinRecord> result = new ArrayList<>();
        Cursor cursor = Query(sql, params);
        if (null != cursor) {
            while (cursor.moveToNext()) {
                EdwinRecord info = getDbData(cursor);
                if (null != info) {
                    result.add(info);
                }
            }
            cursor.close();
        }
        return result;
    }

    /**
     * DATE is not read back, yet getGroupRecords matches on getTriggerDate of records built here.
     */
    private EdwinRecord getDbData(Cursor cursor) {
        EdwinRecord result = new EdwinRecord();
        result.setId(CursorUtil.getString(cursor, ID));
        result.setDevId(CursorUtil.getString(cursor, DEV_ID));
        result.setDevName(CursorUtil.getString(cursor, DEV_NAME));
        result.setType(CursorUtil.getInt(cursor, TYPE));
        result.setTriggerTime(CursorUtil.getLong(cursor, TRIGGER_TIME));
        result.setSubDevId(CursorUtil.getString(cursor, SUB_DEV_ID));
        result.setSubDevName(CursorUtil.getString(cursor, SUB_DEV_NAME));
        result.setSubDevType(CursorUtil.getInt(cursor, SUB_DEV_TYPE));
        return result;
    }

    private ContentValues getContentValues(EdwinRecord record) {
        ContentValues contentValues = new ContentValues();
        // An empty id is replaced by a fresh UUID, so the primary key is always filled; the bean
        // keeps its empty id, so callers do not learn the generated one.
        contentValues.put(ID, StringUtils.isEmpty(record.getId()) ? StringUtils.newUuid() : record.getId());
        contentValues.put(DEV_ID, record.getDevId());
        contentValues.put(DEV_NAME, record.getDevName());
        contentValues.put(TYPE, record.getType());
        contentValues.put(TRIGGER_TIME, record.getTriggerTime());
        contentValues.put(DATE, record.getTriggerDate());
        contentValues.put(SUB_DEV_ID, record.getSubDevId());
        contentValues.put(SUB_DEV_NAME, record.getSubDevName());
        contentValues.put(SUB_DEV_TYPE, record.getSubDevType());
        return contentValues;
    }
}
