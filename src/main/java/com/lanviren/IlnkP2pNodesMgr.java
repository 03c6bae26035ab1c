/*
 * Keeps the shared in-memory lists of peer friends and devices, writes changes back to the local
 * database table and announces them to the app by package-scoped broadcast. Add, update, delete
 * and reset methods change the static lists under one of two lock objects, then usually rewrite
 * the whole table and send a typed broadcast. Several of them also start or close peer sessions on
 * new threads through IlnkApiMgr. Two optional background threads drive the rest: one polls each
 * node's online state and restarts sessions that may reconnect, the other searches the LAN and
 * either announces or auto-adds devices not yet known. Friends reported with bCorD equal to 1 that
 * are not in the friend list are held in a separate pending list.
 */
package com.lanviren;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.lanviren.bean.FriendMsgExBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IlnkFriend;
import com.lanviren.bean.P2pNodeBase;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.database.TbIlnkDev;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.lanviren.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 1.管理好友/设备列表及添加/删除
 */
public class IlnkP2pNodesMgr {
    /**
     * Both constants equal 0, so code comparing against them cannot tell the two apart by value.
     */
    public static final int NODE_UPDATE_SESSIONSTATUS = 0;
    public static final int NODE_UPDATE_DEVICESTATUS = 0;

    private Context context;

    /**
     * Static, so all instances share these lists, and each constructor call replaces them with the
     * rows read from the database.
     */
    public static List<IlnkFriend> frdArrayList;
    public static List<IlnkDevice> devArrayList;
    /**
     * Monitor for devArrayList; IlnkFrndHandle below guards frdArrayList, and holding one lock
     * does not cover the other list.
     */
    private static final Object IlnkDevHandle = new Object();
    private static final Object IlnkFrndHandle = new Object();

    //当前客户端信息
    private String appP2pID= null;

    /*待处理访客列表*/
    public static List<IlnkFriend> waitDealfrds = new ArrayList<IlnkFriend>();

    /*搜索设置: 1显示,2添加*/
    private int mSearchSet=0;
    /**
     * Milliseconds between LAN searches; the search thread overwrites it at the start of each pass
     * with 100 or UPDATE_SRCH_INTERVAL.
     */
    private long mSearchInterval = 15000;

    /*调试开关*/
    private boolean mDebug=false;

    /**
     * Default poll period in milliseconds for the status thread; that thread wakes about once a
     * second, so with 5000 a check happens roughly every 5 to 6 seconds.
     */
    private static final int UPDATE_CHK_INTERVAL = 5000;
    private int nodelstStatusChkInterval = UPDATE_CHK_INTERVAL;
    private Thread nodelistStatusChkTh;  //定时检测节点状态线程
    private boolean nodelistStatusChkThRunFlag = true;  //定时检测节点状态线程运行标记
    /**
     * Elapsed-realtime mark of the last status check; setting it to 0 makes the next wake-up run a
     * check at once.
     */
    private long nodeListStatusChkTimeStart = SystemClock.elapsedRealtime();

    /**
     * Devices gathered by LAN search in auto-add mode; it lives across searches and is handed to
     * gDevlistAddDevs, which removes from it the entries that only replaced an existing device.
     */
    List<IlnkDevice> chooseDevices = null;

    /**
     * Loads both lists from the database first, then uses the first stored friend's user field to
     * detect an account switch: if it differs from p2pID, every friend's user and password are
     * rewritten to the new ID, the table is saved again and NODE_APP_UPDATE is broadcast. Example:
     * stored user A, login B, so all friends end up with user and pwd equal to B.
     */
    public IlnkP2pNodesMgr(Context context2, String p2pID) {
        context = context2;
        //获取当前登录信息
        this.appP2pID=p2pID;

        //1、初始化所有用户列表信息
        devArrayList = IlnkDevListGet(context);
        frdArrayList = IlnkFrdListGet(context);

        if (frdArrayList.size()>0) {
            //如果前一次登陆用户与本次登陆用户不同，则更新本地数据库
            String oldP2pID = frdArrayList.get(0).getUser();
            if (!IlnkUtils.isSameId(oldP2pID, p2pID)) {
                gFrdlistUpdateAccParam(p2pID);
            }
        }
    }

    public int getNodelstStatusChkInterval() {
        return nodelstStatusChkInterval;
    }

    public void setNodelstStatusChkInterval(int nodelstStatusChkInterval) {
        this.nodelstStatusChkInterval = nodelstStatusChkInterval;
    }

    // 1.将frdArrayList信息进行保存
    public int gFrdlistSyncToDB() {
        // A full rewrite rather than a diff: all friend rows are deleted first, then the whole
        // list is inserted, so the table is replaced by the current list. When the list is null
        // the rows are still deleted and -1 is returned.
        int ret = 0;

        //2.清空数据库记录
        TbIlnkDev.shareInstance(context).deleteAllFrds();

        //3.将访客列表写入数据库
        if (frdArrayList != null) {
            TbIlnkDev.shareInstance(context).addFriedss(frdArrayList);
            ret = 0;
        }else {
            ret = -1;
            if (mDebug) LogUtils.log("frdArrayList is null");
        }

        return ret;
    }

    public int gDevlistSyncToDB() {

        // Same delete-then-insert rewrite as gFrdlistSyncToDB, for devices; -1 only when
        // devArrayList is null, in which case the device rows are already gone.
        int ret = 0;

        //2.清空数据库记录
        TbIlnkDev.shareInstance(context).deleteAll();

        //3.将设备列表写入数据库
        if (devArrayList != null) {
            TbIlnkDev.shareInstance(context).addDevices(devArrayList);
            ret = 0;
            if (mDebug) LogUtils.log("devArrayList SyncToDB");
        }else {
            ret = -1;
            if (mDebug) LogUtils.log("devArrayList is null");
        }

        return ret;
    }

    private List<IlnkFriend> IlnkFrdListGet(Context context) {
        //1、从数据库获取最新列表信息
        List<IlnkFriend> friends = TbIlnkDev.shareInstance(context).getFriends();
        if (friends != null) {
            if (mDebug) LogUtils.log("get friend list size="+friends.size());
            return friends;
        }else {
            if (mDebug) LogUtils.log("get friend list null");
            return null;
        }
    }

    private List<IlnkDevice> IlnkDevListGet(Context context) {
        // Reads the device table the same way IlnkFrdListGet reads friends, passing a null result
        // through.
        List<IlnkDevice> devs = TbIlnkDev.shareInstance(context).getDevices();
        if (devs != null) {
            if (mDebug) LogUtils.log("get friend list size="+devs.size());
            return devs;
        }else {
            if (mDebug) LogUtils.log("get friend list null");
            return null;
        }
    }

    /**
     * 删除列表中ID节点
     * @param ids
     * @param id
     */
    private void lstRmvNodeByID(List<IlnkFriend> ids, String id) {
        // Removes only the first entry whose ID matches; search and removal are split so the list
        // is not changed while the for-each loop iterates it, which would throw
        // ConcurrentModificationException.
        IlnkFriend friend = null;
        for (IlnkFriend status : ids) {
            if (IlnkUtils.isSameId(status.getDevId(), id)) {
                friend = status;
                break;
            }
        }

        if (friend != null) {
            ids.remove(friend);
        }
    }

    //1)添加单个访客设备
    public boolean gFrdlistAddFrd(IlnkFriend frd) {
        // A duplicate ID is refused by a lookup before the add, so a repeat returns false with no
        // save or broadcast. On success the whole table is rewritten and NODE_APP_ADD is broadcast
        // with no payload.
        boolean ret = false;

        //1.判断是否已存在
        if (gFriendGet(0, frd.getDevId(), -1)!=null) {
            return ret;
        }

        //2.添加到列表中
        synchronized (IlnkFrndHandle) {
            frdArrayList.add(frd);
        }

        //3.更新到数据库
        gFrdlistSyncToDB();

        if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast--NODE_APP_ADD:null");
        sendBraodcastNodeUpdate(NODE_APP_ADD, null);

        ret = true;
        return ret;
    }

    public boolean gDevlistAddDev(IlnkDevice dev) {
        // Same duplicate check as gFrdlistAddFrd, but for devices; a new device is also connected
        // at once on a worker thread before NODE_DEV_ADD is broadcast with the device as payload.
        boolean ret = false;

        //1.判断是否已存在
        if (gDeviceGet(0, dev.getDevId(), -1)!=null) {
            return ret;
        }

        //2.添加到列表中
        synchronized (IlnkDevHandle) {
            devArrayList.add(dev);
        }

        //3.更新到数据库
        gDevlistSyncToDB();

        if (mDebug) LogUtils.log("11-- sendbroadcast--null");
        thSessionStartEx(0, dev);   //2.连接

        if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast--NODE_DEV_ADD:"+dev.getDevId());
        sendBraodcastNodeUpdate(NODE_DEV_ADD, dev);

        ret = true;
        return ret;
    }

    public int gFrdlistAddFrds(List<IlnkFriend> frds) {
        // Merges a batch: entries already in the list by ID are deleted from the caller's own frds
        // list, the rest are appended, and the returned count is how many were appended. Example:
        // list {A,B} and frds {B,C} leave frds as {C}, append C and return 1. A null or empty
        // batch returns 0 without touching anything.
        int ret = 0;

        if (null==frds || frds.size() == 0) {
            if (mDebug) LogUtils.log("failed-->null==devs||devs.size()==0");
            return ret;
        }

        synchronized (IlnkFrndHandle) {
            //1.检测列表是否存在
            if (frdArrayList == null) {
                frdArrayList = new ArrayList<IlnkFriend>();
            }

            //2.删掉已经存在列表中的ID
            int num = 0;
            if (frdArrayList.size() > 0) {
                for (IlnkFriend friend : frdArrayList) {
                    lstRmvNodeByID(frds, friend.getDevId());
                }
            }

            //3.把参数中的列表添加到列表
            for (IlnkFriend friend : frds) {
                frdArrayList.add(friend);
                num++;
            }

            //有新添加
            if (num > 0) {
                gFrdlistSyncToDB();   //2)更新本地文件

                //只会发送一次
                if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast--NODE_APP_ADD:NULL");
                sendBraodcastNodeUpdate(NODE_APP_ADD, null);
            }

            ret = num;
        }

        if (mDebug) LogUtils.log("add friendNmb="+ret);

        return ret;
    }

