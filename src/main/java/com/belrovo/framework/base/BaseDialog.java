package com.belrovo.framework.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment base. onCreateDialog makes a plain untitled dialog, lets the subclass fill it in
 * initDialog (which usually calls setDialogGravity and inflateContentView), then applies the
 * gravity and the window animation from getAnimStyle.
 */
public abstract class BaseDialog extends DialogFragment {

    private int mGravity = Gravity.CENTER;
    private boolean mCanceledOnTouchOutside = true;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        // Must come before initDialog sets any content, or the window feature cannot be requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the value stored by setCanceledOnTouchOutside when that was called before the
        // dialog existed.
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        // Runs before the window setup below, so a setDialogGravity call made in initDialog takes
        // effect.
        initDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background drops the default dialog frame, so only the
            // content's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(mGravity);
            if (getAnimStyle() != 0) {
                window.setWindowAnimations(getAnimStyle());
            }
        }
        return dialog;
    }

    protected abstract void initDialog(Dialog dialog);

    /**
     * May be called before the dialog is shown; it is applied when the dialog is made.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        // The dialog exists only after onCreateDialog, so before that the value is only stored.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    protected void setDialogGravity(int gravity) {
        mGravity = gravity;
    }

    protected View inflateContentView(int layoutId) {
        // With a null parent, the layout_* attributes on the layout root are ignored.
        return LayoutInflater.from(getActivity()).inflate(layoutId, null);
    }

    /**
     * Window animation style; 0 keeps the default.
     */
    protected int getAnimStyle() {
        return 0;
    }
}
