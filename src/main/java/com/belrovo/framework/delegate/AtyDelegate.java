/*
 * Connects the shared delegate logic in BaseContextDelegate to a BaseActivity. Context lookup,
 * activity launching, string lookup and the target view for loading, empty and error states are
 * all forwarded to the wrapped activity.
 */
package com.belrovo.framework.delegate;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrovo.framework.base.BaseActivity;

public class AtyDelegate extends BaseContextDelegate {

    private BaseActivity activity;

    /**
     * Dismisses the loading dialog and stops its timeout thread, so neither is left running after
     * the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoadDialog();
    }

    public AtyDelegate(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public FragmentActivity getActivity() {
        // The activity is returned directly, so the context is never null while this delegate
        // holds it.
        return activity;
    }

    @Override
    void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    @Override
    void startActivityForResult(Intent intent, int code) {
        activity.startActivityForResult(intent, code);
    }

    @Override
    public String getString(int id) {
        return activity.getString(id);
    }

    @Override
    View getVaryTargetView() {
        return activity.getVaryTargetView();
    }
}
