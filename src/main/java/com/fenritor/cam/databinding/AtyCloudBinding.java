/*
 * Binds the views of the aty_cloud layout to typed fields, so callers can reach them without
 * separate findViewById calls. Callers get an instance from either inflate overload, which
 * inflates R.layout.aty_cloud and hands the root to bind. They can also call bind directly on a
 * view that is already inflated. bind looks up each of the 56 child views by its R.id in a fixed
 * order and, only when all are found, passes them with the root to the private constructor, which
 * stores them in public final fields. If any lookup comes back null, bind stops at that view and
 * throws a NullPointerException naming its resource id, so a partly filled binding is never
 * returned.
 */
package com.fenritor.cam.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenritor.cam.R;
import com.belrovo.framework.progressbar.CircularProgressBar;

/**
 * Instances are built only by bind and hold the root plus one final reference per required child
 * view; the references never change, though the views they point to stay live and can be changed
 * through them.
 */
@SuppressWarnings("MissingJavadoc")
public final class AtyCloudBinding implements ViewBinding {
  /**
   * Root of the inflated layout; kept private and exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is assigned exactly once in the constructor and is never null on a
   * returned instance, because bind refuses to build a binding while any lookup is null; each
   * declared type must match the class the layout uses for that id.
   */
  @NonNull
  public final LinearLayout adlayout;

  @NonNull
  public final LinearLayout cldLlData;

  @NonNull
  public final LinearLayout cldLlFolder;

  /**
   * Declared as RelativeLayout even though its name reads like a LinearLayout; go by the type when
   * casting it or setting LayoutParams on its children.
   */
  @NonNull
  public final RelativeLayout cldLlInf;

  @NonNull
  public final LinearLayout cldLlSubcrib;

  @NonNull
  public final ImageView cldPathUp;

  @NonNull
  public final RelativeLayout cldRlFile;

  @NonNull
  public final RelativeLayout cldRlPlaywin;

  @NonNull
  public final TextView cldTvAlarmsvc;

  @NonNull
  public final TextView cldTvEndtime;

  @NonNull
  public final TextView cldTvStarttime;

  @NonNull
  public final TextView cldTvTimedsvc;

  @NonNull
  public final TextView cldTvTo;

  @NonNull
  public final CheckBox cldinfChkAlarmcap;

  @NonNull
  public final CheckBox cldinfChkAlarmrec;

  @NonNull
  public final RelativeLayout cldinfLlAlarmsvc;

  @NonNull
  public final RelativeLayout cldinfLlTimedsvc;

  @NonNull
  public final RadioGroup cldinfRgLps;

  @NonNull
  public final TextView cldinfTvAvailablesvc;

  @NonNull
  public final TextView cldinfTvSvc;

  @NonNull
  public final RadioButton cldsetRbtnLapsedvid;

  @NonNull
  public final RadioButton cldsetRbtnTimedcap;

  @NonNull
  public final TextView cldtoolbarTvEdit;

  /**
   * Its type comes from a library outside the Android platform, so this field is only filled when
   * the layout uses that class or a subclass for cp_load.
   */
  @NonNull
  public final CircularProgressBar cpLoad;

  @NonNull
  public final ExpandableListView dataExlistVideos;

  @NonNull
  public final ImageView dataIvEmpty;

  @NonNull
  public final ImageView dataIvPlaystop;

  @NonNull
  public final ImageView dataIvVcheck;

  @NonNull
  public final ImageView dataIvVexpand;

  @NonNull
  public final RelativeLayout dataLlContent;

  @NonNull
  public final RelativeLayout dataLlEmpty;

  @NonNull
  public final RelativeLayout dataLlLapsed;

  @NonNull
  public final RelativeLayout dataLlPhoto;

  @NonNull
  public final LinearLayout dataLlVhd;

  @NonNull
  public final RelativeLayout dataLlVideo;

  @NonNull
  public final RelativeLayout dataRlListwin;

  @NonNull
  public final TextView dataTvEmpty;

  @NonNull
  public final TextView dataTvLapsed;

