/*
 * Pulls four views out of a layout into fields of a QrP2pCapAty when constructed, and sets those
 * same fields back to null in unbind; the binding holds the activity only between the two calls.
 */
package com.fenritor.cam.ui.aty.setting;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;
import com.zxing.view.ViewfinderView;

public final class QrP2pCapAty_ViewBinding implements Unbinder {
    private QrP2pCapAty target;

    /**
     * Searches the activity's whole window decor view, so the content view must be set before this
     * runs.
     */
    public QrP2pCapAty_ViewBinding(QrP2pCapAty target) {
        this(target, target.getWindow().getDecorView());
    }

    public QrP2pCapAty_ViewBinding(QrP2pCapAty target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, and the quoted
        // text names the field in that error.
        target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'surfaceView'", SurfaceView.class);
        target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    }

    @Override
    public void unbind() {
        QrP2pCapAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewfinderView = null;
        target.toolbar = null;
        target.surfaceView = null;
        target.tvPhoto = null;
    }
}
