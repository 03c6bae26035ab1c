/*
 * Describes one recorded file available for playback, wrapping a FileTransWithDstBean whose source
 * name carries the file's facts as '_'-separated fields. Field 1 is read as the creation time in
 * seconds and field 2 as the play length. Field 3 is read as the record type when the name has at
 * least five fields. The bean also carries display and selection state, sorts itself newest first,
 * and can be written to and rebuilt from a Parcel.
 */
package com.fenritor.cam.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.utils.Chooseable;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.utils.DateUtil;

import java.util.TimeZone;

public class PlayBackFileBean implements Parcelable, Comparable<PlayBackFileBean>, Chooseable {
    private String p2pID;
    private String alias;
    private int sit;
    private int stream;
    private int type;
    private int rotate = 0;
    private boolean isOnPeer;
    private int w;
    private int h;
    private String BgPath;
    private boolean isSelected;
    private FileTransWithDstBean filetrans;
    /**
     * Device time-zone offset in seconds, used by getTime. It is not written to the Parcel, so a
     * rebuilt bean has 0.
     */
    private int tzID;
    /**
     * Cache of the source name split on '_'. It is filled by the main constructor, or later on
     * demand by getRecTypeStr, and setRec_name does not refresh it.
     */
    private String [] nameParse;


    /**
     * filetrans and its source name must be non-null, because the name is split here at once.
     */
    public PlayBackFileBean(String p2pID, int sit, int stream, boolean isOnPeer, int type, FileTransWithDstBean filetrans) {
        this.p2pID = p2pID;
        this.alias = "";
        this.sit = sit;
        this.stream = stream;
        this.isOnPeer = isOnPeer;
        this.type = type;
        this.filetrans = filetrans;
        this.nameParse = filetrans.getSrcName().split("_");
    }

    public int getTzID() {
        return tzID;
    }

