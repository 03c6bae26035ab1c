/*
 * Connects a ChooseFoundedDialog to its inflated layout. The constructor looks up each required
 * view under source and stores it into the dialog's fields. Clicks on the off-find checkbox and on
 * the close control are routed to widgetClick through debouncing listeners. unbind nulls every
 * field it set and detaches both listeners, so a binding can be unbound only once.
 */
package com.fenritor.cam.ui.dlg;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class ChooseFoundedDialog_ViewBinding implements Unbinder {
  private ChooseFoundedDialog target;

  private View chkOffFindView;
  private View closeView;

  public ChooseFoundedDialog_ViewBinding(final ChooseFoundedDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutMax = Utils.findRequiredViewAsType(source, R.id.layout_max, "field 'layoutMax'", FrameLayout.class);
    target.layoutMin = Utils.findRequiredViewAsType(source, R.id.layout_min, "field 'layoutMin'", FrameLayout.class);
    target.listViewMax = Utils.findRequiredViewAsType(source, R.id.listview_max, "field 'listViewMax'", ListView.class);
    target.listViewMin = Utils.findRequiredViewAsType(source, R.id.listview_min, "field 'listViewMin'", ListView.class);
    // The view is fetched as a plain View first because it serves both as the chkOffFind field and
    // as a click source; castView then checks that it is a CheckBox.
    view = Utils.findRequiredView(source, R.id.choosefounded_offfind, "field 'chkOffFind' and method 'widgetClick'");
    target.chkOffFind = Utils.castView(view, R.id.choosefounded_offfind, "field 'chkOffFind'", CheckBox.class);
    chkOffFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
    // The close control has no field in the dialog, only a click handler, so it is kept solely in
    // closeView for unbind.
    view = Utils.findRequiredView(source, R.id.choosefounded_close, "method 'widgetClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.widgetClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseFoundedDialog target = this.target;
    // Clearing target first makes any repeat call fail here instead of touching already-null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.layoutMax = null;
    target.layoutMin = null;
    target.listViewMax = null;
    target.listViewMin = null;
    target.chkOffFind = null;

    chkOffFindView.setOnClickListener(null);
    chkOffFindView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