    private void lstRmvDevByID(List<IlnkDevice> ids, String id) {
        // Device version of lstRmvNodeByID: finds the first device with a matching ID and removes
        // it after the loop ends.
        IlnkDevice IlnkDevice = null;
        for (IlnkDevice status : ids) {
            if (IlnkUtils.isSameId(status.getDevId(), id)) {
                IlnkDevice = status;
                break;
            }
        }

        if (IlnkDevice != null) {
            ids.remove(IlnkDevice);
        }
    }

    private boolean lstSetDevByID(List<IlnkDevice> ids, IlnkDevice dev) {
        // Replaces in place, so the matched device keeps its list position, and returns whether a
        // match was found; i tracks the index because the for-each loop gives none. A replaced
        // device is reconnected at once using the new object.
        boolean complete=false;

        int i=0;
        for (IlnkDevice status : ids) {
            if (IlnkUtils.isSameId(status.getDevId(), dev.getDevId())) {
                complete = true;
                break;
            }

            i++;
        }

        if (complete) {
            if (mDebug) LogUtils.log("update device :"+dev.toString());
            ids.set(i, dev);   //覆盖

            //重新建立连接
            thSessionStartEx(0, dev);
        }

        return complete;
    }

    public int gDevlistAddDevs(List<IlnkDevice> devs) {

        // Upserts a batch into the device list. The first pass replaces each device whose ID is
        // already known, which also reconnects it, then deletes those IDs from the caller's devs.
        // The second pass appends what is left whose ID passes isP2pIDLegal and connects each one.
        // Only appended devices are counted in the return. Example: list {A}, devs {A2 with ID A,
        // B}: A is replaced, devs becomes {B}, B is appended, 1 is returned.
        LogUtils.log("add devs=" + (devs!=null?devs.size():"null")+",devArrayList="+(devArrayList!=null?devArrayList.size():"null"));

        int ret = 0;

        if (null==devs || devs.size() == 0) {
            if (mDebug) LogUtils.log("failed-->null==devs||devs.size()==0");
            return ret;
        }

        synchronized (IlnkDevHandle) {
            //1.检测列表是否存在
            if (devArrayList == null) {
                devArrayList = new ArrayList<IlnkDevice>();
            }

            //2.处理已经存在列表中的ID,有即更新,没有即新建
            List<String> remvDevIds = new ArrayList<String>();
            if (devArrayList.size() > 0) {
                for (IlnkDevice dev : devs) {
                    // lstSetDevByID changes devArrayList only with set, not by adding or removing,
                    // so iterating devs here while that list is edited is allowed.
                    if (lstSetDevByID(devArrayList, dev)) {
                        remvDevIds.add(dev.getDevId());
                    }
                }

                // Entries are removed from devs by index after the scan has finished, matching IDs
                // with equalsIgnoreCase.
                if (remvDevIds.size() > 0) {
                    int sitIndex = -1;
                    for (String id : remvDevIds) {
                        sitIndex = -1;
                        int k = 0;
                        for (IlnkDevice status : devs) {
                            if (status.getDevId().equalsIgnoreCase(id)) {
                                sitIndex = k;
                                break;  //找到存在的ID
                            }
                            k++;
                        }
                        if (sitIndex >= 0) {
                            devs.remove(sitIndex);  //删除devs中已经处理过的
                        }
                    }
                }
            }

            //3.把新列表添加进来
            int num = 0;
            if (devArrayList != null) {
                if (devs.size() > 0) {
                    for (IlnkDevice dev : devs) {
                        // IDs failing isP2pIDLegal are skipped but stay in devs, so they are still
                        // part of the NODE_DEVS_ADD payload.
                        if (IlnkUtils.isP2pIDLegal(dev.getDevId())) {
                            devArrayList.add(dev);
                            thSessionStartEx(0, dev);
                            num++;
                        }
                    }
                }
            }

            //有新添加或有更新
            if (num > 0 || remvDevIds.size() > 0) {
                gDevlistSyncToDB();   //2)更新本地文件
            }
            if (num > 0) {
                if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast--NODE_DEVS_ADD:devs="+(devs!=null?devs.size():"null"));
                // devs is cast to ArrayList inside sendBraodcastNodeUpdate, so callers must pass
                // an ArrayList.
                sendBraodcastNodeUpdate(NODE_DEVS_ADD, devs);
            }

            ret = num;
        }

        if (mDebug) LogUtils.log("add devdNmb="+ret);

        return ret;

    }

    //1)删除访客设备
    public IlnkFriend gFrdlistDelByID(String did) {
        // Looks the friend up by ID under the friend lock. When one matches, its session is closed
        // on a worker thread if its session index is 0 or more, then it is removed, the table is
        // rewritten and NODE_APP_DEL is broadcast without payload. Returns the removed friend, or
        // null when none matched.
        IlnkFriend friend = null;

        synchronized (IlnkFrndHandle) {
            if (mDebug) LogUtils.log("to remove "+did+",list="+frdArrayList.size() );

            //1.检测列表是否存在
            int size = frdArrayList.size();
            if (size > 0) {
                for (IlnkFriend fd : frdArrayList) {
                    if (mDebug) LogUtils.log("to remove "+did+",now="+fd.getDevId());

                    if (IlnkUtils.isSameId(fd.getDevId(), did) ) {
                        friend = fd;
                        break;  //有相同的返回
                    }
                }

                if (mDebug) LogUtils.log("remove "+friend.getDevId()+" from frdArrayList");

                if (friend != null) {
                    if (mDebug) LogUtils.log("remove "+friend.getDevId()+" from frdArrayList");
                    if (friend.getSit()>=0) {
                        if (mDebug) LogUtils.log("remove SessionClose "+friend.getDevId()+",sit="+friend.getSit());
                        //1.断开连接
                        thSessionClose(friend);
                    }else {
                        if (mDebug) LogUtils.log("remove no session for "+friend.getDevId());
                    }

                    if (mDebug) LogUtils.log("remove no session for "+friend.getDevId());
                    //2.删除
                    frdArrayList.remove(friend);
                    //3.更新本地文件
                    gFrdlistSyncToDB();

                    if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast--NODE_APP_DEL:null");
                    sendBraodcastNodeUpdate(NODE_APP_DEL, null);
                }
            }
        }

        return friend;
    }

    //1)删除设备
    public IlnkDevice gDevlistDelByID(String did) {
        // Device counterpart of gFrdlistDelByID: session close, removal, full table rewrite and
        // NODE_DEV_DEL broadcast happen only when an entry with the ID exists, and the removed
        // device or null is returned.
        IlnkDevice dev = null;

        synchronized (IlnkDevHandle) {
            if (mDebug) LogUtils.log("p2pNodeUpdate:to remore "+did+",list="+devArrayList.size() );
            //1.检测列表是否存在
            int size = devArrayList.size();
            if (size > 0) {
                for (IlnkDevice ds : devArrayList) {
                    if (mDebug) LogUtils.log("to remove "+did+",now="+ds.getDevId());
                    if (IlnkUtils.isSameId(ds.getDevId(), did) ) {
                        dev = ds;
                        break;  //有相同的返回
                    }
                }

                if (dev != null) {
                    if (dev.getSit()>=0) {
                        thSessionCloseEx(0, dev);
                    }else {
                        if (mDebug) LogUtils.log("no session for "+dev.getDevId());
                    }

                    if (mDebug) LogUtils.log("p2pNodeUpdate:remove "+dev.getDevId()+" from devArrayList");
                    devArrayList.remove(dev);
                    //3.更新本地文件
                    gDevlistSyncToDB();

                    if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast--NODE_DEV_DEL:null");
                    sendBraodcastNodeUpdate(NODE_DEV_DEL, null);
                }
            }
        }

        return dev;
    }

    //1)清空设备列表
    public void gDevicesClear() {
        // Clears the table and the list and broadcasts NODE_DEV_DEL without closing open sessions;
        // gDevlistDelAll closes them first.
        synchronized (IlnkDevHandle) {
            if (mDebug) LogUtils.log("to remore all in list="+devArrayList.size() );

            //0.清空数据库记录
            TbIlnkDev.shareInstance(context).deleteAll();
            //1.清空列表
            devArrayList.clear();

            if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast--NODE_DEV_DEL:null");
            sendBraodcastNodeUpdate(NODE_DEV_DEL, null);
        }
    }

    //2)清空访客列表
    public void gFriendsClear() {
        // Friend counterpart of gDevicesClear; sessions are likewise left open.
        synchronized (IlnkFrndHandle) {
            if (mDebug) LogUtils.log("to remore all in list="+frdArrayList.size() );

            //0.清空数据库记录
            TbIlnkDev.shareInstance(context).deleteAllFrds();
            //1.清空列表
            frdArrayList.clear();

            if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast  remore all NODE_APP_DEL:null");
            sendBraodcastNodeUpdate(NODE_APP_DEL, null);
        }
    }

