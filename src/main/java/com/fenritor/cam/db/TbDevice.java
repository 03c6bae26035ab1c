/*
 * Persists camera devices in tb_device and converts rows to and from IlnkDevice. Writes insert
 * whole devices or update selected columns keyed by dev_id, and each update method returns early
 * on an empty required argument. Reads build "SELECT * FROM tb_device" plus an optional WHERE, run
 * it through Query, and map rows in getDbData. That method drops rows with an empty id and lets
 * IlnkUtils.buildDevice create the object. The lazily created singleton shares the DBHelper handle
 * for all of these steps.
 */
package com.fenritor.cam.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.lanviren.bean.IlnkDevice;
import com.lanviren.utils.CursorUtil;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import com.lanviren.database.Column;

public class TbDevice extends BaseTbDao {

    private static TbDevice instance;

    /**
     * Synchronized lazy creation so every caller shares one instance and one database handle.
     */
    public synchronized static TbDevice getInstance() {
        if (instance == null) {
            instance = new TbDevice();
        }
        return instance;
    }

    public static final String TABLE_NAME = "tb_device";

    public static final String ID = "dev_id";
    public static final String NAME = "dev_name";
    public static final String TYPE = "dev_type";
    public static final String DEV_USER = "dev_user";
    public static final String DEV_PWD = "dev_pwd";
    public static final String STREAM_TYPE = "stream_type";
    public static final String SHAREABLE = "shareable";
    public static final String BG_PATH = "bg_path";
    public static final String DEV_AUTH = "dev_auth";


    /**
     * dev_id is the TEXT primary key, so inserting a device whose id already exists fails;
     * dev_name and dev_type must be non-null.
     */
    public static final DBTable TABLE = new DBTable(TABLE_NAME)
            .addColumn(ID, Column.Constraint.PRIMARY_KEY, Column.DataType.TEXT)
            .addColumn(NAME, Column.Constraint.NOT_NULL, Column.DataType.TEXT)
            .addColumn(TYPE, Column.Constraint.NOT_NULL, Column.DataType.INTEGER)
            .addColumn(DEV_USER, Column.DataType.TEXT)
            .addColumn(DEV_PWD, Column.DataType.TEXT)
            .addColumn(STREAM_TYPE, Column.DataType.INTEGER)
            .addColumn(SHAREABLE, Column.DataType.TEXT)
            .addColumn(BG_PATH, Column.DataType.TEXT)
            .addColumn(DEV_AUTH, Column.DataType.INTEGER);


    /**
     * Returns the new row id, or -1 when the insert fails, for example on a duplicate dev_id.
     */
    public long addDevice(IlnkDevice device) {
        return insert(TABLE_NAME, getContentValues(device));
    }

