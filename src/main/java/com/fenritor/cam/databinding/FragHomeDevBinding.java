/*
 * Maps the sixteen required descendants of the frag_home_dev layout onto typed fields. Callers get
 * an instance from inflate, which inflates the layout and may add its root to a parent, or from
 * bind on a tree that is already inflated; both paths end in bind. bind fetches each id in turn
 * and calls the private constructor only once every view has been found. An absent id produces a
 * NullPointerException naming it, and a root that is not a LinearLayout produces a
 * ClassCastException.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

/**
 * Each instance belongs to one inflated tree; its final fields cannot be pointed at another copy
 * of the layout.
 */
public final class FragHomeDevBinding implements ViewBinding {
    /**
     * The layout's top view, exposed through getRoot and taken as given rather than looked up by
     * id.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout adlayout;

    @NonNull
    public final RelativeLayout devhomeRlEmpty;

    @NonNull
    public final LinearLayout fragdevLlBatch;

    @NonNull
    public final ImageView homedevBigsml;

    @NonNull
    public final ImageView homedevBlesearch;

    @NonNull
    public final ImageView homedevQrscan;

    @NonNull
    public final ImageView homedevViewedit;

    @NonNull
    public final ImageView iv1;

    @NonNull
    public final ImageView iv2;

    @NonNull
    public final RelativeLayout layoutDconnDev;

    /**
     * An AndroidX RecyclerView; the view under R.id.rv_dev must be of that class, or bind throws a
     * ClassCastException at its lookup.
     */
    @NonNull
    public final RecyclerView rvDev;

    @NonNull
    public final TextView schextTvTips;

    /**
     * Typed as the AndroidX CoordinatorLayout, found under R.id.snackbar_container like the other
     * fields.
     */
    @NonNull
    public final CoordinatorLayout snackbarContainer;

    /**
     * The AndroidX SwipeRefreshLayout under R.id.swipe_refresh; as with every field, bind
     * guarantees it is non-null.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private and without checks, so bind, which rejects null lookups first, is the only path to
     * an instance.
     */
    private FragHomeDevBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adlayout,
            @NonNull RelativeLayout devhomeRlEmpty, @NonNull LinearLayout fragdevLlBatch,
            @NonNull ImageView homedevBigsml, @NonNull ImageView homedevBlesearch,
            @NonNull ImageView homedevQrscan, @NonNull ImageView homedevViewedit,
            @NonNull ImageView iv1, @NonNull ImageView iv2,
            @NonNull RelativeLayout layoutDconnDev, @NonNull RecyclerView rvDev,
            @NonNull TextView schextTvTips, @NonNull CoordinatorLayout snackbarContainer,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.adlayout = adlayout;
        this.devhomeRlEmpty = devhomeRlEmpty;
        this.fragdevLlBatch = fragdevLlBatch;
        this.homedevBigsml = homedevBigsml;
        this.homedevBlesearch = homedevBlesearch;
        this.homedevQrscan = homedevQrscan;
        this.homedevViewedit = homedevViewedit;
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.layoutDconnDev = layoutDconnDev;
        this.rvDev = rvDev;
        this.schextTvTips = schextTvTips;
        this.snackbarContainer = snackbarContainer;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    /**
     * The covariant LinearLayout return holds because bind casts the root before building the
     * binding.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout_ attributes produce no layout params.
     */
    @NonNull
    public static FragHomeDevBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragHomeDevBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout's root rather than parent, which bind needs;
        // parent, if any, only shapes the layout params.
        View root = inflater.inflate(R.layout.frag_home_dev, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attachment has already happened, so a failing bind leaves the new root inside parent.
        return bind(root);
    }

    /**
     * Lookups run in field order; if both rv_dev and toolbar are missing, the exception names
     * rv_dev, as it is checked first.
     */
    @NonNull
    public static FragHomeDevBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id still in "id".
        int id;
        missingId: {
            id = R.id.adlayout;
            // findChildViewById looks only below rootView and returns null for an absent id, which
            // triggers the break.
            LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
            if (adlayout == null) {
                break missingId;
            }

            id = R.id.devhome_rl_empty;
            RelativeLayout devhomeRlEmpty = ViewBindings.findChildViewById(rootView, id);
            if (devhomeRlEmpty == null) {
                break missingId;
            }

            id = R.id.fragdev_ll_batch;
            LinearLayout fragdevLlBatch = ViewBindings.findChildViewById(rootView, id);
            if (fragdevLlBatch == null) {
                break missingId;
            }

            id = R.id.homedev_bigsml;
            ImageView homedevBigsml = ViewBindings.findChildViewById(rootView, id);
            if (homedevBigsml == null) {
                break missingId;
            }

            id = R.id.homedev_blesearch;
            ImageView homedevBlesearch = ViewBindings.findChildViewById(rootView, id);
            if (homedevBlesearch == null) {
                break missingId;
            }

            id = R.id.homedev_qrscan;
            ImageView homedevQrscan = ViewBindings.findChildViewById(rootView, id);
            if (homedevQrscan == null) {
                break missingId;
            }

            id = R.id.homedev_viewedit;
            ImageView homedevViewedit = ViewBindings.findChildViewById(rootView, id);
            if (homedevViewedit == null) {
                break missingId;
            }

            // Field iv1 comes from R.id.iv_1 and iv2 from R.id.iv_2; both are ImageViews, so
            // swapping these ids in the layout would not fail bind.
            id = R.id.iv_1;
            ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
            if (iv1 == null) {
                break missingId;
            }

            id = R.id.iv_2;
            ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
            if (iv2 == null) {
                break missingId;
            }

            id = R.id.layout_dconn_dev;
            RelativeLayout layoutDconnDev = ViewBindings.findChildViewById(rootView, id);
            if (layoutDconnDev == null) {
                break missingId;
            }

            id = R.id.rv_dev;
            RecyclerView rvDev = ViewBindings.findChildViewById(rootView, id);
            if (rvDev == null) {
                break missingId;
            }

            id = R.id.schext_tv_tips;
            TextView schextTvTips = ViewBindings.findChildViewById(rootView, id);
            if (schextTvTips == null) {
                break missingId;
            }

            id = R.id.snackbar_container;
            CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (snackbarContainer == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast to LinearLayout happens only after all sixteen views are found, so missing
            // ids are reported before a wrong root type.
            return new FragHomeDevBinding((LinearLayout) rootView, adlayout, devhomeRlEmpty,
                    fragdevLlBatch, homedevBigsml, homedevBlesearch, homedevQrscan,
                    homedevViewedit, iv1, iv2, layoutDconnDev, rvDev, schextTvTips,
                    snackbarContainer, swipeRefresh, toolbar, tvTitle);
        }
        // getResourceName turns the failing id into its package:type/entry name; for example, it
        // ends in id/tv_title if only the last lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