    //4)重置访客会话状态并通知
    public boolean gFriendReset(String did) {
        // Sets sit, status and bCorD of the first friend with the ID to -1. The table is saved and
        // NODE_APP_UPDATE sent only when a match was found, and the return tells whether one was.
        boolean complete = false;
        IlnkFriend ds=null;

        synchronized (IlnkFrndHandle) {
            for (IlnkFriend f : frdArrayList) {

                if (IlnkUtils.isSameId(f.getDevId(), did) ) {
                    ds = f;
                    ds.setSit(-1);
                    ds.setStatus(-1);
                    ds.setbCorD(-1);
                    complete = true;
                    break;
                }
            }

            if (complete&&ds!=null) {
                //2.更新到数据库
                gFrdlistSyncToDB();

                if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast NODE_APP_UPDATE:"+ds.getDevId());
                sendBraodcastNodeUpdate(NODE_APP_UPDATE, ds);
            }
        }

        return complete;
    }

    //5)重置设备会话属性
    public boolean gDeviceReset(String did) {
        // Unlike gFriendReset, this only changes memory: sit and status become -1 and lastTime is
        // set to now, with no save or broadcast. A status of -1 lets canAutoReConn accept the
        // device on the next status pass, provided its autoConn is above its reconnect counter.
        boolean complete = false;

        synchronized (IlnkDevHandle) {
            for (IlnkDevice ds : devArrayList) {
                if (IlnkUtils.isSameId(ds.getDevId(), did) ) {
                    complete = true;

                    if (mDebug) LogUtils.log("reset device--->"+did);
                    ds.setSit(-1);
                    ds.setStatus(-1);
                    ds.setLastTime(SystemClock.elapsedRealtime());

                    break;
                }
            }
        }

        return complete;
    }

    public void customizApStatus(String apId) {
        // Closes the session of every device except apId and tags it with CUSTOMIZ_APSTATUS (24),
        // which gDevlistOnlineChk handles in its own branch. Nothing is saved or broadcast here.
        synchronized (IlnkDevHandle) {
            for (IlnkDevice ds : devArrayList) {
                if (!IlnkUtils.isSameId(ds.getDevId(), apId) ) {
                    if (mDebug) LogUtils.log("customizApStatus device--->"+apId+","+ds.getDevId());
                    thSessionCloseEx(0, ds);
                    ds.setStatus(CUSTOMIZ_APSTATUS);
                }
            }
        }
    }

    public void customizPwdStatus() {
        String ipAddr;
        // Picks online devices still using IlnkConstant.DEFAULT_DEV_PWD whose IP is missing, empty
        // or not a private address, closes their sessions and tags them with
        // CUSTOMIZ_APSTATUS_SHARE (25). getPwd must be non-null for each device, since equals is
        // called on it.
        synchronized (IlnkDevHandle) {
            for (IlnkDevice ds : devArrayList) {
                ipAddr = ds.getIpAddr();
                if (ds.isOnline()&&ds.getPwd().equals(IlnkConstant.DEFAULT_DEV_PWD)
                        &&(ipAddr==null||ipAddr.isEmpty()||!IlnkUtils.isIpPrivate(ipAddr))) {
                    if (mDebug) LogUtils.log("customizApStatus device--->"+ds.getPwd()+","+ds.getDevId());
                    thSessionCloseEx(0, ds);
                    ds.setStatus(CUSTOMIZ_APSTATUS_SHARE);
                }
            }
        }
    }

    //8)修改客户端登陆信息
    public void gFrdlistUpdateAccParam(String p2pid) {
        // Stores the new login ID, which later session closes and message sends use, then writes
        // it into both the user and the password field of every friend; the save and
        // NODE_APP_UPDATE broadcast are skipped when the list is empty.
        this.appP2pID = p2pid;

        synchronized (IlnkFrndHandle) {

            boolean complete=false;
            for (IlnkFriend frien : frdArrayList) {
                frien.setUser(p2pid);
                frien.setPwd(p2pid);

                complete = true;
            }

            if (complete) {
                //2.更新到数据库
                gFrdlistSyncToDB();

                if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast NODE_APP_UPDATE:null");
                sendBraodcastNodeUpdate(NODE_APP_UPDATE, null);
            }
        }
    }

    //10)更新访客在线状态
    public boolean gFrdListUpdateOne(IlnkFriend fdi) {

        // A known friend is replaced by fdi at the same index, saved, broadcast with
        // NODE_APP_UPDATE, and true is returned. An unknown one with bCorD equal to 1 is added to
        // waitDealfrds once per ID and announced with FRIEND_CANDIDATE, and false is returned. Any
        // other unknown friend is ignored.
        boolean complete = false;
        synchronized (IlnkFrndHandle) {
            //1.检测列表是否存在
            int j = 0;
            for (IlnkFriend fn : frdArrayList) {

                //2.ID相同则覆盖
                if (IlnkUtils.isSameId(fn.getDevId(), fdi.getDevId()) ) {
                    complete = true;
                    frdArrayList.set(j, fdi);   //覆盖
                    break;
                }

                j++;
            }

            if (complete) {
                //2.更新到数据库
                gFrdlistSyncToDB();

                if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast NODE_APP_UPDATE:"+((fdi!=null)?fdi.getDevId():"null"));
                sendBraodcastNodeUpdate(NODE_APP_UPDATE, fdi);
            }else if (fdi.getbCorD()==1) {
                boolean findOne = false;
                for (IlnkFriend wfrd:waitDealfrds) {
                    if (IlnkUtils.isSameId(wfrd.getDevId(), fdi.getDevId())) {
                        findOne=true;
                        break;
                    }
                }

                if (!findOne) {
                    //加入待处理访客列表
                    waitDealfrds.add(fdi);

                    if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast FRIEND_CANDIDATE:"+((fdi!=null)?fdi.getDevId():"null"));
                    sendBraodcastNodeUpdate(FRIEND_CANDIDATE, fdi);
                }
            }
        }

        return complete;
    }

    //2)修改设备表状态不携带dev
    public boolean gNodeListUpdateOne(IlnkDevice ds,int type) {
        // Only checks that a device with the ID exists; ds itself is not stored or saved to the
        // table. gDevlistOnlineChk passes the list's own object, so its change is already in
        // memory. Broadcasts NODE_DEV_UPDATE_STATUS when type is 0 and NODE_DEV_UPDATE otherwise.
        boolean complete=false;
        synchronized (IlnkDevHandle) {
            for (IlnkDevice dv : devArrayList) {
                if (IlnkUtils.isSameId(dv.getDevId(), ds.getDevId()) ) {
                    complete = true;
                    LogUtils.log(dv.toString()+"\n"+ds.toString() );

                    break;
                }
            }
        }

        if (complete) {
            if (type==0) {
                if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast NODE_DEV_UPDATE_STATUS:"+((ds!=null)?ds.getDevId():"null"));
                sendBraodcastNodeUpdate(NODE_DEV_UPDATE_STATUS, ds);
            }else {
                if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast NODE_DEV_UPDATE:"+((ds!=null)?ds.getDevId():"null"));
                sendBraodcastNodeUpdate(NODE_DEV_UPDATE, ds);
            }
        }



        return complete;
    }

    //10)更新设备在线状态 有修改才完成
    public boolean gDevListUpdateOne(IlnkDevice ds) {
        // Replaces the matching device with ds, saves the table, and picks the broadcast type by
        // comparing old and new status: a changed status sends NODE_DEV_UPDATE_STATUS, an
        // unchanged one NODE_DEV_UPDATE. When ds is the very object already in the list the
        // statuses compare equal, so NODE_DEV_UPDATE is sent. Returns false, with nothing saved,
        // if no ID matches.
        boolean complete=false, statusChanged=false;

        synchronized (IlnkDevHandle) {
            //1.检测列表是否存在
            int j = 0;

            for (IlnkDevice dev : devArrayList) {
                if (!IlnkUtils.isSameId(dev.getDevId(), ds.getDevId()) ) {
                    j++;
                    continue;
                }

                complete = true;
                LogUtils.log(dev.toString()+"\n"+ds.toString() );
                if (dev.getStatus()!=ds.getStatus()) {
                    statusChanged = true;
                }

                devArrayList.set(j, ds);   //覆盖
                break;
            }

            if (complete) {
                //3.更新到数据库
                gDevlistSyncToDB();

                if (!statusChanged) {
                    if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast NODE_DEV_UPDATE:"+((ds!=null)?ds.getDevId():"null"));
                    sendBraodcastNodeUpdate(NODE_DEV_UPDATE, ds);
                }else {
                    if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast NODE_DEV_UPDATE_STATUS:"+((ds!=null)?ds.getDevId():"null"));
                    sendBraodcastNodeUpdate(NODE_DEV_UPDATE_STATUS, ds);
                }
            }
        }

        return complete;
    }

    public void gNodeReConnSet(String devID, int reConnTimes) {
        // Sets the reconnect counter on the first device with the ID and returns; only when no
        // device matches is the friend list searched.
        boolean done = false;

        //1.从dev列表检索
        synchronized (IlnkDevHandle) {
            for (IlnkDevice tempDevice : devArrayList) {
                if (IlnkUtils.isSameId(tempDevice.getDevId(), devID) ) {
                    done = true;
                    if (mDebug) LogUtils.log("update device :"+ devID);
                    tempDevice.setReConnTimes(reConnTimes);
                    break;
                }
            }
        }

        //已处理
        if (done) return;

        //2.从frd列表检索
        synchronized (IlnkDevHandle) {
            for (IlnkFriend tempFrnd : frdArrayList) {
                if (IlnkUtils.isSameId(tempFrnd.getDevId(), devID) ) {
                    if (mDebug) LogUtils.log("update friend :"+ devID);
                    tempFrnd.setReConnTimes(reConnTimes);
                    break;
                }
            }

        }

    }


    public List<IlnkFriend> gFriendsGet() {
        // Returns the live shared list itself, not a copy; changes made through it change the
        // manager's state, and the lock is released as soon as the reference is read.
        synchronized (IlnkFrndHandle) {
            return frdArrayList;
        }
    }

    public List<IlnkDevice> gDevicesGet() {
        synchronized (IlnkDevHandle) {
            return devArrayList;
        }
    }

