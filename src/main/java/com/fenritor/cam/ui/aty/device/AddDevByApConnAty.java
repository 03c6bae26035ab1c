/*
 * Guides adding a device by Wi-Fi access point, then finding it on the LAN. Tapping the AP row or
 * the button stops any search and opens the system Wi-Fi picker, marking `tagDevConnWaiting`. Each
 * `onResume` with that mark starts a one-shot background thread that calls `IlnkApiMgr.DevSearch`,
 * turns the nodes into IlnkDevice entries in `searchDevs`, and posts a message to a main-looper
 * handler. The handler accepts only the message from the current search thread, then `showDevLst`
 * merges online known devices: with one device it adds it directly, with several it lets the user
 * pick, and both paths return to TabMainActivity. A 200 ms RxJava timer times the spinner and
 * swaps it for a hint after 100 ticks; `onPause` stops the search and the timer.
 */
package com.fenritor.cam.ui.aty.device;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.ChooseAdapter;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.ui.TabMainActivity;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.P2pNodeBase;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.log.XLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 添加设备（AP配网）向导
 */
public class AddDevByApConnAty extends    BaseMyAty
                               implements AdapterView.OnItemClickListener
{
  private static final int MSG_REFRESH_SEARCHEERROR = 12001;
  /**
   * Posted by the search thread with that thread as `msg.obj`, so the handler can ignore results
   * from a thread that has since been stopped or replaced.
   */
  private static final int MSG_REFRESH_SEARCHEDDEVS = 12002;

  /**
   * Static, so it survives across instances. It is set from the intent extra, set true after the
   * picker is launched and cleared by onNewBack; while true, each onResume starts a LAN search.
   */
  public static boolean tagDevConnWaiting = false;
  /**
   * Assigned in initViewsAndEvents, making the latest instance reachable statically.
   */
  public static AddDevByApConnAty  instance;

  /**
   * Set false when the picker returns and in onPause; reset to true in onDestroy and toTabMainAty.
   */
  private static boolean bFirstEnter = true;            // 首次进入标志

  private        Handler  mHandler;

  @BindView(R.id.ly_all)                   View          lyAll;
  @BindView(R.id.toolbar)                  Toolbar       toolbar;            // 标题栏
  @BindView(R.id.tv_title)                 TextView      tvTitle;

  @BindView(R.id.addapcnn_tv_devap)        TextView      tvDevAP;
  @BindView(R.id.addapcnn_wifipick)        TextView      tvWifiPick;
    @BindView(R.id.addapcnn_rl_devap)      View          vDevAP;             // 点击进行热点连接
  @BindView(R.id.btn_towifi)               Button        btnToWifiSet;       // 用于设置wifi
  @BindView(R.id.addconn_lst_devs)         ListView      lstvwDevs;          // 搜到多个设备时，进行选择添加显示部分
    @BindView(R.id.addconn_ll_devs)        View          llDevsChoose;
      private ChooseAdapter<IlnkDevice> mAdapter;
  @BindView(R.id.ll_scan)                  LinearLayout  llScan;             // 搜索时，控制显示部分
    @BindView(R.id.pb_scan)                ProgressBar   cpScan;             //   - 菊花
    @BindView(R.id.pb_tv_scan)             TextView      tvScan;             //   - 搜索提示信息

  private Vibrator          mVibrator = null;
  /**
   * True between onResume and onPause.
   */
  public  boolean           isFront  = false;
  private boolean           bConnected = false;
  /**
   * Counts window focus gains, stopping at 1.
   */
  private int               counter    = 0;

  private IlnkDevice        mDevice;                // 传入的设备对象
  private ArrayList<IlnkDevice> searchDevs;         // 搜索到的设备集合，需要进行添加

  ActivityResultLauncher<Intent>  intentActivityResultLauncher;

  @Override
  public View getVaryTargetView() { return lyAll; }

  @Override
  protected int getLayoutId() {
    return R.layout.aty_add_apconn;
  }

  /**
   * 解析传入的intent的参数
   * @return 是否成功
   */
  @Override
  protected boolean initPrepareData () {
    LogUtils.log("fromIntent="+ (fromIntent!=null?"OK":"NULL"));
    if(fromIntent!=null)
    {
      // Both extras are optional: without `key_wait_devconn` the flag becomes false, so no search
      // starts on the first resume.
      mDevice = fromIntent.getParcelableExtra("key_dev_info");
      tagDevConnWaiting = fromIntent.getBooleanExtra("key_wait_devconn", false);
      if (mDevice != null)
        LogUtils.log(mDevice.toString());
    }
    return super.initPrepareData();
  }

  /** 初始化标题栏 */
  @Override
  protected void initToolBar() {
    initCommonToorBar(this.toolbar);
    tvTitle.setText(R.string.addapcnn_title);
  }

  /** 初始化适配器 */
  private void initChooseAdpt()
  {
    // The same list instance goes to the adapter's constructor and to setDatas, so later edits to
    // searchDevs show up on the next notifyDataSetChanged.
    searchDevs = new ArrayList<IlnkDevice>();
    mAdapter = new ChooseAdapter<IlnkDevice>(AddDevByApConnAty.this, searchDevs);
    mAdapter.setDatas(searchDevs);
    lstvwDevs.setAdapter(mAdapter);
    lstvwDevs.setOnItemClickListener(this);
    mAdapter.notifyDataSetChanged();
  }

  /** 初始化控件和事件 */
  @Override
  protected void initViewsAndEvents() {
    // 1.取消全屏及无边界布局
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    // FLAG_FULLSCREEN is removed through the attributes copy and written back, while
    // FLAG_LAYOUT_NO_LIMITS is cleared directly.
    params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
    window.setAttributes(params);
    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

    // 2.屏幕竖屏
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    // 3.注册返回函数
    intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
              // Runs when the system Wi-Fi picker returns. It only logs the result and clears
              // bFirstEnter; the search itself starts from onResume, which follows the return.
              Intent data = result.getData();
              if(data!=null) {
                LogUtils.log(data.getDataString() + ",result=" + result.getResultCode());
              } else
                LogUtils.log(result.toString() + ",getCrntWifi=" + MyApp.getInstance().getCrntWifi());
              bFirstEnter = false;
            });

    // 4.数据或按钮
    initHandle();
    btnToWifiSet.setOnClickListener(this);
    vDevAP.setOnClickListener(this);

    // 4.UI定义
    instance = this;
    // The adapter must exist before any search result arrives, because showDevLst calls
    // mAdapter.setDatas.
    initChooseAdpt();

  }

  private void initHandle()
  {
    mHandler = new MyAddDevByApHandler();
  }

  private void toConnApBySys()
  {
    // Opens the system Wi-Fi chooser by its action string through the registered launcher. Setting
    // tagDevConnWaiting makes the resume after returning start a LAN search.
    Intent  intent = new Intent();
    intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
    intentActivityResultLauncher.launch(intent);
    tagDevConnWaiting = true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    bFirstEnter = true;
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    LogUtils.log("--------------->");
    // The vibrator is released here and fetched again in onResume, so a tap while paused does not
    // vibrate.
    if(mVibrator!=null)
    {
      LogUtils.log("---------------->15");
      mVibrator.cancel();
      mVibrator = null;
    }

    // The search is stopped before the spinner is hidden; its late result is then dropped by the
    // handler's thread check.
    stopNodeSrchTh();

    isFront = false;
    LogUtils.log("bFirstEnter="+bFirstEnter+",tagDevConnWaiting="+tagDevConnWaiting);
    // Any pause, including leaving for the Wi-Fi picker, clears the first-entry mark.
    bFirstEnter = false;

    // Hides the scan area and disposes the spinner timer, so no ticks arrive while the activity is
    // in the background.
    tipsWaitConn(false, false);
  }

  @Override
  protected void onResume() {
    super.onResume();
    LogUtils.log("bFirstEnter="+bFirstEnter+",tagDevConnWaiting="+tagDevConnWaiting);

    isFront = true;
    IlnkConstant.isOnDevAddByCfgWifi = false;
    // Example: back from the picker after toConnApBySys set the flag, this starts a fresh search,
    // showing the spinner and a 100-tick timer.
    if (tagDevConnWaiting) {
      startNodeSrchTh();
    }

    if(mVibrator==null)
      mVibrator =  (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
  }

  /**
   * 窗口焦点变化时计数。
   * @param hasFocus the new focus state of this window 窗口焦点状态
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    if(hasFocus) {
      if(counter<1) {
        counter++;
        LogUtils.log("----------------->" + counter);
      }
    }
  }

  // region 菊花旋转时间控制器

  private final CompositeDisposable disposables   = new CompositeDisposable();
  private       int                 progressVal   = 0;
  private       boolean             getConn       = false;

  /** 获取菊花旋转时间控制Observable */
  private Observable<? extends Long> getTimerObservable() {
    // No initial delay and a 200 ms period: ticks arrive at 0, 200, 400 ms and so on, each one
    // advancing progressVal by one.
    return Observable.interval(0, 200, TimeUnit.MILLISECONDS);
  }

  /** 获取菊花旋转时间控制Observer */
  private DisposableObserver<Long>  getTimerObserver() {
    return new DisposableObserver<Long>() {
      @Override
      public void onNext(Long tick) {
        progressVal ++;
        updateProgress();
      }

      @Override
      public void onError(Throwable e) {
        XLog.e(TAG, " onError : " + e.getMessage());
      }

      @Override
      public void onComplete() {
        XLog.d(TAG, " onComplete");
      }
    };
  }

  /** 更新菊花旋转 */
  private synchronized void updateProgress() {
    // Runs on the main thread because the timer observes on AndroidSchedulers.mainThread(), so the
    // views can be changed here.
    if (isFinishing()) return;

    // progressVal is reset to 0 when the timer starts, so it reaches 100 on the 100th tick, at 99
    // × 200 = 19,800 ms, about 20 s after the search began.
    if (progressVal>=100) {
      // clear() disposes the running timer but leaves the CompositeDisposable usable for the next
      // search, unlike dispose().
      disposables.clear();
      llScan.setVisibility(View.GONE);

      // The hint is shown again, without the spinner, unless both getConn and bConnected are true.
      if(!(getConn&&bConnected)){
        tvScan.setText(getString(R.string.addapcnn_tips_ifwifiright));
        tipsWaitConn(true, false);
      }
    }
  }

  /**
   * 等待连接提示
   * @param bShowSelf       - 自身显示与否
   * @param bShowPrgs       - 显示转圈圈
   */
  private void tipsWaitConn(boolean bShowSelf, boolean bShowPrgs)
  {
    LogUtils.log("bShowSelf=" + bShowSelf + ",bShowPrgs=" + bShowPrgs);
    if (bShowSelf) {
      llScan.setVisibility(View.VISIBLE);
      if(bShowPrgs) {
        cpScan.setVisibility(View.VISIBLE);
        // Resetting before subscribing gives every new search the full 100-tick window, even if an
        // earlier timer stopped midway.
        progressVal = 0;
        disposables.add( getTimerObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(getTimerObserver()));
      } else {
        cpScan.setVisibility(View.GONE);
      }
    } else {
      llScan.setVisibility(View.GONE);
      // Hiding always stops the timer, so no later tick can reach updateProgress and re-show the
      // hint.
      disposables.clear();
    }
  }   // endregion

  // --------------------  注册监听器 和 相应函数实现
  @Override
  protected void onClickView(View v)
  {
    if(mVibrator != null)
      mVibrator.vibrate(new long[]{0, 100, 0}, -1);

    int id = v.getId();
    if(id==R.id.addapcnn_rl_devap || id==R.id.btn_towifi)
    {
      // The running search is stopped first, so its result cannot replace the list while the user
      // is switching networks.
      stopNodeSrchTh();
      toConnApBySys();
    }
  }

  /**
   * 按下手机的回退键时的处理：回到主控界面。
   * @param keyCode int
   * @param event 按键事件
   * @return boolean 是否已处理
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    LogUtils.log("------------------------->");
    // Back is consumed by returning true, so the default handling does not run; the activity hands
    // off to TabMainActivity instead.
    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
      LogUtils.log(IlnkConstant.crntSSID + ",--->");
      getContextDelegate().hideLoadDialog();
      toTabMainAty();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onNewBack() {
    LogUtils.log(IlnkConstant.crntSSID+",isDevConnWaiting="+tagDevConnWaiting);
    // Clears the waiting mark, so a later resume does not start a search, and still passes the
    // back press on after starting TabMainActivity.
    tagDevConnWaiting = false;
    getContextDelegate().hideLoadDialog();
    toTabMainAty();
    LogUtils.log("return----------------------->");
    getOnBackPressedDispatcher().onBackPressed();
  }

  /** 回到主控界面 */
  private void toTabMainAty()
  {
    LogUtils.log("goto TabMainActivity");
    bFirstEnter = true;
    // Both add-flow flags are cleared so the main screen does not treat the app as still adding a
    // device.
    IlnkConstant.isOnDevAddByApConn     = false;
    IlnkConstant.isOnDevAddByCfgWifi    = false;

    Intent intent = new Intent(this, TabMainActivity.class);
    // CLEAR_TOP brings an existing TabMainActivity forward and finishes any activities above it in
    // that task.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                  | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  /**
   * 将搜到的P2P节点 加入searchDevs 以便后续展示给用户选择
   * @param index     搜到设备的序号
   * @param did       digital id
   * @param macAddr   节点名称，作为mac地址保存
   * @param type      节点类型
   */
  private void pushNode2AddList(int index, String did, String macAddr, int type){
    if (searchDevs == null) {
      searchDevs = new ArrayList<IlnkDevice>();
    }
    // Duplicate check: a node whose id isSameId as an entry already in the list is dropped, so
    // each id appears once.
    if (searchDevs != null && searchDevs.size() > 0) {
      for (IlnkDevice searchDevice : searchDevs) {
        if (IlnkUtils.isSameId(did, searchDevice.getDevId())) {
          LogUtils.log("repeated did " + did);
          return;
        }
      }
    }

    // formatP2pID returns null for ids it cannot format; such nodes are skipped.
    String _did = IlnkUtils.formatP2pID(did);
    if (_did != null)
    {
      String savedPwd = null;
      //1.-- 当前热点名为合法P2P ID时不取保存的密码
      if(IlnkConstant.crntSSID == null || IlnkConstant.crntSSID.isEmpty() || !IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
        // Passwords are stored under the formatted id, falling back to
        // IlnkConstant.DEFAULT_DEV_PWD when none is saved.
        savedPwd = SharedPreferencesUtil.getStringData(this, _did, IlnkConstant.DEFAULT_DEV_PWD);
      }
      LogUtils.log("myToGetDevice--->"+_did);
      IlnkDevice device = IlnkUtils.buildDevice(_did,null, savedPwd);
      if (device != null) {
        LogUtils.log(_did+" savedpwd="+savedPwd+","+device);
        //2.-- 设置mac
        String _macAddr = macAddr;
        // The node name from the search result is stored as the device's MAC address.
        device.setMacAddr(_macAddr);
        //3.-- 设置shareable
        device.setShareable(true);
        //4.-- 是否自动连接,当前默认自动连接
        device.setReConnTimes(0);
        device.setAutoConn(5);
        searchDevs.add(device);
        LogUtils.log("add did " + did);
      }
    }
  }

  /**
   * 搜索当前局域网上所有具备P2P功能的节点 - 多播节点
   * @return 是否搜到设备
   */
  private boolean searchNodeOnLan() {

    // 定义P2P搜索返回节点信息的结构体
    P2pNodeBase[] allLanNodeListResultBufer = new P2pNodeBase[8];
    // 搜索局域网中的p2p设备
    final int n = IlnkApiMgr.DevSearch(8, 3, allLanNodeListResultBufer);
    LogUtils.log("onSearchResult :" + n);
    if(searchDevs == null) searchDevs = new ArrayList<IlnkDevice>();
    // Each search replaces the earlier results; the online known devices are merged in later by
    // showDevLst.
    searchDevs.clear();

    //===================================================
    if (n > 0) {
      for (int i = 0; i < n; i++) {
        // The id is trimmed and formatted; ids that cannot be formatted are skipped before the
        // node is logged or added.
        String did 		  = IlnkUtils.formatP2pID(allLanNodeListResultBufer[i].getsID().trim());
        if(did==null) continue;
        String cname    = allLanNodeListResultBufer[i].getsName().trim();
        String cIpAddr  = allLanNodeListResultBufer[i].getsIP().trim();
        int    iType    = allLanNodeListResultBufer[i].getiType();
        String tip = "onSearchResult :" + i + "," + allLanNodeListResultBufer[i].toString();
        LogUtils.log(tip);
        pushNode2AddList(i, did, cname, iType);
      }
    }

    if (!isFinishing()){
      // The search thread is attached as msg.obj; the handler compares it with nodeSrchTh, so
      // results from a stopped or replaced thread are dropped.
      mHandler.obtainMessage(MSG_REFRESH_SEARCHEDDEVS, Thread.currentThread()).sendToTarget();
    }
    return n > 0;
  }

  private Thread nodeSrchTh          = null;
  private boolean nodeSrchThRunFlag  = true;

  protected Thread getNodeSrchTh()
  {
    // The returned thread runs one search and then ends; it does not loop.
    return nodeSrchTh==null? new Thread(){@Override public void run() { searchNodeOnLan(); }}:nodeSrchTh;
  }

  /**
   * 开启局域网搜索
   */
  public void startNodeSrchTh()
  {
    // stopNodeSrchTh always leaves nodeSrchTh null, so the branch below is taken and each call
    // starts a new thread.
    stopNodeSrchTh();
    if (nodeSrchTh==null || !nodeSrchThRunFlag){
      LogUtils.log("start node search---->");
      tvScan.setText(getString(R.string.tips_searching));
      llDevsChoose.setVisibility(View.GONE);
      tipsWaitConn(true, true);// 显示提示转圈圈
      nodeSrchThRunFlag = true;
      nodeSrchTh = getNodeSrchTh();
      // A newly created thread is never alive, so it is always started here.
      if (!nodeSrchTh.isAlive()) nodeSrchTh.start();
    }
  }

  public void stopNodeSrchTh() {
    if (nodeSrchTh == null) return;
    if(nodeSrchTh.isAlive()) {
      try {
        nodeSrchThRunFlag = false;
        // Waits at most 150 ms. A search still blocked in DevSearch keeps running, but with
        // nodeSrchTh cleared below its message fails the handler's check.
        nodeSrchTh.join(150);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    nodeSrchTh = null;
  }

  /** 显示lan上搜索并且在mydevlst中的用于选择 */
  private void showDevLst()
  {
    if(searchDevs==null) searchDevs = new ArrayList<IlnkDevice>();
    if(searchDevs!=null)
    {
      //1.取已在gDevices中在线的设备
      if(MyApp.gFriendsMgr!=null)
      {
        // Online devices from the global list are added if their id is not already present, so the
        // choice covers devices found on the LAN and ones already known.
        List<IlnkDevice> tlst = MyApp.gFriendsMgr.gDevicesGet();
        if(tlst!=null)
          for (IlnkDevice td : tlst)
          {
            if(td.isOnline())
            {
              boolean tagRepeated = false;
              for(IlnkDevice searchDevice: searchDevs)
                if(IlnkUtils.isSameId(td.getDevId(), searchDevice.getDevId()))
                { tagRepeated = true; break; }

              if(!tagRepeated) searchDevs.add(td);
            }
          }
      }
      //2.展示在线的设备
      if(searchDevs.size()>0) {
        LogUtils.log("searchDevs--->"+searchDevs.size());
        // Example: the search found none and one known device is online, so the size is 1 and that
        // device is added directly before returning to the main screen, with no choice shown.
        if(searchDevs.size() == 1){
          if(MyApp.gFriendsMgr!=null)
            MyApp.gFriendsMgr.gDevlistAddDevs(searchDevs);
          toTabMainAty();
        } else{
          llDevsChoose.setVisibility(View.VISIBLE);
          mAdapter.setDatas(searchDevs);
          mAdapter.notifyDataSetChanged();
        }
      }
      else {
        llDevsChoose.setVisibility(View.GONE);
        // With nothing to show, the list is hidden and the no-device tip appears with the spinner
        // off.
        String tips = getString(R.string.tips_empty_dev) +"\n"+getString(R.string.addapcnn_tips_ifwifiright);
        tvScan.setText(tips);
        tipsWaitConn(true, false);
      }
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // position indexes searchDevs directly, because the adapter holds that same list.
    IlnkDevice data = searchDevs.get(position);

    nodeSrchThRunFlag = false;//通知搜索线程结束标志
    // The device is added to the global list only when gDeviceGet finds no device with this id;
    // known devices just lead back to the main screen.
    if(MyApp.gFriendsMgr.gDeviceGet(0, data.getDevId(), -1)==null){
      LogUtils.log("data.getDevId()="+data.getDevId());
      ArrayList<IlnkDevice> dlst = new ArrayList<IlnkDevice>();
      dlst.add(data);
      if(MyApp.gFriendsMgr!=null) MyApp.gFriendsMgr.gDevlistAddDevs(dlst);
    }

    toTabMainAty();
  }

  private class MyAddDevByApHandler extends Handler {
    public MyAddDevByApHandler() {
      // Bound to the main looper, so handleMessage runs on the UI thread and may update views
      // posted from the search thread.
      super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // 网络不正确, 提示pls set to wifi
        case MSG_REFRESH_SEARCHEERROR:
          if (!isFinishing()){
            // When crntNet is not 1, the no-Wi-Fi tip is shown; otherwise a P2P library failure
            // shows a fixed error text.
            if (IlnkConstant.crntNet != 1) {
              llDevsChoose.setVisibility(View.GONE);
              String tips = getString(R.string.addapcnn_tips_nowifi) +"\n"+getString(R.string.addapcnn_tips_ifwifiright);
              tvScan.setText(tips);
              tipsWaitConn(true, false);
            }
            else if(!IlnkConstant.isIlnkLibP2pOK) {
              tvScan.setText("p2p error!!!");
              tipsWaitConn(true, false);
            }
          }
          break;

        // 搜到设备
        case MSG_REFRESH_SEARCHEDDEVS: {
          // Only the message from the thread currently held in nodeSrchTh is accepted; stopping or
          // restarting a search makes older results fail this test.
          if (!isFinishing() && msg.obj == nodeSrchTh){
            tipsWaitConn(false, false);
            showDevLst();
          }
        }
        break;
      }
    }
  }
}
