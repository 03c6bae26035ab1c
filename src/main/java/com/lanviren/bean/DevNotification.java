/*
 * Holds one notification as a category code, a type code, an untyped content object and an integer
 * length stored separately from content. The public constants name category values 0 to 3 and
 * action type values 0 to 5; nothing here checks that cata or type holds one of them.
 */
package com.lanviren.bean;

public class DevNotification {
    public static int NOTIFY_CATEGORY_STATUS = 1;
    public static int NOTIFY_CATEGORY_DATA = 2;
    public static int NOTIFY_CATEGORY_OTHER = 3;
    public static int NOTIFY_CATEGORY_ACTION = 0;

    public static int NOTIFY_ACTION_TYPE_STARTUP = 0;
    public static int NOTIFY_ACTION_TYPE_CALLING = 1;
    public static int NOTIFY_ACTION_TYPE_MOTION = 2;
    public static int NOTIFY_ACTION_TYPE_PIR = 3;
    public static int NOTIFY_ACTION_TYPE_RF = 4;
    public static int NOTIFY_ACTION_TYPE_IO = 5;

    int cata;
    int type;
    Object content;

    /**
     * Set independently of content, so callers must keep the two consistent themselves.
     */
    int cntLen;

    public int getCata() {
        return cata;
    }

    public void setCata(int cata) {
        this.cata = cata;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public int getCntLen() {
        return cntLen;
    }

    public void setCntLen(int cntLen) {
        this.cntLen = cntLen;
    }
}
