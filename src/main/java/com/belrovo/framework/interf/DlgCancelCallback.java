/*
 * Callback for when the user cancels a loading dialog.
 */
package com.belrovo.framework.interf;

public interface DlgCancelCallback {
    void onCancel();
}
