/*
 * Callback invoked once a delete operation has completed.
 */
package com.belrovo.framework.interf;

/**
 * 删除回调
 *
 */
public interface DeleteCallback {
    void onDeleteComplete();
}
