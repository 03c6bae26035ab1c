/*
 * Shows how file transfers between the phone and one device are progressing, with downloads from
 * the device and uploads to it in separate sections. Each refresh clears four local lists and the
 * static counters, then fills them again from the device's record in MyApp.gFileTransMgr and
 * builds new list adapters. The P2P file-transfer callback and the cancel and dialog actions all
 * post a message to a main-looper handler, and that handler runs the refresh. Public static fields
 * hold the folder paths, the direction mask and the counters across instances. Table rows open
 * FileTransMgrAty or a dialog that restarts or stops the transfers still waiting.
 */
package com.fenritor.cam.ui.aty;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.FileUpDownListAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.ui.dlg.MultiButtonDialog;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileCtrlBean;
import com.lanviren.bean.FileTransExtBean;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.belrovo.framework.tableview.CustomTableItem;
import com.belrovo.framework.tableview.UITableView;
import com.belrovo.framework.tableview.ViewItem;

import java.util.ArrayList;

/**
 * Acts as the click listener for the three single-row tables; the item listener it sets on the two
 * progress lists does nothing, since per-row actions arrive through the adapters' menu callbacks.
 */
public class FileTransProgAty extends BaseP2PAty implements UITableView.TableClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_all)
    LinearLayout lyAll;

    @BindView(R.id.lv_down)
    ListView downProgressListView;
    @BindView(R.id.tb_down)
    UITableView tbDown;
    @BindView(R.id.tb_retrans)
    UITableView tbRetrans;
    @BindView(R.id.rl_app)
    RelativeLayout rlApp;
    @BindView(R.id.rl_dev)
    RelativeLayout rlDev;

    @BindView(R.id.lv_up)
    ListView upProgressListView;
    @BindView(R.id.tb_up)
    UITableView tbUp;
    @BindView(R.id.tv_down_wait)
    TextView tvDownWait;
    @BindView(R.id.tv_down_on)
    TextView tvDownOn;
    @BindView(R.id.tv_down_finish)
    TextView tvDownFinish;
    @BindView(R.id.tv_up_wait)
    TextView tvUpWait;
    @BindView(R.id.tv_up_on)
    TextView tvUpOn;
    @BindView(R.id.tv_up_finish)
    TextView tvUpFinish;

    private CustomTableItem itemDown;
    private final static int ID_DOWN = 1001;
    private CustomTableItem itemUp;
    private final static int ID_UP = 1002;
    private CustomTableItem itemRetran;
    private final static int ID_RETRAN = 1003;

    /**
     * Counters copied from FileTransProgBean on each refresh; the "finished" labels print them as
     * OK/Rsp/Req, and refreshTransProgress compares OK with Rsp and Rsp with Req to decide on
     * restarting.
     */
    public static int fUpTotal, fUpRsp, fUpReq, fUpOK;
    /**
     * Set to 1 by refreshTransProgress once no downloads wait and fDownOK is non-zero and equal to
     * fDownRsp; the handler sets it back to 0 when the callback reports cmdId 3.
     */
    public static int downChkFlag;//if filemgr has chkd
    /**
     * Same rule for uploads, reset by cmdId 8; messages sent with no "data" also carry 8 by
     * default and so reset this flag too.
     */
    public static int upChkFlag;
    public static int fDownTotal, fDownRsp, fDownReq, fDownOK;
    /**
     * Written only when the intent carries a non-null value, so a path from an earlier opening
     * stays in place when a later intent omits it.
     */
    public static String downDirFrom, downDirTo;//eg:dir from nvr to phone
    public static String upDirFrom, upDirTo;
    /**
     * Bit mask of directions shown: 1 is upload, 2 is download, 3 is both; bits are added in
     * initPrepareData and never cleared in this class.
     */
    public static int upOrDown;
    //=====================================download
    private ArrayList<FileTransWithDstBean> fDownWaitList = new ArrayList<>();
    /**
     * Transfers in progress; the download adapter wraps this same list object, so clearing and
     * refilling it in place changes what the list view shows.
     */
    private ArrayList<FileTransExtBean> fTransDownList = new ArrayList<>();
    private FileUpDownListAdapter downProgressAdpt = null;
    //=====================================Upload
    private ArrayList<FileTransWithDstBean> fUpWaitList = new ArrayList<>();
    private ArrayList<FileTransExtBean> fTransUpList = new ArrayList<>();
    private FileUpDownListAdapter upProgressAdpt = null;

    /**
     * Device whose transfers are shown; its id filters callbacks, keys every manager call and
     * addresses every control command.
     */
    protected IlnkDevice mDevice;
    protected String name;
    private Handler mHandler;

    /**
     * Message code that makes the handler run refreshTransProgress on the main thread.
     */
    private final int msgType_transStatus = 9;
    /**
     * Static reference to the latest instance, assigned in initViewsAndEvents.
     */
    public static FileTransProgAty instance;

    /**
     * The handler is bound to the main looper, so callbacks arriving on any thread touch views
     * only from the UI thread.
     */
    public FileTransProgAty() {
        mHandler = new MyFileTransProgHandler();
    }

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing first loads the four lists from the manager, so the visibility checks below
        // see the current state rather than the empty starting lists.
        refreshTransProgress();
        //无文件下载时应隐藏标题
        if ((this.fDownWaitList == null || this.fDownWaitList.isEmpty()) &&
                (this.fTransDownList == null || this.fTransDownList.isEmpty())) {
            rlDev.setVisibility(View.GONE);
        } else {
            rlDev.setVisibility(View.VISIBLE);
        }

        if ((this.fUpWaitList == null || this.fUpWaitList.isEmpty()) &&
                (this.fTransUpList == null || this.fTransUpList.isEmpty())) {
            rlApp.setVisibility(View.GONE);
        } else {
            rlApp.setVisibility(View.VISIBLE);
        }

        // With both sections hidden, the empty-state view with the no-transfer tip is shown
        // instead.
        if (rlApp.getVisibility() != View.VISIBLE && rlDev.getVisibility() != View.VISIBLE) {
            getContextDelegate().showEmpty(getString(R.string.tips_no_filetrans), R.mipmap.st_empty_msg, null);
        }
    }

    @Override
    protected void onP2PUserAuthencaed() {

    }

    @Override
    protected void onP2PStatusChanged() {
        // The screen closes as soon as the device is reported offline, since every action here
        // needs a live session.
        if (!isOnline) {
            finish();
        }
    }

    @Override
    protected void onP2PStatusChangeEx(String devId, int status) {

    }

    @Override
    protected void onP2PNotify() {

    }

    @Override
    protected void onP2PFileTrans(Object obj, int status) {

    }

    @Override
    protected boolean initPrepareData() {
        super.initPrepareData();
        if (null != fromIntent) {
            mDevice = (IlnkDevice) fromIntent.getParcelableExtra("key_dev_info");
            int fromType = fromIntent.getIntExtra("key_node_type", upOrDown);
            String fromPath = fromIntent.getStringExtra("key_dir_from");
            String toPath = fromIntent.getStringExtra("key_dir_to");
            // The passed file list is only counted for the log; the lists shown come from the
            // transfer manager.
            ArrayList fList = fromIntent.getParcelableArrayListExtra("key_file_list");
            LogUtils.log("fromType=" + fromType + ",fList=" + (fList == null ? 0 : fList.size()));

            // Type 2 stores download folders and sets the title to the device id plus the download
            // label; type 1 stores upload folders and leaves the title unchanged.
            if (fromType == 2) {//download
                if (null != fromPath) {
                    downDirFrom = fromPath;
                }
                if (null != toPath) {
                    downDirTo = toPath;
                }
                tvTitle.setText(mDevice.getDevId() + " " + getString(R.string.str_download));
            } else if (fromType == 1) {//upload
                if (null != fromPath) {
                    upDirFrom = fromPath;
                }
                if (null != toPath) {
                    upDirTo = toPath;
                }
            } else {
                LogUtils.log("no trans type---\n");
            }

            // Only logs whether at least one direction has both folders set; nothing depends on
            // the result.
            if ((downDirFrom != null && downDirTo != null) || (upDirFrom != null && upDirTo != null)) {
                LogUtils.log("info:downDirFrom=" + downDirFrom + ",downDirTo=" + downDirTo + ",downList=" + fDownWaitList.size() +
                        ",upDirFrom=" + upDirFrom + ",upDirTo=" + upDirTo + ",upList=" + fUpWaitList.size());
            } else {
                LogUtils.log("error: downDirFrom=" + downDirFrom + ",downDirTo=" + downDirTo + ",downList=" + fDownWaitList.size() +
                        ",upDirFrom=" + upDirFrom + ",upDirTo=" + upDirTo + ",upList=" + fUpWaitList.size());
            }

            // Adds the direction bit only when it is missing, so reopening for the same direction
            // keeps the mask. Example: upOrDown 2 and fromType 2 gives 2&2 == 2, no change;
            // fromType 1 then gives 2&1 == 0, so upOrDown becomes 3.
            if (fromType > 0 && (upOrDown & fromType) != fromType) {
                upOrDown += fromType;
                LogUtils.log("trans type = \n" + upOrDown);
            }
        }
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        itemDown = new CustomTableItem(this, 0);
        itemUp = new CustomTableItem(this, 0);
        itemRetran = new CustomTableItem(this, 0);
        itemDown.setName(getString(R.string.str_download));
        itemDown.setValue(getString(R.string.file_download_result));
        itemUp.setName(getString(R.string.str_upload));
        itemUp.setValue(getString(R.string.file_upload_result));
        itemRetran.setName(getString(R.string.tips_trans_notfinish));
        itemRetran.setValue(getString(R.string.tips_retrans));
        tbDown.clear();
        tbDown.addViewItem(new ViewItem(itemDown, ID_DOWN));
        tbDown.commit();
        tbUp.clear();
        tbUp.addViewItem(new ViewItem(itemUp, ID_UP));
        tbUp.commit();
        tbRetrans.clear();
        tbRetrans.addViewItem(new ViewItem(itemRetran, ID_RETRAN));
        tbRetrans.commit();
        tbRetrans.setVisibility(View.GONE);
        tbDown.setTableClickListener(this);
        tbUp.setTableClickListener(this);
        tbRetrans.setTableClickListener(this);
        instance = this;
        initView();
    }

    /**
     * Sets section visibility from upOrDown: 1 shows only uploads, 2 only downloads, and any other
     * value, including 0 and 3, shows both.
     */
    private void initView() {
        rlApp.setVisibility(View.INVISIBLE);
        rlDev.setVisibility(View.INVISIBLE);
        downProgressListView.setOnItemClickListener(this);
        upProgressListView.setOnItemClickListener(this);
        if (upOrDown == 1) {
            rlDev.setVisibility(View.GONE);
            rlApp.setVisibility(View.VISIBLE);
        } else if (upOrDown == 2) {
            rlDev.setVisibility(View.VISIBLE);
            rlApp.setVisibility(View.GONE);
        } else {
            rlDev.setVisibility(View.VISIBLE);
            rlApp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onClickView(View v) {
    }

    @Override
    protected void onDevPush(IlnkDevice dev) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_file_transprog;
    }

    /**
     * Returns a callback that drops file-transfer events for other devices and hands the command
     * id to the handler under key "data".
     */
    @Override
    protected MyIpcLibCallBack getP2PCallBack() {
        return new MyIpcLibCallBack() {
            @Override
            public void CB_FileTrans(String devId, int cmdId) {
                super.CB_FileTrans(devId, cmdId);
                //deviceid
                if (!IlnkUtils.isSameId(devId, mDevice.getDevId())) {
                    return;
                }

                LogUtils.log("get FileTrans: " + cmdId);
                Message msg = new Message();
                msg.what = msgType_transStatus;
                Bundle bundle = new Bundle();
                bundle.putInt("data", cmdId);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        };
    }

    //check if has filetrans need to  resume
    private int getTransData() {
        if (!isOnline) {
            LogUtils.log("CCCCCCCCCCCCC:CCCCCCCCCCCCCCCCCCCCCCCCCCCCCC");
            return -1;
        }
        int ret = -1;
        this.fDownWaitList.clear();
        this.fTransDownList.clear();
        this.fUpWaitList.clear();
        this.fTransUpList.clear();
        //接收APP下载通知的数据
        FileTransProgBean fBean = MyApp.gFileTransMgr.getFileTrans(mDevice.getDevId());
        if (fBean != null) {//未完成的下载任务
            if (fBean.getfDownWaitList() != null) {
                this.fDownWaitList.addAll(fBean.getfDownWaitList());
            }
            if (fBean.getfTransDownList() != null) {
                this.fTransDownList.addAll(fBean.getfTransDownList());
            }
            if (fBean.getfUpWaitList() != null) {
                this.fUpWaitList.addAll(fBean.getfUpWaitList());
            }
            if (fBean.getfTransUpList() != null) {
                this.fTransUpList.addAll(fBean.getfTransUpList());
            }

            fDownOK = fBean.getfDownOK();
            fDownRsp = fBean.getfDownRsp();
            fDownReq = fBean.getfDownReq();
            fDownTotal = fBean.getfDownTotal();
            fUpOK = fBean.getfUpOK();
            fUpRsp = fBean.getfUpRsp();
            fUpReq = fBean.getfUpReq();
            fUpTotal = fBean.getfUpTotal();

            // A new adapter pair is built on every successful refresh over the same list objects;
            // both are created together, so they are either both null or both set.
            downProgressAdpt = new FileUpDownListAdapter(FileTransProgAty.this, fTransDownList);
            downProgressAdpt.setOnMenuClickListener(new FileUpDownListAdapter.OnMenuClickListener() {
                @Override
                public void onCancelClick(FileTransExtBean fileExtBean) {
                    //send cmd to NVR stop the transfer download
                    LogUtils.log("FILE_DOWNLOAD_CANCEL--------------------------------");
                    // Download cancel sends control code 9 to the device, the same code both
                    // inside the bean and as the command argument, drops the entry from the
                    // manager, then posts a refresh.
                    FileCtrlBean fileCtrlBean = new FileCtrlBean(9, fileExtBean.getFilename(), "");
                    IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4, 9, fileCtrlBean);
                    MyApp.gFileTransMgr.cancelFileTrans(mDevice.getDevId(), fileExtBean.getFilename());
                    mHandler.sendEmptyMessage(msgType_transStatus);
                }

                @Override
                public void onStatusClick(FileTransExtBean fileExtBean) {
                    // Toggles pause: status 0 becomes 1 with code 7, any other status becomes 0
                    // with code 8. The manager stores the new status before the command goes out,
                    // so a later refresh reads it back.
                    int docode = -1;
                    if (fileExtBean.getStatus() == 0) {
                        fileExtBean.setStatus(1);
                        //pause
                        docode = 7;
                        MyApp.gFileTransMgr.saveFileTransStatus(mDevice.getDevId(), fileExtBean.getFilename(), 1);
                    } else {
                        fileExtBean.setStatus(0);

                        docode = 8;
                        MyApp.gFileTransMgr.saveFileTransStatus(mDevice.getDevId(), fileExtBean.getFilename(), 0);
                    }
                    //send cmd to NVR to change the download status
                    FileCtrlBean fileCtrlBean = new FileCtrlBean(docode, fileExtBean.getFilename(), "");
                    IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4, docode, fileCtrlBean);
                }
            });

            upProgressAdpt = new FileUpDownListAdapter(FileTransProgAty.this, fTransUpList);
            upProgressAdpt.setOnMenuClickListener(new FileUpDownListAdapter.OnMenuClickListener() {
                @Override
                public void onCancelClick(FileTransExtBean fileExtBean) {
                    //send cmd to NVR stop the transfer upload
                    LogUtils.log("upload cancel--------------------------------");
                    // Upload cancel uses code 12 and, unlike the download cancel, posts no
                    // refresh; the list updates on the next callback or resume.
                    FileCtrlBean fileCtrlBean = new FileCtrlBean(12, fileExtBean.getFilename(), "");
                    IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4, 12, fileCtrlBean);
                    MyApp.gFileTransMgr.cancelFileTrans(mDevice.getDevId(), fileExtBean.getFilename());
                }

                @Override
                public void onStatusClick(FileTransExtBean fileExtBean) {
                    // Same toggle for uploads: status 0 becomes 1 with code 10, otherwise it
                    // becomes 0 with code 11.
                    int docode = -1;
                    if (fileExtBean.getStatus() == 0) {
                        fileExtBean.setStatus(1);
                        //pause
                        docode = 10;
                        MyApp.gFileTransMgr.saveFileTransStatus(mDevice.getDevId(), fileExtBean.getFilename(), 1);
                    } else {
                        fileExtBean.setStatus(0);
                        docode = 11;
                        MyApp.gFileTransMgr.saveFileTransStatus(mDevice.getDevId(), fileExtBean.getFilename(), 0);
                    }
                    //send cmd to NVR to change the upload status
                    FileCtrlBean fileCtrlBean = new FileCtrlBean(docode, fileExtBean.getFilename(), "");
                    IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4, docode, fileCtrlBean);
                }
            });

            ret = 0;
        }
        // Sizes default to 0 for a null list so the labels always get a number.
        int fDownWaitSize = 0, fDownOnSize = 0, fUpWaitSize = 0, fUpOnSize = 0;
        if (this.fDownWaitList != null) {
            fDownWaitSize = this.fDownWaitList.size();
        }
        if (this.fTransDownList != null) {
            fDownOnSize = this.fTransDownList.size();
        }
        if (this.fUpWaitList != null) {
            fUpWaitSize = this.fUpWaitList.size();
        }
        if (this.fTransUpList != null) {
            fUpOnSize = this.fTransUpList.size();
        }
        tvDownWait.setText(getString(R.string.file_download_wait) + "[ " + (fDownWaitSize) + " ]");
        tvDownOn.setText(getString(R.string.tips_downloading) + "[ " + (fDownOnSize) + " ]");
        // The finished label reads OK/Rsp/Req, for example "[ 3/4/5 ]" for 3 files done, 4
        // answered and 5 requested.
        tvDownFinish.setText(getString(R.string.file_download_finish) + "[ " + fDownOK + "/" + fDownRsp + "/" + fDownReq + " ]");
        tvUpWait.setText(getString(R.string.file_upload_wait) + "[ " + (fUpWaitSize) + " ]");
        tvUpOn.setText(getString(R.string.file_upload_on) + "[ " + (fUpOnSize) + " ]");
        tvUpFinish.setText(getString(R.string.file_upload_finish) + "[ " + fUpOK + "/" + fUpRsp + "/" + fUpReq + " ]");
        return ret;
    }

    /**
     * Attaches the adapters just built; runs only after getTransData returned 0, so a null adapter
     * is never set here.
     */
    private void bindTransData() {
        downProgressListView.setAdapter(downProgressAdpt);
        downProgressListView.setOnItemClickListener(this);
        upProgressListView.setAdapter(upProgressAdpt);
        upProgressListView.setOnItemClickListener(this);
    }

    private class MyFileTransProgHandler extends Handler {
        public MyFileTransProgHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity is destroyed are dropped, so no view is
            // touched on a dead screen.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case msgType_transStatus:
                    // Empty messages from the cancel and dialog actions carry no "data", so they
                    // read as 8 and reset upChkFlag.
                    int cmdId = msg.getData().getInt("data", 8);
                    switch (cmdId) {
                        case 3:
                            downChkFlag = 0;
                            break;
                        case 8:
                            upChkFlag = 0;
                            break;
                    }
                    refreshTransProgress();
                    break;
            }
        }
    }

    /**
     * Loads data, binds it when present, then updates labels, may restart transfers, sets the
     * check flags and decides whether the retransmit row shows; with no adapter ever built, only
     * the load step runs.
     */
    private void refreshTransProgress() {
        if (getTransData() == 0) {
            LogUtils.log("CCCCCCCCCCCCC:AAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
            bindTransData();
        } else {
            LogUtils.log("CCCCCCCCCCCCC:BBBBBBBBBBBBBBBBBBBBBBBBBBBBB");
        }
        if (null != downProgressAdpt) {
            downProgressAdpt.notifyDataSetChanged();
            upProgressAdpt.notifyDataSetChanged();
            // The download labels are rewritten only when bit 2 of upOrDown is set, and the upload
            // labels only when bit 1 is set.
            if ((upOrDown & 2) == 2) {
                tvDownWait.setText(getString(R.string.file_download_wait) + "[ " + (this.fDownWaitList.size()) + " ]");
                tvDownOn.setText(getString(R.string.tips_downloading) + "[ " + (this.fTransDownList.size()) + " ]");
                tvDownFinish.setText(getString(R.string.file_download_finish) + "[ " + FileTransProgAty.fDownOK + "/" + fDownRsp + "/" + fDownReq + " ]");
            }
            if ((upOrDown & 1) == 1) {
                tvUpWait.setText(getString(R.string.file_upload_wait) + "[ " + (this.fUpWaitList.size()) + " ]");
                tvUpOn.setText(getString(R.string.file_upload_on) + "[ " + (this.fTransUpList.size()) + " ]");
                tvUpFinish.setText(getString(R.string.file_upload_finish) + "[ " + FileTransProgAty.fUpOK + "/" + fUpRsp + "/" + fUpReq + " ]");
            }
            //exist files need re-download
            if (fDownWaitList != null && !fDownWaitList.isEmpty() &&
                    FileTransProgAty.fDownOK != 0 &&
                    fDownRsp == fDownReq) {
                MyApp.gFileTransMgr.reStartFileTrans(mDevice.getDevId());
            }//exist files need re-upload
            else if (fUpWaitList != null && !fUpWaitList.isEmpty() &&
                    fUpReq == fUpRsp &&
                    FileTransProgAty.fUpOK != 0) {
                MyApp.gFileTransMgr.reStartFileTrans(mDevice.getDevId());
            }
            //chk
            if (upChkFlag == 0) {
                if (this.fUpWaitList.isEmpty() && upChkFlag == 0 && FileTransProgAty.fUpOK != 0 && FileTransProgAty.fUpOK == fUpRsp) {
                    upChkFlag = 1;
                }
            }
            if (downChkFlag == 0) {
                if (this.fDownWaitList.isEmpty() && downChkFlag == 0 && FileTransProgAty.fDownOK != 0 && FileTransProgAty.fDownOK == fDownRsp) {
                    downChkFlag = 1;
                }
            }

            //re-download
            if (!this.fUpWaitList.isEmpty() && FileTransProgAty.fUpOK != 0 && FileTransProgAty.fUpOK == fUpRsp) {
                tbRetrans.setVisibility(View.VISIBLE);
                return;
            }
            if (!this.fDownWaitList.isEmpty() && FileTransProgAty.fDownOK != 0 && FileTransProgAty.fDownOK == fDownRsp) {
                tbRetrans.setVisibility(View.VISIBLE);
                return;
            }
            tbRetrans.setVisibility(View.GONE);
        }
    }

    //check download and upload 
    private void askChkTrans(int direction) {
        String title = getString(R.string.tips_chk_up);
        String from = upDirFrom;
        String to = upDirTo;
        int toType = 2;
        if (direction == 2) {
            title = getString(R.string.tips_chk_down);
            from = downDirFrom;
            to = "/" + MyApp.libWkFolder + "/" + mDevice.getDevId().replace("-", "") + "/" + downDirTo;
            toType = 1;
        }
        final int finalType = toType;
        final String finalFrom = from;
        final String finalTo = to;
        new TwoButtonDialog().setTitle(title)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both listeners switch on the pressed button's id, so the same logic runs
                        // whichever one fires: cancel closes the screen and OK opens the file
                        // browser.
                        switch (v.getId()) {
                            case R.id.btn_cancel:
                                LogUtils.log("actively finish-----");
                                finish();
                                break;
                            case R.id.btn_ok:
                                toDstExplore(finalType, finalTo, finalFrom);
                                break;
                        }
                    }
                })
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_cancel:
                                LogUtils.log("actively finish-----");
                                finish();
                                break;
                            case R.id.btn_ok:
                                toDstExplore(finalType, finalTo, finalFrom);
                                break;
                        }
                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    //进入查看文件内容界面,文件下载管理
    private void toDstExplore(int fromType, String from, String to) {
        LogUtils.log("fromDir=" + from + ",toDir=" + to);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_dev_info", mDevice);
        bundle.putBoolean("key_dev_online", isOnline);
        bundle.putString("key_dir_to", to);
        bundle.putString("key_dir_from", from);
        bundle.putInt("key_node_type", fromType);
        getContextDelegate().gotoActivity(FileTransMgrAty.class, bundle);
    }

    @Override
    public void onTableClick(ViewItem viewItem) {
        switch (viewItem.getViewId()) {
            case ID_DOWN:
                // The phone path is passed as the second argument, so it lands under key_dir_from
                // and the device folder under key_dir_to.
                toDstExplore(1, "/" + MyApp.libWkFolder + "/" + mDevice.getDevId().replace("-", "") + "/" + downDirTo, downDirFrom);
                break;
            case ID_UP:
                // The phone folder is handed on counted from the device's folder, as a download counts it.
                toDstExplore(2, upDirTo, upDirFrom == null ? null : upDirFrom.replaceFirst("^/?" + MyApp.libWkFolder + "/" + mDevice.getDevId().replace("-", "") + "/?", ""));
                break;
            case ID_RETRAN:
                askReTrans();
                break;
        }
    }

    //ask whether to resume or stop the unfinished transfers
    private void askReTrans() {
        String msg = "";
        if (fDownWaitList != null && !fDownWaitList.isEmpty()) {
            msg = getString(R.string.tips_download_rest) + ":\n";
            for (FileTransWithDstBean item : fDownWaitList) {
                msg = msg + item.getSrcName() + "\n";
            }
        }
        if (fUpWaitList != null && !fUpWaitList.isEmpty()) {
            msg = msg + getString(R.string.tips_upload_rest) + ":\n";
            for (FileTransWithDstBean item : fUpWaitList) {
                msg = msg + item.getSrcName() + "\n";
            }
        }
        new MultiButtonDialog().setTitle(getString(R.string.tips_updown_rest))
                .setDetail(msg)
                .setOkStr(getString(R.string.tips_retrans))
                .setOk1Str(getString(R.string.str_stop))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOk1ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_ok1:
                                LogUtils.log("Retrans---delete");
                                // Stop cancels each waiting download in the manager, but only
                                // while MyApp.gFriendsMgr is non-null; waiting uploads are not
                                // cancelled one by one.
                                for (FileTransWithDstBean item : fDownWaitList) {
                                    if (MyApp.gFriendsMgr != null) {
                                        MyApp.gFileTransMgr.cancelFileTrans(mDevice.getDevId(), item.getSrcName());
                                    }
                                }
                                try {
                                    // Sleeps 100 ms on the UI thread between the cancels and the
                                    // session restart.
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (MyApp.gFriendsMgr != null) {
                                    MyApp.gFriendsMgr.thSessionReStartEx(0, true, mDevice);//force stop all file trans
                                }
                                mHandler.sendEmptyMessage(msgType_transStatus);
                                break;
                        }
                    }
                })
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_ok:
                                LogUtils.log("Retrans---btnOK");
                                // Retransmit restarts all of the device's pending transfers
                                // through the manager and posts a refresh so the lists and row
                                // visibility update.
                                MyApp.gFileTransMgr.reStartFileTrans(mDevice.getDevId());
                                mHandler.sendEmptyMessage(msgType_transStatus);
                                break;
                        }
                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    private void chkReTrans() {
        if (fDownWaitList == null || fDownWaitList.isEmpty() ||
                fTransDownList == null || fTransDownList.isEmpty()) {

        }
    }

    /**
     * Popup with cancel, pause and resume buttons; built by initPopWin_Cmds, which must run before
     * showUpDownCmds uses it.
     */
    PopupWindow popWin_cmds;
    View popv_cmds;
    private ImageButton cancel, pause, resume;

    public void initPopWin_Cmds() {
        popv_cmds = LayoutInflater.from(this).inflate(R.layout.file_updown_opr, null);
        cancel = popv_cmds.findViewById(R.id.updown_cancel);
        pause = popv_cmds.findViewById(R.id.updown_pause);
        resume = popv_cmds.findViewById(R.id.updown_resume);
        // All three buttons share the activity as their click listener, and the activity's
        // view-click handler is empty.
        cancel.setOnClickListener(this);
        pause.setOnClickListener(this);
        resume.setOnClickListener(this);

        // 设置好参数之后再show
        popWin_cmds = new PopupWindow(popv_cmds, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a non-null background lets a tap outside the popup
        // dismiss it.
        popWin_cmds.setFocusable(true);// 这个很重要
        popWin_cmds.setOutsideTouchable(true);
        // 点击外部消失, 这里因为PopupWindow填充了整个窗口, 所以要这样设置同时, 在弹出时, 要求背景不为null
        popWin_cmds.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWin_cmds.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWin_cmds.dismiss();
            }
        });
        popWin_cmds.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 如果触摸位置在窗口外面则销毁
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popWin_cmds.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Centres the popup horizontally on the parent and places its bottom edge at the parent's top.
     * Example: parent at (100, 500), width 200, popup 120x60, gives x = 100 + 100 - 60 = 140 and y
     * = 500 - 60 = 440.
     */
    void showUpDownCmds(View parent) {
        int[] location = new int[2];

        if (popWin_cmds.isShowing()) {
            popWin_cmds.dismiss();
        }
        parent.getLocationOnScreen(location);
        // Measuring with UNSPECIFIED gives the content's natural size before it is shown, which
        // the offsets below need.
        popv_cmds.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popv_cmds.getMeasuredWidth();  //  获取测量后的宽度
        int popupHeight = popv_cmds.getMeasuredHeight();  //  获取测量后的高度
        popWin_cmds.showAtLocation(parent, Gravity.NO_GRAVITY, (location[0] + parent.getWidth() / 2) - popupWidth / 2, (location[1]) - popupHeight);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