    public int gFrdlistSizeGet() {
        synchronized (IlnkFrndHandle) {
            return frdArrayList.size();
        }
    }

    public int gDevlistSizeGet() {
        synchronized (IlnkDevHandle) {
            return devArrayList.size();
        }
    }

    /**在线状态查询*/
    public boolean gFrdlistOnlineChk() {
        // Queries online state only for friends with no session (sit below 0). They are collected
        // under the lock and queried outside it, so the DevQuery calls run without holding the
        // friend lock. A result differing from the stored status is written to the friend and
        // passed to gFrdListUpdateOne for save and broadcast. Returns true if at least one status
        // changed.
        boolean complete=false;
        List<IlnkFriend> ids = new ArrayList<IlnkFriend>();

        synchronized (IlnkFrndHandle) {
            //取出没有会话的访客
            for (IlnkFriend status : frdArrayList) {
                if (status.getSit()<0) ids.add(status);
            }
        }


        int size = ids.size(), ret=-1, oldstatus=-1;
        if (size >0) {
            for (IlnkFriend statu : ids) {
                ret = IlnkApiMgr.DevQuery(statu.getDevId());
                oldstatus = statu.getStatus();

                if (ret!=oldstatus) {
                    statu.setStatus(ret);
                    if (mDebug) LogUtils.log(statu.getDevId()+": status="+ret);

                    //更新节点表中节点状态
                    gFrdListUpdateOne(statu);

                    complete = true;
                }
            }
        }

        return complete;
    }

    /**
     * Status codes set by customizApStatus and customizPwdStatus; only CUSTOMIZ_APSTATUS gets its
     * own branch in gDevlistOnlineChk.
     */
    private static final int CUSTOMIZ_APSTATUS = 24;
    private static final int CUSTOMIZ_APSTATUS_SHARE = 25;

    //1)在线状态查询
    public boolean gDevlistOnlineChk() {
        // Polls every device from a snapshot taken under the lock, so the DevQuery calls run
        // unlocked. Each snapshot entry is the same object as in devArrayList, so setStatus here
        // changes the list directly. Afterwards every device has its reconnect counter reset to 0
        // and goes to thSessionReStartEx without force, which decides per device whether to
        // refresh its session. Returns true if any status changed in the default branch.
        boolean complete=false;
        List<IlnkDevice> ids = new ArrayList<IlnkDevice>();
        List<IlnkDevice> ids2 = new ArrayList<IlnkDevice>();

        synchronized (IlnkDevHandle) {
            //复制设备列表
            for (IlnkDevice status : devArrayList) {
                ids.add(status);
            }
        }


        int size = ids.size(), ret=-1, oldstatus=-1;
        if (size >0) {
            for (IlnkDevice statu : ids) {
                ret = IlnkApiMgr.DevQuery(statu.getDevId());
                oldstatus = statu.getStatus();

                if (mDebug) LogUtils.log("p2pNodeStatusChk:"+ statu.getDevId()+",nowStatus="+ret+",oldStatus="+oldstatus);
                // Devices tagged CUSTOMIZ_APSTATUS keep that status: when the query result is not
                // 19 the unchanged object is passed to gDevListUpdateOne, which saves the table
                // and broadcasts NODE_DEV_UPDATE.
                if (statu.getStatus()==CUSTOMIZ_APSTATUS) {
                    if (mDebug) LogUtils.log("p2pNodeStatusChk:"+ statu.getDevId()+",nowStatus="+ret+",oldStatus="+oldstatus);
                    if (ret!=19) {
                        gDevListUpdateOne(statu);
                    }
                }else {   //默认状态更新
                    // A result of 7 is queried once more, and neither 7 nor 19 is ever stored, so
                    // the previous status stays when either comes back. Example: old 10 with
                    // queries giving 7 then 7 changes nothing; old 10 with 7 then 0 stores 0 and
                    // broadcasts NODE_DEV_UPDATE_STATUS.
                    if (ret==7) {
                        ret = IlnkApiMgr.DevQuery(statu.getDevId());
                    }

                    if (ret!=oldstatus&&ret!=7&&ret!=19) {
                        statu.setStatus(ret);
                        if (mDebug) LogUtils.log("p2pNodeStatusChk:"+ statu.getDevId()+": status="+ret);
                        //更新节点表中节点状态
                        gNodeListUpdateOne(statu, 0);
                        complete = true;
                    }
                }

                if (mDebug) LogUtils.log("p2pNodeStatusChk:"+ statu.getDevId()+",nowStatus="+ret+",oldStatus="+statu.getStatus());

            }
        }

        if (ids.size()>0) {

            // Because the counter is reset to 0 just before thSessionReStartEx, the budget check
            // in canAutoReConn passes whenever autoConn is above 0, and status alone decides; a
            // refreshed device ends the pass with a counter of 1.
            for (IlnkDevice frd:ids) {
                frd.setReConnTimes(0);
                int status = frd.getStatus();
                if (mDebug) LogUtils.log(frd.getDevId()+" connChk: status="+ status);
                thSessionReStartEx(0, false, frd);
            }
        }

        return complete;
    }


    public IlnkFriend gFrdStatusSet(int status, int by, String did,int sit) {
        // Finds a friend by ID when by is 0, otherwise by session index, and changes its status
        // and lastTime only if the status differs; sit is not updated on this path. A change is
        // broadcast with NODE_APP_UPDATE and, for status 10, the password is saved in shared
        // preferences under the formatted ID. With no change or no match, the pending list is
        // consulted by sit instead, even when the lookup was by ID.
        boolean complete = false;
        IlnkFriend ds = null;

        synchronized (IlnkFrndHandle) {
            int j = 0;
            for (IlnkFriend frdDevice:frdArrayList) {
                if (mDebug) LogUtils.log(j+"----fID= "+frdDevice.toString() );

                if (by==0) {
                    if (did != null) {
                        if (IlnkUtils.isSameId(frdDevice.getDevId(), did)
                                && frdDevice.getStatus()!=status) {
                            if (mDebug) LogUtils.log("2---did= "+did+",status"+status+",devId="+frdDevice.getDevId() );
                            j = frdArrayList.indexOf(frdDevice);

                            ds = frdDevice;
                            frdDevice.setStatus(status);
                            frdDevice.setLastTime(SystemClock.elapsedRealtime());

                            complete = true;
                            break;
                        }
                    }else {
                        if (mDebug) LogUtils.log("failed-->byID,but did is null");
                        break;
                    }
                }else {
                    int frdS = frdDevice.getSit();
                    if (frdS >= 0&&frdS==sit
                            && frdDevice.getStatus()!=status) {
                        j = frdArrayList.indexOf(frdDevice);

                        ds = frdDevice;
                        frdDevice.setStatus(status);
                        frdDevice.setLastTime(SystemClock.elapsedRealtime());

                        complete = true;
                        break;
                    }
                }

                j++;
            }
        }

        if (complete && ds != null) {

            if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast NODE_APP_UPDATE:"+((ds != null) ? ds.getDevId() : "null"));
            sendBraodcastNodeUpdate(NODE_APP_UPDATE, ds);
            //连接成功时保存密码
            if (ds.getStatus()==10) {
                LogUtils.log(ds.getDevId()+" savedpwd=***,"+ds.toString());
                String formatID = IlnkUtils.formatP2pID(IlnkUtils.formatP2pID(ds.getDevId()));
                if (formatID !=null) {
                    //保存pwd
                    SharedPreferencesUtil.saveStringData(context, formatID, ds.getPwd());
                }
            }
        }else {
            ds = waitFriendGetBySit(sit, status);
        }

        return ds;
    }

    public IlnkDevice gDevStatusSet(int status, int by, String did,int sit) {
        // Device version of gFrdStatusSet: a lookup by ID (by 0) also stores the given sit, a
        // lookup by session index does not. A change is broadcast as NODE_DEV_UPDATE_STATUS, and
        // status 10 saves the password in shared preferences keyed by the formatted ID. Returns
        // the changed device, or null with no fallback when nothing changed or matched.
        boolean complete = false;
        IlnkDevice ds = null;
        int oldstatus=-1;

        synchronized (IlnkDevHandle) {

            int j = 0;
            for (IlnkDevice dev:devArrayList) {
                if (by==0) {
                    if (did != null) {
                        if (IlnkUtils.isSameId(dev.getDevId(), did)
                                && dev.getStatus()!=status) {
                            if (mDebug) LogUtils.log("2---did= "+did + ",status" + status + ";devId="+dev.getDevId()+",devStatus="+dev.getStatus() );
                            j = devArrayList.indexOf(dev);

                            ds = dev;
                            oldstatus = dev.getStatus();
                            dev.setStatus(status);
                            dev.setSit(sit);
                            dev.setLastTime(SystemClock.elapsedRealtime());

                            complete = true;
                            break;
                        }
                    }else {
                        if (mDebug) LogUtils.log("failed-->byID,but did is null");
                        break;
                    }
                }else {
                    int devS = dev.getSit();
                    if (devS >= 0&&devS==sit
                            && dev.getStatus()!=status) {
                        if (mDebug) LogUtils.log("3---did= "+did + ",status" + status + ";devId="+dev.getDevId()+",devStatus="+dev.getStatus() );
                        j = devArrayList.indexOf(dev);

                        ds = dev;
                        oldstatus = dev.getStatus();
                        dev.setStatus(status);
                        dev.setLastTime(SystemClock.elapsedRealtime());

                        complete = true;
                        break;
                    }
                }

                j++;
            }
        }

        if (complete && ds != null) {
            if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast NODE_APP_UPDATE:"+((ds != null) ? ds.getDevId() : "null")+",status="+status+" <-- "+oldstatus);
            sendBraodcastNodeUpdate(NODE_DEV_UPDATE_STATUS, ds);

            //连接成功时保存密码
            if (ds.getStatus()==10) {
                LogUtils.log(ds.getDevId()+" savedpwd=***,"+ds.toString());
                String formatID = IlnkUtils.formatP2pID(IlnkUtils.formatP2pID(ds.getDevId()));
                if (formatID !=null) {
                    //保存pwd
                    SharedPreferencesUtil.saveStringData(context, IlnkUtils.formatP2pID(ds.getDevId()), ds.getPwd());
                }
            }
        }

        return ds;
    }

