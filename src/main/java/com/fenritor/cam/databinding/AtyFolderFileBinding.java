/*
 * Gives typed access to the nine required child views of the aty_folder_file layout. The inflate
 * overloads create the view tree and pass it to bind, which can also be called on a tree inflated
 * elsewhere. bind looks each id up in a fixed order and either returns a fully populated binding
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;

public final class AtyFolderFileBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. bind fills it by casting the supplied view to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CheckBox chkAll;

  @NonNull
  public final ImageView dataDel;

  @NonNull
  public final ImageView dataPlay;

  @NonNull
  public final RelativeLayout dataRlOpr;

  @NonNull
  public final ImageView dataShare;

  @NonNull
  public final FrameLayout flDivider;

  @NonNull
  public final ListView lvFile;

  @NonNull
  public final RelativeLayout lyFile;

  @NonNull
  public final LinearLayout lyPath;

  /**
   * Called only from bind once all nine views are found, so no field is ever null.
   */
  private AtyFolderFileBinding(@NonNull CoordinatorLayout rootView, @NonNull CheckBox chkAll,
      @NonNull ImageView dataDel, @NonNull ImageView dataPlay, @NonNull RelativeLayout dataRlOpr,
      @NonNull ImageView dataShare, @NonNull FrameLayout flDivider, @NonNull ListView lvFile,
      @NonNull RelativeLayout lyFile, @NonNull LinearLayout lyPath) {
    this.rootView = rootView;
    this.chkAll = chkAll;
    this.dataDel = dataDel;
    this.dataPlay = dataPlay;
    this.dataRlOpr = dataRlOpr;
    this.dataShare = dataShare;
    this.flDivider = flDivider;
    this.lvFile = lvFile;
    this.lyFile = lyFile;
    this.lyPath = lyPath;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyFolderFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout attributes have no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyFolderFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off here even when requested, so the parent only supplies layout params and
    // the addView below is the only place the root is attached.
    View root = inflater.inflate(R.layout.aty_folder_file, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyFolderFileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The first failed lookup in this order stops the search, and views later in the order are
      // not checked.
      id = R.id.chk_all;
      CheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.data_del;
      ImageView dataDel = ViewBindings.findChildViewById(rootView, id);
      if (dataDel == null) {
        break missingId;
      }

      id = R.id.data_play;
      ImageView dataPlay = ViewBindings.findChildViewById(rootView, id);
      if (dataPlay == null) {
        break missingId;
      }

      id = R.id.data_rl_opr;
      RelativeLayout dataRlOpr = ViewBindings.findChildViewById(rootView, id);
      if (dataRlOpr == null) {
        break missingId;
      }

      id = R.id.data_share;
      ImageView dataShare = ViewBindings.findChildViewById(rootView, id);
      if (dataShare == null) {
        break missingId;
      }

      id = R.id.fl_divider;
      FrameLayout flDivider = ViewBindings.findChildViewById(rootView, id);
      if (flDivider == null) {
        break missingId;
      }

      id = R.id.lv_file;
      ListView lvFile = ViewBindings.findChildViewById(rootView, id);
      if (lvFile == null) {
        break missingId;
      }

      id = R.id.ly_file;
      RelativeLayout lyFile = ViewBindings.findChildViewById(rootView, id);
      if (lyFile == null) {
        break missingId;
      }

      id = R.id.ly_path;
      LinearLayout lyPath = ViewBindings.findChildViewById(rootView, id);
      if (lyPath == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a CoordinatorLayout, because
      // findChildViewById searched only the root's children.
      return new AtyFolderFileBinding((CoordinatorLayout) rootView, chkAll, dataDel, dataPlay,
          dataRlOpr, dataShare, flDivider, lvFile, lyFile, lyPath);
    }
    // id still holds the value set before the failing lookup, for example R.id.lv_file when the
    // list is absent. getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
