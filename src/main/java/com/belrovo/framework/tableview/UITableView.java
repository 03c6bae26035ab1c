package com.belrovo.framework.tableview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical table of rows. Rows are queued with addViewItem and shown by commit; a tap on a
 * clickable row reaches the TableClickListener with that row's ViewItem (and so its id).
 */
public class UITableView extends LinearLayout {

    public interface TableClickListener {
        void onTableClick(ViewItem item);
    }

    private final List<ViewItem> items = new ArrayList<>();
    private TableClickListener mClickListener;

    public UITableView(Context context) {
        this(context, null);
    }

    public UITableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The row is only queued here and appears on screen at the next commit.
     */
    public void addViewItem(ViewItem item) {
        items.add(item);
    }

    /**
     * Removes every row, shown or queued.
     */
    public void clear() {
        items.clear();
        removeAllViews();
    }

    /**
     * Shows the queued rows in order, with a thin divider between two rows.
     */
    public void commit() {
        // Each commit rebuilds everything from the queue, so calling it again never duplicates
        // rows or dividers.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final ViewItem item = items.get(i);
            View row = item.getView();
            // A view can have only one parent, and addView throws if the row is still attached
            // elsewhere.
            if (row.getParent() != null) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            // A divider goes before every row except the first, so n rows get n-1 one-pixel
            // dividers.
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(Color.LTGRAY);
                addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // This replaces any click listener already on the row view. isClickable is read at tap
            // time, so setClickable works after commit.
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isClickable() && mClickListener != null) {
                        mClickListener.onTableClick(item);
                    }
                }
            });
        }
    }

    public void setTableClickListener(TableClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Lets the row holding this view report taps, or not.
     */
    public void setClickable(View view, boolean clickable) {
        // Matching is by identity and changes every item holding that view. A view that isn't
        // queued changes nothing.
        for (ViewItem item : items) {
            if (item.getView() == view) {
                item.setClickable(clickable);
            }
        }
    }
}
