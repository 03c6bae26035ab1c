/*
 * Tracks which view sits in the target's slot inside its parent, starting with the target itself.
 * showLoading and showMsgView each build a fresh, centred vertical container and pass it to
 * showLayout. showLayout removes whatever holds the slot and inserts the new view at the same
 * index with the target's layout params. restore passes the target itself back the same way. The
 * target has to be attached to a parent before any swap can happen.
 */
package com.belrovo.framework.varyview;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Swaps a target view, in place inside its parent, for a loading view or a message view
 * (empty/error/network error), and puts the target back on restore.
 */
public class VaryViewHelperController {

    public enum MsgType {
        MSG_EMPTY, ERROR_NORMAL, ERROR_NET
    }

    public interface OnMsgViewClickListerer {
        void onMsgViewClick(View view, MsgType type);
    }

    private final View targetView;
    /**
     * The view now holding the slot; showLayout finds the slot index from this view, not from the
     * target.
     */
    private View currentView;

    public VaryViewHelperController(View targetView) {
        this.targetView = targetView;
        this.currentView = targetView;
    }

    public void showLoading(String msg) {
        LinearLayout layout = newContainer();
        layout.addView(new ProgressBar(targetView.getContext()));
        layout.addView(newText(msg));
        showLayout(layout);
    }

    public void showMsgView(final MsgType type, String msg, int imageResId, final OnMsgViewClickListerer listener) {
        LinearLayout layout = newContainer();
        // Only a positive resource id adds an image above the text.
        if (imageResId > 0) {
            ImageView iv = new ImageView(targetView.getContext());
            iv.setImageResource(imageResId);
            layout.addView(iv);
        }
        layout.addView(newText(msg));
        if (listener != null) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMsgViewClick(v, type);
                }
            });
        }
        showLayout(layout);
    }

    public void restore() {
        showLayout(targetView);
    }

    private void showLayout(View view) {
        // Showing the view already in place does nothing, so restore while the target is shown is
        // a no-op.
        if (view == currentView) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentView.getParent();
        // With no parent there is no slot to fill, so nothing changes and currentView stays as it
        // was.
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(currentView);
        // The target's params are reused for every view put in the slot, so each one gets the size
        // and placement the target had.
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        parent.removeViewAt(index);
        // The view is detached from any other parent first, since addView throws
        // IllegalStateException for a view that already has one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, index, params);
        currentView = view;
    }

    // the stand-in takes the target's id too, so siblings placed relative to the target keep their anchor
    private LinearLayout newContainer() {
        LinearLayout layout = new LinearLayout(targetView.getContext());
        layout.setId(targetView.getId());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    private TextView newText(String msg) {
        TextView tv = new TextView(targetView.getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setText(msg);
        return tv;
    }
}
