package com.fenritor.cam.bean;

/**
 * Device log query: searchType 0 searches by main/sub type, otherwise by start/end time in
 * seconds.
 */
public class LogSearchCondition {
    /**
     * The class has no setters, so a fresh instance has searchType 0 and searches by main and sub
     * type 0.
     */
    private int searchType;
    private int mainType;
    private int subType;
    /**
     * Only read when searchType is not 0.
     */
    private long startTime;
    private long endTime;

    public int getSearchType() {
        return searchType;
    }

    public int getMainType() {
        return mainType;
    }

    public int getSubType() {
        return subType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
