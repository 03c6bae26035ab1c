/*
 * Single-method callback invoked when a timeout expires.
 */
package com.belrovo.framework.interf;

public interface TimeoutCallback {
    void onTimeOut();
}
