/*
 * Inspects a laid-out view tree for faults a user would meet on the phone's screen, and taps views
 * as a finger would. faults walks the tree depth first: it skips hidden or fully transparent
 * subtrees and tests each view that has an id for size, place in the window, reach by touch, text
 * contrast and blank controls. fault gives the first reason a single view cannot take a touch, and
 * tap refuses to send a touch while fault names one. Touch reach is found by hit, which walks down
 * from root over topmost children as dispatch does; rectOf puts every view in window coordinates.
 */
package com.fenritor.cam;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * What a user finds on a screen of the phone: a view that the code names (it has an id) and shows
 * must have a size, lie inside the window (unless it scrolls there), be reached by a touch at its
 * centre when it takes taps, and a text must stand out from what lies behind it.
 */
public final class ScreenCheck {

    private ScreenCheck() {
    }

    /** The faults of the views shown under root, one line each. */
    public static List<String> faults(View root) {
        List<String> out = new ArrayList<>();
        // The window rect is measured once and shared by the whole walk; root is kept as the start
        // of every touch test.
        walk(root, root, window(root), out);
        return out;
    }

    /** The fault that keeps a touch from this view, or null. */
    public static String fault(View root, View v) {
        // The checks run from coarse to fine, so only the first that fails is named.
        if (!v.isShown()) {
            return "not shown";
        }
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return "0 px (" + v.getWidth() + "x" + v.getHeight() + ")";
        }
        Rect r = rectOf(v);
        if (!window(root).contains(r.centerX(), r.centerY())) {
            return "off the screen at " + r;
        }
        View taker = takenBy(root, v, r);
        return taker == null ? null : "a touch at its centre goes to " + name(taker);
    }

    /** A finger's tap at the centre of v, through the window as the phone delivers it. */
    public static void tap(Activity a, View v) {
        String f = fault(a.getWindow().getDecorView(), v);
        if (f != null) {
            throw new AssertionError(name(v) + " cannot be tapped: " + f);
        }
        Rect r = rectOf(v);
        long t = SystemClock.uptimeMillis();
        // Both events use window coordinates and no meta state; up follows down by 50 ms, which
        // reads as a short tap and not a long press.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0);
        // Dispatch starts at the root view, so the touch goes through the same routing as a real
        // finger, not straight into v.
        v.getRootView().dispatchTouchEvent(down);
        v.getRootView().dispatchTouchEvent(up);
        // Events come from a shared pool and go back to it only after both dispatches are done.
        down.recycle();
        up.recycle();
    }

    private static void walk(View root, View v, Rect window, List<String> out) {
        // A subtree that is gone, invisible or at zero alpha is cut off whole; its children are
        // never visited.
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0f) {
            return;
        }
        boolean named = v.getId() != View.NO_ID;
        boolean leaf = !(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() == 0;
        boolean control = v.isClickable() && v.hasOnClickListeners();
        if (named && (v.getWidth() == 0 || v.getHeight() == 0)) {
            // A named view of zero size is reported only when it would show or do something: a
            // leaf with text or an image, a control, or a group with a visible child. An empty
            // spacer of zero size is passed over. Either way its children are skipped.
            if ((leaf && (v instanceof TextView && ((TextView) v).length() > 0 || v instanceof ImageView))
                    || control || !leaf && shownChild((ViewGroup) v)) {
                out.add(name(v) + ": 0 px (" + v.getWidth() + "x" + v.getHeight() + ")");
            }
            return;
        }
        // A view below a scrolling or paging ancestor may sit outside the window until it is
        // scrolled, so its place and reach are not judged.
        if (named && !scrolls(v)) {
            Rect r = rectOf(v);
            // Only controls get the touch test, since nothing else needs a touch.
            View taker = control ? takenBy(root, v, r) : null;
            // A leaf that is neither control, text nor image draws nothing that matters, so it may
            // lie outside the window without a fault.
            if (!window.contains(r) && !(leaf && !control && !(v instanceof TextView) && !(v instanceof ImageView))) {
                out.add(name(v) + ": off the screen at " + r);
            } else if (taker != null) {
                out.add(name(v) + ": a touch at its centre goes to " + name(taker));
            }
        }
        if (named && v instanceof TextView && ((TextView) v).length() > 0) {
            int fg = ((TextView) v).getCurrentTextColor();
            int bg = behind(v);
            // A ratio under 1.5 is reported. Black on white gives (1.0 + 0.05) / (0.0 + 0.05) =
            // 21; equal colours give 1.
            if (contrast(fg, bg) < 1.5) {
                out.add(name(v) + ": text colour #" + Integer.toHexString(fg) + " on #" + Integer.toHexString(bg));
            }
        }
        // A clickable leaf with no text, no drawable and no background leaves the user nothing to
        // see where to tap.
        if (named && control && leaf && !(v instanceof TextView && ((TextView) v).length() > 0)
                && !(v instanceof ImageView && ((ImageView) v).getDrawable() != null) && v.getBackground() == null) {
            out.add(name(v) + ": a control with no picture or word");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                walk(root, g.getChildAt(i), window, out);
            }
        }
    }

    private static boolean shownChild(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** Inside a view that scrolls or pages it into sight. */
    private static boolean scrolls(View v) {
        // The walk stops at the view root, whose parent is not a View.
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof AbsListView || p instanceof RecyclerView || p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static Rect window(View root) {
        Rect window = new Rect();
        root.getGlobalVisibleRect(window);
        return window;
    }

    /** The other view that a touch at the centre of v's rect r reaches instead of v, or null. */
    private static View takenBy(View root, View v, Rect r) {
        View hit = hit(root, r.centerX(), r.centerY());
        // A hit on v or on any view inside v counts as v's own, so a control whose clickable child
        // takes the touch is not reported.
        return hit != null && hit != v && !isAncestor(v, hit) ? hit : null;
    }

    /** The view that a touch at (x, y) reaches: the topmost one that takes taps. */
    private static View hit(View v, int x, int y) {
        // A view that is not visible or does not hold the point takes no part, and neither does
        // anything inside it.
        if (v.getVisibility() != View.VISIBLE || !rectOf(v).contains(x, y)) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are tried from last to first, since the last drawn lies on top and gets the
            // touch first.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View h = hit(g.getChildAt(i), x, y);
                if (h != null) {
                    return h;
                }
            }
        }
        // The deepest view that holds the point and is clickable or long-clickable wins; a group
        // that takes no taps passes the touch up.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static boolean isAncestor(View a, View v) {
        // True only when a is a strict ancestor of v; v itself does not count.
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p == a) {
                return true;
            }
        }
        return false;
    }

    private static Rect rectOf(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** The colour that lies behind v: the nearest plain background of it or an ancestor. */
    private static int behind(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            Drawable d = p.getBackground();
            // Only a solid colour with alpha above 200 counts; an image, shape or see-through
            // background is passed over and the search goes up to the parent.
            if (d instanceof ColorDrawable && Color.alpha(((ColorDrawable) d).getColor()) > 200) {
                return ((ColorDrawable) d).getColor();
            }
        }
        // With no such background anywhere up to the root, white is assumed.
        return Color.WHITE;
    }

    private static double contrast(int a, int b) {
        double la = luminance(a) + 0.05;
        double lb = luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    private static double luminance(int c) {
        double[] ch = {Color.red(c) / 255.0, Color.green(c) / 255.0, Color.blue(c) / 255.0};
        for (int i = 0; i < 3; i++) {
            // Each channel is turned from its stored sRGB value into linear light before the
            // weighted sum.
            ch[i] = ch[i] <= 0.03928 ? ch[i] / 12.92 : Math.pow((ch[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * ch[0] + 0.7152 * ch[1] + 0.0722 * ch[2];
    }

    private static String name(View v) {
        String id;
        try {
            // getResourceEntryName throws when the id is not a resource; the id is then shown in
            // hex.
            id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            id = "#" + Integer.toHexString(v.getId());
        }
        return v.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id);
    }
}
