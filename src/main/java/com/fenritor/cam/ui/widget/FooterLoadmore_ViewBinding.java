/*
 * Fills the four bound widget fields of a FooterLoadmore by looking up their ids in a source view,
 * and sets them back to null on unbind. Each lookup fails at once if the id is absent or the view
 * has the wrong type.
 */
package com.fenritor.cam.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritor.cam.R;

public class FooterLoadmore_ViewBinding implements Unbinder {
  private FooterLoadmore target;

  /**
   * Uses the footer itself as the source, so the ids are searched in its own view hierarchy.
   */
  public FooterLoadmore_ViewBinding(FooterLoadmore target) {
    this(target, target);
  }

  public FooterLoadmore_ViewBinding(FooterLoadmore target, View source) {
    this.target = target;

    target.footerImageView = Utils.findRequiredViewAsType(source, R.id.footer_image_view, "field 'footerImageView'", ImageView.class);
    target.footerProgressBar = Utils.findRequiredViewAsType(source, R.id.footer_pb_view, "field 'footerProgressBar'", ProgressBar.class);
    target.footerTextView = Utils.findRequiredViewAsType(source, R.id.footer_text_view, "field 'footerTextView'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
  }

  @Override
  public void unbind() {
    FooterLoadmore target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than quietly repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerImageView = null;
    target.footerProgressBar = null;
    target.footerTextView = null;
    target.rootView = null;
  }
}
