/*
 * Stores photo and video records in the tb_picvideo table and reads them back in groups by date.
 * Writes turn a PicVideo into ContentValues through getContentValues, and reads turn each cursor
 * row into a PicVideo through getDbData. getPhotoVideos pages by date: getDates first picks a page
 * of distinct dates, then a single range query loads the matching rows and sorts them into one
 * PicVideoGrp per date. One shared instance comes from getInstance.
 */
package com.lanviren.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lanviren.bean.PicVideo;
import com.lanviren.bean.PicVideoGrp;
import com.lanviren.utils.CursorUtil;
import com.lanviren.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TbPicVideo extends BaseDB {


     public static final String TABLE_NAME = "tb_picvideo";
    /**
     * 照片视频 ID
     */
    public static final String  ID ="picvideo_id";
    /**
     * 照片视频 名称
     */
    public static final String  NAME ="picvideo_name";
    /**
     *  照片视频 设备 ID
     */
    public static final String  DEV_ID ="picvideo_dev_id";
    /**
     * 照片视频 设备 name
     */
    public static final String  DEV_NAME ="picvideo_dev_name";
    /**
     * 照片视频 文件类型
     */
    public static final String  TYPE ="picvideo_type";
    /**
     * 照片视频 本地路径
     */
    public static final String  LOCAL_PATH ="picvideo_local_path";

    /**
     *  视频触发时间
     */
    public static final String  TRIGGER_TIME ="picvideo_trigger_time";

    /**
     *  视频日期，格式化之后的触发日期
     */
    public static final String  DATE ="picvideo_date";
    /**
     * ID is the primary key and LOCAL_PATH is unique, so two records can't share an id or a local
     * path; the DATE column is what getDates groups on.
     */
    public static final TableDB TABLE = new TableDB(TABLE_NAME)
            .addColumn(ID, Column.Constraint.PRIMARY_KEY,Column.DataType.TEXT)
            .addColumn(NAME, Column.Constraint.NOT_NULL,Column.DataType.TEXT)
            .addColumn(DEV_ID, Column.Constraint.NOT_NULL,Column.DataType.TEXT)
            .addColumn(DEV_NAME, Column.Constraint.NOT_NULL,Column.DataType.TEXT)
            .addColumn(TYPE, Column.Constraint.NOT_NULL,Column.DataType.INTEGER)
            .addColumn(LOCAL_PATH, Column.Constraint.UNIQUE,Column.DataType.TEXT)
            .addColumn(TRIGGER_TIME,Column.DataType.INTEGER)
            .addColumn(DATE,Column.DataType.TEXT);

    private static TbPicVideo instance;
    public TbPicVideo(Context context) {
        super(context);
    }

    /**
     * Builds the instance lazily under the class lock and keeps the first context passed; later
     * contexts are ignored.
     */
    public static synchronized TbPicVideo getInstance(Context context){
        if(instance==null){
            instance= new TbPicVideo(context);
        }
        return  instance;
    }

    public void savePhotoVideo(PicVideo data)
    {
        replace(TABLE_NAME, getContentValues(data));

    }

    /**
     * The whole batch is written inside one transaction, so every row is committed together.
     */
    public void savePhotoVideos(List<PicVideo> datas)
    {
        if(datas==null||datas.isEmpty())
            return;
        try {
            beginTransaction();
            for(PicVideo data:datas)
                replace(TABLE_NAME, getContentValues(data));
            setTransactionSuccessful();
        }
        finally {
            // endTransaction runs even if a replace throws; in that case setTransactionSuccessful
            // was never reached, so the transaction is not marked successful.
            endTransaction();
        }

    }

    /**
     * startPage goes straight into OFFSET, so it counts dates, not pages; with count 10, startPage
     * 20 skips the 20 newest dates and returns the next 10.
     */
    public List<String> getDates(int fileType,int startPage,int count)
    {
        StringBuffer ssql=new StringBuffer();
        ssql.append(" SELECT ").append(DATE).append(" FROM ").append(TABLE_NAME)
                .append(" WHERE ").append(TYPE).append("=? GROUP BY ").append(DATE).append(" ORDER BY ").append(TRIGGER_TIME)
                .append(" DESC LIMIT ").append(count).append(" OFFSET ").append(startPage);
        // The file type is passed as a bound string argument.
        Cursor cursor = Query(ssql.toString(),new String[]{fileType+""});
        if (cursor != null) {
            List<String> result = new ArrayList<String>();
            while (cursor.moveToNext()) {
                String date = CursorUtil.getString(cursor, DATE);
                if(!StringUtils.isEmpty(date))
                {
                    result.add(date);
                }
            }
            cursor.close();
            return result;
        }
        // Returns null only when Query gives no cursor; a query with no rows returns an empty
        // list.
        return null;
    }

    public List<PicVideo> getAllPhotoVideos()
    {
        return  getAll(null,null);
    }
    /**
     * Groups are returned in the same newest-first order as the dates from getDates, and each
     * group starts empty.
     */
    public List<PicVideoGrp> getPhotoVideos(int fileType,int startPage,int count)
    {
        List<String> dates= getDates(fileType,startPage,count);
        if(dates==null||dates.isEmpty())
            return new ArrayList<PicVideoGrp>();
        List<PicVideoGrp> result=new ArrayList<PicVideoGrp>();
        for(String date:dates)
            result.add(new PicVideoGrp(date, new ArrayList<PicVideo>()));
        // The DATE bounds are compared as text, and rows come back newest trigger time first, so
        // members inside each group keep that order.
        String sql = String.format(" WHERE %1$s =?  AND %2$s >=? AND %3$s <=?  ORDER BY %4$s DESC", TYPE,DATE,DATE,TRIGGER_TIME);
        // dates is sorted newest first, so its last entry is the lower bound and its first entry
        // the upper bound.
        String last=dates.get(dates.size()-1);
        String first=dates.get(0);

        List<PicVideo> videos=getAll(sql,new String[]{fileType+"",last,first});
        for(PicVideo video:videos)
        {
            // A row whose date lies inside the range but not in this page's list gets index -1 and
            // is left out; for dates D3 and D1, a row dated D2 is dropped.
            int index=dates.indexOf(video.getTriggerDate());
            if(index!=-1)
                result.get(index).addMember(video);
        }
        return result;
    }

    /**
     * Renames the device on every record that carries this DEV_ID; an empty id or name changes
     * nothing.
     */
    public void updateDevName(String id,String name)
    {
        if(StringUtils.isEmpty(id)||StringUtils.isEmpty(name))
            return;
        ContentValues values=new ContentValues();
       values.put(DEV_NAME, name);
        update(TABLE_NAME, values, String.format("  %1$s=? ", DEV_ID), new String[] { id });
    }
    public void deletePhotoVideo(PicVideo data)
    {
        if(data==null)
            return;
        delete(TABLE_NAME,ID+"=?",new String[]{data.getId()});
    }

    public void deletePhotoVideos(List<PicVideo> datas)
    {
        if(datas==null||datas.isEmpty())
            return;
        String ssIds="";
        for(PicVideo data:datas)
        {
            // quotes inside an id are doubled so they stay part of the SQL literal
            ssIds+="'"+String.valueOf(data.getId()).replace("'","''")+"',";
        }
        // The list can't be empty here, so there is always a trailing comma to cut; ids a and b
        // give 'a','b'.
        ssIds=ssIds.substring(0,ssIds.length()-1);
        delete(TABLE_NAME, ID+" IN("+ssIds+")", null);
    }
    /**
     * Returns null both when Query gives no cursor and when no row matches.
     */
    private PicVideo getFirst(String where, String[] params) {

        String second = "SELECT * FROM " + TABLE_NAME;
        if (!StringUtils.isEmpty(where)) {
            second += " " + where;
        }
        Cursor cursor = Query(second, params);
        if (cursor != null) {
            PicVideo message = null;
            if (cursor.moveToFirst()) {
                message = getDbData(cursor);
            }
            cursor.close();
            return message;
        }
        return null;

    }
    /**
     * The where text is appended as is, so it may also carry ORDER BY; the result is never null,
     * only empty.
     */
    private List<PicVideo> getAll(String where, String[] params) {
        String ssql="SELECT * FROM " + TABLE_NAME;
        if (!StringUtils.isEmpty(where)) {
            ssql += " " + where;
        }

        List<PicVideo> result=new ArrayList<PicVideo>();
        Cursor cursor = Query(ssql,params);
        if (cursor != null) {

            while (cursor.moveToNext()) {
                PicVideo data= getDbData(cursor);
                if(data!=null)
                    result.add(data);

            }
            cursor.close();
        }
        return result;
    }
    /**
     * The DATE column is not read back here.
     */
    private PicVideo getDbData(Cursor cursor){
        PicVideo result=new PicVideo();
        result.setId(CursorUtil.getString(cursor, ID));
        result.setName(CursorUtil.getString(cursor, NAME));
        result.setType(CursorUtil.getInt(cursor, TYPE));
        result.setDevId(CursorUtil.getString(cursor, DEV_ID));
        result.setDevName(CursorUtil.getString(cursor, DEV_NAME));
        result.setPath(CursorUtil.getString(cursor, LOCAL_PATH));
        result.setTriggerTime(CursorUtil.getLong(cursor, TRIGGER_TIME));
        return result;
    }
    private  ContentValues getContentValues(PicVideo data)
    {
        ContentValues values = new ContentValues();
        values.put(ID, data.getId());
        values.put(NAME, data.getName());
        values.put(DEV_ID, data.getDevId());
        values.put(DEV_NAME, data.getDevName());
        values.put(TYPE, data.getType());
        values.put(LOCAL_PATH, data.getPath());
        values.put(TRIGGER_TIME,data.getTriggerTime());
        values.put(DATE,data.getTriggerDate());
        return values;
    }

}