    public int gFrdStatusGet(int by, String did,int sit) {

        // Returns the status of the first friend matching by ID (by 0) or by a non-negative
        // session index, else -1. A null did or negative sit stops the search at the first
        // element, and an empty list skips the loop, so both also return -1.
        if (mDebug) LogUtils.log("getStatus: by="+ by);
        synchronized (IlnkFrndHandle) {
            for (IlnkFriend dev:frdArrayList) {

                if (by==0) {
                    if (did != null) {
                        if (IlnkUtils.isSameId(dev.getDevId(), did)) {
                            return dev.getStatus();
                        }
                    }else {
                        if (mDebug) LogUtils.log("failed-->byID,but did is null");
                        break;
                    }
                }else {
                    if (sit >= 0) {
                        int devS = dev.getSit();
                        if (devS >= 0&&devS==sit) {
                            return dev.getStatus();
                        }
                    }else {
                        if (mDebug) LogUtils.log("failed-->bySit but sit="+sit);
                        break;
                    }
                }
            }
        }

        return -1;
    }

    public int gDevStatusGet(int by, String did,int sit) {

        // Same lookup as gFrdStatusGet, over the device list.
        if (mDebug) LogUtils.log("getStatus: by="+ by);
        synchronized (IlnkDevHandle) {
            for (IlnkDevice dev:devArrayList) {

                if (by==0) {
                    if (did != null) {
                        if (IlnkUtils.isSameId(dev.getDevId(), did)) {
                            return dev.getStatus();
                        }
                    }else {
                        if (mDebug) LogUtils.log("failed-->byID,but did is null");
                        break;
                    }
                }else {
                    if (sit >= 0) {
                        int devS = dev.getSit();
                        if (devS >= 0&&devS==sit) {
                            return dev.getStatus();
                        }
                    }else {
                        if (mDebug) LogUtils.log("failed-->bySit but sit="+sit);
                        break;
                    }
                }
            }
        }

        return -1;
    }

    public IlnkFriend gFriendGet(int by, String did,int sit) {
        // Same two lookup modes as gFrdStatusGet, returning the friend object itself or null.
        IlnkFriend tmp=null;

        synchronized (IlnkFrndHandle) {
            for (IlnkFriend dev:frdArrayList) {

                if (by==0) {
                    if (did != null) {
                        if (IlnkUtils.isSameId(dev.getDevId(), did)) {
                            tmp = dev;
                            break;
                        }
                    }else {
                        if (mDebug) LogUtils.log("failed-->byID,but did is null");
                        break;
                    }
                }else {
                    if (sit >= 0) {
                        int devS = dev.getSit();
                        if (devS >= 0&&devS==sit) {
                            tmp = dev;
                            break;
                        }
                    }else {
                        if (mDebug) LogUtils.log("failed-->bySit but sit="+sit);
                        break;
                    }
                }
            }
        }

        return tmp;

    }

    // devs,0-by id,1-by sit ,2-by idx
    public IlnkDevice gDeviceGet(int by, String did, int sit) {
        // by 0 matches the ID and by 1 a non-negative session index, returning null at once for a
        // null did or a negative sit. by 2 reads by position with sit as the index on the first
        // loop pass; because that read sits inside the loop, an empty list gives null in every
        // mode. Other by values never match. Example: three devices, by 2, sit 2 gives the third;
        // sit 3 gives null.
        synchronized (IlnkDevHandle) {
            for (IlnkDevice dev:devArrayList) {

                switch (by) {
                    case 0:
                        if (did == null) {
                            if (mDebug) LogUtils.log("failed-->byID,but did is null");
                            return null;
                        }
                        if (IlnkUtils.isSameId(dev.getDevId(), did)) {
                            return dev;
                        }
                        break;
                    case 1:
                        if (sit < 0) {
                            if (mDebug) LogUtils.log("failed-->bySit but sit="+sit);
                            return null;
                        }
                        int devS = dev.getSit();
                        if (devS >= 0&&devS==sit) {
                            return dev;
                        }
                        break;
                    case 2:
                        if (sit >= 0&&sit<devArrayList.size()) {
                            return devArrayList.get(sit);
                        }
                        return null;
                }
            }
        }

        return null;

    }

    public int gFriendIdxByID(int by, String did, int sit) {
        // Returns the list index of the first friend matching by ID or by session index, or -1;
        // indexOf looks the position up again and yields the first element equal to the match.
        int idx=-1;

        synchronized (IlnkFrndHandle) {
            for (IlnkFriend dev:frdArrayList) {

                if (by==0) {
                    if (did != null) {
                        if (IlnkUtils.isSameId(dev.getDevId(), did)) {
                            idx = frdArrayList.indexOf(dev);
                            break;
                        }
                    }else {
                        if (mDebug) LogUtils.log("failed-->byID,but did is null");
                        break;
                    }
                }else {
                    if (sit >= 0) {
                        int devS = dev.getSit();
                        if (devS >= 0&&devS==sit) {
                            idx = frdArrayList.indexOf(dev);
                            break;
                        }
                    }else {
                        if (mDebug) LogUtils.log("failed-->bySit but sit="+sit);
                        break;
                    }
                }
            }
        }

        return idx;

    }

    public String gDevIdsGet() {
        // Joins device IDs by appending each ID plus a comma and then cutting the final comma.
        // Example: IDs A and B build "A,B," which becomes "A,B"; an empty or null list returns an
        // empty string.
        String tmp="";
        synchronized (IlnkDevHandle) {
            if (devArrayList!=null && !devArrayList.isEmpty()) {
                for (IlnkDevice dev:devArrayList) {
                    String id = tmp+dev.getDevId();
                    tmp = id+",";
                }

                if (!tmp.isEmpty()) {
                    tmp = tmp.substring(0, tmp.length()-1);
                }
            }
        }

        return tmp;

    }

    public String getDevDefaultName() {

        String name = "Camera";
        synchronized (IlnkDevHandle) {
            if (devArrayList!=null && !devArrayList.isEmpty()) {
                int tmp=0;
                String usrName= null;
                for (IlnkDevice dev:devArrayList) {
                    usrName = dev.getDevName();
                    if (usrName !=null && !usrName.isEmpty()) {
                        LogUtils.log("name="+usrName);
                        int idx=-1;
                        idx = StringUtils.getIntFromStr(usrName, 0);

                        tmp = tmp<idx?idx:tmp;
                    }
                }

                name = "Camera"+tmp;
                LogUtils.log("name="+name);
            }
        }

        return name;
    }

    public String gDevNamesGet() {
        // Same comma join as gDevIdsGet over device names; a null name is appended as the text
        // null by Java string concatenation.
        String tmp="";
        synchronized (IlnkDevHandle) {
            if (devArrayList!=null && !devArrayList.isEmpty()) {
                for (IlnkDevice dev:devArrayList) {
                    String id = tmp+dev.getDevName();
                    tmp = id+",";
                }

                if (!tmp.isEmpty()) {
                    tmp = tmp.substring(0, tmp.length()-1);
                }
            }
        }

        return tmp;

    }

    public int gDeviceIdxByID(int by, String did, int sit) {
        // Device counterpart of gFriendIdxByID.
        int idx=-1;

        synchronized (IlnkDevHandle) {
            for (IlnkDevice dev:devArrayList) {

                if (by==0) {
                    if (did != null) {
                        if (IlnkUtils.isSameId(dev.getDevId(), did)) {
                            idx = devArrayList.indexOf(dev);
                            break;
                        }
                    }else {
                        if (mDebug) LogUtils.log("failed-->byID,but did is null");
                        break;
                    }
                }else {
                    if (sit >= 0) {
                        int devS = dev.getSit();
                        if (devS >= 0&&devS==sit) {
                            idx = devArrayList.indexOf(dev);
                            break;
                        }
                    }else {
                        if (mDebug) LogUtils.log("failed-->bySit but sit="+sit);
                        break;
                    }
                }
            }
        }

        return idx;

    }

    public IlnkFriend waitFriendGetBySit(int sit, int newSta) {
        // Finds a pending visitor by non-negative session index. If its stored status or newSta is
        // 0, its session is closed, it is dropped from the list and null is returned; otherwise a
        // non-negative newSta is stored and the visitor returned. A negative newSta leaves the
        // status unchanged.
        int idx = 0;
        IlnkFriend dev = null;
        for (IlnkFriend device:waitDealfrds) {
            int devS = device.getSit();
            if (devS >= 0 && device.getSit() ==sit) {
                dev = device;
                break;
            }

            idx++;
        }

        // idx is below the list size whenever dev was found, since the loop breaks at that index.
        if (dev!=null&&idx<waitDealfrds.size()) {
            int status = dev.getStatus();
            if (status ==0||newSta==0) {
                if (mDebug) LogUtils.log("断开的会话不再保留-->"+dev.getDevId());
                thSessionClose(dev);
                waitDealfrds.remove(dev);
                dev = null;
            } else {

                if (newSta>=0) {
                    if (mDebug) LogUtils.log("更新状态："+dev.getDevId()+",oldStatus="+status+",newStatus="+newSta);
                    dev.setStatus(newSta);
                    waitDealfrds.set(idx, dev);
                }

                if (mDebug) LogUtils.log("未处理访客:"+dev.toString());
            }
        }

        return dev;
    }

