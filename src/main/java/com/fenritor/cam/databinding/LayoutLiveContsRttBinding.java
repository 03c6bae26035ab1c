/*
 * Gives typed access to R.layout.layout_live_conts_rtt, a LinearLayout root with three Switch
 * children. inflate creates the tree and calls bind, which casts the root, finds the three
 * switches and builds the binding only if all of them are present.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class LayoutLiveContsRttBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; both come from the one cast in bind.
   */
  @NonNull
  public final LinearLayout layoutLiveContRtt;

  @NonNull
  public final Switch rttDevpos;

  @NonNull
  public final Switch rttFlip;

  @NonNull
  public final Switch rttMirror;

  private LayoutLiveContsRttBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutLiveContRtt, @NonNull Switch rttDevpos, @NonNull Switch rttFlip,
      @NonNull Switch rttMirror) {
    this.rootView = rootView;
    this.layoutLiveContRtt = layoutLiveContRtt;
    this.rttDevpos = rttDevpos;
    this.rttFlip = rttFlip;
    this.rttMirror = rttMirror;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveContsRttBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveContsRttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.layout_live_conts_rtt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveContsRttBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      // Here the root cast comes before the lookups, so a root that is not a LinearLayout fails
      // with ClassCastException before any switch is looked up.
      LinearLayout layoutLiveContRtt = (LinearLayout) rootView;

      // Each Switch lookup runs only if the previous one succeeded; for example, a missing
      // rtt_flip stops the block before rtt_mirror is checked.
      id = R.id.rtt_devpos;
      Switch rttDevpos = ViewBindings.findChildViewById(rootView, id);
      if (rttDevpos == null) {
        break missingId;
      }

      id = R.id.rtt_flip;
      Switch rttFlip = ViewBindings.findChildViewById(rootView, id);
      if (rttFlip == null) {
        break missingId;
      }

      id = R.id.rtt_mirror;
      Switch rttMirror = ViewBindings.findChildViewById(rootView, id);
      if (rttMirror == null) {
        break missingId;
      }

      return new LayoutLiveContsRttBinding((LinearLayout) rootView, layoutLiveContRtt, rttDevpos,
          rttFlip, rttMirror);
    }
    // Builds the message from the failing id's resource name and throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
