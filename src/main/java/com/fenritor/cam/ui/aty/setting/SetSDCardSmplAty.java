/*
 * Runs the storage settings screen for one camera: it shows SD-card size, usage and status, offers
 * format and repair, edits a daily recording schedule on a one-day ruler, and sets the maximum
 * recording segment time. Queries and commands go out through IlnkApiMgr. Replies come back in the
 * P2P callback object and are stored in fields such as mSdInfo, mSchExt and mRecSegTime. Each
 * reply is then posted to a main-looper handler, and the handler redraws the views. The schedule
 * is kept as 168 bytes (7 days × 24 hours), and this screen reads and writes only bit mSchType of
 * each byte. Schedule and configuration edits stay local until save() sends them and closes the
 * screen.
 */
package com.fenritor.cam.ui.aty.setting;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.PopupAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.base.IlnkRulerPrgsView;
import com.fenritor.cam.bean.AxisScaleBean;
import com.fenritor.cam.bean.EdwinItem;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.bean.ScheduleExtBean;
import com.fenritor.cam.bean.StreamItem;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.custcmd.CmdPack;
import com.fenritor.cam.custcmd.CmdPars;
import com.fenritor.cam.ui.dlg.ChooseDataDialog;
import com.fenritor.cam.ui.dlg.ChooseDayHmsPeriodDialog;
import com.fenritor.cam.ui.dlg.ChooseDialog;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.ui.widget.XPopupWindow;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.SnackbarUtil;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.bean.SdInfoBean;
import com.lanviren.bean.SysOprBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.SwitchTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import com.unad.sdk.dto.AdError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Table rows report clicks through onTableClick. The checkbox and save button report clicks
 * through onClickView. Row identity is the ID_* constant passed with each ViewItem.
 */
public class SetSDCardSmplAty extends BaseP2PAty implements UITableView.TableClickListener {
	private static final String TAG = "UNAD_SDK";