    public void waitFriendDel(IlnkFriend frd) {
        // Matches by ID in the pending list, closes that entry's session on a worker thread and
        // removes it; an unknown ID does nothing.
        IlnkFriend dev2=null;
        for (IlnkFriend dev:waitDealfrds) {
            if (IlnkUtils.isSameId(dev.getDevId(), frd.getDevId())) {
                dev2 = dev;
                break;
            }
        }

        if (dev2!=null) {
            //关闭会话并移除
            thSessionClose(dev2);
            waitDealfrds.remove(dev2);
        }
    }

    /**获取未处理的访客列表(status !=0)*/
    public List<IlnkFriend> waitFriendsGet() {
        // Builds a new list, so callers can hold it while waitDealfrds changes; entries with
        // status 0 are left out.
        List<IlnkFriend> list = new ArrayList<IlnkFriend>();
        for (IlnkFriend dev:waitDealfrds) {
            if (dev.getStatus() !=0 ) {
                list.add(dev);
            }
        }

        if (mDebug) LogUtils.log("未处理访客数为 "+list.size());
        return list;
    }

    public void thSessionStart(IlnkFriend iF) {
        // Each connection attempt runs on its own new thread, so this returns before the
        // connection is made, and no handle to the thread is kept.
        if (iF!=null){
            Thread th = new Thread(new IlnkApiMgr.ConnectDeviceThread(iF));
            th.start();
        }
    }

    public void thSessionStartEx(int type,Object o) {
        // type 0 casts o to IlnkDevice and any other type to IlnkFriend, so the object must match
        // the type or a ClassCastException is thrown on the calling thread before any thread
        // starts.
        if (o!=null) {
            if (type==0) {
                IlnkDevice dev = (IlnkDevice) o;
                Thread th = new Thread(new IlnkApiMgr.ConnectDeviceThread(dev));
                th.start();
            }else {
                IlnkFriend iF = (IlnkFriend) o;
                Thread th = new Thread(new IlnkApiMgr.ConnectDeviceThread(iF));
                th.start();
            }
        }
    }

    public void thSessionStarts(int i) {
        // Only i equal to 0, the device list, is handled; other values do nothing. The live list
        // is iterated outside the lock.
        if (i==0) {
            List<IlnkDevice> tmpdevs = gDevicesGet();
            for(IlnkDevice dv:tmpdevs){
                thSessionStartEx(0,dv);
            }
        }
    }

    private boolean canAutoReConn(int type, Object o) {
        // Device rule: refuse once autoConn is no longer above reConnTimes, otherwise reconnect
        // when status is negative or none of 11, 21, 3, 2, 1 and 10. Example: autoConn 5 with
        // reConnTimes 5 is refused for any status; autoConn 5, reConnTimes 0 and status -1 is
        // accepted. Friend rule: at least one second since lastTime, bCorD of 0, budget left, and
        // status outside 16, 11, 21, 3, 2, 10, 1 and 19.
        boolean canReccon= false;

        long now = SystemClock.elapsedRealtime();
        if (type==0) {
            IlnkDevice dev = (IlnkDevice) o;
            if (dev.getAutoConn()<=dev.getReConnTimes()) {
                if (mDebug) LogUtils.log("false--> thSessionReStartEx :getAutoConn="+dev.getAutoConn()+",ReConnTimes="+dev.getReConnTimes());
                return canReccon;
            }
            int status = dev.getStatus();
            long tmDiff = (now-dev.getLastTime())/1000;
            //已重置或不在以下状态的都重连
            if (status<0
                    ||(status!=11
                    &&status!=21
                    &&status!=3
                    &&status!=2
                    &&status!=1
                    &&status!=10
            )
                    ) {
                canReccon = true;
                if (mDebug) LogUtils.log("true --> thSessionReStartEx --->"+ dev.getDevId()+",status="+status+",reConn="+dev.getReConnTimes());
            }
        }else {
            IlnkFriend friend = (IlnkFriend) o;
            int status = friend.getStatus();
            long tmDiff = (now-friend.getLastTime())/1000;
            //间隔至少1s,作为客户端且未超过自动重连次数,并且不在以下状态时才重连
            if (tmDiff>=1 && friend.getbCorD()==0
                    && friend.getAutoConn()>friend.getReConnTimes()
                    && status!=16&&status!=11&&status!=21
                    &&status!=3&&status!=2&&status!=10&&status!=1&&status!=19) {
                canReccon = true;
            }
        }

        return canReccon;
    }

    public boolean thSessionReStartEx(int type,boolean force,Object o) {

        // force skips canAutoReConn entirely. For a device the refresh thread starts and the
        // counter is then raised by one through gNodeReConnSet, which finds the device again by
        // ID. For a friend the counter is raised on the object, then saved and broadcast via
        // gFrdListUpdateOne. With type not 0, a null o and force true, true is returned without
        // starting anything.
        boolean canReccon= force;

        //不是强制的判断是否需要重连
        if (!canReccon) {
            canReccon = canAutoReConn(type, o);
        }

        if (!canReccon) {
            if (mDebug) LogUtils.log("no need to conn-->canReccon="+ canReccon);
            return canReccon;
        }

        if (type==0) {
            IlnkDevice dev = (IlnkDevice) o;

            Thread th = new Thread(new IlnkApiMgr.RefreshDeviceThread(dev, true));
            th.start();

            //更新重连次数
            int ReConnSet = dev.getReConnTimes()+1;
            gNodeReConnSet(dev.getDevId(), ReConnSet);

            if (mDebug) LogUtils.log("true --> thSessionReStartEx --->"+ dev.getDevId()+",status="+dev.getStatus()+",reConn="+dev.getReConnTimes());
        }else {
            if (o != null){
                IlnkFriend friend = (IlnkFriend) o;

                Thread th = new Thread(new IlnkApiMgr.sessionReStartThread(friend,true));
                th.start();

                //更新重连次数
                int ReConnSet = friend.getReConnTimes()+1;
                friend.setReConnTimes(ReConnSet);
                gFrdListUpdateOne( friend);

                if (mDebug) LogUtils.log("true --> thSessionReStartEx --->"+ friend.getDevId()+",status="+friend.getStatus()+",reConn="+friend.getReConnTimes());
            }
        }

        return canReccon;
    }

    public void devThSessionClose() {
        // Starts one close thread per device in the live list; the entries and their session
        // indexes are left as they are.
        LogUtils.log("onRefresh--->close");
        List<IlnkDevice> tmpdevs = gDevicesGet();
        for (IlnkDevice dv:tmpdevs) {
            thSessionCloseEx(0, dv);
        }
    }

    public void frdThSessionClose() {
        List<IlnkFriend> tmpdevs = gFriendsGet();
        for (IlnkFriend dv:tmpdevs) {
            thSessionCloseEx(1, dv);
        }
    }

    public void thSessionsCloseEx(int i) {
        // 0 selects the device list, any other value the friend list.
        if (i==0) {
            devThSessionClose();
        }else {
            frdThSessionClose();
        }
    }

    public void thSessionsReStartEx(int i) {
        // Closes every device session, waits through IlnkApiMgr.mySleep(500) on the calling
        // thread, then starts a connection for each device. The close calls only start threads, so
        // the pause is what separates them from the new connects. Values other than 0 do nothing.
        LogUtils.log("onRefresh--->ReStartEx");
        if (i==0) {
            List<IlnkDevice> tmpdevs = gDevicesGet();
            LogUtils.log("list="+tmpdevs.size());
            for (IlnkDevice dv:tmpdevs) {
                thSessionCloseEx(0, dv);
            }

            IlnkApiMgr.mySleep(500);
            for (IlnkDevice dv:tmpdevs) {
                thSessionStartEx(0, dv);
            }
        }
    }

    public void thSessionClose(IlnkFriend iF) {
        // For a friend with bCorD 1 the close is addressed with this client's own ID, appP2pID,
        // instead of the friend's ID; the session index comes from the friend either way.
        int sit;
        if (iF !=null) {
            sit = iF.getSit();

            String did = iF.getDevId();
            if (iF.getbCorD()==1) {
                did = appP2pID;
            }

            Thread th = new Thread(new IlnkApiMgr.sessionCloseThread(did, sit));
            th.start();
        }
    }

    public void thSessionCloseEx(int type,Object o) {
        // Same ID choice as thSessionClose for friends; devices always use their own ID. A null o
        // is ignored.
        if (o != null){
            int sit;
            String did;
            if (type==0) {
                IlnkDevice dev = (IlnkDevice) o;
                sit = dev.getSit();
                did = dev.getDevId();
            }else {
                IlnkFriend f = (IlnkFriend) o;
                sit = f.getSit();

                did = f.getDevId();
                if (f.getbCorD()==1) {
                    did = appP2pID;
                }
            }

            Thread th = new Thread(new IlnkApiMgr.sessionCloseThread(did, sit));
            th.start();
        }
    }

    public void thSessionsClose(List<IlnkFriend> ifs) {
        // Hands the whole list to one worker thread, rather than one thread per session as the
        // single-close methods do.
        Thread th = new Thread(new IlnkApiMgr.sessionsCloseThread(ifs));
        th.start();
    }

