/*
 * Wraps the progress_horizontal layout, whose root is a single ProgressBar. inflate builds that
 * view, and bind casts it and stores the same object both as the root returned by getRoot and as
 * the public myProfileTracker field. No child lookups happen, so bind fails only on a null view or
 * one that is not a ProgressBar.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenritor.cam.R;

public final class ProgressHorizontalBinding implements ViewBinding {
    @NonNull
    private final ProgressBar rootView;

    @NonNull
    public final ProgressBar myProfileTracker;

    private ProgressHorizontalBinding(@NonNull ProgressBar rootView, @NonNull ProgressBar myProfileTracker) {
        this.rootView = rootView;
        this.myProfileTracker = myProfileTracker;
    }

    @Override
    @NonNull
    public ProgressBar getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressHorizontalBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressHorizontalBinding bind(@NonNull View rootView) {
        // Guards the casts below, which would otherwise let null flow into both NonNull fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ProgressBar myProfileTracker = (ProgressBar) rootView;

        return new ProgressHorizontalBinding((ProgressBar) rootView, myProfileTracker);
    }
}
