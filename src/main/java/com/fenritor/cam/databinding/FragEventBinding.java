/*
 * Binds the frag_event layout to typed view references. inflate turns the layout into views and
 * passes the root to bind, which looks up twenty-two descendants by id in a fixed order and hands
 * them, with the root, to the private constructor. Each view ends up in a public final field, so
 * callers read views without casts or repeated lookups. An absent id stops the lookup and throws a
 * NullPointerException naming that id's resource, so a returned binding never holds a null view.
 * The layout's root must be a LinearLayout, because bind casts it to one.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

/**
 * One instance covers one inflated copy of the layout: the fields are final and point at that
 * copy's views, so each newly inflated tree needs its own binding from bind.
 */
public final class FragEventBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; unlike the public fields, it is not found by id
     * but taken as passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field is assigned once by the constructor and holds the descendant that bind
     * found under the R.id constant of the matching name, here R.id.adlayout.
     */
    @NonNull
    public final LinearLayout adlayout;

    @NonNull
    public final ImageView dataIvEmpty;

    @NonNull
    public final RelativeLayout dataLlEmpty;

    @NonNull
    public final TextView dataTvEmpty;

    @NonNull
    public final FrameLayout dividerTop;

    /**
     * Typed as ExpandableListView, so if the view under R.id.fragevnt_exlist_videos has another
     * class, bind fails with a ClassCastException at that lookup rather than with the missing-view
     * exception.
     */
    @NonNull
    public final ExpandableListView fragevntExlistVideos;

    @NonNull
    public final ImageView fragevntIvVcheck;

    @NonNull
    public final ImageView fragevntIvVexpand;

    @NonNull
    public final RelativeLayout fragevntLlContent;

    @NonNull
    public final FrameLayout fragevntLlVhd;

    @NonNull
    public final RelativeLayout fragevntRlVlistwin;

    @NonNull
    public final TextView fragevntTvVcount;

    @NonNull
    public final TextView fragevntTvVdate;

    @NonNull
    public final TextView fragevntTvVsumary;

    @NonNull
    public final TextView fragevntTvVtcount;

    @NonNull
    public final LinearLayout layoutBatchData;

    @NonNull
    public final RelativeLayout rlGroup;

    @NonNull
    public final TextView schextTvTips;

    /**
     * This is the AndroidX Toolbar, not android.widget.Toolbar, so the view under R.id.toolbar
     * must be of the AppCompat class or the assignment in bind fails on the type.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView ttIvMulti;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTnmb;

    /**
     * Private, so only the static bind creates instances; it stores references without checking
     * them and relies on bind having rejected nulls first.
     */
    private FragEventBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adlayout,
            @NonNull ImageView dataIvEmpty, @NonNull RelativeLayout dataLlEmpty,
            @NonNull TextView dataTvEmpty, @NonNull FrameLayout dividerTop,
            @NonNull ExpandableListView fragevntExlistVideos, @NonNull ImageView fragevntIvVcheck,
            @NonNull ImageView fragevntIvVexpand, @NonNull RelativeLayout fragevntLlContent,
            @NonNull FrameLayout fragevntLlVhd, @NonNull RelativeLayout fragevntRlVlistwin,
            @NonNull TextView fragevntTvVcount, @NonNull TextView fragevntTvVdate,
            @NonNull TextView fragevntTvVsumary, @NonNull TextView fragevntTvVtcount,
            @NonNull LinearLayout layoutBatchData, @NonNull RelativeLayout rlGroup,
            @NonNull TextView schextTvTips, @NonNull Toolbar toolbar,
            @NonNull ImageView ttIvMulti, @NonNull TextView tvTitle, @NonNull TextView tvTnmb) {
        this.rootView = rootView;
        this.adlayout = adlayout;
        this.dataIvEmpty = dataIvEmpty;
        this.dataLlEmpty = dataLlEmpty;
        this.dataTvEmpty = dataTvEmpty;
        this.dividerTop = dividerTop;
        this.fragevntExlistVideos = fragevntExlistVideos;
        this.fragevntIvVcheck = fragevntIvVcheck;
        this.fragevntIvVexpand = fragevntIvVexpand;
        this.fragevntLlContent = fragevntLlContent;
        this.fragevntLlVhd = fragevntLlVhd;
        this.fragevntRlVlistwin = fragevntRlVlistwin;
        this.fragevntTvVcount = fragevntTvVcount;
        this.fragevntTvVdate = fragevntTvVdate;
        this.fragevntTvVsumary = fragevntTvVsumary;
        this.fragevntTvVtcount = fragevntTvVtcount;
        this.layoutBatchData = layoutBatchData;
        this.rlGroup = rlGroup;
        this.schextTvTips = schextTvTips;
        this.toolbar = toolbar;
        this.ttIvMulti = ttIvMulti;
        this.tvTitle = tvTitle;
        this.tvTnmb = tvTnmb;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, which holds because bind casts the
     * root before constructing the binding.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater builds no layout params for the root from the layout's
     * layout_ attributes; use the three-argument form when the container is known.
     */
    @NonNull
    public static FragEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, or parent.addView throws a
     * NullPointerException.
     */
    @NonNull
    public static FragEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root; with true it would return
        // parent, and bind would then cast and search the wrong view. A non-null parent is still
        // used to build the root's layout params.
        View root = inflater.inflate(R.layout.frag_event, parent, false);
        if (attachToParent) {
            // addView keeps the layout params made during inflation and appends the root as
            // parent's last child.
            parent.addView(root);
        }
        // bind runs after attaching, so if an id is missing, the exception is thrown after the
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * Also accepts a tree inflated elsewhere from frag_event. Lookups follow the field order, so
     * if several ids are absent, the exception names the first one; for example, toolbar is
     * reported before tv_title.
     */
    @NonNull
    public static FragEventBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id still in "id".
        int id;
        // The block is only ever left early by a break, since its normal path ends in return, so
        // the code after it runs only for a missing view.
        missingId: {
            id = R.id.adlayout;
            // ViewBindings.findChildViewById searches the views below rootView, skipping rootView
            // itself, and returns null when no descendant has the id.
            LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
            if (adlayout == null) {
                break missingId;
            }

            id = R.id.data_iv_empty;
            ImageView dataIvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (dataIvEmpty == null) {
                break missingId;
            }

            id = R.id.data_ll_empty;
            RelativeLayout dataLlEmpty = ViewBindings.findChildViewById(rootView, id);
            if (dataLlEmpty == null) {
                break missingId;
            }

            id = R.id.data_tv_empty;
            TextView dataTvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (dataTvEmpty == null) {
                break missingId;
            }

            id = R.id.divider_top;
            FrameLayout dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = R.id.fragevnt_exlist_videos;
            ExpandableListView fragevntExlistVideos = ViewBindings.findChildViewById(rootView, id);
            if (fragevntExlistVideos == null) {
                break missingId;
            }

            id = R.id.fragevnt_iv_vcheck;
            ImageView fragevntIvVcheck = ViewBindings.findChildViewById(rootView, id);
            if (fragevntIvVcheck == null) {
                break missingId;
            }

            id = R.id.fragevnt_iv_vexpand;
            ImageView fragevntIvVexpand = ViewBindings.findChildViewById(rootView, id);
            if (fragevntIvVexpand == null) {
                break missingId;
            }

            id = R.id.fragevnt_ll_content;
            RelativeLayout fragevntLlContent = ViewBindings.findChildViewById(rootView, id);
            if (fragevntLlContent == null) {
                break missingId;
            }

            id = R.id.fragevnt_ll_vhd;
            FrameLayout fragevntLlVhd = ViewBindings.findChildViewById(rootView, id);
            if (fragevntLlVhd == null) {
                break missingId;
            }

            id = R.id.fragevnt_rl_vlistwin;
            RelativeLayout fragevntRlVlistwin = ViewBindings.findChildViewById(rootView, id);
            if (fragevntRlVlistwin == null) {
                break missingId;
            }

            id = R.id.fragevnt_tv_vcount;
            TextView fragevntTvVcount = ViewBindings.findChildViewById(rootView, id);
            if (fragevntTvVcount == null) {
                break missingId;
            }

            id = R.id.fragevnt_tv_vdate;
            TextView fragevntTvVdate = ViewBindings.findChildViewById(rootView, id);
            if (fragevntTvVdate == null) {
                break missingId;
            }

            id = R.id.fragevnt_tv_vsumary;
            TextView fragevntTvVsumary = ViewBindings.findChildViewById(rootView, id);
            if (fragevntTvVsumary == null) {
                break missingId;
            }

            id = R.id.fragevnt_tv_vtcount;
            TextView fragevntTvVtcount = ViewBindings.findChildViewById(rootView, id);
            if (fragevntTvVtcount == null) {
                break missingId;
            }

            id = R.id.layout_batch_data;
            LinearLayout layoutBatchData = ViewBindings.findChildViewById(rootView, id);
            if (layoutBatchData == null) {
                break missingId;
            }

            id = R.id.rl_group;
            RelativeLayout rlGroup = ViewBindings.findChildViewById(rootView, id);
            if (rlGroup == null) {
                break missingId;
            }

            id = R.id.schext_tv_tips;
            TextView schextTvTips = ViewBindings.findChildViewById(rootView, id);
            if (schextTvTips == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tt_iv_multi;
            ImageView ttIvMulti = ViewBindings.findChildViewById(rootView, id);
            if (ttIvMulti == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_tnmb;
            TextView tvTnmb = ViewBindings.findChildViewById(rootView, id);
            if (tvTnmb == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the root is not a LinearLayout; it runs
            // after all lookups, so missing views are reported before a wrong root type.
            return new FragEventBinding((LinearLayout) rootView, adlayout, dataIvEmpty,
                    dataLlEmpty, dataTvEmpty, dividerTop, fragevntExlistVideos, fragevntIvVcheck,
                    fragevntIvVexpand, fragevntLlContent, fragevntLlVhd, fragevntRlVlistwin,
                    fragevntTvVcount, fragevntTvVdate, fragevntTvVsumary, fragevntTvVtcount,
                    layoutBatchData, rlGroup, schextTvTips, toolbar, ttIvMulti, tvTitle, tvTnmb);
        }
        // getResourceName returns the full package:type/entry name; for example, if only the last
        // lookup failed, it ends in id/tv_tnmb.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means no binding is built, so no instance with a null field is ever
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