    /*返回值: -1失败; 异步发送返回0,同步发送返回发送结果*/
    private int friendMsgSend(boolean isAsyn,IlnkFriend iF,int type, Object o) {
        // Sends only over an open session: a null friend, a negative sit or a status other than 10
        // returns -1 without sending. The payload is wrapped in a FriendMsgExBean with the given
        // type and sent as command 7, sub-code 0, addressed with the friend's ID when bCorD is 0
        // and with this client's own ID otherwise. Asynchronous sends return 0 without a send
        // result; synchronous ones return SynCmdSend's result.
        int ret = -1;
        if (iF == null) {
            if (mDebug) LogUtils.log("mCrntFriend==null");
            return ret;
        }

        if (iF.getSit()<0||iF.getStatus()!=10) {
            if (mDebug) LogUtils.log("status="+iF.getStatus()+",myDID="+appP2pID
                    +"[iF.DID="+iF.getDevId()+"],sit="+iF.getSit());
            return ret;
        }

        FriendMsgExBean msgEx = new FriendMsgExBean();
        msgEx.setType(type);
        msgEx.setContent(o);

        if (iF.getbCorD() == 0) {
            if (mDebug) LogUtils.log("Client myDID="+appP2pID
                    +"[iF.did="+iF.getDevId()+"],sit="+iF.getSit());
            if (isAsyn) {
                ret = 0;
                IlnkApiMgr.AsynCmdSend(iF.getDevId(),iF.getSit(), 7, 0, msgEx);
            }else {
                ret = IlnkApiMgr.SynCmdSend(iF.getDevId(),iF.getSit(), 7, 0, msgEx);
            }
        } else {
            if (mDebug) LogUtils.log("device  myDID="+appP2pID
                    +"[iF.did="+iF.getDevId()+"],sit="+iF.getSit());
            if (isAsyn) {
                ret = 0;
                IlnkApiMgr.AsynCmdSend(appP2pID, iF.getSit(), 7, 0, msgEx);
            }else {
                ret = IlnkApiMgr.SynCmdSend(appP2pID, iF.getSit(),  7, 0, msgEx);
            }
        }

        return ret;
    }

    //返回值:0--成功;-1--失败
    public int AsyncMsgSend(IlnkFriend iF,int type, Object o) {
        // A 0 here only means the session checks passed and AsynCmdSend was called; the
        // asynchronous outcome does not reach this method.
        boolean isAsyn=true;
        int ret = 0;
        ret = friendMsgSend(isAsyn,iF,type,o);

        return ret;
    }

    public int SyncMsgSend(IlnkFriend iF,int type, Object o) {
        // Passes SynCmdSend's result on unchanged, so besides -1 from the session checks, any
        // value SynCmdSend returns can come back.
        boolean isAsyn=false;
        int ret = 0;
        ret = friendMsgSend(isAsyn,iF,type,o);

        return ret;
    }

    public void nodeChkAtOnce() {
        // Zeroing the start mark makes the elapsed time exceed any interval, so the status thread
        // checks on its next wake-up, at most about a second later.
        nodeListStatusChkTimeStart = 0;
    }

    /**定时检测访客状态表线程*/
    protected Thread getNodelistStatusChkTh() {
        // Returns the stored thread when one exists, else a new, unstarted one. Its loop sleeps
        // ten 100 ms steps and tests the run flag after each, so clearing the flag ends it within
        // about 100 ms. A check, friends first and then devices, runs when more than
        // nodelstStatusChkInterval has passed since the last one. An exception in one pass is
        // logged and the loop continues.
        Thread thread = (nodelistStatusChkTh == null?new Thread() {
            public void run() {
                // A start mark of 0 makes the first check run after the first one-second wait
                // rather than a full interval later.
                nodeListStatusChkTimeStart = 0;
                while (nodelistStatusChkThRunFlag) {
                    try {
                        int tmp = 0,tmpMax = 10;

                        while (tmp++ < tmpMax) {
                            sleep(100L);

                            if (!nodelistStatusChkThRunFlag)
                                return;
                        }

                        long now = SystemClock.elapsedRealtime();
                        if (now - nodeListStatusChkTimeStart >nodelstStatusChkInterval) {
                            if (mDebug) LogUtils.log("p2pNodeStatusChk:"+nodelstStatusChkInterval+" nowTm="+now +"("+(now-nodeListStatusChkTimeStart)+")");
                            nodeListStatusChkTimeStart = now;


                            gFrdlistOnlineChk();

                            gDevlistOnlineChk();

                            if (mDebug) LogUtils.log("p2pNodeStatusChk:"+nodelstStatusChkInterval+" endTm="+SystemClock.elapsedRealtime() +","
                                    + "use "+(  SystemClock.elapsedRealtime()-now  ));
                        }
                    } catch (Exception e) {
                        if (mDebug) LogUtils.log("p2pNodeStatusChk:Exception--->"+e.getMessage());
                    }
                }
            }
        } : nodelistStatusChkTh);
        return thread;
    }

    /*启动访客列表状态查询*/
    public void startFrdlistStatusChkTh() {

        LogUtils.log("p2pNodeStatusChk:start");
        // The run flag is set before the thread is fetched so a new thread's loop does not exit at
        // once; start is called only when the thread is not alive.
        nodelistStatusChkThRunFlag = true;
        nodelistStatusChkTh = getNodelistStatusChkTh();
        if (!nodelistStatusChkTh.isAlive()) {
            LogUtils.log("p2pNodeStatusChk:start");
            nodelistStatusChkTh.start();
        }

    }

