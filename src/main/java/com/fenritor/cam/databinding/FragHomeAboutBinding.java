/*
 * Gives code typed handles to the seventeen views of the frag_home_about layout. inflate builds
 * the view tree, may add its root to a parent, and passes that root to bind, which finds each view
 * by id in a fixed order and hands them to the private constructor. If any id is absent, bind
 * throws a NullPointerException carrying that id's resource name instead of building a partial
 * binding. Four fields share the UITableView type, so only their ids tell them apart.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.slidinglayout.SlidingLayout;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.widget.XRelativeLayout;

/**
 * Typed, non-null handles to the views of the frag_home_about layout. The root must be a
 * LinearLayout, and the views include the SlidingLayout, UITableView and XRelativeLayout types
 * from the com.belrovo.framework package.
 */
public final class FragHomeAboutBinding implements ViewBinding {
    /**
     * The top view of the layout, handed out by getRoot; it is the only reference not found by id.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every public field, it is set once from bind's lookup, here of R.id.about_sld; the view
     * in the layout must be a SlidingLayout, or the assignment in bind throws a
     * ClassCastException.
     */
    @NonNull
    public final SlidingLayout aboutSld;

    /**
     * about_tb_apphelp, about_tb_appset, about_tb_comm and about_tb_exit all map to UITableView
     * fields, so swapping two of these ids in the layout would not make bind fail; each field
     * would just point at the other table.
     */
    @NonNull
    public final UITableView aboutTbApphelp;

    @NonNull
    public final UITableView aboutTbAppset;

    @NonNull
    public final UITableView aboutTbComm;

    @NonNull
    public final UITableView aboutTbExit;

    @NonNull
    public final LinearLayout adlayout;

    @NonNull
    public final ImageView ivApplogo;

    /**
     * Typed XRelativeLayout, while lyAll is a plain RelativeLayout; each must match its own id's
     * view class for bind to succeed.
     */
    @NonNull
    public final XRelativeLayout layoutAboutTop;

    @NonNull
    public final RelativeLayout lyAll;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvApp;

    @NonNull
    public final TextView tvAppidlbl;

    @NonNull
    public final TextView tvAppidval;

    @NonNull
    public final TextView tvAppverlbl;

    @NonNull
    public final TextView tvCopyright;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVersion;

    /**
     * Private, so instances come only from bind, which has already checked each argument for null.
     */
    private FragHomeAboutBinding(@NonNull LinearLayout rootView, @NonNull SlidingLayout aboutSld,
            @NonNull UITableView aboutTbApphelp, @NonNull UITableView aboutTbAppset,
            @NonNull UITableView aboutTbComm, @NonNull UITableView aboutTbExit,
            @NonNull LinearLayout adlayout, @NonNull ImageView ivApplogo,
            @NonNull XRelativeLayout layoutAboutTop, @NonNull RelativeLayout lyAll,
            @NonNull Toolbar toolbar, @NonNull TextView tvApp, @NonNull TextView tvAppidlbl,
            @NonNull TextView tvAppidval, @NonNull TextView tvAppverlbl,
            @NonNull TextView tvCopyright, @NonNull TextView tvTitle, @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.aboutSld = aboutSld;
        this.aboutTbApphelp = aboutTbApphelp;
        this.aboutTbAppset = aboutTbAppset;
        this.aboutTbComm = aboutTbComm;
        this.aboutTbExit = aboutTbExit;
        this.adlayout = adlayout;
        this.ivApplogo = ivApplogo;
        this.layoutAboutTop = layoutAboutTop;
        this.lyAll = lyAll;
        this.toolbar = toolbar;
        this.tvApp = tvApp;
        this.tvAppidlbl = tvAppidlbl;
        this.tvAppidval = tvAppidval;
        this.tvAppverlbl = tvAppverlbl;
        this.tvCopyright = tvCopyright;
        this.tvTitle = tvTitle;
        this.tvVersion = tvVersion;
    }

