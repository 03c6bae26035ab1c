/*
 * Stores and loads devices, friends and P2P parameters in SQLite tables whose schemas it declares
 * as static TableDB definitions, which HelperDB creates. Each write maps a bean to ContentValues
 * through a private builder and goes through BaseDB's replace or delete. Each read runs a raw
 * query and maps rows back through a private reader that mirrors the builder. All instances work
 * on the writable database of the HelperDB singleton, and the batch adds wrap their replaces in
 * one transaction.
 */
package com.lanviren.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IlnkFriend;
import com.lanviren.bean.P2PDevice;
import com.lanviren.bean.P2pParamBean;
import com.lanviren.utils.CursorUtil;

import java.util.ArrayList;
import java.util.List;

public class TbIlnkDev extends BaseDB {
    /**
     * Some queries below also hardcode table and column names (tb_friend, tb_ilnk, c_did,
     * c_deviceToken), so renaming a constant here means changing those strings too.
     */
    private static final String TABLE_DEVICE = "tb_device";
    private static final String TABLE_FRIEND = "tb_friend";
    private static final String TABLE_PUSHPARAM = "tb_pushparam";
    private static final String TABLE_ILNK = "tb_ilnk";

    /**
     * Column names are shared across tables. c_did keys the device, friend and push tables;
     * c_ipcname, c_name, c_password, c_server, c_path, c_type, c_alias and the learn ids each
     * appear in more than one schema.
     */
    private static final String C_DID = "c_did";
    private static final String C_PID = "c_pid";
    private static final String C_IPCNAME = "c_ipcname";
    private static final String C_MAC = "c_mac";
    private static final String C_PASSWORD = "c_password";
    private static final String C_SERVER = "c_server";

    private static final String C_SHAREABLE = "c_share";

    private static final String C_BG_PATH = "c_path";

    private static final String C_STREAM_TYPE = "c_streamtype";
    private static final String C_AUTOCONN = "c_autoconn";
    private static final String C_SUBCRIBPUSH = "c_subcribepush";
    private static final String C_REC_LOCATION = "c_reclocation";
    private static final String C_CAP_LOCATION = "c_caplocation";

    private static final String C_CONNECT_TIME = "c_time";

    //推送参数
    private static final String C_DEVTOKEN = "c_deviceToken";
    private static final String C_TYPE = "c_type";
    private static final String C_SETTYPE = "c_setType";
    private static final String C_PUSHTYPE = "c_pushTYpe";
    private static final String C_ENVRMT = "c_evironment";
    private static final String C_VALIDATE = "c_validity";
    private static final String C_ACCESSID = "c_accessid";
    private static final String C_MASTERKEY = "c_masterkey";
    private static final String C_FCMKEY = "c_fcmKey";
    private static final String C_APPMODE = "c_appmode";

    private static final String C_APIKEY = "c_apikey";
    private static final String C_YSECRETKEY = "c_ysecretkey";
    private static final String C_CHANNELID = "c_channelid";
    private static final String C_XSECRETKEY = "c_xsecretkey";
    private static final String C_APPKEY = "c_appkey";
    private static final String C_SEX = "c_sex";

    private static final String C_ALIAS = "c_alias";

    private static final String C_ACCOUNT = "c_name";

    private static final String C_LEARNID1 = "c_learnid1";
    private static final String C_LEARNID2 = "c_learnid2";

    //p2P
    private static final String C_SESSIONNMB = "c_sessionnmb";
    private static final String C_CHANNELNMB = "c_channelnmb";
    private static final String C_CHANNELBUF = "c_channelbuf";

    private static final String C_MYID = "c_myid";
    private static final String C_MYLIC = "c_mylic";
    private static final String C_LASTTIME = "c_lasttime";

    private static final String C_ROOTDIR = "c_rootdir";

