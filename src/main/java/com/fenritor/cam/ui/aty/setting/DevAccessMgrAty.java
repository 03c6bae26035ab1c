/*
 * Lets the user set a new password for the device in mDevice, which the base class supplies, and
 * shows a feed ad below the form. save() checks that the two new-password fields match and writes
 * any change to mDevice. When online it sends the change to the device, and when offline it
 * restarts the session. The P2P callback passes each command acknowledgement for this device to a
 * main-looper handler. There, ack 4387 with result 0 leads to cmdDevReboot, which shows a 3-second
 * loading dialog and then closes the screen. The ad manager is created in init() before startAd()
 * and follows the activity's pause, resume and destroy.
 */
package com.fenritor.cam.ui.aty.setting;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.EdwinDevType;
import com.fenritor.cam.bean.EdwinItem;
import com.fenritor.cam.db.TbPicVideo;
import com.fenritor.cam.db.TbRecord;
import com.fenritor.cam.ui.dlg.ChooseDialog;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.DevAliasBean;
import com.lanviren.bean.DevUserBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.SwitchTableItem;
import com.belrovo.framework.widget.XEditText;
import com.unad.sdk.UNADFeedAd;
import com.unad.sdk.UNADFeedAdView;
import com.unad.sdk.dto.AdError;

import java.util.ArrayList;
import java.util.List;

