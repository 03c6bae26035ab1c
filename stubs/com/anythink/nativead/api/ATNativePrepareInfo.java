package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TopOn/AnyThink ad SDK (not served by any registry; ads are not rebuilt): the
 * views of a native ad layout that take clicks.
 */
public class ATNativePrepareInfo {

    private final List<View> clickViewList = new ArrayList<>();

    public List<View> getClickViewList() {
        return clickViewList;
    }
}
