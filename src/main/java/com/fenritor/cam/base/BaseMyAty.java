package com.fenritor.cam.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.belrovo.framework.base.BaseActivity;

/**
 * The app's activity base: common toolbar with a back arrow that goes to onNewBack.
 */
public abstract class BaseMyAty extends BaseActivity {

    /**
     * Set on toolbar menu item views: consumes the long press, so no tooltip pops up.
     */
    protected View.OnLongClickListener mMenuItemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    };

    /**
     * Makes the toolbar the action bar (menus come through onCreateOptionsMenu) with no title of
     * its own and a back arrow whose click goes to onNewBack.
     */
    protected void initCommonToorBar(Toolbar toolbar) {
        // A non-null title set before setSupportActionBar keeps the activity label off the
        // toolbar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The action bar is never null right after setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set after setSupportActionBar, which installs its own navigation listener.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewBack();
            }
        });
    }

    /**
     * Back from the toolbar or from a screen's own back control; goes through onBackPressed so a
     * screen's own back handling applies.
     */
    @SuppressWarnings("deprecation")
    public void onNewBack() {
        // onBackPressed is deprecated, and the warning is suppressed here.
        onBackPressed();
    }

    protected void sleep(int millis) {
        // Blocks the calling thread, which freezes the UI if called on the main thread. An
        // interrupt ends the wait early and is only printed.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    protected int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to nearest. For example, 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