    /**
     * Returns LinearLayout rather than View, which is valid because bind casts the root before
     * construction.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root gets no layout params from the layout's layout_ attributes.
     */
    @NonNull
    public static FragHomeAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragHomeAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the root of frag_home_about instead of parent, which is the
        // view bind must search; parent, when given, only supplies the layout params.
        View root = inflater.inflate(R.layout.frag_home_about, parent, false);
        // Requires a non-null parent when attachToParent is true, since parent.addView is called
        // on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is already attached by this point, so a missing id raises the exception while
        // parent still holds the new view.
        return bind(root);
    }

    /**
     * Can also bind a tree inflated from this layout by other means. Each id is fetched in field
     * order, and the first one absent ends the lookups.
     */
    @NonNull
    public static FragHomeAboutBinding bind(@NonNull View rootView) {
        // On the first missing view, break out with its id still in "id".
        int id;
        missingId: {
            id = R.id.about_sld;
            // findChildViewById searches below rootView, not rootView itself, and yields null for
            // an id it does not find.
            SlidingLayout aboutSld = ViewBindings.findChildViewById(rootView, id);
            if (aboutSld == null) {
                break missingId;
            }

            id = R.id.about_tb_apphelp;
            UITableView aboutTbApphelp = ViewBindings.findChildViewById(rootView, id);
            if (aboutTbApphelp == null) {
                break missingId;
            }

            id = R.id.about_tb_appset;
            UITableView aboutTbAppset = ViewBindings.findChildViewById(rootView, id);
            if (aboutTbAppset == null) {
                break missingId;
            }

            id = R.id.about_tb_comm;
            UITableView aboutTbComm = ViewBindings.findChildViewById(rootView, id);
            if (aboutTbComm == null) {
                break missingId;
            }

            id = R.id.about_tb_exit;
            UITableView aboutTbExit = ViewBindings.findChildViewById(rootView, id);
            if (aboutTbExit == null) {
                break missingId;
            }

            // Found only under this rootView, so it refers to this layout's view even where
            // another layout uses the same id name.
            id = R.id.adlayout;
            LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
            if (adlayout == null) {
                break missingId;
            }

            id = R.id.iv_applogo;
            ImageView ivApplogo = ViewBindings.findChildViewById(rootView, id);
            if (ivApplogo == null) {
                break missingId;
            }

            id = R.id.layout_about_top;
            XRelativeLayout layoutAboutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutAboutTop == null) {
                break missingId;
            }

            id = R.id.ly_all;
            RelativeLayout lyAll = ViewBindings.findChildViewById(rootView, id);
            if (lyAll == null) {
                break missingId;
            }

            // Must be the AndroidX Toolbar class under R.id.toolbar, or the typed assignment
            // fails.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_app;
            TextView tvApp = ViewBindings.findChildViewById(rootView, id);
            if (tvApp == null) {
                break missingId;
            }

            id = R.id.tv_appidlbl;
            TextView tvAppidlbl = ViewBindings.findChildViewById(rootView, id);
            if (tvAppidlbl == null) {
                break missingId;
            }

            id = R.id.tv_appidval;
            TextView tvAppidval = ViewBindings.findChildViewById(rootView, id);
            if (tvAppidval == null) {
                break missingId;
            }

            id = R.id.tv_appverlbl;
            TextView tvAppverlbl = ViewBindings.findChildViewById(rootView, id);
            if (tvAppverlbl == null) {
                break missingId;
            }

            id = R.id.tv_copyright;
            TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
            if (tvCopyright == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // Casting last means a missing view is reported before a root that is not a
            // LinearLayout, which throws a ClassCastException here.
            return new FragHomeAboutBinding((LinearLayout) rootView, aboutSld, aboutTbApphelp,
                    aboutTbAppset, aboutTbComm, aboutTbExit, adlayout, ivApplogo, layoutAboutTop,
                    lyAll, toolbar, tvApp, tvAppidlbl, tvAppidval, tvAppverlbl, tvCopyright,
                    tvTitle, tvVersion);
        }
        // For example, if both tv_copyright and tv_version are absent, id still holds
        // R.id.tv_copyright, since that check comes first; getResourceName expands it to the
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