public class DevAccessMgrAty extends BaseP2PAty {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.tv_title)
	TextView tvTitle;

	@BindView(R.id.et_oldpwd)
	XEditText etOldPwd;
	@BindView(R.id.tv_id_value)
	TextView tvIdValue;

	@BindView(R.id.et_newPwd1)
	XEditText etNewPwd1;
	@BindView(R.id.et_newpwd2)
	XEditText etNewPwd2;
	@BindView(R.id.ly_all)
	View viewAll;
	@BindView(R.id.accesss_confirm)
	Button btnSave;

	@BindView(R.id.adlayout)
	LinearLayout adlayout;

	/**
	 * Switch id that mOnSwitchListener checks for before it changes the auto-connect setting;
	 * other ids only log the device.
	 */
	private static final int ID_AUTOCONN = 1002;

	/**
	 * Filled with types 1 and 0 in initViewsAndEvents, while chooseType starts from the device's
	 * own type, so save() sees a type change only if chooseType is replaced.
	 */
	private List<EdwinDevType> mTypeList = new ArrayList<>();
	private EdwinDevType chooseType;
	/**
	 * Set by MyEtTextWatcher to whether the old-password field holds non-blank text.
	 */
	private boolean isSaveabled = true;
	private CustomTableItem itemAutoConn;
	private static final int MSG_SESSION_STATUS = 1004;
	/**
	 * Choices 0 to 6 for diagConnMaxTmChoose, where 0 is shown as switched off and any other value
	 * as its number.
	 */
	private List<EdwinItem> reConnChoiceList = new ArrayList<EdwinItem>();
	/**
	 * Created in initHandle; CB_CmdAck posts to it, so acks that arrive before initViewsAndEvents
	 * has run would find it null.
	 */
	private Handler mHandler;

	private static final String TAG = "UNAD_SDK";
	private UNADFeedAd mADManager;
	/**
	 * Every ad view added to adlayout is kept here so onDestroy can destroy each one.
	 */
	private List<UNADFeedAdView> mAdViewList = new ArrayList<>();

	/**
	 * Clears first so repeated calls don't duplicate entries; the loop is inclusive, giving seven
	 * items whose label and value match, for example "3" with 3.
	 */
	private void initReConnList() {
		reConnChoiceList.clear();
		for (int i = 0; i <= 6; i++) {
			reConnChoiceList.add(new EdwinItem(String.valueOf(i), i));
		}
	}

	/**
	 * Turning the auto-connect switch on stores 1 and, if the device is offline, restarts its
	 * session; turning it off stores 0. Either way, the updated device is pushed to the shared
	 * device list.
	 */
	private SwitchTableItem.OnSwitchListener mOnSwitchListener = new SwitchTableItem.OnSwitchListener() {
		@Override
		public void onSwitchClick(int id) {
		}

		@Override
		public void onSwitchChanged(int id, boolean isSwitch) {
			if (id == ID_AUTOCONN) {
				if (isSwitch) {
					mDevice.setAutoConn(1);
					if (!isOnline) {
						MyApp.gFriendsMgr.thSessionReStartEx(0, true, mDevice);
					}
				} else {
					mDevice.setAutoConn(0);
				}
				MyApp.gFriendsMgr.gDevListUpdateOne(mDevice);
			}
			LogUtils.log("" + mDevice.toString());
		}
	};

	@Override
	public View getVaryTargetView() {
		return viewAll;
	}

	@Override
	protected boolean ignoreEventSelf() {
		return true;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	/**
	 * Only the new-password fields follow the online state, and they are checked for null so that
	 * a status change with views unbound does nothing.
	 */
	@Override
	protected void onP2PStatusChanged() {
		LogUtils.log("p2p status changed, isOnline=" + isOnline);
		if (etNewPwd1 != null) {
			etNewPwd1.setEnabled(isOnline);
		}
		if (etNewPwd2 != null) {
			etNewPwd2.setEnabled(isOnline);
		}
	}

	@Override
	protected void onP2PStatusChangeEx(String devid, int status) {
		LogUtils.log(devid + "-->p2p status changed, status=" + status);
	}

	@Override
	protected void onP2PFileTrans(Object data, int ret) {

	}


	@Override
	protected void onDevPush(IlnkDevice ood) {

	}

	@Override
	protected void onP2PNotify() {

	}

	@Override
	protected void onP2PUserAuthencaed() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_dev_access_mgr;
	}

	@Override
	protected void initToolBar() {
		initCommonToorBar(toolbar);
		tvTitle.setText(R.string.str_password);
	}

	/**
	 * Must run before any acknowledgement is forwarded, since CB_CmdAck uses mHandler without a
	 * null check.
	 */
	void initHandle() {
		mHandler = new MySetAccessHandler();
	}

	/**
	 * Stores the current password under the device id before sending synchronous command 11. The
	 * loading dialog's 3000 ms timeout then hides it and finishes the activity, so the screen
	 * closes about three seconds after the reboot request.
	 */
	private void cmdDevReboot() {
		SharedPreferencesUtil.saveStringData(this, mDevice.getDevId(), mDevice
				.getPwd());
		// 11: system reboot command
		IlnkApiMgr.SynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0,
				  11, null);
		getContextDelegate().showLoadDialog(R.string.tips_rebooting, new EdwinTimeoutCallback(3000L) {
			@Override
			public void onTimeOut() {
				LogUtils.log("should finish itself--->");
				getContextDelegate().hideLoadDialog();
				getActivity().finish();
			}
		}, null);
	}

	/**
	 * Order matters: initHandle comes before acks can be forwarded, and init() must create
	 * mADManager before startAd() calls loadAd() on it.
	 */
	@Override
	protected void initViewsAndEvents() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initReConnList();
		mTypeList.clear();
		mTypeList.add(new EdwinDevType(1));
		mTypeList.add(new EdwinDevType(0));
		chooseType = new EdwinDevType(mDevice.getType());
		tvIdValue.setText(mDevice.getDevId());
		etOldPwd.requestFocus();
		btnSave.setOnClickListener(this);
		etOldPwd.addTextChangedListener(new MyEtTextWatcher(etOldPwd.getId()));
		initHandle();
		init();
		startAd();
	}

	/**
	 * A loaded ad view is added, rendered and remembered only while adlayout is still bound. A
	 * closed view is removed from the layout but stays in mAdViewList, so onDestroy still destroys
	 * it.
	 */
	private void init() {
		mADManager = new UNADFeedAd(getActivity(), "YOUR_AD_UNIT_ID", new UNADFeedAd.AdViewListener() {
			@Override
			public void onAdLoaded(UNADFeedAdView view) {
				if (adlayout != null){
					mAdViewList.add(view);
					adlayout.addView(view);
					view.render();
				}

			}

			@Override
			public void onAdFailed(AdError adError) {
				Log.e(TAG, "onAdViewFailed.....msg:" + adError.getMessage());
			}

			@Override
			public void onAdOpen(UNADFeedAdView view) {
			}

			@Override
			public void onAdClose(UNADFeedAdView view) {
				adlayout.removeView(view);
			}

			@Override
			public void onAdClicked(UNADFeedAdView view) {
			}
		});

	}

	public void startAd() {
		Log.e(TAG, "start load ad......");
		mADManager.loadAd();

	}

	/**
	 * Ad views and the manager are torn down before super.onDestroy(), while the activity still
	 * exists.
	 */
	@Override
	public void onDestroy() {
		if (mAdViewList != null) {
			for (UNADFeedAdView nad : mAdViewList) {
				nad.destroy();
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
		// Null check because pausing can happen without init() having created the manager.
		if (mADManager != null) {
			mADManager.onPause();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		if (mADManager != null) {
			mADManager.onResume();
		}

	}

	/**
	 * Only the save button is handled; other clicks are ignored.
	 */
	@Override
	protected void onClickView(View v) {
		switch (v.getId()) {
			case R.id.accesss_confirm:
				save();
				break;
		}
	}

	/**
	 * Preselects the current auto-connect value and writes the pick to mDevice and the device
	 * list. For example, picking 3 shows "3" and starts a session, while picking 0 shows the
	 * switched-off text and starts nothing.
	 */
	private void diagConnMaxTmChoose() {
		new ChooseDialog<EdwinItem>()
				.setTitle(getString(R.string.reconn_max))
				.setListDatas(reConnChoiceList)
				.setChoosedItem(new EdwinItem(String.valueOf(mDevice.getAutoConn()), mDevice.getAutoConn()))
				.setOnItemChooseListener(new ChooseDialog.OnItemChooseListener<EdwinItem>() {
					@Override
					public void onItemChoose(int position, EdwinItem item) {
						int choiced = item.getVal();
						mDevice.setAutoConn(choiced);
						if (MyApp.gFriendsMgr != null) {
							MyApp.gFriendsMgr.gDevListUpdateOne(mDevice);
						}
						if (choiced == 0) {
							itemAutoConn.setValue("" + getString(R.string.str_switch_off));
						} else {
							itemAutoConn.setValue("" + choiced);
							if (MyApp.gFriendsMgr != null) {
								MyApp.gFriendsMgr.thSessionStartEx(0, mDevice);
							}
						}
					}
				})
				.show(getSupportFragmentManager(), "__DEV_WIFI_DLG__");
	}

	/**
	 * Keeps the device's name and takes the password from the second new-password field once it
	 * matches the first; otherwise the screen stays open. Both fields left empty keep the stored
	 * password. Each changed value is written to mDevice
	 * before anything is sent, so the local copy changes even when offline. The screen then
	 * finishes, whether or not anything changed or any command was acknowledged.
	 */
	private void save() {
		int type = chooseType.getType();
		String name = mDevice.getDevName();
		// Both fields are trimmed, so "ab " and "ab" count as equal. Blank fields compare equal
		// and leave pwd empty.
		String pwd = etNewPwd2.getText().toString().trim();
		// A mismatch such as "abc" against "abd" only shows a toast and returns, leaving mDevice
		// untouched and the screen open.
		if (!pwd.equals(etNewPwd1.getText().toString().trim())) {
			getContextDelegate().showToast(getString(R.string.pppp_status_err_user_pwd));
			return;
		}
		boolean isChanged = false;
		if (!name.equals(mDevice.getDevName())) {
			LogUtils.log("mCrntFriend name changed---");
			mDevice.setDevName(name);
			if (isOnline) {
				DevAliasBean tmpbd = new DevAliasBean(name);
				// 15: set device alias
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0,
						  15, tmpbd);
			} else {
				getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
			}
			isChanged = true;
		}

		if (type != mDevice.getType()) {
			LogUtils.log("mCrntFriend type changed---");
			mDevice.setType(type);
			isChanged = true;
		}

		// An empty field trims to "" and means no new password, so the stored one is kept. Online,
		// the new credentials go to the device with command 7; offline, the session is restarted
		// with the new password instead.
		if (!pwd.isEmpty() && !pwd.equals(mDevice.getPwd())) {
			LogUtils.log("mCrntFriend user or pwd changed---");
			mDevice.setPwd(pwd);
			if (isOnline) {
				DevUserBean du = new DevUserBean(mDevice.getUser(), pwd);
				// 7: change user credentials
				IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 0,
						  7, du);
			} else {
				MyApp.gFriendsMgr.thSessionReStartEx(0, true, mDevice);
			}
			isChanged = true;
		}
		// Any change updates the shared device list, renames the device's rows in the
		// picture/video and record tables, and posts event 150 with the device.
		if (isChanged == true) {
			MyApp.gFriendsMgr.gDevListUpdateOne(mDevice);
			TbPicVideo.getInstance().updateDevName(
					mDevice.getDevId(), name);
			TbRecord.getInstance().updateDevName(
					mDevice.getDevId(), name);
			postEdwinEvent(150, mDevice);
		}
		// Runs on every path past the mismatch check, so a later acknowledgement reaches the
		// handler after the screen has started closing.
		finish();
	}

	/**
	 * Acks for other devices are dropped by comparing ids with IlnkUtils.isSameId, and each kept
	 * ack carries its command number as msg.what.
	 */
	@Override
	protected BaseP2PAty.MyIpcLibCallBack getP2PCallBack() {
		return new BaseP2PAty.MyIpcLibCallBack() {
			@Override
			public void CB_CmdAck(String did, int sit, int cmd, int ret) {
				super.CB_CmdAck(did, sit, cmd, ret);
				if (!IlnkUtils.isSameId(did, mDevice.getDevId())) {
					return;
				}
				// forward command acks of this device to the main-thread handler
				Bundle bd = new Bundle();
				bd.putString("bd_did", did);
				bd.putInt("bd_cmd_ret", ret);
				Message msg = mHandler.obtainMessage();
				msg.what = cmd;
				msg.setData(bd);
				mHandler.sendMessage(msg);
			}
		};
	}

	/**
	 * Bound to the main looper so handleMessage, and with it the dialog in cmdDevReboot, runs on
	 * the UI thread.
	 */
	private class MySetAccessHandler extends Handler {
		public MySetAccessHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			b.getString("bd_did");
			// A missing result reads as -1, so it can never pass as the success value 0.
			int cmdRet = b.getInt("bd_cmd_ret", -1);
			switch (msg.what) {
//			单个修改各类设置后的命令结果返回
				case 4387: {
					LogUtils.log("ACK_SYSTEM_USER_CHG: " + cmdRet);
					if (cmdRet == 0) {
						cmdDevReboot();
					}
				}
				break;
				// Ack 4371 is only logged and triggers no further step.
				case 4371: {
					LogUtils.log(
							"ACK_SYSTEM_ALIAS_SET: " + cmdRet);
				}
				break;
				default:
					break;
			}
		}
	}

	/**
	 * Holds the id of the field it was created for. On each edit it recomputes isSaveabled from
	 * the old-password field and refreshes the options menu, but only when that id is et_name,
	 * et_pwd or et_user.
	 */
	private class MyEtTextWatcher implements TextWatcher {
		private int resId;

		public MyEtTextWatcher(int resId) {
			this.resId = resId;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			switch (resId) {
				case R.id.et_name:
				case R.id.et_pwd:
				case R.id.et_user:
					isSaveabled = !StringUtils.isEmpty(etOldPwd.getText().toString().trim());
					invalidateOptionsMenu();
					break;
				default:
					break;
			}
		}
	}
}
