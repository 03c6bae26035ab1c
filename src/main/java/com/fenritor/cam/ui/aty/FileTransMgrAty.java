/*
 * Lists the files of one directory, either in the app's local storage folder or on a connected P2P
 * device, and lets the user open, select, delete or transfer them. On entry the directory, the
 * transfer target and the file filter come from the starting intent. refreshData then fills the
 * shared mDataList, either by scanning local storage or by sending an asynchronous listing request
 * whose answers arrive through the P2P callbacks. All list and UI changes are funnelled through a
 * main-looper handler. Opening a subfolder starts a new instance of this screen with the child
 * path. Selected files are handed to the global transfer manager, and a small window shows picture
 * previews.
 */
package com.fenritor.cam.ui.aty;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.FileAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.custcmd.CmdPars;
import com.fenritor.cam.ui.dlg.SingleInputDialog;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.utils.MessageUtils;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileBean;
import com.lanviren.bean.FileCtrlBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.PassThroughBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.progressbar.CircularProgressBar;
import com.belrovo.framework.utils.FileUtil;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileTransMgrAty extends BaseP2PAty implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Message codes handled by MyFileTransMgrHandler: show the collected list, process a custom
     * device notification, and show a received snapshot.
     */
    private static final int MSG_REFRESH_FILE = 1001;
    private static final int MSG_P2P_CUSTNOTIFY = 1004;
    private static final int MSG_RMT_SNAPSHOT = 55555;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_bottom_tips)
    ImageView ivStatusTips;
    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;
    @BindView(R.id.ll_status_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.ly_path)
    LinearLayout lyPath;
    @BindView(R.id.lv_file)
    ListView lvFile;

    @BindView(R.id.ly_file)
    View lyFile;

    @BindView(R.id.chk_all)
    CheckBox chkAll;
    @BindView(R.id.data_del)
    ImageView ivDel;
    @BindView(R.id.data_share)
    ImageView ivShare;
    @BindView(R.id.data_play)
    ImageView ivPlay;
    @BindView(R.id.data_rl_opr)
    View lyFileOpr;

    /**
     * Built over mDataList itself, so the code changes that list in place and then calls
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    private FileAdapter mAdapter;

    /**
     * Directory being listed and directory that transfers go to; initPrepareData defaults both to
     * "/" when the intent leaves them out.
     */
    private String mPathFrom = null;
    private String mPathTo = null;

    /**
     * Filled by getLocalFile or by CB_SdExplore entries, sorted in showFile, and cleared at the
     * start of every refreshData.
     */
    private List<FileBean> mDataList = new ArrayList<FileBean>();

    /**
     * True while a listing is being collected; explore callbacks are ignored or dropped unless it
     * is set, and showFile or onDestroy clear it.
     */
    private boolean isGetting = false;
    /**
     * Set only when the intent gave an extension list instead of a file type; getLocalFile then
     * keeps only regular files whose extension matches mFileExtNameList.
     */
    private boolean isFileExt = false;
    private boolean isEditMode = false;
    /**
     * When set, a confirmed transfer closes this screen instead of opening the transfer progress
     * screen.
     */
    private boolean isAtyTurnBack = false;

    /**
     * 2 selects the device side, 1 selects local storage; it picks the listing source, the delete
     * path and the preview path throughout.
     */
    private int nodeType = 0;
    private int fileType = 0;
    String fileExt = null;
    private List<String> mFileExtNameList = new ArrayList<String>();

    private Handler mHandler;

    private String crntOprFile = "";
    NotifyBean mP2pNotify = new NotifyBean();
    private boolean isSdExist = false;
    private boolean bPicShowing = false;

    /**
     * Private copy of the last accepted snapshot, read by showRmtPic on the main thread;
     * snapshotLen is the number of bytes to decode.
     */
    private byte[] snapshotBuf = null;
    private int snapshotLen = 0;

    /**
     * Batch state toggled by the menu item; long clicks flip isEditMode directly, so the two flags
     * can differ.
     */
    private boolean popCmdFlag = false;

    /**
     * Describes the file whose preview was last requested; showRmtPic reads its rotation, date and
     * time.
     */
    private PlayBackFileBean crntPlayItem;

    @BindView(R.id.videos1_glsfv)
    GLSurfaceView glsVideo;
    @BindView(R.id.img_playback)
    ImageView ImgPhoto;
    @BindView(R.id.cp_load)
    CircularProgressBar cpLoading;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.data_iv_playstop)
    ImageView ivPlayStop;
    @BindView(R.id.data_rl_playwin)
    RelativeLayout rlPlaybackWin;
    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;

    private String lastPathItem = null;//用户最后选择回放的item

    /**
     * Bound to the main looper, so every message is handled on the UI thread even when it is sent
     * from a P2P callback.
     */
    private class MyFileTransMgrHandler extends Handler {
        public MyFileTransMgrHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH_FILE:
                    showFile();
                    break;
                case MSG_P2P_CUSTNOTIFY:
                    p2pNotifyPrc();
                    break;
                case MSG_RMT_SNAPSHOT:
                    showRmtPic(snapshotBuf, crntPlayItem);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View getVaryTargetView() {
        return lyFile;
    }

    @Override
    protected boolean initPrepareData() {
        // Extras are read only when an intent exists; otherwise the paths stay null and the
        // isEmpty check below makes preparation fail.
        if (null != fromIntent) {
            isEditMode = fromIntent.getBooleanExtra("key_edit_mode", false);
            isAtyTurnBack = fromIntent.getBooleanExtra("key_aty_turnback", false);
            LogUtils.log("isEditMode=" + isEditMode + ",isAtyTurnBack=" + isAtyTurnBack);
            nodeType = fromIntent.getIntExtra("key_node_type", 0);
            // -1 is the marker for "no type given", and it is what lets the extension list take
            // over.
            fileType = fromIntent.getIntExtra("key_file_type", -1);
            //文件后缀名优先
            if (fileType == -1) {
                fileExt = fromIntent.getStringExtra("key_file_ext");
                if (fileExt == null) {
                    fileType = 0;
                } else {
                    // Semicolon-separated list, e.g. "jpg;avi" becomes ["jpg", "avi"]; entries are
                    // kept exactly as given, including empty ones from a trailing ';'.
                    String[] fileExtStrList = fileExt.split(";");
                    for (int i = 0; i < fileExtStrList.length; i++)
                        mFileExtNameList.add(fileExtStrList[i]);
                    isFileExt = true;
                }
            }
            mPathFrom = fromIntent.getStringExtra("key_dir_from");
            if (mPathFrom == null) {
                mPathFrom = "/";
            }
            mPathTo = fromIntent.getStringExtra("key_dir_to");
            if (mPathTo == null) {
                mPathTo = "/";
            }

        }

        // Preparation fails only when the source path is empty, which can happen when the intent
        // passes "" for the source directory; the base class's own preparation runs only after
        // this check passes.
        return (!StringUtils.isEmpty(mPathFrom) && super.initPrepareData());
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        //使用tvTitle控件来显示标题，可以自定义样式
        tvTitle.setText(R.string.file_mgr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_folder_file;
    }

    @Override
    protected void initViewsAndEvents() {

        // The preview window size in playWinInit is worked out from portrait screen widths.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mAdapter = new FileAdapter(this, mDataList);
        lvFile.setAdapter(mAdapter);
        lvFile.setOnItemClickListener(this);
        lvFile.setOnItemLongClickListener(this);

        ivPlay.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        // On the device side the share button becomes a download icon, matching the download that
        // multiFileTrans starts when nodeType is 2.
        if (nodeType == 2) {
            ivShare.setImageResource(R.mipmap.op_download_gray);
        }
        tvStatusTips.setOnClickListener(this);
        chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                AllfileSelect(checked);
            }
        });
        initHandler();
        showPath();
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.chk_all:
                AllfileSelect(chkAll.isChecked());
                break;
            case R.id.data_share:
                multiFileTrans();
                break;
            case R.id.data_del:
                multiDelete();
                break;
            case R.id.tv_bottom_status://文件上传/下载界面的按钮
                String desTip = tvStatusTips.getText().toString();
                LogUtils.log("click tv_devname-->" + desTip);
                // The bottom bar opens the transfer progress screen only while it shows transfer
                // progress, a timeout or a failed download, which are the texts set by
                // onP2PFileTrans.
                if (desTip.contains(getString(R.string.file_updown))
                        || desTip.endsWith(getString(R.string.file_updown_timeout))
                        || desTip.endsWith(getString(R.string.tips_download_failed))) {
                    LogUtils.log("click tv_devname-->" + desTip + "-->toUpDownAct");
                    toUpDownAct(2, "/", "photo", null);
                }
                break;
        }
    }

    /**
     * Directories are never marked, so "select all" selects only files.
     */
    private void AllfileSelect(boolean all) {
        List<FileBean> myItems = mAdapter.getDatas();
        for (FileBean myItem : myItems) {
            if (!myItem.isDir()) {
                myItem.setSelect(all);
            }
        }

        // Passing 0 with the current edit mode refreshes checkbox visibility for the whole list
        // before redrawing.
        mAdapter.setChkVisible(0, isEditMode);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listing is reloaded on every resume, so returning from a child directory or from the
        // progress screen shows current contents.
        refreshData();

        // Recomputes the preview window size each time, since it depends on the current display
        // metrics.
        playWinInit();

        // With nothing listed there is no checkbox state to refresh, so the menu icon is left
        // alone too.
        if (null == mAdapter || null == mDataList || mDataList.isEmpty()) {
            return;
        }
        mAdapter.setChkVisible(0, isEditMode);
        mAdapter.notifyDataSetChanged();

        if (isEditMode) {
            if (menuItemBatch != null) {
                LogUtils.log("menuItemBatch is ok");
                menuItemBatch.setIcon(R.mipmap.home_icon_operate);
            } else {
                LogUtils.log("menuItemBatch is null");
            }
        } else {
            if (menuItemBatch != null) {
                LogUtils.log("menuItemBatch is ok");
                menuItemBatch.setIcon(R.mipmap.home_icon_operate);
            } else {
                LogUtils.log("menuItemBatch is null");
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops late explore callbacks and queued list additions from touching mDataList once the
        // screen is gone.
        isGetting = false;

    }

    /**
     * 切换批量操作
     */
    private void toggleBatch(final MenuItem item) {

        // Flips batch mode and shows or hides the operation bar to match; isEditMode follows
        // popCmdFlag here.
        popCmdFlag = !popCmdFlag;
        mAdapter.setChkVisible(0, popCmdFlag);
        mAdapter.notifyDataSetChanged();
        if (popCmdFlag) {
            lyFileOpr.setVisibility(View.VISIBLE);
            item.setIcon(R.mipmap.home_icon_operate);
            isEditMode = true;
        } else {
            lyFileOpr.setVisibility(View.GONE);
            item.setIcon(R.mipmap.home_icon_operate);
            isEditMode = false;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        Log.i(TAG, "now index=" + position + " long click\n");
        // A long click toggles edit mode from any row, passing that row's position to the adapter
        // along with the new state.
        isEditMode = !isEditMode;
        mAdapter.setChkVisible(position, isEditMode);
        mAdapter.notifyDataSetChanged();
        if (isEditMode) {
            lyFileOpr.setVisibility(View.VISIBLE);
        } else {
            lyFileOpr.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * nodeType here shadows the field, so callers choose the direction shown on the progress
     * screen; the file list may be null, as the bottom-bar click passes.
     */
    void toUpDownAct(int nodeType, String fromDir, String toDir, ArrayList<FileTransWithDstBean> fileInfos) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_dev_info", mDevice);
        bundle.putBoolean("key_dev_online", mDevice.isOnline());
        bundle.putString("key_dir_from", fromDir);
        bundle.putString("key_dir_to", toDir);
        bundle.putInt("key_node_type", nodeType);
        bundle.putSerializable("key_file_list", fileInfos);

        getContextDelegate().gotoActivity(FileTransProgAty.class, bundle);
        LogUtils.log("to FileTransProgAty----------------------- ");
    }

    void multiFileTrans() {
        LogUtils.log("trans FileList-->");
        // Transfers start only when a device exists and its status equals 10; otherwise the call
        // silently does nothing.
        if (null == mDevice || mDevice.getStatus() != 10) {
            return;
        }
        String detail = "";
        int size;
        int fileNm = 0;
        int sizeTotal = 0;
        String unit = "B";

        List<FileBean> myItems = mAdapter.getDatas();
        for (FileBean myItem : myItems) {
            // Builds the confirmation text from selected files only. Each size is truncated by
            // integer division: 2,500,000 bytes prints as "2MB", 1,500 as "1KB", and exactly 1,000
            // stays "1000B" because the checks are strict.
            if (!myItem.isDir() && myItem.isSelect()) {
                size = myItem.getSize();
                sizeTotal += size;
                unit = "B";

                if (size > 1000000) {
                    size = size / 1000000;
                    unit = "MB";
                } else if (size > 1000) {
                    size = size / 1000;
                    unit = "KB";
                }
                detail += myItem.getFilename() + " [" + size + unit + "]\n";
                fileNm++;
            }
        }
        // unit still holds the last file's unit here, but each file's size is at most the total,
        // so a total of 1,000 or less always goes with "B".
        if (sizeTotal > 1000000) {
            sizeTotal = sizeTotal / 1000000;
            unit = "MB";
        } else if (sizeTotal > 1000) {
            sizeTotal = sizeTotal / 1000;
            unit = "KB";
        }

        detail += "\nTotal nmb:" + fileNm + "\nTotal size:" + sizeTotal + unit;

        if (fileNm == 0) {
            Toast.makeText(this,
                    "" + getString(R.string.tips_please_choose_file), Toast.LENGTH_LONG).show();
            return;
        }

        String title;
        final String rootPathTemp;
        // Downloads use device paths as they are, with an empty prefix; uploads prefix the local
        // storage root so the source is a full local path.
        if (nodeType == 2) {//下载操作
            title = getString(R.string.str_download);
            rootPathTemp = "";
        } else {//上传操作
            title = getString(R.string.str_upload);
            rootPathTemp = "" + IlnkUtils.getIlnkFile(getApplicationContext());
        }
        final String rootPath = rootPathTemp;
        //两按钮的dialog
        new TwoButtonDialog()
                .setTitle(title)
                .setDetail(detail)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int fileCnt = 0;
                        String pathFile;
                        ArrayList<FileTransWithDstBean> fileInfos = new ArrayList<FileTransWithDstBean>();

                        List<FileBean> myItems = mAdapter.getDatas();
                        for (FileBean myItem : myItems) {
                            if (!myItem.isDir() && myItem.isSelect()) {
                                // Every branch gives root + source dir + file name with exactly
                                // one "/" added when the dir lacks a trailing slash, e.g. "" +
                                // "/sd/rec" + "/" + "a.jpg" gives "/sd/rec/a.jpg".
                                if (mPathFrom.startsWith("/")) {
                                    if (mPathFrom.endsWith("/")) {
                                        pathFile = rootPath + mPathFrom + myItem.getFilename();
                                    } else {
                                        pathFile = rootPath + mPathFrom + "/" + myItem.getFilename();
                                    }
                                } else {
                                    if (mPathFrom.endsWith("/")) {
                                        pathFile = rootPath + mPathFrom + myItem.getFilename();
                                    } else {
                                        pathFile = rootPath + mPathFrom + "/" + myItem.getFilename();
                                    }
                                }
                                fileCnt++;
                                LogUtils.log("Trans " + fileCnt + " pathFile=" + pathFile);

                                // Each entry pairs one source file with the same destination
                                // directory mPathTo.
                                fileInfos.add(new FileTransWithDstBean(0, pathFile, mPathTo));
                            }
                        }

                        if (fileCnt > 0) {
                            LogUtils.log("fromDir=" + mPathFrom + ",toDir=" + mPathTo + ",peer=" + mDevice.toString()
                                    + ",AppP2pID=" + MyApp.p2pParam.getP2pID());
                            // Which id is passed as the transfer peer depends on getbCorD(): the
                            // app's own P2P id when it returns 1, otherwise the device id.
                            if (mDevice.getbCorD() == 1) {
                                MyApp.gFileTransMgr.addFileTrans(MyApp.p2pParam.getP2pID(),
                                        mDevice.getSit(), nodeType, fileInfos);
                            } else {
                                MyApp.gFileTransMgr.addFileTrans(mDevice.getDevId(),
                                        mDevice.getSit(), nodeType, fileInfos);
                            }
                            if (isAtyTurnBack) {
                                finish();
                            } else {//打开文件传输进度界面
                                toUpDownAct(nodeType, mPathFrom, mPathTo, fileInfos);
                            }
                        }
                    }
                }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    void multiDelete() {
        // Deleting device files needs an online device; local deletes go ahead offline.
        if (nodeType == 2 && (null == mDevice || !isOnline)) {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
            return;
        }

        int fileCnt = 0;
        String fileNames = "";

        List<FileBean> myItems = mAdapter.getDatas();
        for (FileBean myItem : myItems) {
            // Unlike the transfer path, this count does not skip directories, so any selected
            // directory is listed and deleted too.
            if (myItem.isSelect()) {
                fileNames += myItem.getFilename() + "\n";
                fileCnt++;
            }
        }
        if (fileCnt == 0) {
            Toast.makeText(this,
                    "" + getString(R.string.tips_please_choose_file), Toast.LENGTH_LONG).show();
            return;
        }
        new TwoButtonDialog()
                .setMessage(getString(R.string.tips_delete))
                .setTitle(getString(R.string.tips_delete))
                .setDetail(fileNames)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<FileBean> myItems = mAdapter.getDatas();
                        for (FileBean myItem : myItems) {
                            if (myItem.isSelect()) {
                                // Device files are removed by an asynchronous request carrying the
                                // full device path; the result comes back through CB_CmdAck, which
                                // reloads the list for its acknowledged request types.
                                if (nodeType == 2) {
                                    FileCtrlBean oprData = new FileCtrlBean(
                                            4, 0, mPathFrom + "/" + myItem.getFilename(), "");
                                    IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4,
                                            4, oprData);
                                } else {
                                    try {
                                        LogUtils.log("delete: " + mPathFrom + "/"
                                                + myItem.getFilename());
                                        // Local entries are checked as File objects under the
                                        // storage root, then removed by the string path:
                                        // directories recursively through deleteDirectory, files
                                        // through deleteFile. An exception is logged and the loop
                                        // goes on with the next item.
                                        File filePath = new File(IlnkUtils.getIlnkFile(getApplicationContext()),
                                                mPathFrom + "/" + myItem.getFilename());
                                        String localFile = "" + IlnkUtils.getIlnkFile(getApplicationContext())
                                                + mPathFrom + "/" + myItem.getFilename();
                                        if (filePath.isDirectory()) {
                                            FileUtil.deleteDirectory(localFile);
                                        } else {
                                            FileUtil.deleteFile(localFile);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // For local deletes this reload shows the result at once; for device
                        // deletes it asks for a fresh listing while the delete requests are still
                        // pending.
                        refreshData();
                    }
                }).show(getSupportFragmentManager(), "__DEL_DLG__");

    }

    void rnmDevFile() {
        if (nodeType == 2 && (null == mDevice || !isOnline)) {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
            return;
        }
        final SingleInputDialog dialog = new SingleInputDialog();
        List<FileBean> myItems = mAdapter.getDatas();
        // If several files are selected, the last one in list order is renamed.
        String preName = null;
        for (FileBean myItem : myItems) {
            if (!myItem.isDir() && myItem.isSelect()) {
                preName = myItem.getFilename();
            }
        }

        if (preName == null) {
            Toast.makeText(this,
                    "" + getString(R.string.tips_please_choose_file), Toast.LENGTH_LONG).show();
            return;
        }
        final String finalPreName = preName;
        dialog.setTitle(getString(R.string.str_rename))
                .setPreStr(getString(R.string.str_name))
                .setMsg(mPathFrom + preName)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The old name is sent bare while the new name is prefixed with the
                        // current directory and "/".
                        FileCtrlBean oprData = new FileCtrlBean(3, 0,
                                finalPreName, mPathFrom + "/" + dialog.GetInputStr());

                        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4,
                                3, oprData);
                        refreshData();
                    }
                }).show(getSupportFragmentManager(), "__DEL_DLG__");
        refreshData();
    }

    void crtDevDir() {
        if (nodeType == 2 && (null == mDevice || !isOnline)) {
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
            return;
        }
        final SingleInputDialog dialog = new SingleInputDialog();
        dialog.setTitle(getString(R.string.str_folder_create))
                .setPreStr(getString(R.string.str_name))
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new folder path is the current directory, "/" and the typed name,
                        // e.g. "/sd" and "new" give "/sd/new".
                        FileCtrlBean oprData = new FileCtrlBean(2, 0,
                                mPathFrom + "/" + dialog.GetInputStr(), "");

                        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4,
                                2, oprData);
                        refreshData();
                    }
                }).show(getSupportFragmentManager(), "__DEL_DLG__");
        refreshData();
    }

    private void cmdGetRmtPic(String picName) {
        // The offset of 1 is set on the request before it is sent; the picture data comes back
        // through CB_Snapshot.
        FileTransferBean vOperInfo = new FileTransferBean(0, picName);
        vOperInfo.setOffset(1);
        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 2,
                10, vOperInfo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item, e.g. when the position is out of range, is ignored.
        FileBean item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        final String PathTemp;
        if (item.isDir()) {
            // Builds the child path with one separator, e.g. "/" + "rec" gives "/rec" and "/sd" +
            // "rec" gives "/sd/rec"; both edit states then open a new instance of this screen on
            // that path.
            if (mPathFrom.endsWith("/")) {
                PathTemp = mPathFrom + item.getFilename();
            } else {
                PathTemp = mPathFrom + "/" + item.getFilename();
            }
            if (!isEditMode) {
                toDstExplore(nodeType, PathTemp, mPathTo);
            } else {//编辑状态点击
                toDstExplore(nodeType, PathTemp, mPathTo);
            }

        } else {//文件，非文件夹
            if (!isEditMode) {
                // Local files are filled in by getPlaybackFile, and requestCrntItemData picks
                // local decoding or a remote request from the item's isOnPeer flag.
                if (nodeType == 1) {
                    crntPlayItem = new PlayBackFileBean();
                    getPlaybackFile(item, crntPlayItem);
                    requestCrntItemData();
                } else {
                    // Device files are marked as on the peer with the device id and session, and
                    // their preview is requested directly; it is shown later through CB_Snapshot
                    // and MSG_RMT_SNAPSHOT.
                    crntPlayItem = new PlayBackFileBean();
                    crntPlayItem.setP2pID(mDevice.getDevId());
                    crntPlayItem.setSit(mDevice.getSit());
                    crntPlayItem.setOnPeer(true);
                    crntPlayItem.setType(1);
                    FileTransWithDstBean vPlayback = new FileTransWithDstBean(0, item.getFilename(),
                            item.getFilename());
                    crntPlayItem.setFiletrans(vPlayback);
                    crntPlayItem.setRec_name(vPlayback.getSrcName());
                    cmdGetRmtPic(item.getFilename());

                }

            } else {
                // In edit mode a file click only logs the selected rows; selection itself is
                // handled by the adapter.
                List<FileBean> myItems = mAdapter.getDatas();
                int kkI = 0;
                for (FileBean myItem : myItems) {
                    if (myItem.isSelect()) {
                        LogUtils.log("index=" + kkI + "--- setChkVisible=" + myItem.isSelect()
                                + ",dir=" + myItem.isDir());
                    }
                    kkI++;
                }
            }

        }
    }

    private void toDstExplore(int nodeType, String fromDir, String toDir) {
        LogUtils.log("fromDir=" + fromDir + ",toDir=" + toDir);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_dev_info", mDevice);
        bundle.putBoolean("key_dev_online", isOnline);
        bundle.putString("key_dir_to", toDir);
        bundle.putString("key_dir_from", fromDir);
        bundle.putInt("key_node_type", nodeType);
        // The filter, edit mode and turn-back flag are passed on so the child screen lists and
        // behaves the same way as this one.
        bundle.putString("key_file_ext", fileExt);
        bundle.putBoolean("key_edit_mode", isEditMode);
        bundle.putBoolean("key_aty_turnback", isAtyTurnBack);
        getContextDelegate().gotoActivity(FileTransMgrAty.class, bundle);
    }

    private void requestCrntItemData() {
        if (!crntPlayItem.isOnPeer()) {
            showPicData(crntPlayItem);
        } else {
            cmdGetRmtPic(crntPlayItem.getRec_name());
        }
    }

    private void showRmtPic(byte[] pic, PlayBackFileBean reqPicFile) {
        loadProgrossShow(false);
        // Only the first snapshotLen bytes are decoded, matching the copy made in CB_Snapshot.
        Bitmap img = BitmapFactory.decodeByteArray(pic, 0, snapshotLen);
        if (img != null) {
            LogUtils.log("dialog pic ok-->" + pic.length);
            tvVidFrmTime.setText("");

            int rotate = reqPicFile.getRotate();

            int imgWidth = img.getWidth();
            int imgHeight = img.getHeight();
            // The target is a 320x240 preview; the scale factors are relative to the decoded size,
            // e.g. 640x480 gives 0.5 in each direction.
            int scaleWidth = 320;
            int scaleHeight = 240;


            Matrix m = new Matrix();
            m.postScale((float) scaleWidth / imgWidth, (float) scaleHeight / imgHeight); // 长和宽放大缩小的比例
            m.setRotate(rotate);
            img = img.createBitmap(img, 0, 0, imgWidth, imgHeight, m, true);

            ImgPhoto.setImageBitmap(img);
            tvVidFrmTime.setText(reqPicFile.getDate() + " " + reqPicFile.getTime());
            playWinShow(true, true);
            // bPicShowing is cleared on both success and failure; CB_Snapshot ignores new pictures
            // until it is cleared.
            bPicShowing = false;
        } else {
            LogUtils.log("dialog pic failed-->" + snapshotLen);
            tvVidFrmTime.setText(getString(R.string.tips_playback_failed));
            bPicShowing = false;
        }
    }

    private void showPicData(PlayBackFileBean item) {
        // Decodes synchronously on the calling thread from the path in rec_name with a leading
        // "/"; a null bitmap only logs.
        Bitmap img = BitmapFactory.decodeFile("/" + item.getRec_name(), null);
        if (img != null) {
            LogUtils.log("ok-->/" + item.getRec_name());
            int rotate = item.getRotate();
            int imgWidth = img.getWidth();
            int imgHeight = img.getHeight();
            float scaleWidth = (float) 320;
            float scaleHeight = (float) 240;
            Matrix matrix = new Matrix();

            matrix.setScale(scaleWidth / imgWidth, scaleHeight / imgHeight); // 长和宽放大缩小的比例
            matrix.setRotate(rotate);

            img = img.createBitmap(img, 0, 0, imgWidth, imgHeight, matrix, false);
            LogUtils.log("scaleWidth=" + scaleWidth / imgWidth + ",scaleHeight="
                    + scaleHeight / imgHeight + ",ImgPhoto="
                    + ImgPhoto.getMeasuredWidth() + "*"
                    + ImgPhoto.getMeasuredHeight() + ",newBmp="
                    + img.getWidth() + "*" + img.getHeight());

            ImgPhoto.setImageBitmap(img);
            tvVidFrmTime.setText(item.getDate() + " " + item.getTime());
            playWinShow(true, true);
        } else {
            LogUtils.log("failed-->/" + item.getRec_name());
        }
    }

    /**
     * 用本地文件填充回放项
     *
     * @return 视频(avi)文件返回true
     */
    private boolean getPlaybackFile(FileBean fromItem, PlayBackFileBean toItem) {
        boolean bShow = false;
        // Records the chosen file name, then builds the full local path from the storage root,
        // "/", the source dir and the file name, adding "/" when the dir lacks one.
        lastPathItem = fromItem.getFilename();
        String path;
        if (mPathFrom.endsWith("/")) {
            path = IlnkUtils.getIlnkFile(getApplicationContext()) + "/" + mPathFrom + fromItem.getFilename();
        } else {
            path = IlnkUtils.getIlnkFile(getApplicationContext()) + "/" + mPathFrom + "/" + fromItem.getFilename();
        }

        String picExt = IlnkUtils.getExt(fromItem.getFilename());
        // Only names whose extension contains "jpg" or "avi" are filled in; the item gets session
        // -1, the app's own P2P id and type 255. Anything else shows an open-failed toast and
        // returns false.
        if (picExt != null && (picExt.contains("jpg") || picExt.contains("avi"))) {
            LogUtils.log("ext=" + picExt + ",item click in localFileListView,get file=" + path);
            toItem.setSit(-1);
            toItem.setP2pID(MyApp.p2pParam.getP2pID());
            toItem.setRec_name(path);
            toItem.setType(255);
            if (picExt.contains("jpg")) {
                bShow = false;
            } else if (picExt.contains("avi")) {
                bShow = true;
            } else {
                getContextDelegate().showToast(R.string.file_open_failed);
            }
        } else {
            getContextDelegate().showToast(R.string.file_open_failed);
        }

        return bShow;
    }

    /**
     * 查询文件夹中的文件
     */
    private void getLocalFile(File dir) {
        Log.i(TAG, "getLocalFile=" + dir.getPath());

        // The filter is used only for its side effect: every entry is turned into a FileBean and
        // appended to mDataList, and the return value of listFiles is discarded.
        dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                FileBean fileInfo = new FileBean();
                fileInfo.setFilename(f.getName());
                // Length is cast to int, so files over Integer.MAX_VALUE bytes get a wrapped size.
                fileInfo.setSize((int) f.length());
                long msTime = f.lastModified();
                fileInfo.setTime(msTime);
                if (f.isDirectory()) {
                    // Type 2 marks a directory and 1 a regular file, the same codes that
                    // AllfileSelect and the transfer loop test through isDir.
                    fileInfo.setType(2);
                } else {
                    fileInfo.setType(1);
                }

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = formatter.format(f.lastModified());
                Log.i(TAG, "get File:" + fileInfo.toString() + ",ExtName=" + fileInfo.getExt() + "," + msTime + "," + f.lastModified());

                // Directories always pass, and files pass only when their extension matches an
                // entry, ignoring case; a file is added once for each matching entry, so a
                // repeated extension in the list adds it more than once.
                if (isFileExt && fileInfo.getType() == 1) {
                    for (String extName : mFileExtNameList) {
                        String fileExt = fileInfo.getExt();
                        if (null != fileExt && fileExt.equalsIgnoreCase(extName)) {
                            mDataList.add(fileInfo);
                        }
                    }
                } else {
                    mDataList.add(fileInfo);
                }
                return true;
            }
        });
    }

    /**
     * 加载图片或文件
     */
    private void refreshData() {
        // Cleared first so each load starts from an empty list; isGetting opens the window in
        // which explore callbacks may add entries.
        mDataList.clear();
        isGetting = true;

        if (nodeType == 2) {//设备
            // A listing request for mPathFrom is sent asynchronously; entries arrive through
            // CB_SdExplore, and the end marker or the timeout below shows them.
            FileTransferBean cmdPars = new FileTransferBean(0, mPathFrom);
            FileCtrlBean oprData = new FileCtrlBean(6,
                    cmdPars.getFilename(), "");
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4,
                    6, oprData);

            if (mDataList.isEmpty()) {
                // If the end marker never arrives, the timeout still posts MSG_REFRESH_FILE, which
                // closes the dialog and shows whatever was collected.
                getContextDelegate().showLoadDialog(R.string.tips_loading_file, new EdwinTimeoutCallback(5000) {
                    @Override
                    public void onTimeOut() {
                        mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                    }
                }, null);
            } else {
                getContextDelegate().showLoadDialog(R.string.tips_loading_file, new EdwinTimeoutCallback(10000) {
                    @Override
                    public void onTimeOut() {
                        mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                    }
                }, null);
            }
        } else if (nodeType == 1) {//手机本地（本地路径需要加入路径信息）
            Log.i(TAG, "localFolder=" + mPathFrom);

            File file = new File(IlnkUtils.getIlnkFile(getApplicationContext()), mPathFrom);
            // For a missing local folder this returns before showFile, so the list stays empty and
            // isGetting stays set.
            if (!file.exists()) {
                Log.i(TAG, "not exists " + mPathFrom);
                return;
            }
            getLocalFile(file);

            // Local scanning is synchronous, so the list can be shown at once.
            showFile();
        }

    }

    /**
     * 显示路径
     */
    private void showPath() {
        // The first crumb names the side being browsed, device or local.
        LinearLayout ly = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_path, null);

        if (nodeType == 2) {
            TextView tv = (TextView) ly.findViewById(R.id.tv_name);
            tv.setText(getString(R.string.str_peer));
        } else {
            TextView tv = (TextView) ly.findViewById(R.id.tv_name);
            tv.setText(getString(R.string.str_local));
        }
        lyPath.addView(ly, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));


        // Splitting on "/" gives empty parts for leading or doubled slashes, which are skipped:
        // "/sd/rec/" gives the crumbs "sd" and "rec".
        String[] ress = mPathFrom.split("/");
        if (null != ress || ress.length > 0) {
            for (String res : ress) {
                if (StringUtils.isEmpty(res))
                    continue;
                LinearLayout ly2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_path, null);
                TextView tv2 = (TextView) ly2.findViewById(R.id.tv_name);
                tv2.setText(res);
                lyPath.addView(ly2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private void showFile() {
        // Ends the collection window before showing, so late CB_SdExplore entries are not added to
        // the shown list.
        isGetting = false;
        getContextDelegate().hideLoadDialog();
        if (!mDataList.isEmpty()) {
            LogUtils.log("show files");
            // A non-empty listing is taken to mean the card is present, which p2pNotifySdStatus
            // uses to tell an unplug from a card that was never there.
            isSdExist = true;
            getContextDelegate().hideMsgView();
            Collections.sort(mDataList, FileBean.comparator);
        }
        mAdapter.setChkVisible(0, isEditMode);
        mAdapter.notifyDataSetChanged();

        if (isEditMode) {
            lyFileOpr.setVisibility(View.VISIBLE);
        } else {
            lyFileOpr.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDevPush(IlnkDevice exitDevice) {

    }

    @Override
    protected void onP2PStatusChangeEx(String status, int type) {

    }

    /**
     * Cached from onCreateOptionsMenu's posted runnable; it stays null until that runnable finds
     * the item's view.
     */
    private MenuItem menuItemBatch = null;

    /**
     * 设置toolbar右边的menu菜单
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_batch, menu);
        // Posted so the menu item's view exists when findViewById runs; it gets the long-click
        // listener and is cached for onResume.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                View item = findViewById(R.id.item_batch);
                if (item != null) {
                    // 给 item 设置长按事件
                    item.setOnLongClickListener(mMenuItemLongClickListener);
                    menuItemBatch = menu.findItem(R.id.item_batch);
                    LogUtils.log("menuItemBatch======" + (menuItemBatch != null ? "ok" : "null"));
                    if (isEditMode) {
                        if (menuItemBatch != null) {
                            LogUtils.log("menuItemBatch is ok");
                            menuItemBatch.setIcon(R.mipmap.home_icon_operate);
                        } else {
                            LogUtils.log("menuItemBatch is null");
                        }
                    } else {
                        if (menuItemBatch != null) {
                            LogUtils.log("menuItemBatch is ok");
                            menuItemBatch.setIcon(R.mipmap.home_icon_operate);
                        } else {
                            LogUtils.log("menuItemBatch is null");
                        }
                    }

                }
            }
        });
        //return false则不显示溢出菜单
        return true;
    }

    /**
     * 可以设置menu的显示与隐藏
     *
     * @param menu The options menu as last shown or first initialized by
     *             onCreateOptionsMenu().
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem batch = menu.findItem(R.id.item_batch);
        // Keeps the batch item visible every time the menu is prepared.
        batch.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_batch) {
            toggleBatch(item);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onP2PUserAuthencaed() {
        // After user authentication succeeds the bottom status bar is hidden.
        llBottom.setVisibility(android.view.View.GONE);

    }

    @Override
    protected void onP2PFileTrans(Object arg, int what) {
        LogUtils.log("------------------------------------");
        switch (what) {
            case 1:
            case 2://进度需要在这里更新
                FileTransferBean opInfo = (FileTransferBean) arg;
                // On each progress event the text switches between the plain and the
                // "..."-prefixed form, depending on whether the current text already contains
                // "...".
                updateBottomStatus(0,
                        (tvStatusTips.getText().toString().contains("...")) ? getString(R.string.file_updowning) : "..." + getString(R.string.file_updowning));
                break;
            case 10: {
                LogUtils.log("EVENTFILE_UPDOWN_TIMEOUT");
                // Timeout and failed-download texts are the ones the bottom-bar click in
                // onClickView accepts for opening the progress screen.
                updateBottomStatus(1, getString(R.string.file_updown_timeout));
            }
            break;
            case 5: {
                LogUtils.log("fileTrans event EVENTFILE_DONW_UNFINISH" + what);
                ArrayList<FileTransWithDstBean> dFailed = (ArrayList<FileTransWithDstBean>) arg;
                updateBottomStatus(1, getString(R.string.tips_download_failed));
            }
            break;
            case 6://全部下载完成
                updateBottomStatus(0, getString(R.string.file_download_finish));
                List<List<String>> fileNames = (List<List<String>>) arg;
                break;
            default:
                break;
        }
    }

    @Override
    protected BaseP2PAty.MyIpcLibCallBack getP2PCallBack() {
        return new MyIpcLibCallBack() {
            @Override
            public void CB_CmdAck(String uid, int devType, int requestType, int cmdResult) {
                Log.i(TAG, uid + "mCrntFriend, CB_CmdAck=" + requestType + ",cmdRet" + cmdResult);
                // Acks for other devices, or arriving after the device is gone or the screen is
                // finishing, are ignored.
                if (isFinishing() || null == mDevice ||
                        !IlnkUtils.isSameId(uid, mDevice.getDevId())) {
                    return;
                }
                switch (requestType) {
                    case 16641:
                    case 16642:
                    case 16643:
                    case 16644:
                    case 16656:
                    case 16657:
                    case 16658:
                    case 16659:
                        // After any of these requests is acknowledged the directory is listed
                        // again so the change shows up.
                        refreshData();
                        break;
                    case 16645:
                        if (cmdResult <= 0) {
                            // A non-positive result for this request shows the list collected so
                            // far and ends the loading dialog without waiting for the timeout.
                            mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                        }
                        break;
                }
            }

            @Override
            public void CB_Snapshot(String uid, int devType, byte[] buf, int len) {
                super.CB_Snapshot(uid, devType, buf, len);
                LogUtils.log("get Pic len=" + len);
                // Accepts one picture at a time and drops null buffers and those of 128 * 1024 =
                // 131,072 bytes or more; a 131,072-byte buffer is rejected, a 131,071-byte one is
                // kept.
                if (bPicShowing || buf == null || buf.length >= 128 * 1024) {
                    return;
                }
                bPicShowing = true;
                // Copied into an array this class owns before handing it to the main thread
                // through MSG_RMT_SNAPSHOT.
                snapshotBuf = new byte[buf.length];
                System.arraycopy(buf, 0, snapshotBuf, 0, buf.length);
                snapshotLen = buf.length;
                mHandler.sendEmptyMessage(MSG_RMT_SNAPSHOT);
            }

            @Override
            public void CB_SdExplore(String uid, int devType, String serPath, int serAttr,
                                     int size, long serTime, int isEnd) {
                super.CB_SdExplore(uid, devType, serPath, serAttr, size, serTime, isEnd);
                // Entries for other devices, or arriving while the screen is paused, are dropped.
                if (null == mDevice || !IlnkUtils.isSameId(mDevice.getDevId(), uid) || isPaused()) {
                    return;
                }

                if (isGetting) {
                    if (!StringUtils.isEmpty(serPath)) {
                        final FileBean fileInfo = new FileBean();
                        fileInfo.setFilename(serPath);
                        fileInfo.setSize(size);
                        fileInfo.setType(serAttr);
                        fileInfo.setTime(serTime);
                        // Added through the main-looper handler so mDataList only changes on the
                        // UI thread; isGetting is checked again because showFile may have run
                        // before the posted task.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isGetting)
                                    mDataList.add(fileInfo);//存储文件
                            }
                        });
                    }
                    // The end marker is queued after the posted additions on the same handler, so
                    // they are all in the list before showFile sorts it.
                    if (isEnd == 1) {
                        mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                    }
                }
            }

            @Override
            public void CB_DevPassThrough(String uid, int dataType, int transFlag, PassThroughBean passTh) {
                super.CB_DevPassThrough(uid, dataType, transFlag, passTh);
                Log.i(TAG, "CB_DevPassThrough: cmdRet=" + transFlag + ",passThrough Len="
                        + passTh.getLen());
                // Payloads from other devices, or those with a negative flag, are dropped.
                if (!IlnkUtils.isSameId(uid, mDevice.getDevId()) || transFlag < 0) {
                    return;
                }

                byte[] buffer = passTh.getData();
                CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(buffer);
                if (cmdHdr == null) {
                    LogUtils.log("cmdHdr=null");
                    return;
                }

                int cmdType = cmdHdr.getCmdType();
                LogUtils.log("passThrough,cmdType=" + cmdType);
                if (20592 == cmdType) {
                    // The payload starts after a 12-byte header, e.g. a 40-byte buffer leaves 28
                    // bytes for GetNotify.
                    if (buffer == null || buffer.length < 12) {
                        LogUtils.log("passThrough len too short");
                        return;
                    }
                    byte[] cmdData = new byte[buffer.length - 12];
                    System.arraycopy(buffer, 12, cmdData, 0, buffer.length - 12);
                    NotifyBean cmdNotify = new NotifyBean();
                    if (CmdPars.GetNotify(cmdData, buffer.length - 12, cmdNotify) < 0) {
                        return;
                    }
                    // Stored in a field and processed on the main thread by p2pNotifyPrc; a newer
                    // notification replaces an older one not yet handled.
                    mP2pNotify = cmdNotify;
                    mHandler.sendEmptyMessage(MSG_P2P_CUSTNOTIFY);
                }
            }
        };
    }

    @Override
    protected void onP2PStatusChanged() {
        // finish() only schedules the close, so the status bar below is still updated.
        if (!isOnline && nodeType != 1) {
            finish();
        }
        int status = mDevice.getStatus();
        // getP2pStatusDesc's boolean result picks the normal or the error style; the null text
        // hides the bar in both cases.
        if (MessageUtils.getP2pStatusDesc(getApplicationContext(), status, null)) {
            updateBottomStatus(0, null);
        } else {
            updateBottomStatus(1, null);
        }
    }

    private void p2pNotifyPrc() {
        // Only notifications of type 0 are handled, and their object is read as an integer card
        // status.
        if (mP2pNotify.getnType() != 0) {
            return;
        }
        p2pNotifySdStatus();
    }

    private void p2pNotifySdStatus() {
        IntegerBean sdStatus = (IntegerBean) mP2pNotify.getnObj();
        LogUtils.log("sdStatus=" + sdStatus.getValue());
        int msgId = -1;
        switch (sdStatus.getValue()) {
            // Status 0 shows "not present", or "plugged out" with a reload if a card was seen
            // before. Status 4 marks the card as present and reloads once without a message. Other
            // values shown get a toast and a status text.
            case 0:
                msgId = R.string.sd_status_unexist;
                if (isSdExist) {
                    msgId = R.string.other_tfplugout;
                    isSdExist = false;
                    refreshData();
                }
                break;
            case 1:
                msgId = R.string.sd_status_unformat;
                break;
            case 2:
            case 3:
            case 5:
            case 6:
                msgId = R.string.sd_status_bad_format;
                break;
            case 7:
                msgId = R.string.sd_status_recording;
                break;
            case 4:
                if (!isSdExist) {
                    isSdExist = true;
                    refreshData();
                }
                break;
        }
        // -1 means no message; resource ids are positive.
        if (msgId > 0) {
            getContextDelegate().showToast(getString(msgId));
            updateBottomStatus(0, getString(msgId));
        }
    }

    @Override
    protected void onP2PNotify() {

    }


    private void updateBottomStatus(int flag, String text) {
        // Resets the inherited counter and switches to the UI thread, so callbacks from any thread
        // may call this.
        statusNormalCounter = 0;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 0 gives online icon and blue text, 1 gives error icon and red text, any other
                // flag clears the text; a null text then hides the bar whatever the flag.
                switch (flag) {
                    case 0://正常状态底部状态栏
                        ivStatusTips.setImageResource(R.mipmap.st_status_online);
                        tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                        break;
                    case 1://异常状态底部状态栏
                        ivStatusTips.setImageResource(R.mipmap.st_status_err);
                        tvStatusTips.setTextColor(getResources().getColor(R.color.red));
                        break;
                    default:
                        tvStatusTips.setText("");
                        break;
                }
                if (null != text) {
                    llBottom.setVisibility(android.view.View.VISIBLE);
                    tvStatusTips.setText(text);
                } else {
                    llBottom.setVisibility(android.view.View.GONE);
                }
            }
        });
    }

    private void loadProgrossShow(boolean bShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing progress blanks the image and hides the time label; hiding progress
                // shows the label again.
                if (bShow) {
                    llProgress.setVisibility(android.view.View.VISIBLE);
                    ImgPhoto.setImageResource(R.color.ucrop_color_crop_background);
                    tvVidFrmTime.setVisibility(android.view.View.GONE);
                } else {
                    llProgress.setVisibility(android.view.View.GONE);
                    tvVidFrmTime.setVisibility(android.view.View.VISIBLE);
                }
            }
        });
    }

    private void playWinInit() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        int width;
        int height;
        // Screens at least 1080 px wide get a 320x240 window, others 160x120; it is anchored at
        // the end edge below the path bar with dp2px(10) margins at top and end.
        if (screenWidth >= 1080) {
            width = 640 / 2;
            height = 480 / 2;
        } else {
            width = 320 / 2;
            height = 240 / 2;
        }

        int margins = dp2px(10);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                width, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.ly_path);
        layoutParams.setMargins(0, margins, margins, 0);
        rlPlaybackWin.setLayoutParams(layoutParams);
    }

    private void playWinShow(boolean bShow, boolean bJpg) {
        LogUtils.log("bShow=" + bShow + ",bJpg=" + bJpg);
        if (!bShow) {
            rlPlaybackWin.setVisibility(android.view.View.GONE);
            return;
        }

        rlPlaybackWin.setVisibility(android.view.View.VISIBLE);
        rlPlaybackWin.bringToFront();

        // The flag picks the GL surface for video or the ImageView for pictures;
        // setZOrderMediaOverlay puts the GL surface above the window's normal content.
        if (!bJpg) {
            glsVideo.setVisibility(android.view.View.VISIBLE);
            ImgPhoto.setVisibility(android.view.View.GONE);
            glsVideo.setZOrderMediaOverlay(true);
        } else {
            glsVideo.setVisibility(android.view.View.GONE);
            ImgPhoto.setVisibility(android.view.View.VISIBLE);
        }


        // Raised last so the time label draws above whichever view was just shown.
        tvVidFrmTime.bringToFront();
    }

    /**
     * Must run before any refresh or callback uses mHandler; initViewsAndEvents calls it before
     * onResume triggers the first load.
     */
    private void initHandler() {
        mHandler = new MyFileTransMgrHandler();
    }

}
