/*
 * TimeoutCallback that also carries its own timeout duration in milliseconds.
 */
package com.belrovo.framework.interf;

public abstract class EdwinTimeoutCallback implements TimeoutCallback{
    /**
     * startTimeoutThread reads this and divides it by 100 to get polling ticks.
     */
    public long timeout; /*millisecond*/
    public EdwinTimeoutCallback(long timeout) {
        this.timeout=timeout;
    }
}
