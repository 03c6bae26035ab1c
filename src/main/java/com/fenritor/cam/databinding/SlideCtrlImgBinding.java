/*
 * Wraps the slide_ctrl_img layout, a LinearLayout root holding four ImageView and four SeekBar
 * children named bright, color, contrast and hue. inflate builds the tree and passes its root to
 * bind, which looks up each child by id in a fixed order and stores them, with the root, in final
 * public fields. The root appears twice, as the private rootView behind getRoot and as
 * imgctrlSlide. The first child that cannot be found stops binding with a NullPointerException
 * naming its resource.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

/**
 * image调节
 */
public final class SlideCtrlImgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, because bind casts the root into this field instead of searching
     * for a child.
     */
    @NonNull
    public final LinearLayout imgctrlSlide;

    @NonNull
    public final ImageView ivImgtrlBright;

    @NonNull
    public final ImageView ivImgtrlColor;

    @NonNull
    public final ImageView ivImgtrlContrast;

    @NonNull
    public final ImageView ivImgtrlHue;

    /**
     * The SeekBar fields pair by name with the ImageView fields above, and bind resolves all four
     * icons before any of the bars.
     */
    @NonNull
    public final SeekBar sbImgctrlBright;

    @NonNull
    public final SeekBar sbImgctrlColor;

    @NonNull
    public final SeekBar sbImgctrlContrast;

    @NonNull
    public final SeekBar sbImgctrlHue;

    /**
     * Private, so every instance comes through bind after each lookup has returned a view.
     */
    private SlideCtrlImgBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout imgctrlSlide,
                                @NonNull ImageView ivImgtrlBright, @NonNull ImageView ivImgtrlColor,
                                @NonNull ImageView ivImgtrlContrast, @NonNull ImageView ivImgtrlHue,
                                @NonNull SeekBar sbImgctrlBright, @NonNull SeekBar sbImgctrlColor,
                                @NonNull SeekBar sbImgctrlContrast, @NonNull SeekBar sbImgctrlHue) {
        this.rootView = rootView;
        this.imgctrlSlide = imgctrlSlide;
        this.ivImgtrlBright = ivImgtrlBright;
        this.ivImgtrlColor = ivImgtrlColor;
        this.ivImgtrlContrast = ivImgtrlContrast;
        this.ivImgtrlHue = ivImgtrlHue;
        this.sbImgctrlBright = sbImgctrlBright;
        this.sbImgctrlColor = sbImgctrlColor;
        this.sbImgctrlContrast = sbImgctrlContrast;
        this.sbImgctrlHue = sbImgctrlHue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlideCtrlImgBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout parameters
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlideCtrlImgBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Attaching is left false here and done by addView below only on request, so parent only
        // shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.slide_ctrl_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlideCtrlImgBinding bind(@NonNull View rootView) {
        // The cast comes before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before any missing-child check runs.
        LinearLayout imgctrlSlide = (LinearLayout) rootView;

        // Each lookup reuses id so the error message names the exact view that failed. For
        // example, if iv_imgtrl_color is absent, the second check throws with that resource's full
        // name, and none of the SeekBars are looked up.
        int id = R.id.iv_imgtrl_bright;
        ImageView ivImgtrlBright = ViewBindings.findChildViewById(rootView, id);
        if (ivImgtrlBright == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.iv_imgtrl_color;
        ImageView ivImgtrlColor = ViewBindings.findChildViewById(rootView, id);
        if (ivImgtrlColor == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.iv_imgtrl_contrast;
        ImageView ivImgtrlContrast = ViewBindings.findChildViewById(rootView, id);
        if (ivImgtrlContrast == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.iv_imgtrl_hue;
        ImageView ivImgtrlHue = ViewBindings.findChildViewById(rootView, id);
        if (ivImgtrlHue == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.sb_imgctrl_bright;
        SeekBar sbImgctrlBright = ViewBindings.findChildViewById(rootView, id);
        if (sbImgctrlBright == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.sb_imgctrl_color;
        SeekBar sbImgctrlColor = ViewBindings.findChildViewById(rootView, id);
        if (sbImgctrlColor == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.sb_imgctrl_contrast;
        SeekBar sbImgctrlContrast = ViewBindings.findChildViewById(rootView, id);
        if (sbImgctrlContrast == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.sb_imgctrl_hue;
        SeekBar sbImgctrlHue = ViewBindings.findChildViewById(rootView, id);
        if (sbImgctrlHue == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast again here and passed both as rootView and, through imgctrlSlide, as a
        // second field.
        return new SlideCtrlImgBinding((LinearLayout) rootView, imgctrlSlide, ivImgtrlBright,
                ivImgtrlColor, ivImgtrlContrast, ivImgtrlHue, sbImgctrlBright, sbImgctrlColor,
                sbImgctrlContrast, sbImgctrlHue);
    }
}
