package com.lanviren.bean;

/**
 * One page of the SD card record or picture list to ask for. On the wire: int32 pageIndex,
 * int32 pageSize.
 */
public class SdRecfileSearchBean {
    private int pageIndex;
    private int pageSize;

    public SdRecfileSearchBean(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