    /**
     * Push parameters are keyed by c_did, but delPushParam matches on c_deviceToken, which has no
     * unique constraint, so one call can remove several rows.
     */
    public static final TableDB TABLE_PUSHPARAM_CREATE = new TableDB(TABLE_PUSHPARAM)
            .addColumn(C_DID, Column.Constraint.PRIMARY_KEY, Column.DataType.TEXT)
            .addColumn(C_DEVTOKEN, Column.DataType.TEXT)
            .addColumn(C_TYPE, Column.DataType.INTEGER)
            .addColumn(C_SETTYPE, Column.DataType.INTEGER)
            .addColumn(C_PUSHTYPE, Column.DataType.INTEGER)
            .addColumn(C_ENVRMT, Column.DataType.INTEGER)
            .addColumn(C_VALIDATE, Column.DataType.INTEGER)
            .addColumn(C_ACCESSID, Column.DataType.INTEGER)
            .addColumn(C_APPKEY, Column.DataType.TEXT)
            .addColumn(C_MASTERKEY, Column.DataType.TEXT)
            .addColumn(C_FCMKEY, Column.DataType.TEXT)
            .addColumn(C_APIKEY, Column.DataType.TEXT)
            .addColumn(C_YSECRETKEY, Column.DataType.TEXT)
            .addColumn(C_CHANNELID, Column.DataType.TEXT)
            .addColumn(C_XSECRETKEY, Column.DataType.TEXT)
            .addColumn(C_ALIAS, Column.DataType.TEXT);

    /**
     * Keyed by c_did, so saving a device with a known id replaces its whole row. c_time drives the
     * newest-first order of getDevices and getLastDevice.
     */
    public static final TableDB TABLE_DEVICE_CREATE = new TableDB(TABLE_DEVICE)
            .addColumn(C_DID, Column.Constraint.PRIMARY_KEY, Column.DataType.TEXT)
            .addColumn(C_TYPE, Column.DataType.INTEGER)
            .addColumn(C_PID, Column.DataType.TEXT)
            .addColumn(C_IPCNAME, Column.DataType.TEXT)
            .addColumn(C_MAC, Column.DataType.TEXT)

            .addColumn(C_ACCOUNT, Column.DataType.TEXT)
            .addColumn(C_PASSWORD, Column.DataType.TEXT)
            .addColumn(C_SERVER, Column.DataType.TEXT)

            .addColumn(C_SHAREABLE, Column.DataType.TEXT)
            .addColumn(C_BG_PATH, Column.DataType.TEXT)

            .addColumn(C_LEARNID1, Column.DataType.TEXT)
            .addColumn(C_LEARNID2, Column.DataType.TEXT)

            .addColumn(C_STREAM_TYPE, Column.DataType.INTEGER)
            .addColumn(C_AUTOCONN, Column.DataType.INTEGER)
            .addColumn(C_SUBCRIBPUSH, Column.DataType.INTEGER)
            .addColumn(C_REC_LOCATION, Column.DataType.INTEGER)
            .addColumn(C_CAP_LOCATION, Column.DataType.INTEGER)
            .addColumn(C_CONNECT_TIME, Column.DataType.INTEGER);

    /**
     * Friends are keyed by c_did like devices but live in their own table, so one id can be both a
     * device and a friend.
     */
    public static final TableDB TABLE_FRIEND_CREATE = new TableDB(TABLE_FRIEND)
            .addColumn(C_DID, Column.Constraint.PRIMARY_KEY, Column.DataType.TEXT)
            .addColumn(C_ACCOUNT, Column.DataType.TEXT)
            .addColumn(C_PASSWORD, Column.DataType.TEXT)
            .addColumn(C_SEX, Column.DataType.INTEGER)
            .addColumn(C_ALIAS, Column.DataType.TEXT)
            .addColumn(C_SERVER, Column.DataType.TEXT)
            .addColumn(C_BG_PATH, Column.DataType.TEXT)
            .addColumn(C_LASTTIME, Column.DataType.INTEGER);

    /**
     * Keyed by c_myid, so saving params under a new id adds a row instead of overwriting the old
     * one, while getP2pParam reads only one row back.
     */
    public static final TableDB TABLE_ILNK_CREATE = new TableDB(TABLE_ILNK)
            .addColumn(C_MYID, Column.Constraint.PRIMARY_KEY, Column.DataType.TEXT)
            .addColumn(C_IPCNAME, Column.DataType.TEXT)
            .addColumn(C_SESSIONNMB, Column.DataType.TEXT)
            .addColumn(C_CHANNELNMB, Column.DataType.TEXT)
            .addColumn(C_CHANNELBUF, Column.DataType.TEXT)
            .addColumn(C_MYLIC, Column.DataType.TEXT)

            .addColumn(C_LEARNID1, Column.DataType.TEXT)
            .addColumn(C_LEARNID2, Column.DataType.TEXT)