    /**
     * Runs every insert in one transaction so they commit together. insert swallows its own
     * failures, so a duplicate is skipped while the rest still commit. If anything throws before
     * setTransactionSuccessful, for example a null device in the list, endTransaction in the
     * finally block rolls the whole batch back.
     */
    public void addDevices(List<IlnkDevice> devices) {
        if (devices == null || devices.isEmpty()) return;
        try {
            beginTransaction();
            for (IlnkDevice device : devices) {
                insert(TABLE_NAME, getContentValues(device));
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Changes only dev_name; an empty id or name leaves the row untouched.
     */
    public void updateDevName(String devId, String devName) {
        if (StringUtils.isEmpty(devId)) return;
        if (StringUtils.isEmpty(devName)) return;
        ContentValues cv = new ContentValues();
        cv.put(NAME, devName);
        update(TABLE_NAME, cv, String.format("  %1$s=? ", ID), new String[]{devId});
    }

    /**
     * Changes only the password; the update is skipped when either argument is empty.
     */
    public void updatePwd(String devId, String devPwd) {
        if (StringUtils.isEmpty(devId)) return;
        if (StringUtils.isEmpty(devPwd)) return;
        ContentValues cv = new ContentValues();
        cv.put(DEV_PWD, devPwd);
        update(TABLE_NAME, cv, String.format("  %1$s=? ", ID), new String[]{devId});
    }

    /**
     * Both user and password must be non-empty, so one of them can't be cleared on its own.
     */
    public void updateUserAndPwd(String devId, String devUser, String devPwd) {
        if (StringUtils.isEmpty(devId)) return;
        if (StringUtils.isEmpty(devUser)) return;
        if (StringUtils.isEmpty(devPwd)) return;
        ContentValues cv = new ContentValues();
        cv.put(DEV_USER, devUser);
        cv.put(DEV_PWD, devPwd);
        update(TABLE_NAME, cv, String.format("  %1$s=? ", ID), new String[]{devId});
    }

    /**
     * All four values must be non-empty or nothing is written.
     */
    public void updateDevInfo(String devId, String devName, String devUser, String devPwd) {
        if (StringUtils.isEmpty(devId)) return;
        if (StringUtils.isEmpty(devName)) return;
        if (StringUtils.isEmpty(devUser)) return;
        if (StringUtils.isEmpty(devPwd)) return;
        ContentValues cv = new ContentValues();
        cv.put(NAME, devName);
        cv.put(DEV_USER, devUser);
        cv.put(DEV_PWD, devPwd);
        update(TABLE_NAME, cv, String.format("  %1$s=? ", ID), new String[]{devId});
    }

    /**
     * Unlike the other updates, an empty path is allowed, and null becomes "". Clearing the
     * background therefore stores an empty string, not NULL.
     */
    public void updateBgPath(String devId, String path) {
        if (StringUtils.isEmpty(devId)) return;

        if (path == null) path = "";
        ContentValues cv = new ContentValues();
        cv.put(BG_PATH, path);
        update(TABLE_NAME, cv, String.format("  %1$s=? ", ID), new String[]{devId});
    }

    /**
     * An empty id returns without deleting anything.
     */
    public void deleteDevice(String devId) {
        if (StringUtils.isEmpty(devId)) return;
        delete(TABLE_NAME, ID + "=?", new String[]{devId});
    }

    /**
     * Builds one placeholder per device, e.g. two devices give "dev_id IN(?,?)" with both ids as
     * arguments.
     */
    public void deleteDevice(List<IlnkDevice> devices) {
        if (devices == null || devices.isEmpty()) return;
        String ids = "";
        String[] args = new String[devices.size()];
        int i = 0;
        for (IlnkDevice d : devices) {
            ids += "?,";
            args[i++] = String.valueOf(d.getDevId());
        }
        String where = "";
        if (!ids.isEmpty()) {
            where = ID + " IN(" + ids.substring(0, ids.length() - 1) + ")";
        }
        delete(TABLE_NAME, where, args);
    }


    public List<IlnkDevice> getAllDevices() {
        return getAll(null, null);
    }


    /**
     * Returns null when no row matches or the row's dev_id is empty.
     */
    public IlnkDevice getDevice(String id) {
        return getFirst(" WHERE " + ID + "=?", new String[]{id});
    }

    /**
     * Returns the first row's device or null; the cursor is closed whenever Query returned one.
     */
    private IlnkDevice getFirst(String where, String[] args) {
        String sql = "SELECT * FROM " + TABLE_NAME;
        if (!StringUtils.isEmpty(where)) {
            sql += " " + where;
        }
        Cursor cursor = Query(sql, args);
        IlnkDevice device = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                device = getDbData(cursor);
            }
            cursor.close();
        }
        return device;
    }

    /**
     * Rows whose dev_id is empty, or whose buildDevice call returns null, are left out of the
     * list. The list is empty, not null, when the query fails.
     */
    private List<IlnkDevice> getAll(String where, String[] args) {
        String sql = "SELECT * FROM " + TABLE_NAME;
        if (!StringUtils.isEmpty(where)) {
            sql += " " + where;
        }
        List<IlnkDevice> devices = new ArrayList<>();
        Cursor cursor = Query(sql, args);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                IlnkDevice device = getDbData(cursor);
                if (device != null) {
                    devices.add(device);
                }
            }
            cursor.close();
        }
        return devices;
    }


    /**
     * Public and static, so it can read any cursor that has these column names. shareable is
     * stored as 1 or 0, and any value other than 1 reads as false. stream_type and dev_auth are
     * not read.
     */
    public static IlnkDevice getDbData(Cursor cursor) {
        String mDevID = CursorUtil.getString(cursor, ID);
        if (StringUtils.isEmpty(mDevID)) return null;
        LogUtils.log("myToGetDevice--->" + mDevID);
        IlnkDevice device = IlnkUtils.buildDevice(mDevID, CursorUtil.getString(cursor, NAME), CursorUtil.getString(cursor, DEV_PWD));
        if (device != null) {
            device.setType(CursorUtil.getInt(cursor, TYPE));
            device.setUser(CursorUtil.getString(cursor, DEV_USER));
            device.setShareable(CursorUtil.getInt(cursor, SHAREABLE) == 1);

            device.setBgPath(CursorUtil.getString(cursor, BG_PATH));
        }
        return device;
    }


    /**
     * stream_type is always written as 0 and dev_auth is not written. A null background path
     * becomes "", matching updateBgPath.
     */
    private ContentValues getContentValues(IlnkDevice device) {
        ContentValues cv = new ContentValues();
        cv.put(ID, device.getDevId());
        cv.put(NAME, device.getDevName());
        cv.put(TYPE, device.getType());
        cv.put(DEV_USER, device.getUser());
        cv.put(DEV_PWD, device.getPwd());
        cv.put(SHAREABLE, device.isShareable() ? 1 : 0);
        cv.put(STREAM_TYPE, 0);

        String bgPath = device.getBgPath() == null ? "" : device.getBgPath();
        cv.put(BG_PATH, bgPath);
        return cv;
    }
}