	private static final String STR_SESSION_SIT = "session_sit";
	private static final String STR_MSG_PARAM = "msg_param";
	private static final String STR_DID = "did";
	@BindView(R.id.adlayout)
	LinearLayout adlayout;
	/**
	 * The handler's what codes share one switch with the raw command types 4099 and 4355 forwarded
	 * from CB_CmdAck, so these values must stay distinct from those two.
	 */
	private static final int MSG_UPDATE_INFO = 11;
	private static final int MSG_UPDATE_POLICY = 12;
	private static final int MSG_P2P_CUSTNOTIFY = 11119;
	private static final int MSG_REFRESH_SYSSCH = 12011;
	private static final int MSG_DEV_REGSEG = 12012;
	@BindView(R.id.tb_sdopr)
	UITableView tbSdOpr;
	@BindView(R.id.tb_sdrecsch)
	UITableView tbSdRecSchl;
	@BindView(R.id.tb_sdrecsch_seg)
	UITableView tbSdRecSchlSeg;
	@BindView(R.id.snackbar_container)
	CoordinatorLayout snackBarContainer;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.ly_all)
	View lyAll;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.sdsch_confirm)
	Button btnSave;
	@BindView(R.id.tv_sdstatus)
	TextView tvSdStatus;
	/**
	 * Created in init() and released in onDestroy(); it is also paused and resumed with the
	 * activity.
	 */
	private UNADFeedAd mADManager;
	/**
	 * Every loaded ad view is kept here so onDestroy can destroy each one, including views already
	 * removed from the layout by onAdClose.
	 */
	private List<UNADFeedAdView> mAdViewList = new ArrayList<>();
	/**
	 * Set only by CB_SDInfo when iRet is 0; stays null until the first successful SD query, and
	 * all size and usage text stays empty until then.
	 */
	private SdInfoBean mSdInfo;
	/**
	 * Shared by two dialogs: diagRecTime reads it as seconds and diagSlctRecSeg reads it as
	 * minutes.
	 */
	private List<EdwinItem> timeList = new ArrayList<>();
	private List<EdwinItem> nmbList = new ArrayList<>();
	/**
	 * Holds the last segment time reported by the device; updateDevRecSeg copies it into
	 * autoSegTime.
	 */
	private IntegerBean mRecSegTime = null;
	/**
	 * mSysOprBean is an editable clone of origSysOprBean, so save() can tell by equals whether
	 * anything changed before sending the configuration.
	 */
	private SysOprBean mSysOprBean, origSysOprBean;
	/**
	 * Device schedule of 168 bytes, one per hour of the week. It is filled from device replies and
	 * rewritten by updateSch, which keeps all bits except bit mSchType.
	 */
	private ScheduleExtBean mSchExt;
	/**
	 * Both defaults are replaced in initViewsAndEvents from the device's main version string.
	 */
	private int devType = 2;
	private int chpType = 61;
	private CustomTableItem itemFormat;
	private SwitchTableItem itemSchRec;
	private CustomTableItem itemSchRecSeg;
	/**
	 * Day index that the popup operations apply to. Only day 0 has a ruler, so only day 0 changes
	 * what is on screen.
	 */
	private int crntOprSchDay = 0;
	protected List<StreamItem> mDayList;
	protected PopupAdapter mAdapterOpr;
	protected XPopupWindow mPopupWinOpr;
	@BindView(R.id.sd_tv_txtips)
	TextView tvSdTxTips;
	/**
	 * Clipboard for the popup's copy and paste items. Copy stores the list the ruler returns, and
	 * paste hands it back to setSch.
	 */
	ArrayList<AxisScaleBean> axisSchlist = new ArrayList<>();

	@BindView(R.id.ll_sdrecsch_sub)
	LinearLayout llSdRecSchlSub;
	@BindView(R.id.chk_sch_allday)
	CheckBox chkSchSlctAll;
	@BindView(R.id.rl_sch)
	RelativeLayout rlSchSun;

	@BindView(R.id.ruler_sch)
	IlnkRulerPrgsView rulerSch;
	/**
	 * Turning the schedule switch off hides the schedule editor and clears every day through
	 * resetAll(false). That change is written into mSchExt but reaches the device only on save().
	 */
	private SwitchTableItem.OnSwitchListener mOnSwitchListener = new SwitchTableItem.OnSwitchListener() {

		@Override
		public void onSwitchClick(int id) {
		}

		@Override
		public void onSwitchChanged(int id, boolean isChecked) {
			switch (id) {
				case ID_SCHRECSWITCH:
					if (isChecked) {
						llSdRecSchlSub.setVisibility(View.VISIBLE);
					} else {
						llSdRecSchlSub.setVisibility(View.GONE);
						resetAll(false);
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public View getVaryTargetView() {
		return lyAll;
	}

	@Override
	protected void initToolBar() {
		initCommonToorBar(toolbar);
		tvTitle.setText(R.string.str_storage);
	}

	@Override
	protected boolean initPrepareData() {
		// fromIntent comes from the base class. Without the "key_sys_opr" extra both beans stay
		// null, and save() then skips sending the configuration.
		if (null != fromIntent) {
			SysOprBean bean = fromIntent.getParcelableExtra("key_sys_opr");
			origSysOprBean = bean;
			if (origSysOprBean != null) {
				// A clone is taken so the dialogs edit a separate object. Comparing it with
				// origSysOprBean in save() depends on that separation.
				mSysOprBean = (SysOprBean) origSysOprBean.clone();
				LogUtils.log(mSysOprBean.toString() + "");
			}
		}

		LogUtils.log("mDevice=" + (mDevice != null ? mDevice.toString() : "null"));
		return super.initPrepareData();
	}

	@Override
	protected void initViewsAndEvents() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initTimeNmbLst();
		InitTabView();

		// The ruler covers 0 to 86400 seconds, one day, so every schedule bean's time stamp and
		// length are in seconds from midnight.
		rulerSch.initialize(this, 2, 0, 0, 3600 * 24, 0, null);
		rulerSch.setCallback(new IlnkRulerPrgsView.ICallBack() {
			@Override
			public void onOnClick(AxisScaleBean bean) {
				dialOnRulerClick(0);
			}

			@Override
			public void onListChange(ArrayList<AxisScaleBean> list) {
			}

			@Override
			public void onValueChanged(long l, long l1) {
			}
		});

		// The handler must exist before any callback, popup dismissal or timeout can post to
		// mHandler, so it is created ahead of the popup and status setup.
		InitHandle();
		initDayList();
		initDaySlctPopView();
		chkSchSlctAll.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		// mDevice is used without a null check from here on; the screen relies on the base class
		// having set it.
		onP2PStatusChanged();
		devType = AppUtils.getDevTypeFromDevVer(mDevice.getvMain());
		chpType = AppUtils.getChpTypeFromDevVer(mDevice.getvMain());
		LogUtils.log(mDevice.getDevId() + " Ver:" + mDevice.getvMain() + ",chp:" + chpType + ",dev:" + devType);
		// Integer division drops the last digit, so the tip shows for any chip type from 60 to 69
		// or from 80 to 89. For example, the default 61 becomes 60 and shows it, while 75 becomes
		// 70 and hides it.
		if (chpType / 10 * 10 == 80 || chpType / 10 * 10 == 60) {
			tvSdTxTips.setVisibility(View.VISIBLE);
		} else {
			tvSdTxTips.setVisibility(View.GONE);
		}

		init();
		startAd();
	}

	private void init() {
		// Loaded views are added to adlayout and rendered. A closed ad is removed from the layout
		// but stays in mAdViewList for destruction later.
		mADManager = new UNADFeedAd(getActivity(), "AD_UNIT_ID_PLACEHOLDER", new UNADFeedAd.AdViewListener() {
			@Override
			public void onAdLoaded(final UNADFeedAdView view) {
				if (adlayout != null) {
					mAdViewList.add(view);
					adlayout.addView(view);
					view.render();
				}

			}

			@Override
			public void onAdFailed(final AdError adError) {
				Log.e(TAG, "onAdViewFailed.....msg:" + adError.getMessage());
			}

			@Override
			public void onAdOpen(UNADFeedAdView unadFeedAdView) {
			}

			@Override
			public void onAdClose(UNADFeedAdView view) {
				adlayout.removeView(view);
			}

			@Override
			public void onAdClicked(UNADFeedAdView unadFeedAdView) {

			}
		});
	}

	public void startAd() {
		Log.e(TAG, "start load ad......");
		mADManager.loadAd();
	}

	@Override
	public void onDestroy() {
		// Ad views are destroyed before the manager is released, and both happen before
		// super.onDestroy() tears down the activity.
		if (mAdViewList != null) {
			for (UNADFeedAdView adView : mAdViewList) {
				adView.destroy();
			}
		}
		if (mADManager != null) {
			mADManager.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		LogUtils.log("----------------->");
		super.onPause();
		if (mADManager != null) {
			mADManager.onPause();
		}
	}

	/**
	 * Only day 0 has a ruler: any other day returns null, and callers treat null as an empty
	 * schedule.
	 */
	private ArrayList<AxisScaleBean> getSch(int schDay) {
		ArrayList<AxisScaleBean> axisListSun = null;
		if (0 == schDay) {
			axisListSun = rulerSch.getAxisList();
		}
		LogUtils.log("get rulerSchSun sch=" + (axisListSun != null ? axisListSun.size() : "null"));
		return axisListSun;
	}

	/**
	 * Returns the row to anchor the popup under, after giving it a red border; for any day other
	 * than 0 it returns null.
	 */
	private View updateWeekUI(int schDay) {
		String schInf = getString(R.string.sch_crnt, getString(R.string.str_none));
		ArrayList<AxisScaleBean> axisList = getSch(schDay);
		if (axisList != null && axisList.size() > 0) {
			schInf = getString(R.string.sch_crnt, axisList.size() + "");
			for (int i = 0; i < axisList.size(); i++) {
				AxisScaleBean bean = axisList.get(i);
				LogUtils.log(bean.toString() + "");
				// Seconds are converted to whole hours by integer division, so a bean starting at
				// 9000 s (2.5 h) is shown as hour 2.
				int timeStampIntegerValue = (int) (bean.getTimeStamp() / (60 * 60));
				int timeRadioIntegerValue = (int) (bean.getX() / (60 * 60));
				schInf += "\n\t" + i + "--->  " + getString(R.string.sch_fromend, timeStampIntegerValue, timeStampIntegerValue + timeRadioIntegerValue);
			}
		}
		if (0 == schDay) {
			View schView = rlSchSun;
			rlSchSun.setBackground(getResources().getDrawable(R.drawable.boderred));
			return schView;
		}
		return null;
	}

	/**
	 * Fills nmbList with counts 1 to 5 and timeList with 0, 5, 10 … 30. Entry 0 of timeList is
	 * renamed to the "always" text, so choosing it means no limit.
	 */
	private void initTimeNmbLst() {
		nmbList.clear();
		int[] alarmTimes = new int[] { 1, 2, 3, 4, 5 };
		for (int i = 0; i < alarmTimes.length; i++) {
			int time = alarmTimes[i];
			EdwinItem item = new EdwinItem(String.valueOf(time), time);
			nmbList.add(item);
		}

		timeList.clear();
		for (int i = 0; i <= 6; i++) {
			int time = i * 5;
			EdwinItem item = new EdwinItem(String.valueOf(time), time);
			timeList.add(item);
		}
		timeList.get(0).setName(getString(R.string.video_rec_alway));
	}

	/**
	 * The dialog opens preset to the first hour (0 to 3600 s). A chosen period of zero or less is
	 * rejected with a toast. Otherwise the new span is appended to the current day's list and
	 * pushed back to the ruler.
	 */
	private void diagPeriodPick(int day) {
		ChooseDayHmsPeriodDialog dialog = new ChooseDayHmsPeriodDialog();
		dialog.setTitle("").setCurTime(0, 3600).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnTimeChooseListener(new ChooseDayHmsPeriodDialog.OnTimeChooseListener() {
			public void onTimeChoose(long iStampStart, int iRadioEnd) {
				LogUtils.log("start=" + iStampStart + ",period=" + iRadioEnd);
				if (iRadioEnd > 0) {
					// The target comes from crntOprSchDay, not the day argument, so the span lands
					// on whichever day the popup was last opened for.
					ArrayList<AxisScaleBean> axisBeenList = getSch(crntOprSchDay);
					if (axisBeenList == null) {
						axisBeenList = new ArrayList();
					}
					axisBeenList.add(new AxisScaleBean(iStampStart, iRadioEnd, 0));
					setSch(crntOprSchDay, axisBeenList);
				} else {
					getContextDelegate().showToast(getResources().getString(R.string.invalid_sch));
				}
			}
		});
		dialog.show(getSupportFragmentManager(), "__choose_time__");
	}

	/**
	 * Passing null clears the ruler and also unchecks the all-day box, since an empty day can no
	 * longer be all-day.
	 */
	private void setSch(int schDay, ArrayList<AxisScaleBean> axisBeenList) {
		if (0 == schDay) {
			rulerSch.setAxisList(axisBeenList);
			if (axisBeenList == null) {
				chkSchSlctAll.setChecked(false);
			}
		}
	}

	/**
	 * Operation codes come from the resolution field of the popup items built in initDayList: 0
	 * adds a span, 1 clears the day, 2 copies it and 3 pastes the last copy.
	 */
	private void oprDo(int oprType) {
		switch (oprType) {
			case 0:
				diagPeriodPick(0);
				break;
			case 1:
				setSch(crntOprSchDay, null);
				break;
			case 2:
				axisSchlist = getSch(crntOprSchDay);
				break;
			case 3:
				setSch(crntOprSchDay, axisSchlist);
				break;
			default:
				break;
		}
	}

	/**
	 * The last constructor argument of each item is the operation code that oprDo switches on, so
	 * item order and codes must stay in step with that switch.
	 */
	private void initDayList() {
		mDayList = new ArrayList();
		StreamItem item;
		item = new StreamItem(getString(R.string.str_add), true, R.drawable.ic_choose_small_selector, getString(R.string.str_add), 0);
		mDayList.add(item);
		item = new StreamItem(getString(R.string.str_clean), true, R.drawable.ic_choose_small_selector, getString(R.string.str_clean), 1);
		mDayList.add(item);
		item = new StreamItem(getString(R.string.str_copy), true, R.drawable.ic_choose_small_selector, getString(R.string.str_copy), 2);
		mDayList.add(item);
		item = new StreamItem(getString(R.string.str_paste), true, R.drawable.ic_choose_small_selector, getString(R.string.str_paste), 3);
		mDayList.add(item);
	}

	private void initDaySlctPopView() {
		mAdapterOpr = new PopupAdapter(this, mDayList);
		mPopupWinOpr = new XPopupWindow(this, mAdapterOpr);
		mPopupWinOpr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int iSel = mDayList.get(position).getResolution();
				oprDo(iSel);
				// Dismissal is posted 100 ms later on the main-looper handler, after oprDo has
				// already run for the tapped item.
				mHandler.postDelayed(new Runnable() {
					public void run() {
						mPopupWinOpr.dismiss();
					}
				}, 100);
			}
		});
		mPopupWinOpr.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
			}
		});
	}

	private void popStreamCtrlWin(View anchor) {
		if (mPopupWinOpr != null) {
			int[] location = new int[2];
			// Both arrays are fresh and all zero, so the offset works out to 0 and the popup opens
			// directly below the anchor.
			int distance = (new int[2])[1] - location[1];
			mPopupWinOpr.showAsDropDown(anchor, 0, distance);
		}
	}

	private void dialOnRulerClick(int schDay) {
		crntOprSchDay = schDay;
		popStreamCtrlWin(updateWeekUI(schDay));
	}

	/**
	 * Converts one day's 24 hour bytes into ruler spans by joining runs of consecutive hours with
	 * bit mSchType set. For example, if only hours 8, 9 and 10 have the bit, it yields one bean of
	 * (28800, 10800, 10800) and returns 1. Returns 0 when no hour is set, 1 for a partial day, and
	 * 2 when hour 23 is set.
	 */
	private int refreshSchDay(int day, byte[] oSchDays) {
		ArrayList<AxisScaleBean> axisBeenList = new ArrayList();
		int timeStamp = -1;
		int timeLength = 0;
		int matchFind = 0;
		boolean isAllDayPart = true;
		for (int i = 0; i < 24; i++) {
			// With mSchType 1 the mask is 2, so a byte of 3 counts as scheduled and a byte of 1
			// does not; other bits belong to other schedule types.
			int ret = oSchDays[i] & (1 << mSchType);
			LogUtils.log(day + "--->" + i + ",value=" + oSchDays[i] + ",ret=" + ret + ",mSchType=" + mSchType);
			if (ret > 0) {
				if (timeStamp < 0) {
					timeStamp = i * (60 * 60);
					timeLength = 1;
				} else {
					timeLength++;
				}
				matchFind = 1;
				isAllDayPart = true;
			} else {
				if (timeStamp >= 0) {
					long x = (long) timeLength * (long) (60 * 60);
					AxisScaleBean aI = new AxisScaleBean((long) timeStamp, x, x);
					LogUtils.log(day + "     getNew--->" + aI.toString() + "");
					axisBeenList.add(aI);
					timeStamp = -1;
					timeLength = 0;
				}
				isAllDayPart = false;
			}
		}
		// A run that reaches hour 23 is never closed inside the loop, so it is flushed here.
		if (timeStamp >= 0) {
			long x = (long) timeLength * (long) (60 * 60);
			AxisScaleBean aI = new AxisScaleBean((long) timeStamp, x, x);
			LogUtils.log(day + "     getNew--->" + aI.toString() + "");
			axisBeenList.add(aI);
		}
		// Pushing the list to the ruler only has a visible effect for day 0, but the return value
		// still counts for every day.
		setSch(day, axisBeenList);
		int ret = matchFind > 0 ? 1 : 0;
		// the last hour of the day being set counts as a whole-day schedule
		if (isAllDayPart) {
			ret = 2;
		}
		return ret;
	}

	/**
	 * Splits mSchExt's validation into seven 24-byte days, starting at offset day × 24. The array
	 * must hold at least 168 bytes, or the copy throws.
	 */
	private void updateSysSch() {
		LogUtils.log("------------------->mSchExt is " + (mSchExt != null ? "haveValue" : "null"));
		if (mSchExt != null) {
			byte[] oSchDays = mSchExt.getValidation();
			byte[] oSchDay = new byte[24];
			int getDay = 0;
			boolean getAnyPart = false;
			for (int day = 0; day < 7; day++) {
				int firstPos = day * 24;
				LogUtils.log(day + "---->" + firstPos);
				System.arraycopy(oSchDays, firstPos, oSchDay, 0, 24);
				int iRet = refreshSchDay(day, oSchDay);
				if (iRet == 2) {
					getDay++;
				} else if (iRet > 0) {
					getAnyPart = true;
				}
			}
			LogUtils.log("getDay=" + getDay);
			// The all-day box is ticked only when all seven days report 2. The schedule switch
			// turns on if any day has any scheduled hour.
			if (getDay == 7) {
				chkSchSlctAll.setChecked(true);
			} else {
				chkSchSlctAll.setChecked(false);
			}
			if (getAnyPart || getDay > 0) {
				itemSchRec.setChecked(true);
			} else {
				itemSchRec.setChecked(false);
			}
		}
	}

	private void InitHandle() {
		mHandler = new MySetSdHandler();
	}

	/**
	 * Runs on the handler after a segment-time reply; mRecSegTime is non-null there because the
	 * reply path sets it before posting.
	 */
	private void updateDevRecSeg() {
		autoSegTime = this.mRecSegTime.getValue();
		updateUI();
	}

	/**
	 * Shown as 15 minutes until the device reports its own value.
	 */
	private int autoSegTime = 15;

	/**
	 * Formats used × 100 / total with two decimals; for example, 3000 used of 8000 total gives
	 * "37.50%". An unknown or zero total gives an empty string, which callers use to skip usage
	 * text.
	 */
	private String getSdUsedPercent() {
		DecimalFormat df = new DecimalFormat("0.00");
		String strPercent = "";
		if (mSdInfo != null && mSdInfo.getTotalSize() > 0) {
			double percent = (double) (mSdInfo.getUsedSize() * 100) / mSdInfo.getTotalSize();
			strPercent = df.format(percent) + "%";
		}
		return strPercent;
	}

	/**
	 * Sizes below 1000 are labelled MB. Sizes of 1000 or more are divided by 1000 and labelled GB,
	 * a decimal step, unlike FormatFileSize which uses 1024.
	 */
	private String getSdTotal() {
		DecimalFormat df = new DecimalFormat("0.00");
		String strPercent = "";
		if (mSdInfo != null && mSdInfo.getTotalSize() > 0) {
			if (mSdInfo.getTotalSize() < 1000) {
				strPercent = mSdInfo.getTotalSize() + "MB";
			} else {
				strPercent = (mSdInfo.getTotalSize() / 1000) + "GB";
			}
		}
		return strPercent;
	}

	private void updateSdInf() {
		if (mSdInfo != null) {
			getContextDelegate().hideLoadDialog();
			LogUtils.log("sd status = " + mSdInfo.getStatus());

			// Text and color are reset first so a status with no special case keeps plain size and
			// usage text. The switch below then overrides the text for the listed statuses.
			tvSdStatus.setText("");
			tvSdStatus.setTextColor(getResources().getColor(R.color.lightblack));
			String strPercent = getSdUsedPercent();
			if (!strPercent.isEmpty()) {
				String strTxt = getSdTotal() + "," + getString(R.string.storage_used, strPercent);
				tvSdStatus.setText(strTxt);
			}

			switch (mSdInfo.getStatus()) {
				// Status 0 is the only one that hides the operations area. Every other status,
				// including unknown ones, keeps it visible.
				case 0:
					tvSdStatus.setText(getString(R.string.sd_status_unexist));
					tvSdStatus.setTextColor(getResources().getColor(R.color.red));
					peerSdOpr(false);
					break;
				case 1:
					tvSdStatus.setText(getString(R.string.sd_status_unformat));
					tvSdStatus.setTextColor(getResources().getColor(R.color.red));
					peerSdOpr(true);
					break;
				case 2:
					tvSdStatus.setText(getSdTotal() + "," + getString(R.string.sd_status_bad_format));
					tvSdStatus.setTextColor(getResources().getColor(R.color.red));
					peerSdOpr(true);
					break;
				case 7:
					tvSdStatus.setText(getString(R.string.sd_status_recording));
					tvSdStatus.setTextColor(getResources().getColor(R.color.red));
					peerSdOpr(true);
					break;
				// Status 8 shows only the usage percentage, without the total size, and keeps the
				// neutral color set above.
				case 8:
					if (!strPercent.isEmpty()) {
						tvSdStatus.setText(getString(R.string.storage_used, strPercent));
					}
					peerSdOpr(true);
					break;
				case 10:
					tvSdStatus.setText(getString(R.string.sd_status_record_write_failed));
					tvSdStatus.setTextColor(getResources().getColor(R.color.red));
					peerSdOpr(true);
					break;
				default:
					peerSdOpr(true);
					break;
			}
		}
	}

	private void peerSdOpr(boolean show) {
		if (show) {
			lyAll.setVisibility(View.VISIBLE);
		} else {
			lyAll.setVisibility(View.GONE);
		}
	}

	/**
	 * Row IDs are fixed offsets from one base: 8017, 8016, 8014 and 8019. They only need to be
	 * distinct, because onTableClick and the switch listener match on them.
	 */
	private static final int ID_FORMAT = 8017;
	private static final int ID_FIX = (ID_FORMAT - 1);
	private static final int ID_SCHRECSWITCH = ID_FORMAT - 3;
	private static final int ID_SCHRECSEG = ID_FORMAT + 2;

	private CustomTableItem itemFix;

	private void InitTabView() {
		itemFormat = new CustomTableItem(this, 0);
		itemFormat.setName(getString(R.string.sd_format));
		itemFormat.setIconVisibility(View.GONE);
		itemFix = new CustomTableItem(this, 0);
		itemFix.setName(getString(R.string.sd_fix));
		itemFix.setIconVisibility(View.GONE);
		tbSdOpr.clear();
		tbSdOpr.addViewItem(new ViewItem(itemFormat, ID_FORMAT));
		tbSdOpr.addViewItem(new ViewItem(itemFix, ID_FIX));
		tbSdOpr.commit();
		tbSdOpr.setTableClickListener(this);

		itemSchRec = new SwitchTableItem(this);
		itemSchRec.setName(getString(R.string.setting_sd_recsch));
		itemSchRec.setIconVisibility(View.GONE);
		// The switch reports its changes under ID_SCHRECSWITCH to mOnSwitchListener; table clicks
		// on that row match no case in onTableClick.
		itemSchRec.setOnSwitchListener(ID_SCHRECSWITCH, mOnSwitchListener);

		itemSchRecSeg = new CustomTableItem(this, 0);
		itemSchRecSeg.setName(getString(R.string.sd_max_rectime));
		itemSchRecSeg.setIconVisibility(View.GONE);

		tbSdRecSchl.clear();
		tbSdRecSchl.addViewItem(new ViewItem(itemSchRec, ID_SCHRECSWITCH));
		tbSdRecSchl.commit();
		tbSdRecSchl.setTableClickListener(this);

		tbSdRecSchlSeg.clear();
		tbSdRecSchlSeg.addViewItem(new ViewItem(itemSchRecSeg, ID_SCHRECSEG));
		tbSdRecSchlSeg.commit();
		tbSdRecSchlSeg.setTableClickListener(this);

		// Sets initial visibility from the device's own online flag; onP2PStatusChanged later sets
		// it again from the connection state.
		if (!mDevice.isOnline()) {
			lyAll.setVisibility(View.GONE);
		} else {
			lyAll.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * After the user confirms, it sends value 17 with command (0, 14) and shows a progress dialog.
	 * When that dialog times out, message 4355 is posted with arg2 left at 0, which the handler
	 * treats as success and follows with a new SD query.
	 */
	private void resetCfg() {
		if (isOnline) {
			new TwoButtonDialog().setMessage(getString(R.string.str_recovery)).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnOkClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					IntegerBean iB = new IntegerBean();
					iB.setValue(17);
					if (mDevice != null) {
						IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 14, iB);
					}
					// The timeout value is 5 × 600 = 3000, the same value that fixSdCard passes.
					getContextDelegate().showLoadDialog(R.string.tips_recoverying, new EdwinTimeoutCallback(5 * 600) {
						@Override
						public void onTimeOut() {
							mHandler.sendEmptyMessage(4355);
						}
					}, null);
				}
			}).show(getSupportFragmentManager(), "__RECOVERY_DLG__");
		}

	}

	/**
	 * Returns 24 flags, set to 1 for each hour covered by a ruler span. Start and length are cut
	 * to whole hours, so a span starting at 9000 s and lasting 5400 s marks only hour 2. Every day
	 * index reads the same ruler.
	 */
	private byte[] getDaySet(int bWeek) {
		byte[] oDaySet = new byte[24];
		for (int i = 0; i < 24; i++) {
			oDaySet[i] = 0;
		}
		ArrayList schList = null;
		if (0 == bWeek) {
			schList = rulerSch.getAxisList();
		} else {
			schList = rulerSch.getAxisList();
		}
		if (schList != null) {
			for (int k = 0; k < schList.size(); k++) {
				int j;
				AxisScaleBean sch = (AxisScaleBean) schList.get(k);
				int starth = ((int) sch.getTimeStamp()) / (60 * 60);
				int h = ((int) sch.getX()) / (60 * 60);
				String s = bWeek + "===>schlist size=" + (schList != null ? schList.size() : "null") + ", i=" + k + ",sch=" + sch.toString() + ",startH=" + starth + ",sizeH=" + h;
				LogUtils.log(s);
				for (j = starth; j < starth + h; j++) {
					oDaySet[j] = (byte) 1;
				}
			}
		}
		return oDaySet;
	}

	/**
	 * Copies each day's 24 flags into its slot at offset day × 24, giving the 168-byte weekly
	 * layout that updateSch merges into the schedule.
	 */
	private byte[] getAllDaySet() {
		byte[] oAllDaySet = new byte[(24 * 7)];
		for (int bDay = 0; bDay < 7; bDay++) {
			byte[] bDayArr = getDaySet(bDay);
			IlnkUtils.printHexString("oAllDaySet bDay--" + bDay, bDayArr, bDayArr.length);
			System.arraycopy(bDayArr, 0, oAllDaySet, 24 * bDay, 24);
		}
		IlnkUtils.printHexString("oAllDaySet bDay--" + 255, oAllDaySet, oAllDaySet.length);
		return oAllDaySet;
	}

	/**
	 * Merges the ruler into mSchExt. For each hour, bit mSchType is set when the ruler covers that
	 * hour and cleared when it does not, and all other bits are kept. If no schedule has arrived
	 * yet, a zeroed 168-byte one is created first.
	 */
	private void updateSch() {
		byte[] oDaySet = getAllDaySet();
		byte[] oAllDaySet = null;
		if (mSchExt != null) {
			oAllDaySet = mSchExt.getValidation();
		} else {
			mSchExt = new ScheduleExtBean();
			mSchExt.setValidation(new byte[(24 * 7)]);
			oAllDaySet = mSchExt.getValidation();
		}
		IlnkUtils.printHexString("oAllDaySet typeDaySet", oDaySet, oDaySet.length);
		for (int i = 0; i < oAllDaySet.length; i++) {
			if (oDaySet[i] > (byte) 0) {
				oAllDaySet[i] = (byte) (oAllDaySet[i] | (1 << mSchType));
			} else {
				oAllDaySet[i] = (byte) (oAllDaySet[i] & (~(1 << mSchType)));
			}
			LogUtils.log("oAllDaySet,i=" + i + ",value=" + oDaySet[i] + ",oAllDaySet[i]=" + oAllDaySet[i]);
		}
		IlnkUtils.printHexString("oAllDaySet,len=" + oAllDaySet.length, oAllDaySet, oAllDaySet.length);
		mSchExt.setValidation(oAllDaySet);
	}

	/**
	 * Fills all seven days either with every hour set (each byte is 1 << mSchType) or with every
	 * hour clear. It redraws the ruler through refreshSchDay and then writes the result into
	 * mSchExt with updateSch; nothing is sent until save().
	 */
	private void resetAll(boolean needAllDay) {
		byte[] bDay = new byte[24];
		LogUtils.log("b=" + needAllDay);
		if (needAllDay) {
			for (int i = 0; i < bDay.length; i++) {
				bDay[i] = (byte) (1 << mSchType);
			}
			for (int day = 0; day < 7; day++) {
				refreshSchDay(day, bDay);
			}
		} else {
			for (int i = 0; i < bDay.length; i++) {
				bDay[i] = (byte) 0;
			}
			for (int day = 0; day < 7; day++) {
				refreshSchDay(day, bDay);
			}
		}
		updateSch();
	}

	protected void onClickView(View v) {
		switch (v.getId()) {
			case R.id.chk_sch_allday:
				// The checkbox has already toggled by the time the click arrives, so its new state
				// picks between filling and clearing the whole week.
				if (chkSchSlctAll.isChecked()) {
					resetAll(true);
					getContextDelegate().showToast(R.string.tips_alldayrec_overalarm);
					return;
				}
				resetAll(false);
				return;
			case R.id.sdsch_confirm:
				save();
				return;
			default:
				return;
		}
	}

	@Override
	public void onTableClick(ViewItem preView) {
		final Bundle bundle=new Bundle();
		bundle.putParcelable("key_dev_info",mDevice);
		switch (preView.getViewId()) {
			case ID_FORMAT:
				diagFormat();
				return;
			case ID_FIX:
				diagFix();
				return;
			case ID_SCHRECSEG:
				diagSlctRecSeg();
				return;
		}
	}

	/**
	 * Asks for confirmation before fixSdCard sends the repair command.
	 */
	private void diagFix() {
		new TwoButtonDialog().setMessage(getString(R.string.tips_fix_sd_card)).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnOkClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fixSdCard();
			}
		}).show(getSupportFragmentManager(), "__FIX_DLG__");
	}

	/**
	 * Edits only the local clone; the change reaches the device through save() when it differs
	 * from the original. A chosen value of 0 also turns off picture capture.
	 */
	private void diagCapNmb() {
		ChooseDataDialog mDialog = new ChooseDataDialog();
		mDialog.setTitle(getString(R.string.str_number)).setUnit(getString(R.string.unit_count)).setCurData(new EdwinItem(String.valueOf(mSysOprBean.getRcdPicSize()), mSysOprBean.getRcdPicSize())).setDatas(nmbList).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
			public void onDataChoose(EdwinItem item) {
				mSysOprBean.setRcdPicSize(item.getVal());
				if (0 == item.getVal()) {
					mSysOprBean.setRcdPicEnable(0);
				}
				updateUI();
			}
		});
		mDialog.show(getSupportFragmentManager(), "__choose_video_time__");
	}

	/**
	 * Uses timeList as seconds and writes the choice into the local clone only; it is sent later
	 * by save() like the other configuration edits.
	 */
	private void diagRecTime() {
		ChooseDataDialog mDialog = new ChooseDataDialog();
		mDialog.setTitle(getString(R.string.recording_time)).setUnit(getString(R.string.unit_s)).setCurData(new EdwinItem(String.valueOf(mSysOprBean.getRcdAvTime()), mSysOprBean.getRcdAvTime())).setDatas(timeList).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
			@Override
			public void onDataChoose(EdwinItem item) {
				mSysOprBean.setRcdAvTime(item.getVal());
				updateUI();
			}
		});
		mDialog.show(getSupportFragmentManager(), "__choose_video_time__");
	}

	/**
	 * Unlike the schedule, the chosen segment time is sent to the device at once. autoSegTime and
	 * the row text change only after the device replies, through MSG_DEV_REGSEG.
	 */
	private void diagSlctRecSeg() {
		new ChooseDialog<EdwinItem>().setTitle(getString(R.string.sd_max_rectime) + "(" + getString(R.string.unit_m) + ")").setListDatas(timeList).setChoosedItem(new EdwinItem(autoSegTime + "", autoSegTime)).setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<EdwinItem>() {
			@Override
			public void onItemChoose(int position, EdwinItem item) {
				cmdRecSegSet(item.getVal());
			}
		}).show(getSupportFragmentManager(), DEV_WIFI_DLG);
	}

	/**
	 * Asks for confirmation before cmdFormatSdCard sends the format command; progress then arrives
	 * as notifications handled in onP2PNotify.
	 */
	private void diagFormat() {
		new TwoButtonDialog().setMessage(getString(R.string.tips_format_sd_card)).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnOkClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				cmdFormatSdCard();
			}
		}).show(getSupportFragmentManager(), "__FORMAT_DLG__");
	}

	private String getVideoTimeStr() {
		if (mSysOprBean == null)
			return "";
		// A recording time of 0 is shown as the "always" text; any other value is put into the
		// recording-time format string.
		return mSysOprBean.getRcdAvTime() == 0 ? getString(R.string.video_rec_alway) : getString(R.string.recording_time_value, mSysOprBean.getRcdAvTime());
	}

	private void updateUI() {
		if (null != mSysOprBean) {
			LogUtils.log(mSysOprBean.toString());
		}
		// 0 is shown as the "always" text; any other value is the number followed by the minute
		// unit, for example 15 gives "15" plus that unit.
		itemSchRecSeg.setValue(autoSegTime == 0 ? getString(R.string.video_rec_alway) : autoSegTime + getString(R.string.unit_m));
	}

	@Override
	protected void onP2PStatusChanged() {
		// While disconnected, the operations area is hidden and the status line shows the
		// disconnect text; nothing else is refreshed.
		if (!isOnline) {
			lyAll.setVisibility(View.GONE);
			tvSdStatus.setText(R.string.pppp_status_disconnect);
			return;
		}
		lyAll.setVisibility(View.VISIBLE);
		String strTxt = null;
		// The device's own total size decides between showing usage and showing the card-missing
		// text. Usage may still be empty until CB_SDInfo fills mSdInfo.
		if (mDevice.getSdTotal() > 0) {
			strTxt = getSdUsedPercent();
		} else {
			strTxt = getString(R.string.sd_status_unexist);
		}
		tvSdStatus.setText(strTxt);
	}

	@Override
	protected void onP2PUserAuthencaed() {
		cmdGetSdInf();
	}

	/**
	 * Handles custom notifications decoded from pass-through data; mPppNotify is set just before
	 * the handler message is posted. cata 0 type 7, and cata 1 type 0 with value 4, both re-query
	 * SD info, schedule and segment time so the screen resyncs.
	 */
	private void onP2pNotifyEx(String did) {
		if (mPppNotify != null) {
			int cata = mPppNotify.getnCata();
			int type = mPppNotify.getnType();
			LogUtils.log("cata=" + cata + ", type=" + type);

			switch (cata) {
				case 0:
					if (type == 0) {
						getContextDelegate().hideLoadDialog();
						getContextDelegate().showToast(R.string.tips_rebooting);
					}
					if (type == 2) {
						getContextDelegate().showToast(R.string.str_motiondetect);
					}
					if (type == 7) {
						LogUtils.log("cata=" + cata + ", type=" + type + ",did=" + did);
						IlnkDevice device = MyApp.gFriendsMgr.gDeviceGet(0, did, -1);
						if (device != null) {
							LogUtils.log(device.toString() + "");
							cmdGetSdInf();
							cmdSchExtGet();
							cmdRecSegGet();
						}
					}
					break;
				case 1:
					if (type == 0) {
						IntegerBean iB = (IntegerBean) mPppNotify.getnObj();
						if (iB != null) {
							LogUtils.log("iB.getValue()=" + iB.getValue());

							// Value 12 marks the card as full: the size text is replaced with the
							// full-card text in red.
							if (iB.getValue() == 12) {
								tvSdStatus.setText(getSdTotal() + "," + getString(R.string.sd_status_full));
								tvSdStatus.setTextColor(getResources().getColor(R.color.red));
							}
							if (iB.getValue() == 4) {
								cmdGetSdInf();
								cmdSchExtGet();
								cmdRecSegGet();
							}
						}
					}
					if (type == 3) {
						IntegerBean iB = (IntegerBean) mPppNotify.getnObj();
					}
					if (type == 4) {
						getContextDelegate().showToast(R.string.photo_peer_success);
					}
					break;
				case 3:
					// cata 3 type 3 refreshes the device status when the device is known, and
					// always shows the low-power toast.
					if (type == 3) {
						IlnkDevice device = MyApp.gFriendsMgr.gDeviceGet(0, did, -1);
						if (device != null) {
							LogUtils.log(device.toString() + "");
							getDevStatus(false);
						}
						getContextDelegate().showToast(R.string.ft_tips_low_power);
					}
					break;
			}
		}
	}

	@Override
	protected void onP2PNotify() {
		LogUtils.log("cata=" + mPppNotify.getnCata() + ",type=" + mPppNotify.getnType());
		if (mPppNotify != null) {
			int cata = mPppNotify.getnCata();
			int type = mPppNotify.getnType();
			switch (cata) {
				case 0:
					if (type == 0) {
						getContextDelegate().hideLoadDialog();
						getContextDelegate().showToast(R.string.tips_rebooting);
					}
					if (type == 2) {
						getContextDelegate().showToast(R.string.str_motiondetect);
					}
					break;
				case 1:
					// cata 1 type 1 carries a countdown in seconds, shown while formatting along
					// with a warning. Type 3 carries a recording progress value.
					if (type == 1) {
						IntegerBean iB = (IntegerBean) mPppNotify.getnObj();
						tvSdStatus.setTextColor(getResources().getColor(R.color.red));
						tvSdStatus.setText(getString(R.string.tips_formating) + iB.getValue() + "s," + getString(R.string.tips_nodevaction));
					}
					if (type == 3) {
						IntegerBean iB = (IntegerBean) mPppNotify.getnObj();
						tvSdStatus.setText(getString(R.string.sd_status_recording) + "..." + iB.getValue());
					}
					// Types 4 and 5 restore the neutral color and re-query SD info so the final
					// state replaces the progress text.
					if (type == 5 || type == 4) {
						tvSdStatus.setTextColor(getResources().getColor(R.color.lightblack));
						cmdGetSdInf();
						return;
					}
					return;
				default:
					return;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != mADManager) {
			mADManager.onResume();
		}
		// Re-queries all three values each time the screen returns to the foreground. cmdGetSdInf
		// does nothing while offline; the other two send whenever mDevice is set.
		cmdGetSdInf();
		cmdSchExtGet();
		cmdRecSegGet();
	}

	protected MyIpcLibCallBack getP2PCallBack() {
		return new MyIpcLibCallBack() {
			@Override
			public void CB_DevPassThrough(String did, int session_sit, int iRet, PassThroughBean cb) {
				super.CB_DevPassThrough(did, session_sit, iRet, cb);
				LogUtils.log("get passthrough--->" + cb.toString());
				if (null != mDevice && IlnkUtils.isSameId(did, mDevice.getDevId()))
					if (iRet >= 0) {
						byte[] bContent = cb.getData();
						if (bContent != null) {
							byte[] bCmd;
							CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(bContent);
							if (cmdHdr == null) {
								LogUtils.log("cmdHdr=null");
								return;
							}
							int iCmdType = cmdHdr.getCmdType();
							LogUtils.log("passThrough,cmdType=" + iCmdType + ",bContentLen=" + bContent.length);

							// payload follows a 12-byte custom command header
							switch (iCmdType) {
								// Both segment-time replies carry one integer. It is stored in
								// mRecSegTime before MSG_DEV_REGSEG is posted, so updateDevRecSeg
								// always finds a value.
								case 20961:
								case 20962:
									LogUtils.log("ACK_RECSEG_GET---->" + (bContent.length - 12));
									bCmd = new byte[(bContent.length - 12)];
									System.arraycopy(bContent, 12, bCmd, 0, bContent.length - 12);
									IntegerBean iB = new IntegerBean();
									if (CmdPars.GetInteger(bCmd, bCmd.length, iB) >= 0) {
										LogUtils.log("get initeger value = " + iB.getValue());
										mRecSegTime = iB;
										mHandler.sendEmptyMessage(MSG_DEV_REGSEG);
										return;
									}
									return;
								// Decoded notifications are put into mPppNotify, and the handler
								// then passes the device ID from the message bundle to
								// onP2pNotifyEx.
								case 20592:
									bCmd = new byte[(bContent.length - 12)];
									System.arraycopy(bContent, 12, bCmd, 0, bContent.length - 12);
									NotifyBean notifyBean = new NotifyBean();
									if (CmdPars.GetNotify(bCmd, bCmd.length, notifyBean) >= 0) {
										LogUtils.log("passThrough,CMD_CUSTNOTIFY=" + notifyBean.getnCata() + "," + notifyBean.getnType());
										mPppNotify = notifyBean;
										Message msg = mHandler.obtainMessage();
										Bundle data = new Bundle();
										IlnkDevice device = MyApp.gFriendsMgr.gDeviceGet(0, did, -1);
										data.putString(STR_DID, did);
										data.putParcelable("dev", device);
										msg.setData(data);
										msg.what = MSG_P2P_CUSTNOTIFY;
										msg.sendToTarget();
										mHandler.sendEmptyMessage(MSG_P2P_CUSTNOTIFY);
										return;
									}
									return;
								// A schedule reply replaces the whole validation array with the
								// payload, and MSG_REFRESH_SYSSCH then redraws from it.
								case 20844:
									LogUtils.log("ACK_SYSSCH_GET---->");
									bCmd = new byte[(bContent.length - 12)];
									if (mSchExt == null) {
										mSchExt = new ScheduleExtBean();
									}
									System.arraycopy(bContent, 12, bCmd, 0, bContent.length - 12);
									IlnkUtils.printHexString("value", bCmd, bCmd.length);
									mSchExt.setValidation(bCmd);
									mHandler.sendEmptyMessage(MSG_REFRESH_SYSSCH);
									return;
								// These two types break out of the switch instead of returning, so
								// they reach the schedule-storing code below, which repeats the
								// schedule-reply steps.
								case 20587:
								case 20843:
									break;
								default:
									return;
							}
							LogUtils.log("CMD_SYSSCH_SET---->");
							bCmd = new byte[(bContent.length - 12)];
							if (mSchExt == null) {
								mSchExt = new ScheduleExtBean();
							}
							System.arraycopy(bContent, 12, bCmd, 0, bContent.length - 12);
							IlnkUtils.printHexString("value", bCmd, bCmd.length);
							mSchExt.setValidation(bCmd);
							mHandler.sendEmptyMessage(MSG_REFRESH_SYSSCH);
						}
					}
			}

			@Override
			public void CB_CmdAck(String did, int session_sit, int iCmdType, int iRet) {
				super.CB_CmdAck(did, session_sit, iCmdType, iRet);
				XLog.i(TAG, "CB_CmdAck...CmdType: " + iCmdType + " , cmdRet: " + iRet);
				if (!isFinishing() && null != mDevice && IlnkUtils.isSameId(did, mDevice.getDevId())) {
					Message mesg = mHandler.obtainMessage();
					switch (iCmdType) {
					case 4099:
					case 4355:
						mesg.what = iCmdType;
						mesg.arg1 = iCmdType;
						mesg.arg2 = iRet;
						mHandler.sendMessage(mesg);
						break;
					default:
						break;
					}
				}
			}

			@Override
			public void CB_SDInfo(String did, int session_sit, int iRet, SdInfoBean cb) {
				super.CB_SDInfo(did, session_sit, iRet, cb);
				if (!isFinishing() && null != mDevice && IlnkUtils.isSameId(did, mDevice.getDevId())) {
					if (iRet == 0) {
						mSdInfo = cb;
						if (mSdInfo != null) {
							LogUtils.log(" mSdInfo : " + mSdInfo.toString());
							mHandler.sendEmptyMessage(MSG_UPDATE_INFO);
						}
					}
				}
			}

		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Packs the schedule query as command 20588 with no payload; the device answers through
	 * CB_DevPassThrough as type 20844.
	 */
	private void cmdSchExtGet() {
		byte[] custCmdData = CmdPack.PackCustCmd(20588, null);
		if (custCmdData == null) {
			LogUtils.log("error-->custCmdData packed is null!");
		} else if (mDevice != null) {
			IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), custCmdData);
		} else {
			LogUtils.log("mDevice==null");
		}
	}

	/**
	 * Sends the full schedule object as command 20587; nothing is sent if packing fails or mDevice
	 * is null.
	 */
	private void cmdSchExtSet(ScheduleExtBean ext) {
		byte[] custCmdData = CmdPack.PackCustCmd(20587, ext);
		if (custCmdData == null) {
			LogUtils.log("error-->custCmdData packed is null!");
		} else if (mDevice != null) {
			IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), custCmdData);
		}
	}

	/**
	 * Packs the minutes value as command 20706; the screen learns the applied value from the
	 * device's later reply.
	 */
	private void cmdRecSegSet(int segTime) {
		IntegerBean iB = new IntegerBean();
		iB.setValue(segTime);
		LogUtils.log("set recseg = " + iB.getValue());
		byte[] custCmdData = CmdPack.PackCustCmd(20706, iB);
		if (custCmdData == null) {
			LogUtils.log("error-->custCmdData packed is null!");
		} else if (mDevice != null) {
			IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), custCmdData);
		}
	}

	/**
	 * Packs the segment-time query as command 20705; the answer arrives as pass-through type 20961
	 * or 20962.
	 */
	private void cmdRecSegGet() {
		byte[] custCmdData = CmdPack.PackCustCmd(20705, null);
		if (custCmdData == null) {
			LogUtils.log("error-->custCmdData packed is null!");
		} else if (mDevice != null) {
			IlnkApiMgr.CustCmdSend(mDevice.getDevId(), mDevice.getSit(), custCmdData);
		}
	}

	/**
	 * Sends two queries, (2, 0) and (2, 5), and only while online; the SD result comes back
	 * through CB_SDInfo.
	 */
	private void cmdGetSdInf() {
		if (!isOnline || null == mDevice) {
			return;
		}
		IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 2, 0, null);
		IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 2, 5, null);
	}

	private void cmdFormatSdCard() {
		if (mDevice != null) {
			IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 2, 1, null);
		}
	}

	/**
	 * Shows the formatting dialog; if nothing closes it within 10 × 1000, the timeout hides it and
	 * closes the screen.
	 */
	private void formatStartPrgs() {
		getContextDelegate().showLoadDialog(R.string.tips_formating, new EdwinTimeoutCallback(10 * 1000) {
			@Override
			public void onTimeOut() {
				getContextDelegate().hideLoadDialog();
				getActivity().finish();
			}
		}, null);
	}

	/**
	 * Sends command (2, 2) and shows a progress dialog that closes the screen when its timeout of
	 * 3000 expires.
	 */
	private void fixSdCard() {
		if (mDevice != null) {
			IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 2, 2, null);
			getContextDelegate().showLoadDialog(R.string.tips_fixing, new EdwinTimeoutCallback(3000) {
				@Override
				public void onTimeOut() {
					getContextDelegate().hideLoadDialog();
					getActivity().finish();
				}
			}, null);
		}
	}

	/**
	 * Writes the ruler into mSchExt and sends the schedule. The configuration is sent only when
	 * the clone differs from the original, with RESULT_OK set for the caller. finish() at the end
	 * runs on every path, including offline or with no device, so the screen closes right after
	 * the commands are queued.
	 */
	private void save() {
		if (mDevice != null) {
			if (isOnline) {
				updateSch();
				if (mSchExt != null) {
					cmdSchExtSet(mSchExt);
				}
				if (mSysOprBean != null && origSysOprBean != null && mDevice != null) {
					LogUtils.log(origSysOprBean.toString() + "\n" + mSysOprBean.toString());
					if (!origSysOprBean.equals(mSysOprBean)) {
						if (isOnline) {
							IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0, 0, mSysOprBean);
							setResult(RESULT_OK, fromIntent);
							getContextDelegate().showLoadDialog(R.string.tips_onsetting, new EdwinTimeoutCallback(2000) {
								@Override
								public void onTimeOut() {
									getContextDelegate().hideLoadDialog();
									getActivity().finish();
								}
							}, null);
						} else {
							SnackbarUtil.ShortSnackbar(snackBarContainer, getString(R.string.pppp_status_device_offline)).show();
						}
					}
				}
			}
		}
		finish();
	}

	/**
	 * format file size, to MB,GB or TB.
	 */
	private String FormatFileSize(long fileSize) {
		// Treats the input as megabytes and steps by 1024: 1536 gives "1.5 GB". With the "#.0"
		// pattern, values below 1 lose the leading zero (0.5 prints as ".5"), and sizes of
		// 1073741824 or more return an empty string.
		DecimalFormat df = new DecimalFormat("#.0");
		String fileSizeString = "";
		if (fileSize == 0) {
			return "0MB";
		} else if (fileSize < 1024) {
			fileSizeString = df.format(fileSize) + " MB";
		} else if (fileSize < 1048576) { // 1024 * 1024
			fileSizeString = df.format(fileSize / 1024.0) + " GB";
		} else if (fileSize < 1073741824) { // 1024 * 1024 * 1024
			fileSizeString = df.format(fileSize / 1048576.0) + " TB";
		}
		return fileSizeString;
	}

	@Override
	protected void onXEventRecv(EdwinEvent<?> event) {
		super.onXEventRecv(event);
		// Each event is logged with its description before the switch, including event codes the
		// switch ignores.
		XLog.e(TAG, "receive event code : " + event.getEventCode() + " , desc: " + Constants.getEventDesc(event.getEventCode()));
		switch (event.getEventCode()) {
		case 9977://网络不佳
			getContextDelegate().showToast(getString(R.string.pppp_status_netproblem));
			break;
		default:
			break;
		}
	}

	/**
	 * Bound to the main looper, so every message posted from the P2P callbacks or timeouts is
	 * handled on the UI thread.
	 */
	private class MySetSdHandler extends Handler {

		public MySetSdHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages arriving after finish() has started are dropped, so late replies never
			// touch views that are being torn down.
			if (!isFinishing()) {
				// Messages sent with sendEmptyMessage carry an empty bundle, so the bundle values
				// read here default to 0 or null.
				Bundle data = msg.getData();
				int param = data.getInt(STR_MSG_PARAM);
				int session_sit = data.getInt(STR_SESSION_SIT);
				int what = msg.what;
				String did = data.getString(STR_DID);
				switch (msg.what) {
				case MSG_UPDATE_INFO:
					updateSdInf();
					break;
				case 4355:
					getContextDelegate().hideLoadDialog();
					if (msg.arg2 == 0) {
						cmdGetSdInf();
					} else {
						SnackbarUtil.ShortSnackbar(snackBarContainer, getString(R.string.tips_set_failed)).show();
					}
					break;
				case 4099:
					getContextDelegate().hideLoadDialog();
					if (msg.arg2 == 0) {// 写入成功
						cmdGetSdInf();
					} else {
						SnackbarUtil.ShortSnackbar(snackBarContainer, getString(R.string.tips_set_failed)).show();
					}
					break;
				case MSG_P2P_CUSTNOTIFY:
					onP2pNotifyEx(did);
					break;
				case MSG_REFRESH_SYSSCH:
					updateSysSch();
					break;
				case MSG_DEV_REGSEG:
					updateDevRecSeg();
					break;
				}
			}
		}
	}

	private static final String DEV_WIFI_DLG = "__DEV_WIFI_DLG__";
	/**
	 * Selects the bit, 1 << mSchType, that this screen reads and writes in each schedule hour
	 * byte; with value 1 that is mask 2.
	 */
	private int mSchType = 1;
	/**
	 * Assigned in InitHandle and also used for the popup's delayed dismissal and the load-dialog
	 * timeouts.
	 */
	private Handler mHandler;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_set_sd_smpl;
	}

	protected void onDevPush(IlnkDevice device) {
	}

	protected void onP2PStatusChangeEx(String did, int msg) {
	}

	protected void onP2PFileTrans(Object trObj, int msg) {
	}
}