            .addColumn(C_APPMODE, Column.DataType.INTEGER);

    public TbIlnkDev(Context context) {
        super(context);
    }

    /**
     * Created on the first shareInstance call and then kept. The public constructor can still make
     * more instances, and these reach the same database through the HelperDB singleton.
     */
    private static TbIlnkDev instance;
    public synchronized static TbIlnkDev shareInstance(Context context){
        if(instance == null)instance = new TbIlnkDev(context);
        return instance;
    }

    /**
     * Always returns 0, whether or not the write succeeded. Columns not set by getContentValues,
     * such as the learn ids, are NULL after the replace. c_time holds the time of the save.
     */
    public int addDevice(IlnkDevice entity) {
        this.replace(TABLE_DEVICE, this.getContentValues(entity));
        return 0;
    }

    public int addFriend(IlnkFriend bean) {
        // Replaces on the c_did key, so adding a known friend updates it; the return value does
        // not reflect success.
        this.replace(TABLE_FRIEND, this.getFriendContentValues(bean));
        return 0;
    }

    public int delFriend(String anID) {
        // Removes the friend whose c_did equals anID; if nothing matches, nothing is deleted.
        this.delete(TABLE_FRIEND, "c_did=?", new String[]{anID});
        return 0;
    }

    public int delPushParam(String aToken) {
        this.delete(TABLE_PUSHPARAM, "c_deviceToken=?", new String[]{aToken});
        return 0;
    }

    /**
     * 获取所有好友
     */
    public List<IlnkFriend> getFriends() {
        // A null cursor means the query threw. Callers get null in that case and an empty list
        // when the table has no rows.
        Cursor cursor = this.Query("SELECT * FROM tb_friend");
        if (null == cursor) return null;

        List<IlnkFriend> array = new ArrayList<IlnkFriend>();
        while (cursor.moveToNext()) {
            array.add(this.getDbFriend(cursor));
        }
        cursor.close();
        return array;
    }

    /**
     * Maps the current row to a friend. Status is not stored, so every loaded friend starts at -1.
     */
    private IlnkFriend getDbFriend(Cursor cursor) {
        IlnkFriend item = new IlnkFriend();
        item.setSex(CursorUtil.getInt(cursor, C_SEX));
        item.setDevName(CursorUtil.getString(cursor, C_ALIAS));
        item.setDevId(CursorUtil.getString(cursor, C_DID));
        item.setUser(CursorUtil.getString(cursor, C_ACCOUNT));
        item.setPwd(CursorUtil.getString(cursor, C_PASSWORD));
        item.setSvrStr(CursorUtil.getString(cursor, C_SERVER));
        item.setBgPath(CursorUtil.getString(cursor, C_BG_PATH));
        item.setLastTime(CursorUtil.getInt(cursor, C_LASTTIME));
        item.setStatus(-1);
        return item;
    }

    private ContentValues getFriendContentValues(IlnkFriend entity) {
        ContentValues values = new ContentValues();
        values.put(C_DID, entity.getDevId());
        values.put(C_ACCOUNT, entity.getUser());
        values.put(C_PASSWORD, entity.getPwd());
        values.put(C_SEX, entity.getSex());
        values.put(C_ALIAS, entity.getDevName());
        values.put(C_SERVER, entity.getSvrStr());
        values.put(C_LASTTIME, entity.getLastTime());

        // A null background path is stored as an empty string instead of NULL.
        String bgPath = entity.getBgPath() == null ? "" : entity.getBgPath();
        values.put(C_BG_PATH, bgPath);
        return values;
    }

    //P2PParam
    public int addP2pParam(P2pParamBean param) {
        // Replaces on c_myid, so saving params with the same P2P id overwrites them.
        this.replace(TABLE_ILNK, this.getP2pContentValues(param));
        return 0;
    }

    public P2pParamBean getP2pParam() {
        // Without ORDER BY, LIMIT 1 takes whichever row SQLite returns first. This matters only if
        // several P2P ids were saved.
        String command = "SELECT * FROM tb_ilnk LIMIT 1 ";
        P2pParamBean param = null;
        Cursor cursor = this.Query(command);
        // Returns null both when the query fails and when the table is empty.
        if (null == cursor) return param;
        if (cursor.moveToFirst())   param = this.getP2pData(cursor);
        cursor.close();
        return param;
    }

