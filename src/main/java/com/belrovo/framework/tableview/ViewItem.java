package com.belrovo.framework.tableview;

import android.view.View;

/**
 * One row of a UITableView: the row's view and the id handed to onTableClick.
 */
public class ViewItem {

    private final View view;
    private final int viewId;
    /**
     * Rows report taps unless this is turned off. UITableView reads it on each tap, not at commit.
     */
    private boolean clickable = true;

    public ViewItem(View view, int viewId) {
        this.view = view;
        this.viewId = viewId;
    }

    public View getView() {
        return view;
    }

    public int getViewId() {
        return viewId;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