    public void setTzID(int tzID) {
        this.tzID = tzID;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getBgPath() {
        return BgPath;
    }

    public void setBgPath(String bgPath) {
        BgPath = bgPath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isOnPeer() {
        return isOnPeer;
    }

    public void setOnPeer(boolean isOnPeer) {
        this.isOnPeer = isOnPeer;
    }



    public String getP2pID() {
        return p2pID;
    }

    public void setP2pID(String p2pID) {
        this.p2pID = p2pID;
    }

    public int getSit() {
        return sit;
    }

    public void setSit(int sit) {
        this.sit = sit;
    }

    public int getStream() {
        return stream;
    }

    public void setStream(int stream) {
        this.stream = stream;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public FileTransWithDstBean getFiletrans() {
        return filetrans;
    }

    public void setFiletrans(FileTransWithDstBean filetrans) {
        this.filetrans = filetrans;
    }
    public String getRec_name(){
        return getFiletrans().getSrcName();
    }

    public int getRec_size() {
        return getFiletrans().getOffset();
    }

    /**
     * With the name "a_100_30_m_b", field 1 gives 100. A name with fewer than two fields throws an
     * index error, which is caught and yields 0.
     */
    public long getVideoCreateTime() {
        long time = 0;
        try {
            time = StringUtils.toLong(this.getRec_name().split("_")[1].trim());
        } catch (Exception e) {
            e.printStackTrace();
            time = 0;
        }
        return time;
    }
    /**
     * Parses the same way as the creation time but takes field 2, so "a_100_30_m_b" gives 30 and a
     * short name gives 0.
     */
    public int getVideoPlayTime() {
        int time = 0;
        try {
            time = StringUtils.toInt(this.getRec_name().split("_")[2].trim());
        } catch (Exception e) {
            e.printStackTrace();
            time = 0;
        }
        return time;
    }

    /**
     * Changes the wrapped transfer's name, which the time and date parsers read fresh on every
     * call. getRecTypeStr's cached nameParse is not updated.
     */
    public void setRec_name(String rec_name){
        this.getFiletrans().setSrcName(rec_name);
    }

    public void setRec_size(int rec_size) {
        this.getFiletrans().setOffset(rec_size);
    }


    @Override
    public String getName() {
        return getRec_name();
    }

    @Override
    public int getIconResid() {
        return 0;
    }

    @Override
    public boolean hasIcon() {
        return false;
    }

    public void toggle() {
        isSelected = !isSelected;
    }

    public String getTime() {
        String time = "";
        try {
            time = this.getRec_name().split("_")[1].trim();
            // getRawOffset is in milliseconds, so this is minus the phone's zone offset in
            // seconds; UTC+8 gives -28800. The shown time is the creation time minus (tzID + phone
            // offset), passed on in milliseconds. With tzID 0 on a UTC+8 phone, 100 becomes (100 -
            // 28800) * 1000.
            int getTimezones = -1*TimeZone.getDefault().getRawOffset()/1000;
            time = DateUtil.getTimeStr((StringUtils.toLong(time) - (tzID - getTimezones))* 1000);
        } catch (Exception e) {
            e.printStackTrace();
            time = "";
        }
        return time;
    }

    public String getRecTypeStr(){
       // A bean rebuilt from a Parcel arrives with nameParse null, so the name is split here on
       // first use.
       if ((this.nameParse == null)&&this.filetrans != null){
           nameParse = this.filetrans.getSrcName().split("_");
       }
       // Fewer than five fields means no record type: "a_100_30_m" yields "", while "a_100_30_m_b"
       // yields "m".
       if ((nameParse != null) && nameParse.length >= 5){
           return nameParse[3].trim();
       }
       return "";
    }

    public String getDate() {
        String date = "";
        String[] names = null;
        try {
            names = getRec_name().split("_");
        } catch (Exception e) {
            e.printStackTrace();
            names = null;
        }
        // Fewer than two fields gives an empty date instead of an index error.
        if (names == null || names.length < 2) {
            return date;
        }
        // Uses a fixed 28800-second shift rather than tzID.
        date = DateUtil.getDateStr3((StringUtils.toLong(names[1].trim()) - 28800) * 1000);
        return date;
    }

    @Override
    public int compareTo(PlayBackFileBean o) {
        // Subtracts this bean's time from the other's, so a later creation time sorts first. For
        // this=100 and o=200 the result is 100, which places the older bean after the newer one.
        return (int) (o.getVideoCreateTime() - this.getVideoCreateTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.p2pID);
        dest.writeString(this.alias);
        dest.writeInt(this.sit);
        dest.writeInt(this.stream);
        dest.writeInt(this.type);
        dest.writeInt(this.rotate);
        // Each boolean goes as one byte, and any non-zero byte reads back as true.
        dest.writeByte(this.isOnPeer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.w);
        dest.writeInt(this.h);
        dest.writeString(this.BgPath);
        dest.writeParcelable(this.filetrans, flags);
    }

    /**
     * sit and stream start at -1, and the wrapped transfer has an empty name. For a fresh bean the
     * time parsers therefore return 0 and getRecTypeStr returns "". nameParse stays null until
     * getRecTypeStr runs.
     */
    public PlayBackFileBean() {
        p2pID = "";
        alias = "";
        sit = -1;
        stream = -1;
        w = 0;
        h = 0;
        BgPath = "";
        type = 0;
        isOnPeer = false;
        isSelected = false;
        filetrans = new FileTransWithDstBean(0, "", "");
    }

    protected PlayBackFileBean(Parcel in) {
        this.p2pID = in.readString();
        this.alias = in.readString();
        this.sit = in.readInt();
        this.stream = in.readInt();
        this.type = in.readInt();
        this.rotate = in.readInt();
        this.isOnPeer = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.w = in.readInt();
        this.h = in.readInt();
        this.BgPath = in.readString();
        // The nested Parcelable is read with its own class loader so it can be rebuilt.
        this.filetrans = in.readParcelable(FileTransWithDstBean.class.getClassLoader());
    }

    public static final Creator<PlayBackFileBean> CREATOR = new Creator<PlayBackFileBean>() {
        @Override
        public PlayBackFileBean createFromParcel(Parcel source) {
            return new PlayBackFileBean(source);
        }

        @Override
        public PlayBackFileBean[] newArray(int size) {
            return new PlayBackFileBean[size];
        }
    };

    @Override
    public String toString() {
        // Calls filetrans.toString, so filetrans must be non-null here.
        return "PlayBackFileBean{" +
                "p2pID='" + p2pID + '\'' +
                ", alias=" + alias +
                ", sit=" + sit +
                ", stream=" + stream +
                ", type=" + type +
                ", rotate=" + rotate +
                ", isOnPeer=" + isOnPeer +
                ", isSelected=" + isSelected +
                ", w=" + w +
                ", h=" + h +
                ", BgPath='" + BgPath + '\'' +
                ", filetrans=" + filetrans.toString() +
                '}';
    }
}
