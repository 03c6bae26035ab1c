/*
 * Holds a changed flag, a last value and a callback for a seek bar. MyTimeTask, once scheduled on
 * a java.util.Timer, runs on the timer's thread. It sets the flag back to true, then passes the
 * value captured at construction to the callback of the given SeekbarVal.
 */
package com.fenritor.cam.bean;

import java.util.TimerTask;

public class SeekbarVal {
    private boolean isChanged = true;
    private int lastVal = -1;
    private TimeTaskCallBack mTimeTaskCallBack;

    public TimeTaskCallBack getTimeTaskCallBack() {
        return mTimeTaskCallBack;
    }

    public SeekbarVal setTimeTaskCallBack(TimeTaskCallBack mTimeTaskCallBack) {
        this.mTimeTaskCallBack = mTimeTaskCallBack;
        return this;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public int getLastVal() {
        return lastVal;
    }

    public void setLastVal(int lastVal) {
        this.lastVal = lastVal;
    }

    public interface TimeTaskCallBack {
        void onTimeTask(int val);
    }

    public static class MyTimeTask extends TimerTask {
        private int val;
        private SeekbarVal seekbarVal;

        public MyTimeTask(int val, SeekbarVal seekbarVal) {
            this.val = val;
            this.seekbarVal = seekbarVal;
        }

        @Override
        public void run() {
            seekbarVal.setChanged(true);
            // The callback must be set before the task fires, since it is called here with no null
            // check.
            seekbarVal.getTimeTaskCallBack().onTimeTask(val);
        }
    }
}
