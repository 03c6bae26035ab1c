/*
 * Describes one merge-control command: a type code from the constants below, the target source
 * (peer id, seat and stream id) and a rectangle or offset whose meaning depends on the type. The
 * setters fill only the fields a command needs. The rest keep the zero or empty values set by the
 * constructor.
 */
package com.lanviren.bean;

public class MergeCtrlBean {

    /**
     * Type codes 0 to 7 are stored in type; nothing here checks that a given type is one of them.
     */
    public static final int MERGECTRL_TYPE_START = 0;
    public static final int MERGECTRL_TYPE_STOP = 1;
    public static final int MERGECTRL_TYPE_OFFSET = 2;
    public static final int MERGECTRL_TYPE_SCALE = 3;
    public static final int MERGECTRL_TYPE_MAX = 4;
    public static final int MERGECTRL_TYPE_CROP = 5;
    public static final int MERGECTRL_TYPE_ROTATE = 6;
    public static final int MERGECTRL_TYPE_TINYMJPG = 7;

    private int x;
    private int y;
    private int w;//宽 高
    private int h;

    private int type;//控制指令类型
    private int streamId = 0;
    private String p2pId = "";//被控制的合并源
    private int sit = 0;


    /**
     * Every other field is reset to 0 or an empty id, so a command built without any further
     * setter reports a zero rectangle and an empty source.
     */
    public MergeCtrlBean(int type) {
        this.type = type;
        p2pId = "";
        sit = 0;
        streamId = 0;
        x = 0;
        y = 0;
        w = 0;
        h = 0;
    }

    public int getType() {
        return type;
    }

    public int getSit() {
        return sit;
    }

    public int getStreamId() {
        return streamId;
    }

    public String getP2pId() {
        return p2pId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Puts value into w only and leaves h as it was: setScaleCrop(10, 20, 50) after
     * setDimension(640, 480) gives x=10, y=20, w=50, h=480.
     */
    public void setScaleCrop(int x,int y,int value){
        this.x = x;
        this.y = y;
        this.w = value;
    }

    public void setDimension(int w,int h){
        this.w = w;
        this.h = h;
    }

    public void setOffset(int x,int y){
        this.x = x;
        this.y = y;
    }

    public void setMergeSrc(String p2pId, int sit,int id){
        this.p2pId = p2pId;
        this.sit = sit;
        this.streamId = id;
    }

    @Override
    public String toString() {
        return "MergeCtrlBean{" +
                "type=" + type +
                ", sit=" + sit +
                ", streamId=" + streamId +
                ", p2pId='" + p2pId + '\'' +
                ", x=" + x +
                ", y=" + y +
                ", w=" + w +
                ", h=" + h +
                '}';
    }
}
