package com.fenritor.cam.bean;

/**
 * One span on a time ruler: start second (timeStamp), length in seconds (x) and a height or
 * value drawn for the span (y).
 */
public class AxisScaleBean {
    private long timeStamp;
    /**
     * The span covers timeStamp up to timeStamp + x. For example, 3600 with x 60 covers 3600 to
     * 3660.
     */
    private long x;
    /**
     * y has no setter and is fixed at construction.
     */
    private long y;

    public AxisScaleBean(long timeStamp, long x, long y) {
        this.timeStamp = timeStamp;
        this.x = x;
        this.y = y;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getX() {
        return x;
    }

    public void setX(long x) {
        this.x = x;
    }

    public long getY() {
        return y;
    }

    @Override
    public String toString() {
        return "AxisScaleBean{timeStamp=" + timeStamp + ", x=" + x + ", y=" + y + "}";
    }
}
