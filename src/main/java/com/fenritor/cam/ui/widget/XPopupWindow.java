/*
 * Builds a focusable drop-down from the view_popup layout. Its upper section is hidden, and its
 * lower list is filled with the caller's adapter. Callers attach a row listener through
 * setOnItemClickListener and show the window themselves.
 */
package com.fenritor.cam.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fenritor.cam.R;

/**
 * Drop-down menu window (layout view_popup) listing the adapter's rows; a touch outside closes
 * it.
 */
public class XPopupWindow extends PopupWindow {
    private final ListView mListView;

    public XPopupWindow(Context context, ListAdapter adapter) {
        super(LayoutInflater.from(context).inflate(R.layout.view_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        // Only the lower list is used; the upper section stays hidden.
        content.findViewById(R.id.layout_up).setVisibility(View.GONE);
        mListView = content.findViewById(R.id.list_menus_down);
        mListView.setAdapter(adapter);
        setOutsideTouchable(true);
        // A transparent background is set so that touches outside dismiss the window, which older
        // platform versions require.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }
}
