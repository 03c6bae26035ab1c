package com.fenritor.cam.ui.aty.data;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMultiDevP2PAty;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.fenritor.cam.constants.Constants;
import com.fenritor.cam.ui.aty.playback.PlayBackSingleAty;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.utils.AppUtils;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.utils.FileUtil;
import com.unad.sdk.UNADFeedAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultiDevsDataAty extends BaseMultiDevP2PAty implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener,
        VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener, VideoPlayBackAdapter.OnItemLongClickListener {

    private Handler mHandler;
    /**
     * Lock for the video lists vDataList and ovDataList; local deletes change both lists and
     * redraw while holding it.
     */
    private static final Object IlnkRecLstHandle = new Object();
    /**
     * Lock for the photo lists pDataList and opDataList, used the same way as IlnkRecLstHandle is
     * used for videos.
     */
    private static final Object IlnkPicLstHandle = new Object();

    private Vibrator mVibrator = null;//震动对象

    @BindView(R.id.data_exlist_videos)
    ExpandableListView listVideo;
    @BindView(R.id.data_exlist_photos)
    ExpandableListView listPhoto;

    @BindView(R.id.data_ll_vhd)
    View llVhd;
    @BindView(R.id.data_tv_vdate)
    TextView tvVdate;
    @BindView(R.id.data_tv_vtcount)
    TextView tvVTcount;
    @BindView(R.id.data_iv_vcheck)
    ImageView ivVchk;
    @BindView(R.id.data_iv_vexpand)
    ImageView ivVexpand;

    @BindView(R.id.img_playback)
    ImageView ImgPhoto;
    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.ll_location)
    View llLocation;

    protected PlayBackFileBean crntPlayItem;

    private View vCrntGrpView;
    private View pCrntGrpView;
    private int vGrpIdx = -1;
    private boolean vGrpExpand = true;

    private List<PlayBackFileGroup> vGrpList = new ArrayList<>();
    private List<PlayBackFileGroup> pGrpList = new ArrayList<>();

    private VideoPlayBackAdapter vAdapter;
    private VideoPlayBackAdapter pAdapter;
    /* current displayed file detail data list */
    private List<PlayBackFileBean> vDataList = new ArrayList<>();
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();
    private List<PlayBackFileBean> pDataList = new ArrayList<>();
    private List<PlayBackFileBean> opDataList = new ArrayList<>();

    private boolean isGetting = false;
    private int mPageSize = 8;

    private boolean mPrompts = true;
    //now page states (page size and page index is current displayed page).
    private int pageSize = 8;
    private int pageIndex = 0;

    private int pageCount = 0;
    boolean isLoad = false; //预加载，上滑加载更多

    /**
     * Stays -1 until a delete records an index. The next getNextPage then reloads the page that
     * holds that index instead of moving on one page.
     */
    private int minVideoDelIdx = -1; //保存当前显示视频的最小删除索引。

    int ddOverNmb = 0;

    private boolean cataIsVid = true;
    boolean bLocal = true;

    private UNADFeedAd mADManager;

    /**
     * Shows the old and new page size before the screen closes. Only pageSize is saved on OK. Both
     * OK and Cancel finish the activity, and isFinishing() stops a second finish().
     */
    private void diagSaveParam() {
        String detail = "old pageSize is " + mPageSize + ",now pageSize is " + pageSize + "\nold prompts is " + mPrompts + ",now prompts is " + 0;
        LogUtils.log(detail);

        new TwoButtonDialog().setTitle(getString(R.string.tips_save)).
                setDetail(detail).setOkStr(getString(R.string.str_ok)).
                setCancelStr(getString(R.string.str_cancel)).
                setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        SharedPreferencesUtil.saveIntData(MultiDevsDataAty.this,
                                "key_global_rvideo_pagesize", pageSize);

                        if (!isFinishing()) MultiDevsDataAty.this.finish();
                    }
                }).
                setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!isFinishing()) MultiDevsDataAty.this.finish();
                    }
                }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    private void getNextPage() {
        // Pages count from 0, so the last page is pageCount - 1. When pageCount is 0 nothing is
        // requested and only the end-of-list toast is shown.
        if(pageIndex < pageCount - 1) {

            // Set before the requests go out to every device in mDevLst. Each device gets the same
            // page index and page size.
            isGetting = true;
            if(minVideoDelIdx<0) {
                pageIndex++;
            } else {
                // Integer division gives the page that holds the index. With pageSize 8, index 19
                // gives page 2, so the page that lost an item is fetched again.
                pageIndex = minVideoDelIdx/pageSize;
                minVideoDelIdx = -1;
            }

            for (IlnkDevice dev : mDevLst) {
                if(cataIsVid) {
                    cmdRemoteVideoListGet(dev, new SdRecfileSearchBean(pageIndex, pageSize));
                } else {
                    cmdRemotePhotoListGet(dev, new SdRecfileSearchBean(pageIndex, pageSize));
                }
            }

            getContextDelegate().showToast(getString(R.string.common_loading_message));

        } else {
            getContextDelegate().showToast(getString(R.string.common_load_more_end));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Another page is requested every time scrolling stops, not only at the bottom of the
        // list. The isLoad value set in onScroll is not checked here.
        if(i == SCROLL_STATE_IDLE) {
            this.getNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        // True when the last visible row is the last row of the list. For example, first 10 + 6
        // visible = 16 total.
        isLoad = i + i1 == i2;

        // The flat position of the first visible row becomes a packed group/child position, so the
        // pinned header llVhd can copy that group's header.
        long pos = ((ExpandableListView) absListView).getExpandableListPosition(i);
        int groupPos = ExpandableListView.getPackedPositionGroup(pos);
        if(cataIsVid) {
            if (groupPos >= 0 && vAdapter.getGroupCount() != 0) {

                // Passing a null convertView builds a fresh group view. It is only read for its
                // check, expand, date and count state, never attached to the list.
                vCrntGrpView = vAdapter.getGroupView(groupPos, true, null, null);

                int childPos = ExpandableListView.getPackedPositionChild(pos);
                listVideo.getLastVisiblePosition();

                // A child position of -1 means the top row is a group header itself. In that case
                // the pinned copy is hidden so two headers are not shown.
                if (childPos != -1) {
                    vGrpIdx = groupPos;
                    vGrpExpand = true;

                    ImageView ivCheck = vCrntGrpView.findViewById(R.id.iv_check);
                    // The selector drawable is put back first, because state 2 swaps in a fixed
                    // "some" image that setSelected cannot undo.
                    ivVchk.setImageResource(R.drawable.ic_check_selector);

                    // selectedState() is read as 0 = none, 1 = all, 2 = some. The default of 2 is
                    // always overwritten before the switch.
                    int state = 2;

                    if (cataIsVid) {
                        state = vGrpList.get(vGrpIdx).selectedState();
                    } else {
                        state = pGrpList.get(vGrpIdx).selectedState();
                    }

                    switch (state) {
                        case 0:
                            ivVchk.setSelected(false);
                            break;
                        case 1:
                            ivVchk.setSelected(true);
                            break;
                        case 2:
                            ivVchk.setImageResource(R.mipmap.st_check_some);
                    }

                    ImageView ivExpand = vCrntGrpView.findViewById(R.id.iv_expand);//expand
                    ivVexpand.setSelected(ivExpand.isSelected());

                    TextView tvDate = vCrntGrpView.findViewById(R.id.tv_date);
                    tvVdate.setText(tvDate.getText());

                    TextView tvTCount = vCrntGrpView.findViewById(R.id.tv_tcount);
                    tvVTcount.setText(tvTCount.getText());

                    llVhd.setVisibility(View.VISIBLE);

                } else {
                    LogUtils.log("llVhd.setVisibility(View.GONE)");
                    llVhd.setVisibility(View.GONE);
                }
            }
        } else {
            if (groupPos >= 0 && pAdapter.getGroupCount() != 0) {

                pCrntGrpView = pAdapter.getGroupView(groupPos, true, null, null);

                int childPos = ExpandableListView.getPackedPositionChild(pos);
                listPhoto.getLastVisiblePosition();

                if (childPos != -1) {
                    // The photo branch shares vGrpIdx, vGrpExpand and the single pinned header
                    // views with the video branch. Only the active list drives them.
                    vGrpIdx = groupPos;
                    vGrpExpand = true;

                    ImageView ivCheck = pCrntGrpView.findViewById(R.id.iv_check);
                    ivVchk.setImageResource(R.drawable.ic_check_selector);

                    int state = 2;

                    if (cataIsVid) {
                        state = vGrpList.get(vGrpIdx).selectedState();
                    } else {
                        state = pGrpList.get(vGrpIdx).selectedState();
                    }

                    switch (state) {
                        case 0:
                            ivVchk.setSelected(false);
                            break;
                        case 1:
                            ivVchk.setSelected(true);
                            break;
                        case 2:
                            ivVchk.setImageResource(R.mipmap.st_check_some);
                    }

                    ImageView ivExpand = pCrntGrpView.findViewById(R.id.iv_expand);//expand
                    ivVexpand.setSelected(ivExpand.isSelected());

                    TextView tvDate = pCrntGrpView.findViewById(R.id.tv_date);
                    tvVdate.setText(tvDate.getText());

                    TextView tvTCount = pCrntGrpView.findViewById(R.id.tv_tcount);
                    tvVTcount.setText(tvTCount.getText());

                    llVhd.setVisibility(View.VISIBLE);
                    llVhd.bringToFront();
                } else {
                    LogUtils.log("llVhd.setVisibility(View.GONE)");
                    llVhd.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateLocalVidByDel(String fname) {
        synchronized (IlnkRecLstHandle) {

            // Before API 24 (N) there is no Collection.removeIf. This branch removes only the
            // first entry whose name contains fname, while removeIf removes every match.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                int n = 0;
                Iterator it = vDataList.iterator();
                int delIndex = -1;

                while(it.hasNext()) {
                    PlayBackFileBean vdi = (PlayBackFileBean) it.next();
                    // The match uses contains, not equals, so fname may be part of a stored name,
                    // such as one without its folder.
                    if (vdi.getRec_name().contains(fname)) {

                        delIndex = n;
                        break;
                    }
                    n++;
                }
                // The removal happens after the loop ends, so the list is never changed while the
                // iterator is still walking it.
                if (delIndex >= 0)  vDataList.remove(delIndex);

                n = 0;
                it = ovDataList.iterator();
                delIndex = -1;

                while(it.hasNext()) {
                    PlayBackFileBean vdi = (PlayBackFileBean) it.next();
                    if (vdi.getRec_name().contains(fname)) {

                        delIndex = n;
                        break;
                    }
                    n++;
                }
                if (delIndex >= 0) ovDataList.remove(delIndex);
            } else {
                vDataList.removeIf(vdi -> vdi.getRec_name().contains(fname));
                ovDataList.removeIf(vdi -> vdi.getRec_name().contains(fname));
            }
            // The UI is redrawn while the lock is still held, so the lists cannot change during
            // the redraw.
            this.updateVPlistUI();
        }
    }
    private void updateLocalPicByDel(String fname) {
        synchronized (IlnkPicLstHandle) {
            // This is the same pre-API-24 handling as updateLocalVidByDel, applied to the photo
            // lists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

                int n = 0;
                Iterator it = pDataList.iterator();
                int delIndex = -1;

                while(it.hasNext()) {
                    PlayBackFileBean pdi = (PlayBackFileBean) it.next();
                    if (pdi.getRec_name().contains(fname)) {

                        delIndex = n;
                        break;
                    }
                    n++;
                }
                if (delIndex >= 0)  pDataList.remove(delIndex);

                n = 0;
                it = opDataList.iterator();
                delIndex = -1;

                while(it.hasNext()) {
                    PlayBackFileBean pdi = (PlayBackFileBean) it.next();
                    if (pdi.getRec_name().contains(fname)) {

                        delIndex = n;
                        break;
                    }
                    n++;
                }
                if (delIndex >= 0) opDataList.remove(delIndex);

            } else {

                pDataList.removeIf(pdi -> pdi.getRec_name().contains(fname));
                opDataList.removeIf(pdi -> pdi.getRec_name().contains(fname));
            }
            this.updateVPlistUI();
        }
    }

    private void updateLocalListViewByDel(String fname) {

        // Only the category on screen is updated; cataIsVid picks which pair of lists is changed.
        if(cataIsVid) this.updateLocalVidByDel(fname);
        else this.updateLocalPicByDel(fname);
    }

    private boolean bOnPermissionReq = false;

    /**
     * Runtime permissions exist only from API 23 (M). Below that, nothing happens and fullscreen
     * play is not started. The return value is always 0.
     */
    public int permissionAudMicChk() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            LogUtils.log("permission  = " + permission);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // This flag stops onResume from reloading the lists while the permission request
                // is in progress.
                bOnPermissionReq = true;
                permissionAudMicLauncher.launch(Manifest.permission.RECORD_AUDIO);
            } else {
                this.toFullscreenPlay();
            }
        }

        return 0;
    }

    private void permissionAudMicDiag(String msg) {
        //dialog参数设置
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());  //先得到构造器
        builder.setTitle(getString(R.string.str_tips)); //设置标题
        builder.setMessage(msg); //设置内容
        //设置按钮
        builder.setNegativeButton(getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //按钮事件
            }
        });
        builder.setNeutralButton(getString(R.string.str_enable), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //按钮事件
                toSetPermission();
            }
        });

        // "Next" plays without the microphone permission and clears the pending-request flag.
        builder.setPositiveButton(getString(R.string.str_next), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //按钮事件
                bOnPermissionReq = false;
                toFullscreenPlay();
            }
        });
        //显示
        builder.create().show();
    }

    private void toSetPermission() {
        Intent it = new Intent();
        // Opens this app's system details page so the user can grant the permission there.
        it.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        it.setData(uri);
        startActivity(it);
    }

    private void toFullscreenPlay() {

        if(null != crntPlayItem) {

            LogUtils.log(crntPlayItem.toString());

            this.playStop();

            LogUtils.log("myToGetDevice--->" + MyApp.p2pParam.getP2pID());
            IlnkDevice dev = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(),
                    getString(R.string.str_myself), null);
            // setType(-1) marks the locally built device. That device is only passed on when
            // gFriendsMgr has no device for the item's P2P ID.
            if(dev != null) {
                dev.setType(-1);
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_playback_item", crntPlayItem);
                IlnkDevice iDev = MyApp.gFriendsMgr.gDeviceGet(0, crntPlayItem.getP2pID(), -1);
                if (iDev != null) bundle.putParcelable("key_dev_info", iDev);
                else bundle.putParcelable("key_dev_info", dev);

                bundle.putBoolean("key_playback_videoorphoto", cataIsVid);
                getContextDelegate().gotoActivity(PlayBackSingleAty.class, bundle);
            }
        } else {
            LogUtils.log("error---->crntPlayItem is null\n");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log("---------------->onResume");

        if(mADManager != null){
            mADManager.onResume();
        }

        llLocation.setVisibility(View.GONE);
        if(mDevLst != null && mDevLst.size() > 0) {

            String devId = mDevLst.get(0).getDevId();
            if (MyApp.gFriendsMgr != null) {
                IlnkDevice iDev = MyApp.gFriendsMgr.gDeviceGet(0, devId, -1);
                if (iDev != null) {
                    int devType = AppUtils.getDevTypeByDev(iDev);
                    LogUtils.log("devType=" + devType);

                    // The location row is shown for every device type except 6 and 1, judged only
                    // from the first device in mDevLst.
                    if (devType != 6 && devType != 1) {
                        llLocation.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Skipped while a permission request is pending, because the permission dialog also pauses
        // and resumes the activity.
        if(!bOnPermissionReq) {
            this.toggleCata(cataIsVid);
            this.toggleLocation(bLocal);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.log("---------------->onPause");
        if(mADManager != null){
            mADManager.onPause();
        }

        if (mVibrator != null) {
            LogUtils.log("---------------->15");
            mVibrator.cancel();
            mVibrator = null;
        }

        // File fetching and playback stop on every pause, so onResume always rebuilds the view
        // through toggleCata and toggleLocation.
        this.stopGetFilesThread();

        this.playStop();
        this.deInitStatusBarTimer();

        System.gc();
    }

    @Override
    protected void onXEventRecv(EdwinEvent<?> event) {
        super.onXEventRecv(event);

        XLog.e("UNAD_SDK", "receive event code : " + event.getEventCode() + " , desc: " + Constants.getEventDesc(event.getEventCode()));

        switch (event.getEventCode()) {

            // Only event code 9977 gets its own handling here, a network-problem toast. Every
            // other code is only logged.
            case 9977:
                getContextDelegate().showToast(getString(R.string.pppp_status_netproblem));
                break;
        }
    }

    private void loadProgrossShow(boolean show) {
        // Runs on the UI thread so callers can use it from a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(show) {

                    llProgress.setVisibility(View.VISIBLE);
                    ImgPhoto.setImageResource(R.color.ucrop_color_crop_background);
                    tvVidFrmTime.setVisibility(View.GONE);
                } else {
                    llProgress.setVisibility(View.GONE);
                    tvVidFrmTime.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private boolean isSdExist = false;

    private void p2pNotifySdStatus(IlnkDevice dev) {

        // Reads the last notify object, not a value from dev. It may be null, and then no tip is
        // shown.
        IntegerBean intBean = (IntegerBean) mPppNotify.getnObj();                         //sdcard
        LogUtils.log("sdStatus=" + (intBean != null ? intBean.getValue() : "null"));

        int tip = 0;
        if (intBean != null) {
            switch (intBean.getValue()) {
                case 0: {
                    // The previous state decides the message: after a card was present, value 0
                    // means it was pulled out; otherwise it means no card.
                    boolean wasSdExist = isSdExist;
                    isSdExist = false;
                    if(wasSdExist) {
                        tip = R.string.other_tfplugout;
                    } else tip = R.string.sd_status_unexist;
                    break;
                }

                case 1:
                    tip = (R.string.sd_status_unformat);
                    break;
                case 2:
                case 3:
                case 5:
                case 6:
                    tip = (R.string.sd_status_bad_format);
                    break;
                case 7:
                    tip = R.string.sd_status_recording;
                    break;
                // Value 4 marks the card as present and falls through to default with no tip. Any
                // other unlisted value leaves isSdExist as it is.
                case 4:
                    isSdExist = true;
                default:
                    break;
            }
            // Zero means no message, since a valid string resource ID is never 0.
            if(tip != 0) {
                getContextDelegate().showToast(dev.getDevId() + " " + getString(tip));
                this.updateBottomStatus(0, dev.getDevId() + " " + getString(tip));
            }
        }
    }

    private void delLocalVidPics(ArrayList<PlayBackFileBean> fnames) {

        int cnt = 0;
        for (PlayBackFileBean bean : fnames) {
            LogUtils.log(cnt++ + "--" + bean.getRec_name());
            String path = "";
            try {
                String folder;
                if(cataIsVid) {
                    // Dashes are stripped from the P2P ID to match the per-device folder name.
                    folder = MyApp.getInstance().DevVideoFolderGet(bean.getP2pID().replace("-", ""));
                } else  {
                    folder = MyApp.getInstance().DevPhotoFolderGet(bean.getP2pID().replace("-", ""));
                }
                path = folder + "/" + bean.getRec_name();
                LogUtils.log("delete: " + folder + "/" + bean.getRec_name());

                File file = new File(path);
                // A directory is removed whole, but it is not counted in ddOverNmb and no message
                // is sent for it.
                if(file.isDirectory()) {
                    FileUtil.deleteDirectory(path);
                } else {
                    if(FileUtil.deleteFile(path)) {
                        ddOverNmb++;

                        FileTransferBean ftb = new FileTransferBean();
                        ftb.setFilename(bean.getRec_name());
                        ftb.setOffset(0);

                        // Each removed file posts message 1005 with result 0 and offset 0. The
                        // handler learns of each deletion one file at a time.
                        Message msg = mHandler.obtainMessage();
                        Bundle data = new Bundle();
                        data.putParcelable("data", ftb);
                        data.putInt("cmdRet", 0);
                        msg.setData(data);
                        msg.what = 1005;
                        msg.sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
