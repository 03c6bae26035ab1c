/*
 * Shared base for fragments that turns service broadcasts into typed callbacks on the main thread.
 * While the fragment is resumed, an IlnkSvcReceiver subclass listens for ILNK_ACTION_SVCNOTIFY. It
 * maps each numeric notification code to an internal message id and posts the payload in a Bundle
 * to a main-looper Handler, which then calls onNodeNew, onNodeUpdate or onBizNotify. The P2P
 * callback supplied by the subclass is registered with MyApp in onCreate and removed in onDestroy.
 * Helpers also send a device status command and build dated storage paths.
 */
package com.fenritor.cam.base;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenritor.cam.MyApp;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.AppInfBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IlnkFriend;
import com.lanviren.callback.SimpleIpcLibCallBack;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.receiver.IlnkSvcReceiver;
import com.lanviren.utils.DateTimeUtil;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.base.BaseFragment;

/**
 * 所有Fragment的基类
 */
public abstract class BaseMyFrag extends BaseFragment {

    /**
     * Set by initBind and released by unBind; it stays null until binding runs, which is why
     * unBind checks it.
     */
    Unbinder unbinder;
    /**
     * Handler message ids: the receiver picks one per notification code and the handler dispatches
     * on it. MSG_BIZ_APP_LGN is public and reaches onBizNotify as its action value.
     */
    public static final int MSG_BIZ_APP_LGN = 91001;
    private static final int MSG_NODE_GET = 1001;
    private static final int MSG_NODE_DEV_FRESH = 1002;
    private static final int MSG_NODE_DEV_FRESH_STATUS = 10021;
    private static final int MSG_NODE_APP_FRESH = 1003;
    private static final int MSG_NODE_DEV_PUSH = 1004;
    private static final int MSG_NODE_APP_NEW = 66662;
    private static final int MSG_NODE_DEV_NEW = 66663;
    /**
     * Bundle key under which the receiver stores the parcelable payload and the handler reads it
     * back.
     */
    private static final String STR_DATA = "data";
    private static final String STR_DID = "p2pID";
    private static final String STR_SIT = "sit";

    /**
     * Gates the extra log line in getFilePath; subclasses may switch it off.
     */
    protected boolean mDebug = true;
    /**
     * Created in onCreate and used by the receiver to post messages, so it exists before
     * registeSvcReceiver runs in onResume, because onCreate always precedes onResume.
     */
    private Handler mMsgHandler;
    protected SimpleIpcLibCallBack mP2pCallBack;
    /**
     * Non-null from registration until unregistration, which lets register and unregister each act
     * once per resume/pause cycle.
     */
    private baseSvrReceiver baseReceiver;

    private void initP2PCallBack(SimpleIpcLibCallBack calBack) {
        this.mP2pCallBack = calBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the subclass for its callback before handing it to MyApp; with the default
        // getP2PCallBack this passes null.
        initP2PCallBack(getP2PCallBack());
        MyApp.addP2PAppCallBack(mP2pCallBack);
        initBaseHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("onDestroy-->");
        // Undoes the onCreate registration, so MyApp keeps no callback of a destroyed fragment.
        MyApp.removeP2PAppCallBack(mP2pCallBack);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("onPause------------------>");
        // Paired with registration in onResume, so notifications reach this fragment only while it
        // is resumed.
        unRegisteSvcReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("onResume--->");
        registeSvcReceiver();
    }

    @Override
    protected void initBind() {
        unbinder = ButterKnife.bind(this, mView);
    }

    @Override
    protected void unBind() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    //注册 从服务器接收
    private void registeSvcReceiver() {
        // Skips when already registered, so a second onResume without an onPause does not register
        // twice.
        if (baseReceiver == null) {
            baseReceiver = new baseSvrReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(IlnkConstant.ILNK_ACTION_SVCNOTIFY);
            // The application context is used for both register and unregister, so the same
            // context owns the receiver.
            Context context = getActivity().getApplicationContext();
            if (context != null) {
                // From Android 13 the registering call takes an export flag; RECEIVER_NOT_EXPORTED
                // keeps broadcasts from other apps out, and older versions use the two-argument
                // form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    LogUtils.log("regist baseReceiver");
                    context.registerReceiver(baseReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    LogUtils.log("regist baseReceiver");
                    context.registerReceiver(baseReceiver, filter);
                }
            } else {
                LogUtils.log("null==context---->");
            }
        }
    }

