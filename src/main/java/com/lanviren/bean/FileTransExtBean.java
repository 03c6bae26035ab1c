package com.lanviren.bean;

/**
 * A file in transfer: the file name and offset reached, plus its size and a status (0 running,
 * 1 paused).
 */
public class FileTransExtBean extends FileTransferBean {
    /**
     * size and offset are int, so they stop at 2147483647 bytes.
     */
    private int size;
    private int status;

    public FileTransExtBean(String filename, int size, int offset, int status) {
        // The base constructor takes offset before filename, unlike this one.
        super(offset, filename);
        this.size = size;
        this.status = status;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
