/*
 * Runs the app's main tabbed screen, where four bottom tab views drive a non-swipeable pager and a
 * fifth tab opens the add-device screen. Setup in initViewsAndEvents runs in this order: it takes
 * a wake lock, disables the keyguard, stores the device id and creates the media folders, then
 * wires the pager. A static instance is set in onResume and cleared in onDestroy so other code can
 * reach the live screen. The sync task loads photo and video records from the database, walks the
 * photo and video folders, deletes any matching file with no record, and then rescans the folders.
 */
package com.fenritor.cam.ui;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.adapter.HomePageAdapter;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.bean.PhotoVideo;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.db.TbBgPhoto;
import com.fenritor.cam.db.TbPicVideo;
import com.fenritor.cam.logic.DataLogic;
import com.fenritor.cam.ui.aty.device.AddDevModeChooseAty;
import com.fenritor.cam.ui.frag.HomeDevFrag;
import com.fenritor.cam.utils.AndroidMark;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.fenritor.cam.utils.ImageUtil;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.lanviren.utils.ThreadPoolMgr;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.widget.XViewPager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class TabMainActivity extends BaseMyAty {
	@BindView(R.id.main_bottom) View mainBottom;
	@BindView(R.id.vp_main) XViewPager vpMain;
	@BindView(R.id.tv_dev) TextView tvDev;
	@BindView(R.id.tv_record) TextView tvRecord;
	@BindView(R.id.tv_aisee) TextView tvFriend;
	@BindView(R.id.tv_about) TextView tvAbout;
	@BindView(R.id.tab_dev) View tabDev;
	@BindView(R.id.tab_record) View tabRecord;
	@BindView(R.id.tab_devadd) View tabHome;
	@BindView(R.id.tab_aisee) View tabEvent;
	@BindView(R.id.tab_about) View tabAbout;

	/**
	 * These are pager page indices, and they must match the order tabs are added to mTabs so that
	 * selectTab(i) highlights the tab for page i.
	 */
	private final static int TAB_DEV = 0;
	private final static int TAB_RECORD = 1;
	private final static int TAB_EVENT = 2;
	private final static int TAB_ABOUT = 3;
	
	/**
	 * Because it is set in onResume and cleared in onDestroy, a paused activity still counts as
	 * ready, but a destroyed one does not.
	 */
	private static TabMainActivity instance;
	private HomePageAdapter mAdapter;
	private List<View> mTabs = new ArrayList<>();
	private PowerManager pm;
	private PowerManager.WakeLock wakeLock;
	/**
	 * The sync task refills mPVList and mBGList from the database, and syncFile removes each entry
	 * whose file it finds; afterwards they hold only records with no file on disk.
	 */
	private List<PhotoVideo> mPhotoVideoList = new ArrayList<PhotoVideo>();
	private List<PhotoVideo> mPVList = new ArrayList<PhotoVideo>();
	private List<PhotoVideo> mBGList = new ArrayList<PhotoVideo>();
	private int mCrntTab = 0;

	private float flingXS = 0;
	private float flingXE = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	public View getVaryTargetView() {
		return null;
	}

	@Override
	protected void initToolBar() {

	}

	@Override
	protected void initViewsAndEvents() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		// elapsedRealtime counts from boot, so subtracting SystemValue.startupTime gives the
		// milliseconds spent reaching this stage.
		long nowTime = SystemClock.elapsedRealtime();
		LogUtils.log("stage 2--->" + (nowTime - SystemValue.startupTime)+",nowTime="+nowTime);

		//横竖屏
		if(SystemValue.appIlnkMode == 2) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		//唤醒屏幕
		wakeupMain();

		initDeviceToken();
		initPhotoVideoDir();
		
		// Clearing first keeps exactly four entries if setup runs again; the add order gives
		// indices 0 to 3, matching TAB_DEV through TAB_ABOUT.
		mTabs.clear();
		mTabs.add(tabDev);
		mTabs.add(tabRecord);
		mTabs.add(tabEvent);
		mTabs.add(tabAbout);
		
		mAdapter = new HomePageAdapter(getSupportFragmentManager());
		vpMain.setAdapter(mAdapter);
		// The limit equals the tab count of 4, so every page's fragment stays alive while
		// switching tabs.
		vpMain.setOffscreenPageLimit(mTabs.size());
		vpMain.setCurrentItem(mCrntTab);
		// With swiping off, page changes come only from tab clicks or setDftTab, and the listener
		// below keeps the highlight in step.
		vpMain.setEnableScroll(false);
		selectTab(mCrntTab);
		vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}
			
			@Override
			public void onPageSelected(int i) {
				selectTab(i);
			}
			
			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});
		// tabHome is not in mTabs: it starts another activity instead of selecting a page, so it
		// never gets highlighted.
		tabHome.setOnClickListener(this);
		tabDev.setOnClickListener(this);
		tabRecord.setOnClickListener(this);
		tabEvent.setOnClickListener(this);
		tabAbout.setOnClickListener(this);

		nowTime = SystemClock.elapsedRealtime();
		LogUtils.log("stage 3--->" + (nowTime - SystemValue.startupTime)+",nowTime="+nowTime);
	}
	
	@Override
	protected void onClickView(View view) {
		// Each click resets SystemValue.backNmb to 0 before it is dispatched.
		SystemValue.backNmb = 0;
		switch (view.getId()) {
			case R.id.tab_devadd:
				// The flag on the device fragment singleton is set before leaving for the
				// add-device flow.
				HomeDevFrag.getInstance().bFirstEnter = true;
				getContextDelegate().gotoActivity(AddDevModeChooseAty.class);
				break;
			case R.id.tab_dev:
				vpMain.setCurrentItem(TAB_DEV);
				break;
			case R.id.tab_record:
				vpMain.setCurrentItem(TAB_RECORD);
				break;
			case R.id.tab_aisee:
				vpMain.setCurrentItem(TAB_EVENT);
				break;
			case R.id.tab_about:
				LogUtils.log("about------>");
				vpMain.setCurrentItem(TAB_ABOUT);
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		XLog.e(TAG,"onDestroy");
		// The lock was taken without a timeout in wakeupMain; the isHeld check matters because
		// releasing an unheld reference-counted lock throws.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		instance = null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SystemValue.appIsStarting = false;
		// The instance is published only after super.onResume, so isReady turns true once the
		// screen is showing.
		instance = this;
	}
	public static boolean isReady() {
		return instance != null;
	}
	
	public static TabMainActivity getInstance() {
		return instance;
	}
	
	/**
	 * An index outside 0 to 3 falls through the switch and leaves the current page unchanged.
	 */
	public void setDftTab(int index){
		switch (index){
			case TAB_RECORD:
				vpMain.setCurrentItem(TAB_RECORD);
				break;
			case TAB_EVENT:
				vpMain.setCurrentItem(TAB_EVENT);
				break;
			case TAB_ABOUT:
				vpMain.setCurrentItem(TAB_ABOUT);
				break;
			case TAB_DEV:
				vpMain.setCurrentItem(TAB_DEV);
				break;
		}
	}

	/**
	 * An out-of-range pos does nothing. Otherwise every tab is cleared and only pos is marked, so
	 * pos 2 selects tabEvent alone.
	 */
	private void selectTab(int pos) {
		if (mTabs != null && mTabs.size() > pos) {
			for (View tab : mTabs) {
				tab.setSelected(false);
			}
			mTabs.get(pos).setSelected(true);
		}
	}
	
	/**
	 * 初始化uuid
	 */
	private void initDeviceToken(){
		String uuid = "";
		if(StringUtils.isEmpty(uuid)) {
			LogUtils.log("get --uuid");
			uuid = AndroidMark.getDevUuid(this);
			DataLogic.saveJpushDeviceToken(uuid);
		}
	}
	
	/**
	 * Creates both photo folders (flag false and true), the video folder and the download folder
	 * if they are absent; mkdirs results are not checked.
	 */
	private void initPhotoVideoDir(){
		File file = EdwinFileUtil.getPhotoDir(getApplicationContext(), false);
		if(!file.exists())
			file.mkdirs();
		file = EdwinFileUtil.getPhotoDir(getApplicationContext(), true);
		if(!file.exists())
			file.mkdirs();
		file = EdwinFileUtil.getVideoDir(getApplicationContext());
		if(!file.exists())
			file.mkdirs();
		file = EdwinFileUtil.getDownloadDir(getApplicationContext());
		if(!file.exists())
			file.mkdirs();
	}

	/**
	 * The task is held so that a new sync can cancel a running one; cancel(true) may interrupt its
	 * worker thread.
	 */
	private AsyncTask<Void, Void, Void> syncTask;
	private void cancelSync() {
		if (syncTask != null) {
			syncTask.cancel(true);
			syncTask = null;
		}
	}

	/**
	 * Synchronized so two callers cannot interleave cancelling the old task and creating the new
	 * one.
	 */
	private synchronized void syncPhotoVideo(){
		cancelSync();
		syncTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// onPreExecute runs on the UI thread, so the loading dialog shows before any
				// background work starts.
				getContextDelegate().showLoadDialog(R.string.tips_synchronizing_data, null, null);
			}

			@Override
			protected Void doInBackground(Void... voids) {
				// mPVList and mBGList are replaced with fresh database lists, while
				// mPhotoVideoList keeps a combined copy that syncFile does not shrink.
				mPhotoVideoList.clear();
				mPVList = TbPicVideo.getInstance().getAllPhotoVideos();
				mBGList = TbBgPhoto.getInstance().getAllBgs();
				mPhotoVideoList.addAll(mPVList);
				mPhotoVideoList.addAll(mBGList);
				syncAllPhotos();
				syncAllVideos();
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				// These run on the UI thread after both folders are pruned, so the scan sees the
				// deletions; the dialog is hidden last.
				ImageUtil.scanFile(EdwinFileUtil.getPhotoDirPath(getApplicationContext(), false), getActivity());
				ImageUtil.scanFile(EdwinFileUtil.getVideoDirPath(getApplicationContext()), getActivity());

				getContextDelegate().hideLoadDialog();
			}
		};
		// The task runs on the app's custom pool instead of AsyncTask's default serial executor.
		syncTask.executeOnExecutor(ThreadPoolMgr.getCustomThreadPool());
	}

	/**
	 * 把照片文件目录和数据库中保存的图片对比，将目录中比数据库多的文件删除
	 */
	private void syncAllPhotos(){
		// Only the flag-false photo folder is pruned; a folder that is missing is just created,
		// because it has no files to compare.
		File file = EdwinFileUtil.getPhotoDir(getApplicationContext(), false);
		if(!file.exists())
			file.mkdirs();
		else
			syncFile(file, true);

	}

	private void syncAllVideos(){
		File file = EdwinFileUtil.getVideoDir(getApplicationContext());
		if(!file.exists())
			file.mkdirs();
		else
			syncFile(file, false);
	}
	/**
	 * listFiles is used only as a walker: subfolders are recursed into from inside the filter, and
	 * the returned array is ignored. The suffix starts at the last dot, so "a.b.MP4" gives ".MP4"
	 * and counts as a video. Files with no dot or another extension are kept.
	 */
	private void syncFile(File file, final boolean isPhoto){
		file.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				if(file.isDirectory()){
					syncFile(file, isPhoto);
					return false;
				}else {
					String name = file.getName();
					String path = file.getAbsolutePath();
					int index = name.lastIndexOf(".");
					if (index == -1)
						return false;
					String prefix = name.substring(index);
					boolean bCheck = false;
					if (isPhoto && (prefix.equalsIgnoreCase(".jpg") || prefix.equalsIgnoreCase(".jpeg")))
						bCheck = true;
					if (!isPhoto && (prefix.equalsIgnoreCase(".mp4") || prefix.equalsIgnoreCase(".avi")))
						bCheck = true;
					if (bCheck) {
						// contains and remove on a new instance depend on PhotoVideo equality
						// built from the path; a match is removed from the first list that holds
						// it.
						PhotoVideo pv = new PhotoVideo(path);
						if (mPVList.contains(pv))
							mPVList.remove(pv);
						else if (mBGList.contains(pv))
							mBGList.remove(pv);
						else {
							// A checked file with no record in either list is deleted; the result
							// of delete is ignored.
							file.delete();
						}
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * 唤醒屏幕
	 */
	private void wakeupMain(){
		LogUtils.log("wakeup---------------1");
		pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		wakeLock = this.pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK//保持CPU 运转，屏幕和键盘灯有可能是关闭的
				| PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "fairy:CALL");
		if (wakeLock != null) {
			LogUtils.log("wakeup---------------2");
			// acquire has no timeout, so the lock stays held until onDestroy releases it.
			wakeLock.acquire();
		}
		KeyguardManager km= (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock kl = km.newKeyguardLock("fairy:CALL");
		//禁用显示键盘锁定
		kl.disableKeyguard();
	}

	/**
	 * 显示主界面的底部
	 */
	public void setMainBottomShow(boolean show){
		mainBottom.setVisibility(View.VISIBLE);
	}
}