    //取消注册从服务器
    private void unRegisteSvcReceiver() {
        if (baseReceiver != null) {
            Context context = getActivity().getApplicationContext();
            if (context != null) {
                try {
                    context.unregisterReceiver(baseReceiver);
                } catch (IllegalArgumentException e) {
                    // An already unregistered receiver is tolerated; any other
                    // IllegalArgumentException is rethrown.
                    if (e.getMessage().contains("Receiver not registered")) {
                    } else {
                        throw e;
                    }
                }
            }
            // Cleared even when no context was available, so the next onResume registers a fresh
            // receiver.
            baseReceiver = null;
            LogUtils.log("unregist baseReceiver");
        }
    }

    private void initBaseHandler() {
        mMsgHandler = new MyBaseFragHandler();
    }

    //子类实现
    //获得回调
    protected SimpleIpcLibCallBack getP2PCallBack() {
        // The default returns null; subclasses override it so their callback gets registered with
        // MyApp in onCreate.
        return null;
    }

    //子类实现P2P应答（空）
    protected void initP2PAck() {

    }

    /**
     * Bound to the main looper, so every subclass callback below runs on the main thread, whatever
     * thread posts the message.
     */
    private class MyBaseFragHandler extends Handler {
        public MyBaseFragHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            int what = msg.what;
            data.getString(STR_DID);
            data.getInt(STR_SIT, -1);
            // The index argument marks the payload: 0 a device, 1 an app (IlnkFriend), 2 a device
            // status update. For example, receiver code 1007 arrives here as
            // MSG_NODE_DEV_FRESH_STATUS and becomes onNodeUpdate(2, device).
            if (what == MSG_NODE_GET) {
                IlnkFriend item = (IlnkFriend) data.getParcelable(STR_DATA);
                onNodeNew(1, item);
            } else if (what == MSG_NODE_APP_NEW) {
                IlnkFriend item = (IlnkFriend) data.getParcelable(STR_DATA);
                onNodeNew(1, item);
            } else if (what == MSG_NODE_DEV_FRESH) {
                IlnkDevice item = (IlnkDevice) data.getParcelable(STR_DATA);
                onNodeUpdate(0, item);
            } else if (what == MSG_NODE_DEV_FRESH_STATUS) {
                IlnkDevice item = (IlnkDevice) data.getParcelable(STR_DATA);
                onNodeUpdate(2, item);
            } else if (what == MSG_NODE_APP_FRESH) {
                LogUtils.log("getNodeFreash ---->");
                IlnkFriend item = (IlnkFriend) data.getParcelable(STR_DATA);
                onNodeUpdate(1, item);
            } else if (what == MSG_NODE_DEV_NEW) {
                IlnkDevice item = (IlnkDevice) data.getParcelable(STR_DATA);
                onNodeNew(0, item);
            } else if (what == MSG_BIZ_APP_LGN) {
                AppInfBean bean = data.getParcelable(STR_DATA);
                onBizNotify(what, bean);
            } else if (what == MSG_NODE_DEV_PUSH) {
                IlnkDevice item = (IlnkDevice) data.getParcelable(STR_DATA);
                onBizNotify(what, item);
            }
        }

    }

    /**
     * Runs on each service notification, builds one Message per listed code and hands it to
     * mMsgHandler; codes it does not list are dropped.
     */
    private class baseSvrReceiver extends IlnkSvcReceiver {
        @Override
        protected void onIlnkNotify(int what, Object obj) {
            //传来的信息
            Bundle data = new Bundle();
            // The Message is obtained up front; unknown codes return before it is sent.
            Message msg = mMsgHandler.obtainMessage();
            switch (what) {
                // 设备状态更新
                case 1007: {
                    // Null payloads are still forwarded; only the log text falls back to "null".
                    IlnkDevice item = (IlnkDevice) obj;
                    String node_str = "null";
                    if (item != null) {
                        node_str = item.getDevId() + ",status=" + item.getStatus();
                    }
                    LogUtils.log("getNodeDev NODE_DEV_UPDATE_STATUS ---->" + node_str);
                    msg.what = MSG_NODE_DEV_FRESH_STATUS;
                    data.putParcelable(STR_DATA, item);
                    msg.setData(data);
                    break;
                }
                // 应用节点初始化/插入/更新
                case 2001:
                // These three codes share one path: each becomes MSG_NODE_APP_FRESH and ends in
                // onNodeUpdate(1, friend).
                case 2002:
                case 2003: {
                    IlnkFriend item = (IlnkFriend) obj;
                    msg.what = MSG_NODE_APP_FRESH;
                    data.putParcelable(STR_DATA, item);
                    msg.setData(data);
                    break;
                }
                // Sends itself and returns instead of breaking, because the shared sendMessage
                // below would post the same Message a second time.
                case 2004: {
                    IlnkFriend item = (IlnkFriend) obj;
                    String node_str = "null";
                    if (item != null) {
                        node_str = item.toString();
                    }
                    LogUtils.log("getNodeApp Fresh ---->" + node_str);
                    data.putParcelable(STR_DATA, item);
                    msg.what = MSG_NODE_APP_NEW;
                    msg.setData(data);
                    msg.sendToTarget();
                    return;
                }
                // Login info is carried as an AppInfBean and surfaces through onBizNotify with
                // MSG_BIZ_APP_LGN.
                case 9999: {
                    AppInfBean bean = (AppInfBean) obj;
                    msg.what = MSG_BIZ_APP_LGN;
                    data.putParcelable(STR_DATA, bean);
                    msg.setData(data);
                    break;
                }
                // Codes 1001 to 1003 all map to MSG_NODE_DEV_FRESH, which the handler turns into
                // onNodeUpdate(0, device).
                case 1001:
                case 1002:
                case 1003: {
                    IlnkDevice item = (IlnkDevice) obj;
                    String node_str = "null";
                    if (item != null) {
                        node_str = item.getDevId() + ",status=" + item.getStatus();
                    }
                    LogUtils.log("getNodeDev Fresh ---->" + node_str);
                    msg.what = MSG_NODE_DEV_FRESH;
                    data.putParcelable(STR_DATA, item);
                    msg.setData(data);
                    break;
                }
                // Device push is forwarded as MSG_NODE_DEV_PUSH and reaches onBizNotify with the
                // IlnkDevice as the bean.
                case 1005: {
                    IlnkDevice before = data.getParcelable(STR_DATA);
                    IlnkDevice item = (IlnkDevice) obj;
                    msg.what = MSG_NODE_DEV_PUSH;
                    data.putParcelable(STR_DATA, item);
                    msg.setData(data);
                    String node_str = "null";
                    if (before != null) {
                        node_str = before.toString();
                    }
                    LogUtils.log("getNodePush ---->" + node_str);
                    break;
                }
                // Maps to MSG_NODE_DEV_NEW, so the device arrives through onNodeNew(0, device).
                case 1004: {
                    IlnkDevice item = (IlnkDevice) obj;
                    String node_str = "null";
                    if (item != null) {
                        node_str = item.toString();
                    }
                    LogUtils.log("getNodeDev Candidate ---->" + node_str);
                    msg.what = MSG_NODE_DEV_NEW;
                    data.putParcelable(STR_DATA, item);
                    msg.setData(data);
                    break;
                }
                // Any other code is ignored and nothing is posted.
                default:
                    return;
            }
            mMsgHandler.sendMessage(msg);
        }
    }

    //子类实现
    protected abstract void onBizNotify(int action, Object bean);

    /**
     * The index follows the handler's scheme: 0 for a device refresh, 1 for an app refresh, 2 for
     * a device status change.
     */
    protected abstract void onNodeUpdate(int index, Object bean);

    /**
     * Index 0 carries an IlnkDevice and index 1 an IlnkFriend.
     */
    protected abstract void onNodeNew(int index, Object bean);

    /**
     * Queues the command through IlnkApiMgr.AsynCmdSend and returns at once; this method neither
     * waits for nor returns a reply.
     */
    public void cmdGetDevStatus(String p2pid, int sit) {
        LogUtils.log("cmdGetDevStatus--->" + p2pid+",sit="+sit);
        IlnkApiMgr.AsynCmdSend(p2pid, sit, 0, 17, null);
    }

    /**
     * 获取本地生成的文件路径
     */
    protected String getFilePath(int iIndex, String time) {
        String path = null;
        // Seconds per day. Subtracting the time modulo this value floors the timestamp to the
        // start of its epoch day, e.g. "90000" gives 90000 - 3600 = 86400.
        long iR = 86400;
        long nT = StringUtils.toLong(time);
        nT -= nT % iR;
        // Converted to milliseconds for DateTimeUtil, whose date string becomes the last path
        // segment.
        String dStr = DateTimeUtil.getDateStr3(nT * 1000);
        if (mDebug) {
            LogUtils.log(nT + ",get[" + time + "]");
        }
        // Index 0 gives record, 1 snapshot and 2 splcap; any other index leaves path null, so
        // callers must handle a null result.
        if (iIndex == 0) {
            path = "sd/record" + "/" + dStr;
        } else if (iIndex == 1) {
            path = "sd/snapshot" + "/" + dStr;
        } else if (iIndex == 2) {
            path = "sd/splcap" + "/" + dStr;

        }
        return path;
    }
}
