/*
 * Looks up the picker screen's views by resource id inside a root view and stores them in the
 * activity's fields, then clears those fields on unbind. The stored target doubles as a marker, so
 * binding must come before unbinding, and unbinding works once.
 */
package com.fenritor.cam.ui.aty;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class PhotoPickerAty_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null.
     */
    private PhotoPickerAty target;

    public PhotoPickerAty_ViewBinding(PhotoPickerAty target) {
        // Searches the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PhotoPickerAty_ViewBinding(PhotoPickerAty target, View source) {
        this.target = target;

        // Each required lookup fails with an exception if the id is missing or the view has the
        // wrong type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'recyclerView'", RecyclerView.class);
        target.tvBucket = Utils.findRequiredViewAsType(source, R.id.tv_bucket, "field 'tvBucket'", Button.class);
        target.lyAll = Utils.findRequiredView(source, R.id.ly_all, "field 'lyAll'");
        target.lvAlbum = Utils.findRequiredViewAsType(source, R.id.lv_album, "field 'lvAlbum'", ListView.class);
        target.lyList = Utils.findRequiredView(source, R.id.ly_list, "field 'lyList'");
        target.lyBg = Utils.findRequiredView(source, R.id.ly_bg, "field 'lyBg'");
    }

    @Override
    public void unbind() {
        PhotoPickerAty target = this.target;
        // A second unbind call hits this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released with the activity.
        target.tvTitle = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.tvBucket = null;
        target.lyAll = null;
        target.lvAlbum = null;
        target.lyList = null;
        target.lyBg = null;
    }
}
