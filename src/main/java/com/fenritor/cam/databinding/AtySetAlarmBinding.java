/*
 * Binds the child views of the aty_set_alarm layout to typed final fields, among them seven
 * UITableView rows, a SlidingLayout, a Button and several TextViews. The inflate overloads produce
 * the view tree and pass its root to bind. bind resolves fifteen of the sixteen fields by id, in a
 * fixed order, and takes the remaining one, snackbarContainer, from the root itself. Construction
 * happens only when every lookup succeeds; the first id that is missing is named in a
 * NullPointerException.
 */
package com.fenritor.cam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.slidinglayout.SlidingLayout;
import com.belrovo.framework.tableview.UITableView;

public final class AtySetAlarmBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to CoordinatorLayout to obtain it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adlayout;

  @NonNull
  public final TextView alarmTvModequite;

  @NonNull
  public final TextView alarmTvModesound;

  @NonNull
  public final TextView alarmTvTxtips;

  @NonNull
  public final Button alarmsetConfirm;

  /**
   * R.id.ly_all is the same id that AtyPhotoPickerBinding binds as a RelativeLayout; each binding
   * types it from its own layout, and here it must be a SlidingLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  public final SlidingLayout lyAll;

  @NonNull
  public final LinearLayout lySetAlarm;

  /**
   * Holds the same object as rootView, so it and getRoot() are interchangeable; no id lookup backs
   * it, and it can never be the source of the missing-view error.
   */
  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final UITableView tbAlarmVoice;

  @NonNull
  public final UITableView tbCap;

  @NonNull
  public final UITableView tbCapSub;

  @NonNull
  public final UITableView tbMd;

  @NonNull
  public final UITableView tbPush;

  @NonNull
  public final UITableView tbPushSub;

  @NonNull
  public final UITableView tbRec;

  @NonNull
  public final UITableView tbRecSub;

  /**
   * Private; only bind creates instances, passing views already checked for null together with the
   * root passed twice.
   */
  private AtySetAlarmBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout adlayout,
      @NonNull TextView alarmTvModequite, @NonNull TextView alarmTvModesound,
      @NonNull TextView alarmTvTxtips, @NonNull Button alarmsetConfirm,
      @NonNull SlidingLayout lyAll, @NonNull LinearLayout lySetAlarm,
      @NonNull CoordinatorLayout snackbarContainer, @NonNull UITableView tbAlarmVoice,
      @NonNull UITableView tbCap, @NonNull UITableView tbCapSub, @NonNull UITableView tbMd,
      @NonNull UITableView tbPush, @NonNull UITableView tbPushSub, @NonNull UITableView tbRec,
      @NonNull UITableView tbRecSub) {
    this.rootView = rootView;
    this.adlayout = adlayout;
    this.alarmTvModequite = alarmTvModequite;
    this.alarmTvModesound = alarmTvModesound;
    this.alarmTvTxtips = alarmTvTxtips;
    this.alarmsetConfirm = alarmsetConfirm;
    this.lyAll = lyAll;
    this.lySetAlarm = lySetAlarm;
    this.snackbarContainer = snackbarContainer;
    this.tbAlarmVoice = tbAlarmVoice;
    this.tbCap = tbCap;
    this.tbCapSub = tbCapSub;
    this.tbMd = tbMd;
    this.tbPush = tbPush;
    this.tbPushSub = tbPushSub;
    this.tbRec = tbRec;
    this.tbRecSub = tbRecSub;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtySetAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, which receives the root through addView.
   */
  @NonNull
  public static AtySetAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root and leaves attaching to the step
    // below, while a non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.aty_set_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtySetAlarmBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so on a break it names the view that failed.
    int id;
    // A null lookup leaves the block and goes to the throw. For example, with tb_md absent, the
    // six views before it in this order are found, and the message names tb_md.
    missingId: {
      id = R.id.adlayout;
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.alarm_tv_modequite;
      TextView alarmTvModequite = ViewBindings.findChildViewById(rootView, id);
      if (alarmTvModequite == null) {
        break missingId;
      }

      id = R.id.alarm_tv_modesound;
      TextView alarmTvModesound = ViewBindings.findChildViewById(rootView, id);
      if (alarmTvModesound == null) {
        break missingId;
      }

      id = R.id.alarm_tv_txtips;
      TextView alarmTvTxtips = ViewBindings.findChildViewById(rootView, id);
      if (alarmTvTxtips == null) {
        break missingId;
      }

      id = R.id.alarmset_confirm;
      Button alarmsetConfirm = ViewBindings.findChildViewById(rootView, id);
      if (alarmsetConfirm == null) {
        break missingId;
      }

      id = R.id.ly_all;
      SlidingLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.ly_set_alarm;
      LinearLayout lySetAlarm = ViewBindings.findChildViewById(rootView, id);
      if (lySetAlarm == null) {
        break missingId;
      }

      // The root view itself doubles as the snackbar container.
      CoordinatorLayout snackbarContainer = (CoordinatorLayout) rootView;

      // By this point the root has already been cast; if it is not a CoordinatorLayout,
      // ClassCastException is raised there before any of the table lookups below run.
      id = R.id.tb_alarm_voice;
      UITableView tbAlarmVoice = ViewBindings.findChildViewById(rootView, id);
      if (tbAlarmVoice == null) {
        break missingId;
      }

      id = R.id.tb_cap;
      UITableView tbCap = ViewBindings.findChildViewById(rootView, id);
      if (tbCap == null) {
        break missingId;
      }

      id = R.id.tb_cap_sub;
      UITableView tbCapSub = ViewBindings.findChildViewById(rootView, id);
      if (tbCapSub == null) {
        break missingId;
      }

      id = R.id.tb_md;
      UITableView tbMd = ViewBindings.findChildViewById(rootView, id);
      if (tbMd == null) {
        break missingId;
      }

      id = R.id.tb_push;
      UITableView tbPush = ViewBindings.findChildViewById(rootView, id);
      if (tbPush == null) {
        break missingId;
      }

      id = R.id.tb_push_sub;
      UITableView tbPushSub = ViewBindings.findChildViewById(rootView, id);
      if (tbPushSub == null) {
        break missingId;
      }

      id = R.id.tb_rec;
      UITableView tbRec = ViewBindings.findChildViewById(rootView, id);
      if (tbRec == null) {
        break missingId;
      }

      id = R.id.tb_rec_sub;
      UITableView tbRecSub = ViewBindings.findChildViewById(rootView, id);
      if (tbRecSub == null) {
        break missingId;
      }

      // rootView is cast again here; it and snackbarContainer are one object.
      return new AtySetAlarmBinding((CoordinatorLayout) rootView, adlayout, alarmTvModequite,
          alarmTvModesound, alarmTvTxtips, alarmsetConfirm, lyAll, lySetAlarm, snackbarContainer,
          tbAlarmVoice, tbCap, tbCapSub, tbMd, tbPush, tbPushSub, tbRec, tbRecSub);
    }
    // getResourceName converts the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