    public void delP2pParam() {
        // A null where clause deletes every row in tb_ilnk.
        this.delete(TABLE_ILNK, null, null);
    }

    public List<IlnkDevice> getDevices() {
        // Newest first: getContentValues stamps c_time with the save time, so the most recently
        // saved device leads the list.
        String command = "SELECT * FROM " + TABLE_DEVICE + " ORDER BY " + C_CONNECT_TIME + " DESC";
        Cursor cursor = this.Query(command);
        if (null == cursor) return null;

        List<IlnkDevice> array = new ArrayList<IlnkDevice>();
        while (cursor.moveToNext()) {
            array.add(this.getDbData(cursor));
        }
        cursor.close();
        return array;
    }

    public void addDevices(List<IlnkDevice> devArray) {
        if (null == devArray || devArray.isEmpty()) return;
        try {
            // One transaction covers the whole batch. Because replace swallows its own exceptions,
            // a row that fails is skipped and the rest still commit.
            this.beginTransaction();
            for (IlnkDevice item : devArray) {
                this.replace(TABLE_DEVICE, this.getContentValues(item));
            }
            this.setTransactionSuccessful();
        } finally {
            // In finally, endTransaction rolls back if setTransactionSuccessful was never reached,
            // for example when an item is null and building its values throws.
            this.endTransaction();
        }
    }

    /**
     * Batches friends the same way addDevices batches devices.
     */
    public void addFriedss(List<IlnkFriend> frds) {
        if (null == frds || frds.isEmpty()) return;
        try {
            this.beginTransaction();
            for (IlnkFriend item : frds) {
                this.replace(TABLE_FRIEND, this.getFriendContentValues(item));
            }
            this.setTransactionSuccessful();
        } finally {
            this.endTransaction();
        }
    }

    /**
     * Uses the same ordering as getDevices, so it yields the most recently saved device. It
     * returns null if the table is empty or the query fails, and the IlnkDevice goes back through
     * its P2PDevice type.
     */
    public P2PDevice getLastDevice() {
        String command = "SELECT * FROM " + TABLE_DEVICE + " ORDER BY " + C_CONNECT_TIME + " DESC";
        IlnkDevice dev = null;
        Cursor cursor = this.Query(command);
        if (null == cursor) return dev;
        if (cursor.moveToFirst()) {
            dev = this.getDbData(cursor);
        }
        cursor.close();
        return dev;
    }

    /**
     * 查找同台设备
     */
    public P2PDevice getDeviceWithDID(String aDID) {
        // aDID is bound as a parameter rather than concatenated, so any characters in it are
        // matched literally.
        String command = "SELECT * FROM " + TABLE_DEVICE + " WHERE " + C_DID +
                " = ?";
        IlnkDevice dev = null;
        Cursor cursor = this.Query(command, new String[]{aDID});
        if (null == cursor) return dev;
        // c_did is the primary key, so at most one row can match.
        if (cursor.moveToFirst()) {
            dev = this.getDbData(cursor);
        }
        cursor.close();
        return dev;
    }

    public void deleteAll() {
        // A null where clause clears every saved device.
        this.delete(TABLE_DEVICE, null, null);
    }

    public void deleteAllPushParam() {
        this.delete(TABLE_PUSHPARAM, null, null);
    }

    public void deleteAllFrds() {
        this.delete(TABLE_FRIEND, null, null);
    }

    /**
     * *************** P2P设备列表 ****************
     */
    private IlnkDevice getDbData(Cursor cursor) {
        IlnkDevice item = new IlnkDevice();
        item.setType(CursorUtil.getInt(cursor, C_TYPE));
        item.setDevName(CursorUtil.getString(cursor, C_IPCNAME));
        item.setMacAddr(CursorUtil.getString(cursor, C_MAC));
        item.setDevId(CursorUtil.getString(cursor, C_DID));
        item.setSubDevId(CursorUtil.getString(cursor, C_PID));
        item.setUser(CursorUtil.getString(cursor, C_ACCOUNT));
        item.setPwd(CursorUtil.getString(cursor, C_PASSWORD));
        item.setSvrStr(CursorUtil.getString(cursor, C_SERVER));
        item.setAutoConn(CursorUtil.getInt(cursor, C_AUTOCONN));
        item.setPushEnable(CursorUtil.getInt(cursor, C_SUBCRIBPUSH));    // 是否接收设备的推送通知
        item.setMotoDir(CursorUtil.getInt(cursor, C_REC_LOCATION));
        item.setImgRotate(CursorUtil.getInt(cursor, C_CAP_LOCATION));
        // getContentValues stores shareable as 1 or 0; any value other than 1 reads back as false.
        int bShare = com.lanviren.utils.CursorUtil.getInt(cursor, C_SHAREABLE);
        boolean aTag = (bShare == 1);
        item.setShareable(aTag);

        String imgPath = CursorUtil.getString(cursor, C_BG_PATH);
        item.setBgPath(imgPath);
        item.setStatus(-1);
        return item;
    }

