/*
 * Wraps the views of the monitor_ctrl_bottom layout. inflate builds the view tree from that layout
 * and passes its root to bind. bind looks up twelve ImageView children by id and stores them,
 * together with the root RelativeLayout, in final fields. The root is stored twice: as the private
 * rootView returned by getRoot, and as the public portMonCtrl. Callers either inflate a fresh tree
 * or call bind on a tree they already hold, and bind throws a NullPointerException naming the
 * first child id it cannot find.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

/**
 * Every reference is final, so one instance stays tied to the single view tree it was bound to,
 * and a new tree needs a new bind.
 */
public final class MonitorCtrlBottomBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot and the same object as portMonCtrl.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView bottomIvBack;

    @NonNull
    public final ImageView bottomIvClose;

    @NonNull
    public final ImageView bottomIvIrcut;

    @NonNull
    public final ImageView bottomIvMergedimension;

    @NonNull
    public final ImageView bottomIvMic;

    @NonNull
    public final ImageView bottomIvQrscan;

    @NonNull
    public final ImageView bottomIvRes;

    @NonNull
    public final ImageView bottomIvRotate;

    @NonNull
    public final ImageView bottomIvSetting;

    @NonNull
    public final ImageView bottomIvSpeaker;

    @NonNull
    public final ImageView bottomIvTakephoto;

    @NonNull
    public final ImageView bottomIvTakevideo;

    /**
     * Same object as rootView, because bind casts the root view itself into this field instead of
     * searching for a child.
     */
    @NonNull
    public final RelativeLayout portMonCtrl;

    /**
     * Private, so instances come only from bind, which has already checked that every child lookup
     * returned a view.
     */
    private MonitorCtrlBottomBinding(@NonNull RelativeLayout rootView,
                                     @NonNull ImageView bottomIvBack,
                                     @NonNull ImageView bottomIvClose,
                                     @NonNull ImageView bottomIvIrcut,
                                     @NonNull ImageView bottomIvMergedimension,
                                     @NonNull ImageView bottomIvMic,
                                     @NonNull ImageView bottomIvQrscan,
                                     @NonNull ImageView bottomIvRes,
                                     @NonNull ImageView bottomIvRotate,
                                     @NonNull ImageView bottomIvSetting,
                                     @NonNull ImageView bottomIvSpeaker,
                                     @NonNull ImageView bottomIvTakephoto,
                                     @NonNull ImageView bottomIvTakevideo,
                                     @NonNull RelativeLayout portMonCtrl) {
        this.rootView = rootView;
        this.bottomIvBack = bottomIvBack;
        this.bottomIvClose = bottomIvClose;
        this.bottomIvIrcut = bottomIvIrcut;
        this.bottomIvMergedimension = bottomIvMergedimension;
        this.bottomIvMic = bottomIvMic;
        this.bottomIvQrscan = bottomIvQrscan;
        this.bottomIvRes = bottomIvRes;
        this.bottomIvRotate = bottomIvRotate;
        this.bottomIvSetting = bottomIvSetting;
        this.bottomIvSpeaker = bottomIvSpeaker;
        this.bottomIvTakephoto = bottomIvTakephoto;
        this.bottomIvTakevideo = bottomIvTakevideo;
        this.portMonCtrl = portMonCtrl;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MonitorCtrlBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MonitorCtrlBottomBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Passes parent but never attaches here, so the inflater can use parent to build the
        // root's layout parameters while attaching happens separately below, and only when asked.
        View root = inflater.inflate(R.layout.monitor_ctrl_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MonitorCtrlBottomBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets every failed lookup share one error path: a break skips the
        // return and lands at the throw below, while id still holds the id of the missing view.
        // For example, if bottom_iv_back and bottom_iv_close resolve but bottom_iv_ircut does not,
        // the third check breaks with id equal to R.id.bottom_iv_ircut, and the message names that
        // resource.
        missingId:
        {
            id = R.id.bottom_iv_back;
            ImageView bottomIvBack = ViewBindings.findChildViewById(rootView, id);
            if (bottomIvBack == null) {
                break missingId;
            }

            id = R.id.bottom_iv_close;
            ImageView bottomIvClose = ViewBindings.findChildViewById(rootView, id);
            if (bottomIvClose == null) {
                break missingId;
            }

            id = R.id.bottom_iv_ircut;
            ImageView bottomIvIrcut = ViewBindings.findChildViewById(rootView, id);
            if (bottomIvIrcut == null) {
                break missingId;
            }

            id = R.id.bottom_iv_mergedimension;
            ImageView bottomIvMergedimension = ViewBindings.findChildViewById(rootView, id);
            if (bottomIvMergedimension == null) {
                break missingId;
            }

            id = R.id.bottom_iv_mic;
            ImageView bottomIvMic = ViewBindings.findChildViewById(rootView, id);
            if (bottomIvMic == null) {
                break missingId;
            }

            id = R.id.bottom_iv_qrscan;
            ImageView bottomIvQrscan = ViewBindings.findChildViewById(rootView, id);
            if (bottomIvQrscan == null) {
                break missingId;
            }

            id = R.id.bottom_iv_res;
            ImageView bottomIvRes = ViewBindings.findChildViewById(rootView, id);
            if (bottomIvRes == null) {
                break missingId;
            }

            id = R.id.bottom_iv_rotate;
            ImageView bottomIvRotate = ViewBindings.findChildViewById(rootView, id);
            if (bottomIvRotate == null) {
                break missingId;
            }

            id = R.id.bottom_iv_setting;
            ImageView bottomIvSetting = ViewBindings.findChildViewById(rootView, id);
            if (bottomIvSetting == null) {
                break missingId;
            }

            id = R.id.bottom_iv_speaker;
            ImageView bottomIvSpeaker = ViewBindings.findChildViewById(rootView, id);
            if (bottomIvSpeaker == null) {
                break missingId;
            }

            id = R.id.bottom_iv_takephoto;
            ImageView bottomIvTakephoto = ViewBindings.findChildViewById(rootView, id);
            if (bottomIvTakephoto == null) {
                break missingId;
            }

            id = R.id.bottom_iv_takevideo;
            ImageView bottomIvTakevideo = ViewBindings.findChildViewById(rootView, id);
            if (bottomIvTakevideo == null) {
                break missingId;
            }

            // The root itself serves as the port control container, and this cast throws
            // ClassCastException if the layout's root is not a RelativeLayout.
            RelativeLayout portMonCtrl = (RelativeLayout) rootView;

            return new MonitorCtrlBottomBinding((RelativeLayout) rootView, bottomIvBack, bottomIvClose,
                    bottomIvIrcut, bottomIvMergedimension, bottomIvMic, bottomIvQrscan, bottomIvRes,
                    bottomIvRotate, bottomIvSetting, bottomIvSpeaker, bottomIvTakephoto,
                    bottomIvTakevideo, portMonCtrl);
        }
        // Reached only through a break, this turns the numeric id into its full resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
