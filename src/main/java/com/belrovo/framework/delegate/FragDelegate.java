/*
 * Connects BaseContextDelegate to a BaseFragment. Launches, string lookup and the target view are
 * forwarded to the fragment, and the context comes from the fragment's host activity.
 */
package com.belrovo.framework.delegate;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrovo.framework.base.BaseFragment;

public class FragDelegate extends BaseContextDelegate {

    private BaseFragment fragment;

    public FragDelegate(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public FragmentActivity getActivity() {
        // The Fragment API returns null while the fragment is not attached to an activity.
        return fragment.getActivity();
    }

    @Override
    void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    void startActivityForResult(Intent intent, int code) {
        fragment.startActivityForResult(intent, code);
    }

    @Override
    public String getString(int id) {
        // Strings are resolved through the fragment's getStringForFrag rather than directly from a
        // context.
        return fragment.getStringForFrag(id);
    }

    @Override
    View getVaryTargetView() {
        return fragment.getVaryTargetView();
    }
}