    private P2pParamBean getP2pData(Cursor cursor) {
        P2pParamBean param = new P2pParamBean();
        param.setSessionNmb(CursorUtil.getInt(cursor, C_SESSIONNMB));
        param.setChannelNmb(CursorUtil.getInt(cursor, C_CHANNELNMB));
        param.setChannelBuf(CursorUtil.getInt(cursor, C_CHANNELBUF));
        param.setDevName(CursorUtil.getString(cursor, C_IPCNAME));
        // c_mylic fills the server string, mirroring getP2pContentValues, which writes getSvrStr
        // into c_mylic.
        param.setSvrStr(CursorUtil.getString(cursor, C_MYLIC));
        param.setP2pID(CursorUtil.getString(cursor, C_MYID));
        param.setLearnID1(CursorUtil.getString(cursor, C_LEARNID1));
        param.setLearnID2(CursorUtil.getString(cursor, C_LEARNID2));

        // The app mode column is restored as the bean's host mode, the field getP2pContentValues
        // saves into it.
        int mode = CursorUtil.getInt(cursor, C_APPMODE);

        param.setHostMode(mode);
        return param;
    }

    /**
     * Each call stamps the current time into c_time, so every save moves the device to the front
     * of getDevices.
     */
    private ContentValues getContentValues(IlnkDevice dev) {
        ContentValues values = new ContentValues();
        values.put(C_IPCNAME, dev.getDevName());
        values.put(C_MAC, dev.getMacAddr());
        values.put(C_TYPE, dev.getType());
        values.put(C_PID, dev.getSubDevId());
        values.put(C_DID, dev.getDevId());
        values.put(C_ACCOUNT, dev.getUser());
        values.put(C_PASSWORD, dev.getPwd());
        values.put(C_SERVER, dev.getSvrStr());
        // The boolean is stored as 1 or 0 to match the == 1 test in getDbData.
        values.put(C_SHAREABLE, dev.isShareable() ? 1 : 0);
        values.put(C_AUTOCONN, dev.getAutoConn());
        values.put(C_REC_LOCATION, dev.getMotoDir());
        values.put(C_CAP_LOCATION, dev.getImgRotate());
        values.put(C_SUBCRIBPUSH, dev.getPushEnable());
        values.put(C_CONNECT_TIME, System.currentTimeMillis());
        // Stream type is always written as 0, and getDbData does not read it back.
        values.put(C_STREAM_TYPE, 0);

        String imgPath = dev.getBgPath() == null ? "" : dev.getBgPath();
        values.put(C_BG_PATH, imgPath);
        return values;
    }

    /**
     * Writes the fields getP2pData reads back, with c_myid as the key that replace matches on.
     */
    private ContentValues getP2pContentValues(P2pParamBean param) {
        ContentValues values = new ContentValues();
        values.put(C_MYID, param.getP2pID());
        values.put(C_IPCNAME, param.getDevName());
        values.put(C_SESSIONNMB, param.getSessionNmb());
        values.put(C_CHANNELNMB, param.getChannelNmb());
        values.put(C_CHANNELBUF, param.getChannelBuf());
        values.put(C_MYLIC, param.getSvrStr());

        values.put(C_APPMODE, param.getHostMode());

        values.put(C_LEARNID1, param.getLearnID1());
        values.put(C_LEARNID2, param.getLearnID2());
        return values;
    }

    public void delDevice(String aDID) {
        // Deletes the one row keyed by aDID; an unknown id deletes nothing.
        this.delete(TABLE_DEVICE, "c_did=?", new String[]{aDID});
    }

}