  @NonNull
  public final TextView dataTvPhoto;

  @NonNull
  public final TextView dataTvVdate;

  @NonNull
  public final TextView dataTvVideo;

  @NonNull
  public final TextView dataTvVidfull;

  @NonNull
  public final TextView dataTvVidtime;

  @NonNull
  public final TextView dataTvVtcount;

  @NonNull
  public final FrameLayout dividerTop;

  @NonNull
  public final ImageView imgPlayback;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ListView lvFile;

  @NonNull
  public final LinearLayout lyAll;

  @NonNull
  public final LinearLayout lyPath;

  @NonNull
  public final RelativeLayout rlGroup;

  /**
   * This is the androidx appcompat Toolbar, which is a separate class from android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * The binding only stores this reference; nothing in this class sets a renderer or forwards
   * lifecycle calls to it, so that work stays with the code that uses the binding.
   */
  @NonNull
  public final GLSurfaceView videos1Glsfv;

  /**
   * Private, so bind is the only way to build an instance, and the rule that no field is null
   * always holds. Many parameters share a type, such as the many TextViews, so swapping two of
   * them in bind's call would still compile yet wire up the wrong views; keep bind's argument
   * order in step with this list.
   */
  private AtyCloudBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout adlayout,
      @NonNull LinearLayout cldLlData, @NonNull LinearLayout cldLlFolder,
      @NonNull RelativeLayout cldLlInf, @NonNull LinearLayout cldLlSubcrib,
      @NonNull ImageView cldPathUp, @NonNull RelativeLayout cldRlFile,
      @NonNull RelativeLayout cldRlPlaywin, @NonNull TextView cldTvAlarmsvc,
      @NonNull TextView cldTvEndtime, @NonNull TextView cldTvStarttime,
      @NonNull TextView cldTvTimedsvc, @NonNull TextView cldTvTo, @NonNull CheckBox cldinfChkAlarmcap,
      @NonNull CheckBox cldinfChkAlarmrec, @NonNull RelativeLayout cldinfLlAlarmsvc,
      @NonNull RelativeLayout cldinfLlTimedsvc, @NonNull RadioGroup cldinfRgLps,
      @NonNull TextView cldinfTvAvailablesvc, @NonNull TextView cldinfTvSvc,
      @NonNull RadioButton cldsetRbtnLapsedvid, @NonNull RadioButton cldsetRbtnTimedcap,
      @NonNull TextView cldtoolbarTvEdit, @NonNull CircularProgressBar cpLoad,
      @NonNull ExpandableListView dataExlistVideos, @NonNull ImageView dataIvEmpty,
      @NonNull ImageView dataIvPlaystop, @NonNull ImageView dataIvVcheck,
      @NonNull ImageView dataIvVexpand, @NonNull RelativeLayout dataLlContent,
      @NonNull RelativeLayout dataLlEmpty, @NonNull RelativeLayout dataLlLapsed,
      @NonNull RelativeLayout dataLlPhoto, @NonNull LinearLayout dataLlVhd,
      @NonNull RelativeLayout dataLlVideo, @NonNull RelativeLayout dataRlListwin,
      @NonNull TextView dataTvEmpty, @NonNull TextView dataTvLapsed, @NonNull TextView dataTvPhoto,
      @NonNull TextView dataTvVdate, @NonNull TextView dataTvVideo, @NonNull TextView dataTvVidfull,
      @NonNull TextView dataTvVidtime, @NonNull TextView dataTvVtcount,
      @NonNull FrameLayout dividerTop, @NonNull ImageView imgPlayback, @NonNull ImageView ivBack,
      @NonNull LinearLayout llLocation, @NonNull LinearLayout llProgress, @NonNull ListView lvFile,
      @NonNull LinearLayout lyAll, @NonNull LinearLayout lyPath, @NonNull RelativeLayout rlGroup,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle, @NonNull GLSurfaceView videos1Glsfv) {
    // Plain field copies in parameter order; no checks are needed here because bind has already
    // rejected every null.
    this.rootView = rootView;
    this.adlayout = adlayout;
    this.cldLlData = cldLlData;
    this.cldLlFolder = cldLlFolder;
    this.cldLlInf = cldLlInf;
    this.cldLlSubcrib = cldLlSubcrib;
    this.cldPathUp = cldPathUp;
    this.cldRlFile = cldRlFile;
    this.cldRlPlaywin = cldRlPlaywin;
    this.cldTvAlarmsvc = cldTvAlarmsvc;
    this.cldTvEndtime = cldTvEndtime;
    this.cldTvStarttime = cldTvStarttime;
    this.cldTvTimedsvc = cldTvTimedsvc;
    this.cldTvTo = cldTvTo;
    this.cldinfChkAlarmcap = cldinfChkAlarmcap;
    this.cldinfChkAlarmrec = cldinfChkAlarmrec;
    this.cldinfLlAlarmsvc = cldinfLlAlarmsvc;
    this.cldinfLlTimedsvc = cldinfLlTimedsvc;
    this.cldinfRgLps = cldinfRgLps;
    this.cldinfTvAvailablesvc = cldinfTvAvailablesvc;
    this.cldinfTvSvc = cldinfTvSvc;
    this.cldsetRbtnLapsedvid = cldsetRbtnLapsedvid;
    this.cldsetRbtnTimedcap = cldsetRbtnTimedcap;
    this.cldtoolbarTvEdit = cldtoolbarTvEdit;
    this.cpLoad = cpLoad;
    this.dataExlistVideos = dataExlistVideos;
    this.dataIvEmpty = dataIvEmpty;
    this.dataIvPlaystop = dataIvPlaystop;
    this.dataIvVcheck = dataIvVcheck;
    this.dataIvVexpand = dataIvVexpand;
    this.dataLlContent = dataLlContent;
    this.dataLlEmpty = dataLlEmpty;
    this.dataLlLapsed = dataLlLapsed;
    this.dataLlPhoto = dataLlPhoto;
    this.dataLlVhd = dataLlVhd;
    this.dataLlVideo = dataLlVideo;
    this.dataRlListwin = dataRlListwin;
    this.dataTvEmpty = dataTvEmpty;
    this.dataTvLapsed = dataTvLapsed;
    this.dataTvPhoto = dataTvPhoto;
    this.dataTvVdate = dataTvVdate;
    this.dataTvVideo = dataTvVideo;
    this.dataTvVidfull = dataTvVidfull;
    this.dataTvVidtime = dataTvVidtime;
    this.dataTvVtcount = dataTvVtcount;
    this.dividerTop = dividerTop;
    this.imgPlayback = imgPlayback;
    this.ivBack = ivBack;
    this.llLocation = llLocation;
    this.llProgress = llProgress;
    this.lvFile = lvFile;
    this.lyAll = lyAll;
    this.lyPath = lyPath;
    this.rlGroup = rlGroup;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.videos1Glsfv = videos1Glsfv;
  }

  /**
   * Returns the same CoordinatorLayout that bind received; the return type is narrower than View,
   * so callers can use CoordinatorLayout methods on it without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes are not turned
   * into LayoutParams; this fits a caller that attaches the root itself, as with setContentView.
   */
  @NonNull
  public static AtyCloudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is then added with
   * parent.addView; a null parent would fail there with a NullPointerException after inflation.
   */
  @NonNull
  public static AtyCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false lets the inflater build LayoutParams of the
    // parent's type from the root's layout_ attributes, while the add step is left to the code
    // below.
    View root = inflater.inflate(R.layout.aty_cloud, parent, false);
    // addView(View) keeps the LayoutParams set during inflation, so the result matches inflating
    // with attach true, except that bind always receives the layout root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path ends in bind, so a layout missing an expected id fails here, after inflation and
    // possibly after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one from inflate, as long as it holds every id below with a
   * matching view class and its root is a CoordinatorLayout. Lookups run one after another and
   * keep each found view in a local, so a tree missing several ids reports only the first one in
   * this order.
   */
  @NonNull
  public static AtyCloudBinding bind(@NonNull View rootView) {
    // 任一视图缺失时，抛出带有该ID资源名称的异常。
    int id;
    // The label turns the block into a single exit: each break skips the constructor call and
    // lands on the throw below, with id still holding the value set just before the failed lookup.
    // Example: if cld_ll_inf is absent, the first four lookups pass, id is R.id.cld_ll_inf when
    // the break runs, and that is the name reported.
    missingId: {
      // Setting id before each findChildViewById is what lets the error name the right view; a
      // lookup added without updating id first would report the previous view's name.
      id = R.id.adlayout;
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.cld_ll_data;
      LinearLayout cldLlData = ViewBindings.findChildViewById(rootView, id);
      if (cldLlData == null) {
        break missingId;
      }

      id = R.id.cld_ll_folder;
      LinearLayout cldLlFolder = ViewBindings.findChildViewById(rootView, id);
      if (cldLlFolder == null) {
        break missingId;
      }

      // A view found under this id that is not a RelativeLayout does not yield null; the implicit
      // cast of the generic result throws ClassCastException instead, and the missingId path never
      // sees it.
      id = R.id.cld_ll_inf;
      RelativeLayout cldLlInf = ViewBindings.findChildViewById(rootView, id);
      if (cldLlInf == null) {
        break missingId;
      }

      id = R.id.cld_ll_subcrib;
      LinearLayout cldLlSubcrib = ViewBindings.findChildViewById(rootView, id);
      if (cldLlSubcrib == null) {
        break missingId;
      }

      id = R.id.cld_path_up;
      ImageView cldPathUp = ViewBindings.findChildViewById(rootView, id);
      if (cldPathUp == null) {
        break missingId;
      }

      id = R.id.cld_rl_file;
      RelativeLayout cldRlFile = ViewBindings.findChildViewById(rootView, id);
      if (cldRlFile == null) {
        break missingId;
      }

      id = R.id.cld_rl_playwin;
      RelativeLayout cldRlPlaywin = ViewBindings.findChildViewById(rootView, id);
      if (cldRlPlaywin == null) {
        break missingId;
      }

      id = R.id.cld_tv_alarmsvc;
      TextView cldTvAlarmsvc = ViewBindings.findChildViewById(rootView, id);
      if (cldTvAlarmsvc == null) {
        break missingId;
      }

      id = R.id.cld_tv_endtime;
      TextView cldTvEndtime = ViewBindings.findChildViewById(rootView, id);
      if (cldTvEndtime == null) {
        break missingId;
      }

      id = R.id.cld_tv_starttime;
      TextView cldTvStarttime = ViewBindings.findChildViewById(rootView, id);
      if (cldTvStarttime == null) {
        break missingId;
      }

      id = R.id.cld_tv_timedsvc;
      TextView cldTvTimedsvc = ViewBindings.findChildViewById(rootView, id);
      if (cldTvTimedsvc == null) {
        break missingId;
      }

      id = R.id.cld_tv_to;
      TextView cldTvTo = ViewBindings.findChildViewById(rootView, id);
      if (cldTvTo == null) {
        break missingId;
      }

      id = R.id.cldinf_chk_alarmcap;
      CheckBox cldinfChkAlarmcap = ViewBindings.findChildViewById(rootView, id);
      if (cldinfChkAlarmcap == null) {
        break missingId;
      }

      id = R.id.cldinf_chk_alarmrec;
      CheckBox cldinfChkAlarmrec = ViewBindings.findChildViewById(rootView, id);
      if (cldinfChkAlarmrec == null) {
        break missingId;
      }

      id = R.id.cldinf_ll_alarmsvc;
      RelativeLayout cldinfLlAlarmsvc = ViewBindings.findChildViewById(rootView, id);
      if (cldinfLlAlarmsvc == null) {
        break missingId;
      }

      id = R.id.cldinf_ll_timedsvc;
      RelativeLayout cldinfLlTimedsvc = ViewBindings.findChildViewById(rootView, id);
      if (cldinfLlTimedsvc == null) {
        break missingId;
      }

      id = R.id.cldinf_rg_lps;
      RadioGroup cldinfRgLps = ViewBindings.findChildViewById(rootView, id);
      if (cldinfRgLps == null) {
        break missingId;
      }

      id = R.id.cldinf_tv_availablesvc;
      TextView cldinfTvAvailablesvc = ViewBindings.findChildViewById(rootView, id);
      if (cldinfTvAvailablesvc == null) {
        break missingId;
      }

      id = R.id.cldinf_tv_svc;
      TextView cldinfTvSvc = ViewBindings.findChildViewById(rootView, id);
      if (cldinfTvSvc == null) {
        break missingId;
      }

      id = R.id.cldset_rbtn_lapsedvid;
      RadioButton cldsetRbtnLapsedvid = ViewBindings.findChildViewById(rootView, id);
      if (cldsetRbtnLapsedvid == null) {
        break missingId;
      }

      id = R.id.cldset_rbtn_timedcap;
      RadioButton cldsetRbtnTimedcap = ViewBindings.findChildViewById(rootView, id);
      if (cldsetRbtnTimedcap == null) {
        break missingId;
      }

      id = R.id.cldtoolbar_tv_edit;
      TextView cldtoolbarTvEdit = ViewBindings.findChildViewById(rootView, id);
      if (cldtoolbarTvEdit == null) {
        break missingId;
      }

      // Only a CircularProgressBar or a subclass passes here; any other class under this id throws
      // ClassCastException at this assignment.
      id = R.id.cp_load;
      CircularProgressBar cpLoad = ViewBindings.findChildViewById(rootView, id);
      if (cpLoad == null) {
        break missingId;
      }

      id = R.id.data_exlist_videos;
      ExpandableListView dataExlistVideos = ViewBindings.findChildViewById(rootView, id);
      if (dataExlistVideos == null) {
        break missingId;
      }

      id = R.id.data_iv_empty;
      ImageView dataIvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dataIvEmpty == null) {
        break missingId;
      }

      id = R.id.data_iv_playstop;
      ImageView dataIvPlaystop = ViewBindings.findChildViewById(rootView, id);
      if (dataIvPlaystop == null) {
        break missingId;
      }

      id = R.id.data_iv_vcheck;
      ImageView dataIvVcheck = ViewBindings.findChildViewById(rootView, id);
      if (dataIvVcheck == null) {
        break missingId;
      }

      id = R.id.data_iv_vexpand;
      ImageView dataIvVexpand = ViewBindings.findChildViewById(rootView, id);
      if (dataIvVexpand == null) {
        break missingId;
      }

      id = R.id.data_ll_content;
      RelativeLayout dataLlContent = ViewBindings.findChildViewById(rootView, id);
      if (dataLlContent == null) {
        break missingId;
      }

      id = R.id.data_ll_empty;
      RelativeLayout dataLlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dataLlEmpty == null) {
        break missingId;
      }

      id = R.id.data_ll_lapsed;
      RelativeLayout dataLlLapsed = ViewBindings.findChildViewById(rootView, id);
      if (dataLlLapsed == null) {
        break missingId;
      }

      id = R.id.data_ll_photo;
      RelativeLayout dataLlPhoto = ViewBindings.findChildViewById(rootView, id);
      if (dataLlPhoto == null) {
        break missingId;
      }

      id = R.id.data_ll_vhd;
      LinearLayout dataLlVhd = ViewBindings.findChildViewById(rootView, id);
      if (dataLlVhd == null) {
        break missingId;
      }

      id = R.id.data_ll_video;
      RelativeLayout dataLlVideo = ViewBindings.findChildViewById(rootView, id);
      if (dataLlVideo == null) {
        break missingId;
      }

      id = R.id.data_rl_listwin;
      RelativeLayout dataRlListwin = ViewBindings.findChildViewById(rootView, id);
      if (dataRlListwin == null) {
        break missingId;
      }

      id = R.id.data_tv_empty;
      TextView dataTvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dataTvEmpty == null) {
        break missingId;
      }

      id = R.id.data_tv_lapsed;
      TextView dataTvLapsed = ViewBindings.findChildViewById(rootView, id);
      if (dataTvLapsed == null) {
        break missingId;
      }

      id = R.id.data_tv_photo;
      TextView dataTvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (dataTvPhoto == null) {
        break missingId;
      }

      id = R.id.data_tv_vdate;
      TextView dataTvVdate = ViewBindings.findChildViewById(rootView, id);
      if (dataTvVdate == null) {
        break missingId;
      }

      id = R.id.data_tv_video;
      TextView dataTvVideo = ViewBindings.findChildViewById(rootView, id);
      if (dataTvVideo == null) {
        break missingId;
      }

      id = R.id.data_tv_vidfull;
      TextView dataTvVidfull = ViewBindings.findChildViewById(rootView, id);
      if (dataTvVidfull == null) {
        break missingId;
      }

      id = R.id.data_tv_vidtime;
      TextView dataTvVidtime = ViewBindings.findChildViewById(rootView, id);
      if (dataTvVidtime == null) {
        break missingId;
      }

      id = R.id.data_tv_vtcount;
      TextView dataTvVtcount = ViewBindings.findChildViewById(rootView, id);
      if (dataTvVtcount == null) {
        break missingId;
      }

      id = R.id.divider_top;
      FrameLayout dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.img_playback;
      ImageView imgPlayback = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayback == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.lv_file;
      ListView lvFile = ViewBindings.findChildViewById(rootView, id);
      if (lvFile == null) {
        break missingId;
      }

      id = R.id.ly_all;
      LinearLayout lyAll = ViewBindings.findChildViewById(rootView, id);
      if (lyAll == null) {
        break missingId;
      }

      id = R.id.ly_path;
      LinearLayout lyPath = ViewBindings.findChildViewById(rootView, id);
      if (lyPath == null) {
        break missingId;
      }

      id = R.id.rl_group;
      RelativeLayout rlGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlGroup == null) {
        break missingId;
      }

      // The view under this id must be the appcompat Toolbar; an android.widget.Toolbar would fail
      // the cast on assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last of the lookups; getting past it means every child was found, so the return below is
      // the only way out of the block other than a break.
      id = R.id.videos1_glsfv;
      GLSurfaceView videos1Glsfv = ViewBindings.findChildViewById(rootView, id);
      if (videos1Glsfv == null) {
        break missingId;
      }

      // The root is cast only now, after all the lookups; a root that is not a CoordinatorLayout
      // passes every check above and then fails here with ClassCastException instead of the
      // missing-view error.
      return new AtyCloudBinding((CoordinatorLayout) rootView, adlayout, cldLlData, cldLlFolder,
          cldLlInf, cldLlSubcrib, cldPathUp, cldRlFile, cldRlPlaywin, cldTvAlarmsvc, cldTvEndtime,
          cldTvStarttime, cldTvTimedsvc, cldTvTo, cldinfChkAlarmcap, cldinfChkAlarmrec,
          cldinfLlAlarmsvc, cldinfLlTimedsvc, cldinfRgLps, cldinfTvAvailablesvc, cldinfTvSvc,
          cldsetRbtnLapsedvid, cldsetRbtnTimedcap, cldtoolbarTvEdit, cpLoad, dataExlistVideos,
          dataIvEmpty, dataIvPlaystop, dataIvVcheck, dataIvVexpand, dataLlContent, dataLlEmpty,
          dataLlLapsed, dataLlPhoto, dataLlVhd, dataLlVideo, dataRlListwin, dataTvEmpty,
          dataTvLapsed, dataTvPhoto, dataTvVdate, dataTvVideo, dataTvVidfull, dataTvVidtime,
          dataTvVtcount, dividerTop, imgPlayback, ivBack, llLocation, llProgress, lvFile, lyAll,
          lyPath, rlGroup, toolbar, tvTitle, videos1Glsfv);
    }
    // Turns the numeric id into its package:type/entry name, for example one ending in
    // id/cld_tv_to when that lookup failed, so the message points at the layout entry rather than
    // at a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is how a missing view is reported, so code calling inflate or bind
    // should expect it, along with ClassCastException for a view of the wrong class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