    /*停止访客列表状态查询*/
    public void stopFrdlistStatusChkTh() {

        // Clears the flag and waits at most 150 ms, which covers one 100 ms sleep step; the
        // reference is dropped even if the thread is still finishing a check, so the next start
        // builds a new thread.
        if (nodelistStatusChkTh != null&&nodelistStatusChkTh.isAlive()) {
            try {
                nodelistStatusChkThRunFlag = false;
                nodelistStatusChkTh.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        nodelistStatusChkTh = null;

    }

    /**
     * Search interval the search thread uses whenever IlnkConstant.isOnDevAddByApConn is not set.
     */
    private static final int UPDATE_SRCH_INTERVAL= 15000;
    private Thread nodeSrchTh;  //定时搜索节点线程
    private boolean nodeSrchThRunFlag= true;  //定时搜索节点线程运行标记
    /**
     * Elapsed-realtime mark of the last LAN search; 0 forces a search on the next wake-up.
     */
    private long nodeSrchTimeStart = SystemClock.elapsedRealtime();

    private boolean searchNodeOnLan() {
        // Asks IlnkApiMgr.DevSearch for up to 8 hosts, with 3 as its second argument, and walks
        // the first nmb result slots. Entries that are null, whose ID formats to null, whose raw
        // ID starts with XXX, or that isDevExist already knows are skipped. Mode 1 announces the
        // rest one by one, mode 2 collects them and adds them as one batch after the loop, other
        // modes do nothing. Returns true when the search reported at least one host.
        boolean isSrned = false;

        int hostCount = 8;
        P2pNodeBase[] searchRet = new P2pNodeBase[hostCount];

        int nmb = IlnkApiMgr.DevSearch(hostCount, 3, searchRet);

        if (mDebug) LogUtils.log("onSearchResult :" + nmb);
        if (nmb > 0) {
            int pushed=0;
            for (int i = 0; i < nmb; i++) {
                if (searchRet[i] == null) {
                    if (mDebug) LogUtils.log("searchRet[" + i + "] is null,size=" + hostCount);
                    continue;
                }

                String did = null;
                if (searchRet[i] != null) {
                    did = IlnkUtils.formatP2pID(searchRet[i].getsID().trim());
                }

                if (did!=null) {
                    String devName = searchRet[i].getsName().trim();
                    String lanip = searchRet[i].getsIP().trim();
                    int devType = searchRet[i].getiType();

                    if (mDebug) LogUtils.log("onSearchResult :" + i + ","
                            + searchRet[i].toString());

                    if (searchRet[i].getsID().trim().startsWith("XXX")) {
                        continue;
                    }

                    //判断是否为已经添加的dev
                    int devExist = isDevExist(searchRet[i].getsID().trim());
                    if (devExist!=0) {
                        continue;
                    }

                    switch (mSearchSet) {
                        case 2:
                            //添加在线设备进入列表
                            pushNode2AddList(i,did,devName,devType);
                            //有待添加的,最后要进行处理
                            pushed = 1;
                            break;
                        case 1:
                            onNewDevSearched(i,did,devName,devType);
                            break;
                        //1为显示,2为添加
                    }
                }
            }

            // Adding once after the loop gives a single save and a single NODE_DEVS_ADD broadcast
            // per search instead of one per device.
            if (pushed>0) {
                addNodes2DevList();
            }

            isSrned = true;
        }

        return isSrned;
    }

    private int isDevExist(String did) {
        // Returns 0 for an unknown ID, 1 for this client's own ID, 2 for a listed device and 3 for
        // a known friend, checked in that order. appP2pID is filled from IlnkApiMgr.p2pParam when
        // it is still null.
        int ret=0;

        if (ret==0) {
            if (appP2pID ==null) {
                if (mDebug) LogUtils.log("appP2pID=null");
                appP2pID = IlnkApiMgr.p2pParam.getP2pID();
            }

            //判断是不是本ID
            if (appP2pID!=null&&IlnkUtils.isSameId(did, appP2pID)) {
                ret=1;
                if (mDebug) LogUtils.log("is localID");
                return ret;
            }

            if (mDebug) LogUtils.log("localID="+ (appP2pID !=null?appP2pID:"null"));
            //判断是不是在设备列表中
            IlnkDevice tmpdv = gDeviceGet(0,did,-1);
            if (tmpdv !=null) {
                ret=2;
                if (mDebug) LogUtils.log("is existed dev");
                return ret;
            }
            //判断是不是在访问列表中;
            IlnkFriend tmpFrd= gFriendGet(0,did, -1);
            if (tmpFrd!=null) {
                ret=3;
                if (mDebug) LogUtils.log("is existed frd");
                return ret;
            }
        }

        return ret;
    }


    private void onNewDevSearched(int k, String did,String devName, int devType) {

        // Builds a candidate device and broadcasts it as NODE_DEV_CANDIDATE without adding it to
        // any list. The saved password, defaulting to DEFAULT_DEV_PWD, is read only when crntSSID
        // is null, empty or not a legal P2P ID; otherwise buildDevice gets a null password. The
        // searched name goes into the MAC-address field.
        String formatID = IlnkUtils.formatP2pID(did);
        if (formatID !=null) {
            //从本地配置读取保存的密码
            String pwd = null;
            if (IlnkConstant.crntSSID ==null||IlnkConstant.crntSSID.isEmpty()
                    ||!IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                pwd = SharedPreferencesUtil.getStringData(context, formatID, IlnkConstant.DEFAULT_DEV_PWD);
            }

            LogUtils.log("myToGetDevice--->"+did);

            IlnkDevice dev = IlnkUtils.buildDevice(did, null, pwd);
            if (dev != null) {
                dev.setMacAddr(devName);

                if (mDebug) LogUtils.log("p2pNodeUpdate:sendBraodcast NODE_DEV_CANDIDATE:"+((dev!=null)?dev.getDevId():"null"));
                sendBraodcastNodeUpdate(NODE_DEV_CANDIDATE, dev);
            }
        }
    }

    private void pushNode2AddList(int k,String did,String devName,int devType) {

        // Collects a searched device for auto-add, ignoring an ID already in chooseDevices. It
        // gets the same password lookup as onNewDevSearched, is built from the formatted ID,
        // marked shareable, and given a reconnect counter of 0 with autoConn 5, so canAutoReConn
        // accepts it while its counter stays below 5.
        if (chooseDevices ==null) {
            chooseDevices = new ArrayList<IlnkDevice>();
        }

        if (chooseDevices!=null&&chooseDevices.size()>0) {
            for (IlnkDevice dev: chooseDevices) {
                if (IlnkUtils.isSameId(did, dev.getDevId())) {
                    LogUtils.log("repeated did "+did);
                    return;
                }
            }
        }

        String formatID = IlnkUtils.formatP2pID(did);
        if (formatID !=null) {
            //从本地配置读取保存的密码
            String pwd = null;
            if (IlnkConstant.crntSSID ==null||IlnkConstant.crntSSID.isEmpty()
                    ||!IlnkUtils.isP2pIDLegal(IlnkConstant.crntSSID)) {
                pwd = SharedPreferencesUtil.getStringData(context, formatID, IlnkConstant.DEFAULT_DEV_PWD);
            }

            LogUtils.log("myToGetDevice--->"+formatID);

            IlnkDevice dev = IlnkUtils.buildDevice(formatID, null, pwd);
            if (dev != null) {
                LogUtils.log(formatID+" savedpwd=***,"+dev.toString());

                dev.setMacAddr(devName);
                dev.setShareable(true);  //可以共享
                dev.setReConnTimes(0);
                dev.setAutoConn(5);

                chooseDevices.add(dev);
                LogUtils.log("add did "+did);
            }
        }

    }

    private void addNodes2DevList() {

        // Passes chooseDevices itself, so gDevlistAddDevs removes from it the entries that only
        // replaced known devices; the rest stay in chooseDevices, and later searches skip them
        // because isDevExist then finds them in the device list.
        int devSize = gDevlistAddDevs(chooseDevices);
        LogUtils.log("add devs "+devSize+",chooseDevices="+(chooseDevices!=null?chooseDevices.size():"null")+",devArrayList="+(devArrayList!=null?devArrayList.size():"null"));
    }

    /**设置局域网搜索间隔(1s~30s)*/
    public void nodeSrchInterval(long interval) {
        // Values outside 1000 to 30000 ms are ignored. The search thread reassigns mSearchInterval
        // at the top of each pass, so a value set here holds only until that thread's next pass.
        if (interval>=1000&&interval<=30000) {
            mSearchInterval = interval;
        }
    }

    public void nodeSrchAtOnce() {
        // Same as nodeChkAtOnce, for the search thread: the next wake-up, at most about a second
        // away, runs a search.
        nodeSrchTimeStart = 0;
    }

    protected Thread getNodeSrchTh() {
        // With no stored thread a new, unstarted one is returned at once; otherwise the run flag
        // is cleared and the stored thread returned, so that thread's loop exits at its next flag
        // test. The loop uses 100 ms while IlnkConstant.isOnDevAddByApConn is set, else 15000 ms;
        // since it wakes only about once a second, 100 ms means a search on every wake-up.
        if (nodeSrchTh == null) {
            return new Thread() {
                public void run() {
                    nodeSrchTimeStart = 0;
                    while (nodeSrchThRunFlag) {
                        if (IlnkConstant.isOnDevAddByApConn) {
                            mSearchInterval = 100;
                        }else {
                            mSearchInterval = UPDATE_SRCH_INTERVAL;
                        }


                        try {
                            int tmp = 0,tmpMax = 10;

                            while (tmp++ < tmpMax) {
                                sleep(100L);

                                if (!nodeSrchThRunFlag)
                                    return;
                            }

                            long now = SystemClock.elapsedRealtime();
                            if (now - nodeSrchTimeStart >mSearchInterval) {
                                if (mDebug) LogUtils.log("search p2pNode on lan");
                                nodeSrchTimeStart = now;
                                searchNodeOnLan();
                            }
                        } catch (Exception e) {
                            if (mDebug) LogUtils.log("exception--->e="+e.getMessage());
                        }
                    }
                }
            };
        }

        nodeSrchThRunFlag = false;
        return nodeSrchTh;
    }

    /*启动搜索*/
    public void startNodeSrchTh() {
        // Reads the search mode from the preference key "app auto search"; a missing value (-1) is
        // replaced by 2, auto-add, and saved. Modes 0 or below disable searching. A thread is
        // fetched and started only when none is stored or the run flag is off.
        mSearchSet= SharedPreferencesUtil.getIntData(context, "app auto search", -1);
        if (mDebug) LogUtils.log("mSearchSet="+mSearchSet);
        if (mSearchSet ==-1) {
            mSearchSet =2;
            SharedPreferencesUtil.saveIntData(context, "app auto search", mSearchSet);
        }

        if (mSearchSet<=0) return;

        if (nodeSrchTh == null ||!nodeSrchThRunFlag) {

            nodeSrchThRunFlag = true;
            nodeSrchTh = getNodeSrchTh();
            if (!nodeSrchTh.isAlive()) {
                nodeSrchTh.start();
            }
        }
    }

    /*停止搜索*/
    public void stopNodeSrchTh() {

        if (nodeSrchTh == null){
            return;
        }

        if (nodeSrchTh.isAlive()) {
            try {
                nodeSrchThRunFlag = false;
                nodeSrchTh.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        nodeSrchTh = null;

    }

    /**
     * Type codes sent in ILNK_SVCNOTIFY_TYPE: the 100x codes carry an IlnkDevice, NODE_DEVS_ADD a
     * list of them, and the 200x codes an IlnkFriend or null.
     */
    private final static int NODE_DEV_ADD=1001;
    private final static int NODE_DEV_DEL=1002;
    private final static int NODE_DEV_UPDATE=1003;
    private final static int NODE_DEV_CANDIDATE=1004; /*上报搜索到的候选设备*/
    private final static int NODE_DEVS_ADD=1006; /*add devices from onlines devices*/
    private final static int NODE_DEV_UPDATE_STATUS=1007; //在线状态查询时-使用
    private final static int NODE_APP_ADD=2001;
    private final static int NODE_APP_DEL=2002;
    private final static int NODE_APP_UPDATE=2003;
    //待处理访客
    private final static int FRIEND_CANDIDATE=2004;
    /**
     * Builds an intent limited to this app's package with action ILNK_ACTION_SVCNOTIFY, the
     * payload in ILNK_SVCNOTIFY_DATA and the type in ILNK_SVCNOTIFY_TYPE. The payload is cast by
     * type: NODE_DEVS_ADD needs an ArrayList of devices, the four 200x types an IlnkFriend and any
     * other type an IlnkDevice, so a mismatched object throws ClassCastException; null passes
     * through.
     */
    public void sendBraodcastNodeUpdate(int type,Object node) {
        Intent dvIntent = new Intent();

        dvIntent.setAction(IlnkConstant.ILNK_ACTION_SVCNOTIFY);
        dvIntent.setPackage(context.getPackageName());

        if (mDebug) LogUtils.log("sendBraodcast type="+type);

        if (type==NODE_DEVS_ADD) {
            ArrayList<IlnkDevice> devs = (ArrayList<IlnkDevice>) node;

            dvIntent.putParcelableArrayListExtra(IlnkConstant.ILNK_SVCNOTIFY_DATA, devs);
            dvIntent.putExtra(IlnkConstant.ILNK_SVCNOTIFY_TYPE, type);

            context.sendBroadcast(dvIntent, null);
         return;
        }

        if (type==NODE_APP_ADD||type==NODE_APP_DEL||type==NODE_APP_UPDATE||type==FRIEND_CANDIDATE) {

            if (mDebug) LogUtils.log("sendBraodcast ---->"+(node!=null?((IlnkFriend)node).toString():"null"));
            dvIntent.putExtra(IlnkConstant.ILNK_SVCNOTIFY_DATA, (IlnkFriend)node);
        }else {

            if (mDebug) LogUtils.log("sendBraodcast ---->"+(node!=null?((IlnkDevice)node).toString():"null"));
            dvIntent.putExtra(IlnkConstant.ILNK_SVCNOTIFY_DATA, (IlnkDevice)node);
        }

        dvIntent.putExtra(IlnkConstant.ILNK_SVCNOTIFY_TYPE, type);
        context.sendBroadcast(dvIntent, null);
    }

    /**同步发送唤醒推送*/
    public void pushWakeup(String devID) {
        //1 .发送token消息
        IlnkApiMgr.SynCmdSend(devID, 0xFF, 6, 0x05, appP2pID);
    }

    /**
     * Closes every device session, then clears the list and rewrites the table, which leaves it
     * empty, all while holding the device lock; unlike gDevicesClear no broadcast is sent.
     */
    public void gDevlistDelAll() {
        synchronized (IlnkDevHandle) {
            List<IlnkDevice> devices = devArrayList;
            for (IlnkDevice dev:devices) {
                thSessionCloseEx(0,dev);
            }
            devArrayList.clear();
            gDevlistSyncToDB();

        }

    }
}
