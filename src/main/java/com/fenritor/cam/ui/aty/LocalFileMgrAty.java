/*
 * Lists the files of one folder, either under the app's own file root or on a camera reached
 * through the device library, and lets the user browse, select, play, transfer, rename or delete
 * them. initPrepareData reads the intent extras once: node type, source and destination folders,
 * an optional extension filter and the device found from the path. onResume calls refreshData,
 * which clears the shared mDataList and either reads the local folder at once or asks the device,
 * whose entries arrive through mP2pCallBack and are added on the main thread. showFile ends a
 * listing by clearing isGetting, hiding the loading dialog and redrawing the adapter, which was
 * built on the same list object. Opening a sub-folder starts a new instance of this screen with
 * the longer path. Edit mode, toggled by the batch menu or a long press, shows the check boxes and
 * the operation bar whose buttons act on the selected rows.
 */
package com.fenritor.cam.ui.aty;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.FileAdapter;
import com.fenritor.cam.base.BaseMyAty;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.ui.aty.playback.PlayBackSingleAty;
import com.fenritor.cam.ui.dlg.SingleInputDialog;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.lanviren.IlnkApiMgr;
import com.lanviren.IlnkService;
import com.lanviren.bean.FileBean;
import com.lanviren.bean.FileCtrlBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.callback.SimpleIpcLibCallBack;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.utils.FileUtil;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for row clicks, row long clicks and the operation-bar buttons, whose
 * ids onClickView maps to actions.
 */
public class LocalFileMgrAty extends BaseMyAty implements AdapterView.OnItemClickListener, View.OnClickListener,
        AdapterView.OnItemLongClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ly_file)
    View lyFile;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_path)
    LinearLayout lyPath;
    @BindView(R.id.lv_file)
    ListView lvFile;
    @BindView(R.id.data_rl_opr)
    View lyFileOpr;
    @BindView(R.id.chk_all)
    CheckBox chkAll;
    @BindView(R.id.data_share)
    ImageView ivShare;
    @BindView(R.id.data_play)
    ImageView ivPlay;
    @BindView(R.id.data_del)
    ImageView ivDel;
    private FileAdapter mAdapter;
    /**
     * Message code that makes the main-thread handler call showFile; it is sent when the device's
     * last entry arrives or when the loading dialog times out.
     */
    private final static int MSG_REFRESH_FILE = 1001;
    private Handler mHandler;
    /**
     * Folder being listed, relative to the app's file root for local files or a device path for
     * the peer; it becomes "/" when the intent gives none and does not change within one screen.
     */
    private String mPathFrom = null;
    /**
     * Destination folder carried into transfers and sub-folder screens; it also defaults to "/".
     */
    private String mPathTo = null;
    /**
     * Set in getPlaybackFile to the name of the file last opened for playback.
     */
    private String lastPathItem=null;
    /**
     * The adapter was built on this same list object, so clearing or adding here changes what the
     * list shows after notifyDataSetChanged.
     */
    private List<FileBean> mDataList = new ArrayList<FileBean>();
    /**
     * True from refreshData until showFile; while it is false, device replies are ignored, and so
     * are entries already posted to the handler.
     */
    private boolean isGetting = false;
    /**
     * True only when key_file_ext was given and no file type was; getLocalFile then keeps only
     * files whose extension is in mFileExtNameList.
     */
    private boolean isFileExt = false;
    private boolean isEditMode = false;
    /**
     * 1 reads the local folder, 2 talks to the device; refreshData lists nothing for any other
     * value.
     */
    private int nodeType = 0;
    /**
     * -1 when the extra is absent, in which case key_file_ext decides; with neither extra it
     * becomes 0.
     */
    private int fileType = 0;
    private MenuItem menuItemBatch = null;
    String fileExt = null;
    /**
     * Extensions split from key_file_ext on ";", e.g. "jpg;avi" gives two entries.
     */
    private List<String> mFileExtNameList = new ArrayList<String>();
    private String crntOprFile = "";
    private IlnkDevice mDevice = null;
    /**
     * Snapshot taken once at startup; delete, rename and folder creation check this value, not the
     * device's current state.
     */
    private boolean isOnline = false;
    /**
     * File chosen for playback; the permission callback reads it later, so it must be set before
     * permissionAudMicChk runs.
     */
    private FileBean crntItem = null;

    @Override
    protected boolean initPrepareData() {
        if (fromIntent != null) {
            isEditMode = fromIntent.getBooleanExtra("key_isedit", false);
            nodeType = fromIntent.getIntExtra("key_node_type", 0);
            fileType = fromIntent.getIntExtra("key_file_type", -1);
            // Only when no file type is given does the extension list apply; with neither extra,
            // fileType falls back to 0 and all files are listed.
            if (fileType == -1) {
                fileExt = fromIntent.getStringExtra("key_file_ext");
                if (fileExt == null)
                    fileType = 0;
                else {
                    // Each part is compared ignoring case in getLocalFile, so "jpg;avi" keeps both
                    // .jpg and .AVI files.
                    String[] arrExt = fileExt.split(";");
                    for (int j = 0; j < arrExt.length; j++) {
                        mFileExtNameList.add(arrExt[j]);
                    }
                    isFileExt = true;
                }
            }
            mPathFrom = fromIntent.getStringExtra("key_dir_from");
            if (mPathFrom == null)
                mPathFrom = "/";
            mPathTo = fromIntent.getStringExtra("key_dir_to");
            if (mPathTo == null)
                mPathTo = "/";
            // The folder below the work folder is a camera's id: its files go to that camera.
            String[] dirs = mPathFrom.split("/");
            // For "/ABC123/rec", split gives ["", "ABC123", "rec"], so dirs[1] is the first folder
            // name. "/" splits to an empty array, which leaves mDevice null.
            mDevice = dirs.length > 1 ? MyApp.gFriendsMgr.gDeviceGet(0, dirs[1], -1) : null;
            isOnline = mDevice != null && mDevice.isOnline();
        }
        if (StringUtils.isEmpty(mPathFrom))
            return false;
        return super.initPrepareData();
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        tvTitle.setText(R.string.file_mgr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_folder_file;
    }

    @Override
    public View getVaryTargetView() {
        return lyFile;
    }

    @Override
    protected void initViewsAndEvents() {
        // Clears the full-screen and no-limits window flags and restores the system bars, so the
        // toolbar sits below a visible status bar.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Sharing mDataList with the adapter means the refresh code only has to edit the list and
        // notify.
        mAdapter = new FileAdapter(this, mDataList);
        lvFile.setAdapter(mAdapter);
        lvFile.setOnItemClickListener(this);
        ivShare.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        // Checking or clearing the select-all box sets the selection of every file row.
        chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                AllfileSelect(isChecked);
            }
        });

        // Bound to the main looper, so showFile runs on the UI thread even when MSG_REFRESH_FILE
        // comes from a device callback or a timeout.
        mHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_REFRESH_FILE:
                        showFile();
                        break;
                }
            }
        };
        // Registers for device replies, and onDestroy removes the same callback. showPath draws
        // the breadcrumb only once, since mPathFrom is fixed for this screen.
        MyApp.addP2PAppCallBack(mP2pCallBack);
        showPath();
    }

    /**
     * The device's file list reply (peer node): each entry is added on the main thread while a
     * listing is in progress, and the last one shows the list.
     */
    private final SimpleIpcLibCallBack mP2pCallBack = new SimpleIpcLibCallBack() {
        @Override
        public void CB_SdExplore(String devId, int cmdIndex, String pFileName, int fileType, int fileSize, long fileTime, int bEnd) {
            // Replies for another device, replies that arrive while the screen is paused, and
            // replies that come after showFile has ended the listing are all ignored.
            if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), devId) || isPaused() || !isGetting)
                return;
            if (!StringUtils.isEmpty(pFileName)) {
                final FileBean item = new FileBean();
                item.setFilename(pFileName);
                item.setSize(fileSize);
                item.setType(fileType);
                item.setTime(fileTime);
                // The add runs on the main thread, like the adapter that reads the list. isGetting
                // is checked again because showFile may have run between the post and this run.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isGetting)
                            mDataList.add(item);
                    }
                });
            }
            // bEnd of 1 marks the last entry. It is queued on the same looper after the posted
            // add, so showFile already sees that entry.
            if (bEnd == 1)
                mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
        }
    };

    /**
     * Edit-mode toggle shared by the batch menu and by long press. It starts false even when
     * key_isedit was true, so the first toggle always turns edit mode on.
     */
    private boolean popCmdFlag = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_batch, menu);
        // The menu item's view exists only after layout, so the lookup is posted to run after this
        // call returns; both the edit and the normal branch set the same icon.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View view = findViewById(R.id.item_batch);//获取到menu对应的view
                if (view != null) {
                    view.setOnLongClickListener(mMenuItemLongClickListener);
                    menuItemBatch = menu.findItem(R.id.item_batch);
                    LogUtils.log("menuItemBatch======" + (menuItemBatch != null ? "ok" : "null"));
                    if (isEditMode) {
                        if (menuItemBatch != null) {
                            LogUtils.log("menuItemBatch is ok");
                            menuItemBatch.setIcon(R.mipmap.home_icon_operate);
                        } else
                            LogUtils.log("menuItemBatch is null");
                    } else {
                        if (menuItemBatch != null) {
                            LogUtils.log("menuItemBatch is ok");
                            menuItemBatch.setIcon(R.mipmap.home_icon_operate);
                        } else
                            LogUtils.log("menuItemBatch is null");
                    }
                }
            }
        });
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem batchItem = menu.findItem(R.id.item_batch);
        // The batch item is shown in every state.
        batchItem.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_batch) {
            toggleBatch(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Flips popCmdFlag, shows or hides the check boxes and the operation bar, and makes isEditMode
     * follow the flag.
     */
    private void toggleBatch(MenuItem item) {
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

    /**
     * Opens the transfer progress screen with the device, both folders and the same list just
     * given to the transfer manager; mDevice must be non-null, which multiFileTrans checks first.
     */
    void toUpDownAct(int nodeType, String fromDir, String toDir, ArrayList<FileTransWithDstBean> lstTrans) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_dev_info", mDevice);
        bundle.putBoolean("key_dev_online", mDevice.isOnline());
        bundle.putString("key_dir_from", fromDir);
        bundle.putString("key_dir_to", toDir);
        bundle.putInt("key_node_type", nodeType);
        bundle.putSerializable("key_file_list", lstTrans);
        getContextDelegate().gotoActivity(FileTransProgAty.class, bundle);
        LogUtils.log("to FileTransProgAty----------------------- ");
    }

    /**
     * Builds a confirmation text naming each selected file with its size, followed by the count
     * and total size, and queues the transfers when OK is pressed. Folders are never sent, and
     * nothing happens unless the device status equals 10.
     */
    void multiFileTrans() {
        if (mDevice == null || mDevice.getStatus() != 10)
            return;
        String tip = "";
        String prePath = "";
        String strPath = "";
        int nmbSel = 0;
        int sizeTotal = 0;
        int sizeFile = 0;
        String fileSizeUnit = "B";
        for (FileBean item : mAdapter.getDatas()) {
            if (item.isDir() || !item.isSelect())
                continue;
            sizeFile = item.getSize();
            sizeTotal += sizeFile;
            // For example, 2,500,000 bytes shows as "2MB", because integer division drops the
            // remainder.
            if (sizeFile > 1000000) {
                sizeFile /= 1000000;
                fileSizeUnit = "MB";
            } else if (sizeTotal > 1000) {
                sizeFile /= 1000;
                fileSizeUnit = "KB";
            }
            strPath += (item.getFilename() + " [" + sizeFile + fileSizeUnit + "]\n");
            nmbSel++;
        }
        // The total is scaled the same way, so 1,500,000 bytes gives "1MB" and 1,500 gives "1KB".
        if (sizeTotal > 1000000) {
            sizeTotal /= 1000000;
            fileSizeUnit = "MB";
        } else if (sizeTotal > 1000) {
            sizeTotal /= 1000;
            fileSizeUnit = "KB";
        }
        strPath += ("\nTotal nmb:" + nmbSel + "\nTotal size:" + sizeTotal + fileSizeUnit);
        // The count is checked only after the text is built; with nothing selected, only a toast
        // is shown.
        if (nmbSel == 0) {
            Toast.makeText(this, "" + getString(R.string.tips_please_choose_file), Toast.LENGTH_LONG).show();
            return;
        }
        // Node type 2 downloads from the device using paths as they are; any other node type
        // uploads, and each local path gets the app's file root in front.
        if (nodeType == 2)
            tip = getString(R.string.str_download);
        else {
            tip = getString(R.string.str_upload);
            prePath = IlnkUtils.getIlnkFile(getApplicationContext()) + "";
        }
        String finalPrePath = prePath;
        new TwoButtonDialog().setTitle(tip)
                .setDetail(strPath)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pathFile = "";
                        ArrayList<FileTransWithDstBean> lstTrans = new ArrayList<FileTransWithDstBean>();
                        int i = 0;
                        for (FileBean item : mAdapter.getDatas()) {
                            if (item.isDir() || !item.isSelect())
                                continue;
                            // Joins root, folder and name with one slash between them: with an
                            // empty root, "rec" and "a.jpg" give "/rec/a.jpg", and "/rec/" gives
                            // the same.
                            if (mPathFrom.startsWith("/")) {
                                if (mPathFrom.endsWith("/") == true) {
                                    pathFile = finalPrePath + mPathFrom + item.getFilename();
                                } else {
                                    pathFile = finalPrePath + mPathFrom + "/" + item.getFilename();
                                }
                            } else {
                                if (mPathFrom.endsWith("/") == true) {
                                    pathFile = finalPrePath + "/" +mPathFrom + item.getFilename();
                                }
                                else
                                    pathFile = finalPrePath + "/" +mPathFrom + "/" + item.getFilename();
                            }
                            i++;
                            LogUtils.log("Trans " + i + " pathFile=" + pathFile);
                            lstTrans.add(new FileTransWithDstBean(0, pathFile, mPathTo));
                        }
                        // Only when at least one file was queued does it register the transfers
                        // with gFileTransMgr and open the progress screen.
                        if (i > 0) {
                            MyApp.gFileTransMgr.addFileTrans(mDevice.getDevId(), mDevice.getSit(), nodeType, lstTrans);
                            toUpDownAct(nodeType, mPathFrom, mPathTo, lstTrans);
                        }

                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");

    }

    /**
     * On the device side it needs mDevice and the online snapshot; without them it only logs.
     * Unlike transfer, selected folders are included in the list and in the deletion.
     */
    void multiDelete() {
        if (nodeType == 2 && (mDevice == null || !isOnline))
            LogUtils.log("no connection------\n");
        else {
            int nmbSel = 0;
            String strPath = "";
            for (FileBean item : mAdapter.getDatas()) {
                if (item.isSelect()) {
                    strPath += (item.getFilename() + "\n");
                    nmbSel++;
                }
            }
            if (nmbSel == 0) {
                Toast.makeText(this, "" + getString(R.string.tips_please_choose_file), Toast.LENGTH_LONG).show();
                return;
            }

            new TwoButtonDialog().setMessage(getString(R.string.tips_delete))
                    .setTitle(getString(R.string.tips_delete))
                    .setDetail(strPath)
                    .setOkStr(getString(R.string.str_ok))
                    .setCancelStr(getString(R.string.str_cancel))
                    .setOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Local items are removed from disk directly, a folder together with
                            // its contents. Each device item gets its own command, sent
                            // asynchronously with no wait for a reply.
                            for (FileBean item : mAdapter.getDatas()) {
                                if (item.isSelect()) {
                                    if (nodeType != 2) {
                                        try {
                                            LogUtils.log("delete: " + mPathFrom + "/" + item.getFilename());
                                            // File joins the root and the relative path, so a
                                            // leading slash in mPathFrom still resolves under the
                                            // root.
                                            File temp = new File(IlnkUtils.getIlnkFile(getApplicationContext()), mPathFrom + "/" + item.getFilename());
                                            String finalPreFiles = temp.getPath();
                                            if (temp.isDirectory()) {
                                                FileUtil.deleteDirectory(finalPreFiles);
                                            } else {
                                                FileUtil.deleteFile(finalPreFiles);
                                            }
                                        } catch (Exception e) {
                                            // A failure on one local item is printed and the loop
                                            // goes on to the next item.
                                            e.printStackTrace();
                                        }
                                        continue;
                                    }
                                    FileCtrlBean fileCtrlBean = new FileCtrlBean(4, 0, mPathFrom + "/" + item.getFilename(), "");
                                    IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4, 4, fileCtrlBean);
                                }
                            }
                            // Reloading builds new FileBean items, so all selections are cleared.
                            refreshData();
                        }
                    })
                    .show(getSupportFragmentManager(), "__DEL_DLG__");
        }
    }

    /**
     * Plays only the first selected file in list order, skipping folders; with no file selected it
     * shows a toast.
     */
    private void playItems() {
        for (FileBean item : mAdapter.getDatas()) {
            if (item.isDir() || !item.isSelect())
                continue;
            crntItem = item;
            permissionAudMicChk();
            return;
        }
        getContextDelegate().showToast(getString(R.string.file_no_selected));
    }

    /**
     * Uses the last selected file in list order. The old name is sent as the bare file name, while
     * the new name is put under mPathFrom.
     */
    void rnmDevFile() {
        if (nodeType == 2 && (mDevice == null || !isOnline)) {
            LogUtils.log("no connection------\n");
            return;
        }
        SingleInputDialog dialog = new SingleInputDialog();
        String chosenFile = null;
        for (FileBean item : mAdapter.getDatas()) {
            if (item.isDir()) continue;
            if (item.isSelect()) {
                chosenFile = item.getFilename();
            }
        }
        if (chosenFile == null) {
            Toast.makeText(this, "" + getString(R.string.tips_please_choose_file), Toast.LENGTH_LONG).show();
            return;
        }
        String finalPreName = chosenFile;
        dialog.setTitle(getString(R.string.str_rename))
                .setPreStr(getString(R.string.str_name))
                .setMsg(mPathFrom + chosenFile)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileCtrlBean fileCtrlBean = new FileCtrlBean(3, 0, finalPreName, mPathFrom + "/" + dialog.GetInputStr());
                        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4, 3, fileCtrlBean);
                        refreshData();
                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");
        // Runs as soon as the dialog is shown, before any name is entered; the OK handler reloads
        // again after sending.
        refreshData();
    }

    /**
     * Asks for a folder name and sends a create command for it under mPathFrom. It has the same
     * online check as rename and the same double reload.
     */
    void crtDevDir() {
        if (nodeType == 2 && (mDevice == null || !isOnline)) {
            LogUtils.log("no connection------\n");
            return;
        }
        SingleInputDialog dialog = new SingleInputDialog();
        dialog.setTitle(getString(R.string.str_folder_create))
                .setPreStr(getString(R.string.str_name))
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileCtrlBean fileCtrlBean = new FileCtrlBean(2, 0, mPathFrom + "/" + dialog.GetInputStr(), "");
                        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4, 2, fileCtrlBean);
                        refreshData();
                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");
        refreshData();
    }

    @Override
    protected void onClickView(View view) {
        switch (view.getId()) {
            case R.id.chk_all:
                AllfileSelect(chkAll.isChecked());
                break;
            case R.id.data_share:
                multiFileTrans();
                break;
            case R.id.data_play:
                playItems();
                break;
            case R.id.data_del:
                multiDelete();
                break;
            default:
        }
    }

    /**
     * Only file rows change. Folder rows keep their own check state, which delete still acts on.
     */
    private void AllfileSelect(boolean isSelect) {
        for (FileBean item : mAdapter.getDatas()) {
            if (item.isDir()) continue;
            item.setSelect(isSelect);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Clearing isGetting makes entries already posted to the handler get dropped, and removing
        // the callback stops new replies.
        super.onDestroy();
        isGetting = false;
        MyApp.removeP2PAppCallBack(mP2pCallBack);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads the list, so changes made in other screens show up.
        // Edit state is reapplied here only if the list already has items, which holds for local
        // folders. For the device, entries are posted after this method returns, so showFile
        // reapplies the state when the reply ends.
        refreshData();
        if (mAdapter == null || mDataList == null || mDataList.isEmpty())
            return;
        mAdapter.setChkVisible(0, isEditMode);
        mAdapter.notifyDataSetChanged();
        if (isEditMode) {
            if (menuItemBatch != null) {
                LogUtils.log("menuItemBatch is ok");
                menuItemBatch.setIcon(R.mipmap.home_icon_operate);
            } else
                LogUtils.log("menuItemBatch is null");
        } else {
            if (menuItemBatch != null) {
                LogUtils.log("menuItemBatch is ok");
                menuItemBatch.setIcon(R.mipmap.home_icon_operate);
            } else
                LogUtils.log("menuItemBatch is null");
        }
    }

    /**
     * Long click toggles the same edit mode as the batch menu item and uses the same shared
     * popCmdFlag. It returns true, so the event is consumed and no normal click follows.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i(TAG, "now index=" + position + " long click\n");
        popCmdFlag = !popCmdFlag;
        // Unlike the menu toggle, this passes the pressed position to the adapter.
        mAdapter.setChkVisible(position, popCmdFlag);
        mAdapter.notifyDataSetChanged();
        if (popCmdFlag) {
            lyFileOpr.setVisibility(View.VISIBLE);
            isEditMode = true;
        } else {
            lyFileOpr.setVisibility(View.GONE);
            isEditMode = false;
        }
        return true;
    }

    /**
     * Opens another instance of this screen for the sub-folder and carries the current edit mode.
     * The new screen works out its own device and online state from the path in initPrepareData.
     */
    private void toDstExplore(int nodeType, String fromDir, String toDir) {
        LogUtils.log("fromDir=" + fromDir +",toDir=" + toDir);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_dev_info", mDevice);
        bundle.putBoolean("key_dev_online", isOnline);
        bundle.putBoolean("key_isedit", isEditMode);
        bundle.putString("key_dir_to", toDir);
        bundle.putString("key_dir_from", fromDir);
        bundle.putInt("key_node_type", nodeType);
        getContextDelegate().gotoActivity(LocalFileMgrAty.class, bundle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        crntItem=mAdapter.getItem(position);
        if (crntItem == null)
            return;
        if (crntItem.isDir()) {
            String fromDir = "";
            if (mPathFrom.endsWith("/"))
                fromDir = mPathFrom + crntItem.getFilename();
            else
                fromDir = mPathFrom + "/" + crntItem.getFilename();
            toDstExplore(nodeType, fromDir, mPathTo);
            return;
        }
        if (!isEditMode) {
            if (nodeType == 1) {
                permissionAudMicChk();
            }
        } else {
            int index = 0;
            for (FileBean item : mAdapter.getDatas()) {
                if (item.isSelect())
                    LogUtils.log("index=" + index + "--- setChkVisible=" + item.isSelect() + ",dir=" + item.isDir());
                index++;
            }
        }
    }

    //检查录音权限
    public int permissionAudMicChk() {
        // Below API 23 there is no runtime permission to ask, so the file plays at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            LogUtils.log("permission  = " + permission);
            if (permission != PackageManager.PERMISSION_GRANTED) {//不具有获取权限
                permissionAudMicLauncher.launch(Manifest.permission.RECORD_AUDIO);
            } else {
                //具有权限
                PlayBackFileBean fileBeanPlay = new PlayBackFileBean();
                playSingle(fileBeanPlay, getPlaybackFile(crntItem,fileBeanPlay));
            }
        } else {
            PlayBackFileBean fileBeanPlay = new PlayBackFileBean();
            playSingle(fileBeanPlay, getPlaybackFile(crntItem,fileBeanPlay));
        }
        return 0;
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. A refusal shows an explanation dialog instead of
     * playing.
     */
    ActivityResultLauncher<String> permissionAudMicLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
        LogUtils.log("result=" + String.valueOf(result));
        // result is a boxed Boolean, so equals(true) compares it with a boxed true.
        if (result.equals(true)) {
            PlayBackFileBean fileBeanPlay = new PlayBackFileBean();
            playSingle(fileBeanPlay, getPlaybackFile(crntItem,fileBeanPlay));
        } else {
            permissionAudMicDiag(getString(R.string.tips_audio_permission) + "\n" + getString(R.string.permission_need));
        }
    });

    public void permissionAudMicReq(Context context) {
    }

    /**
     * The Exit button only closes the dialog; Apply calls permissionAudMicReq.
     */
    private void permissionAudMicDiag(String tips) {
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setTitle(getString(R.string.str_tips));
        b.setMessage(tips);
        b.setNegativeButton(getString(R.string.str_exit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        b.setPositiveButton(getString(R.string.str_apply), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                permissionAudMicReq(getActivity());
            }
        });
        b.create().show();
    }

    /**
     * Fills fileBeanPlay with the full local path, this phone's own p2p ID, sit -1 and type 255,
     * and returns true for a video. Only extensions that contain "jpg" or "avi" are accepted. Any
     * other extension shows a toast and returns false before the bean is filled.
     */
    private boolean getPlaybackFile(FileBean item, PlayBackFileBean fileBeanPlay) {
        String pathFile = null;
        boolean isVides = false;
        lastPathItem=item.getFilename();
        // A slash is added between mPathFrom and the name only when mPathFrom does not already end
        // with one.
        if (mPathFrom.endsWith("/"))
            pathFile = IlnkUtils.getIlnkFile(getApplicationContext()) + "/" + mPathFrom + item.getFilename();
        else
            pathFile = IlnkUtils.getIlnkFile(getApplicationContext()) + "/" + mPathFrom + "/" + item.getFilename();
        String ext = IlnkUtils.getExt(item.getFilename());
        if (ext == null || (!ext.contains("jpg") && !ext.contains("avi"))) {
            getContextDelegate().showToast(R.string.file_open_failed);
            return false;
        }
        LogUtils.log("ext=" + ext + ",item click in localFileListView,get file=" + pathFile);
        fileBeanPlay.setSit(-1);
        fileBeanPlay.setP2pID(MyApp.p2pParam.getP2pID());
        fileBeanPlay.setRec_name(pathFile);
        fileBeanPlay.setType(255);
        // The jpg branch leaves isVides false, so the playback screen opens the file as a photo.
        if (ext.contains("jpg")) {
            //play in photos
        } else if (ext.contains("avi")) {
            isVides = true;
            //vidoes
        } else {
            getContextDelegate().showToast(R.string.file_open_failed);
            return false;
        }
        return isVides;
    }

    /**
     * Playback reuses the peer playback screen by wrapping this phone's own p2p ID as a device of
     * type -1. A file getPlaybackFile refused has no name set and opens nothing.
     */
    private void playSingle(PlayBackFileBean fileBeanPlay, boolean isVideo) {
        if (fileBeanPlay != null && !fileBeanPlay.getRec_name().isEmpty()) {
            //临时将该文件设置为其他人的，使用playBack去播放
            IlnkDevice tmpPeerDev = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(), getString(R.string.str_myself), null);
            if (tmpPeerDev != null) {
                tmpPeerDev.setType(-1);
                Bundle bundle = new Bundle();
                // key_playback_videoorphoto carries getPlaybackFile's result: true for avi, false
                // for jpg.
                bundle.putString("key_dir_from", mPathFrom);
                bundle.putBoolean("key_playback_videoorphoto", isVideo);
                bundle.putParcelable("key_dev_info", tmpPeerDev);
                bundle.putParcelable("key_playback_item", fileBeanPlay);
                getContextDelegate().gotoActivity(PlayBackSingleAty.class, bundle);
            }
        }
    }

    /**
     * Draws a breadcrumb: a first crumb saying peer or local, then one crumb for each non-empty
     * folder in mPathFrom, so "/rec/day1" gives three crumbs.
     */
    private void showPath() {
        LinearLayout pathChild = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_path, null);
        if (nodeType == 2)
            ((TextView) pathChild.findViewById(R.id.tv_name)).setText(getString(R.string.str_peer));
        else
            ((TextView) pathChild.findViewById(R.id.tv_name)).setText(getString(R.string.str_local));
        lyPath.addView(pathChild, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        String[] paths = mPathFrom.split("/");
        if (paths == null)
            return;
        if (paths.length > 0) {
            for (String path : paths) {
                if (StringUtils.isEmpty(path)) continue;
                pathChild = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_path, null);
                ((TextView) pathChild.findViewById(R.id.tv_name)).setText(path);
                lyPath.addView(pathChild, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Uses the listFiles filter only as a loop: each entry becomes a FileBean and is appended
     * straight to mDataList. The returned array is ignored. Folders get type 2 and files type 1.
     */
    private void getLocalFile(final File file) {
        LogUtils.log("getLocalFile=" + file.getPath()+",filename="+file.getName());
        file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File fl) {
                FileBean item = new FileBean();
                item.setFilename(fl.getName());
                // fl.length() is narrowed to int, so sizes above 2,147,483,647 bytes do not keep
                // their value.
                item.setSize((int) fl.length());
                long time=fl.lastModified();
                item.setTime(time);
                if (fl.isDirectory())
                    item.setType(2);
                else {
                    item.setType(1);
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = format.format(fl.lastModified());

                LogUtils.log("get File:" + item.toString() + ",ExtName=" + item.getExt()+","+time+","+fl.lastModified());
                // With an extension filter, only files are tested, each against every listed
                // extension ignoring case. Folders fall through to the else branch and are kept. A
                // file matching two entries, such as "jpg;JPG", is added twice.
                if (isFileExt && item.getType() == 1) {
                    for (String fileExt : mFileExtNameList) {
                        String ext = item.getExt();
                        if (ext != null && ext.equalsIgnoreCase(fileExt))
                            mDataList.add(item);
                    }
                } else {
                    // Inside the library's work folder itself, only entries whose names
                    // formatP2pID turns into a non-null value are listed; in any other folder
                    // every entry is kept.
                    if(file.getName().equalsIgnoreCase((IlnkService.libWkFolder))){
                        String wantName=IlnkUtils.formatP2pID(fl.getName());
                        if(wantName!=null){
                            LogUtils.log("wantID="+wantName);
                            mDataList.add(item);
                        }
                    }
                    else
                        mDataList.add(item);
                }
                return true;
            }

        });
    }

    /**
     * The list is cleared before fetching. For a peer node (type 2) the file list request is sent
     * asynchronously and the list is shown when the device's last entry arrives, or else when the
     * loading dialog times out and posts MSG_REFRESH_FILE, so the peer path needs mDevice set. For
     * a local node (type 1) the folder is read and shown at once; any other node type leaves the
     * list empty and nothing shown.
     */
    private void refreshData() {
        mDataList.clear();
        isGetting = true;
        if (nodeType == 2) {
            FileTransferBean transChk = new FileTransferBean(0, mPathFrom);
            FileCtrlBean getFileListBean = new FileCtrlBean(6, transChk.getFilename(), "");
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4, 6, getFileListBean);
            if (mDataList.isEmpty()) {
                // mDataList was just cleared, so this branch runs. It gives the device 5 seconds,
                // and if the last entry has not come by then, the timeout shows whatever has
                // arrived; later entries are dropped.
                getContextDelegate().showLoadDialog(R.string.tips_loading_file, new EdwinTimeoutCallback(5 * 1000) {

                    @Override
                    public void onTimeOut() {
                        mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                    }
                }, null);
            } else {
                getContextDelegate().showLoadDialog(R.string.tips_loading_file, new EdwinTimeoutCallback(10 * 1000) {

                    @Override
                    public void onTimeOut() {
                        mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                    }
                }, null);
            }
        } else if (nodeType == 1) {
            LogUtils.log("localFolder=" + mPathFrom);
            File dir = new File(IlnkUtils.getIlnkFile(getApplicationContext()), mPathFrom);
            // For a missing folder the list has already been cleared but is not redrawn, and
            // isGetting stays true.
            if (!dir.exists()) {
                Log.i(TAG, "not exists " + mPathFrom);
                return;
            }
            // The folder is read on the calling thread and shown straight away, so the list is
            // full before onResume goes on.
            getLocalFile(dir);
            showFile();
        }
    }

    /**
     * Ends a listing: once isGetting is false, later device entries are dropped. It shows either
     * the empty view or the list, then reapplies edit mode to the check boxes and the operation
     * bar.
     */
    private void showFile() {
        isGetting = false;
        getContextDelegate().hideLoadDialog();
        if (mDataList.isEmpty()) {
            getContextDelegate().showEmpty(getString(R.string.tips_empty_file), R.mipmap.st_empty_msg, null);
        } else {
            LogUtils.log("show files");
            getContextDelegate().hideMsgView();
        }
        mAdapter.setChkVisible(0, isEditMode);
        mAdapter.notifyDataSetChanged();
        if (isEditMode) {
            lyFileOpr.setVisibility(View.VISIBLE);
        } else {
            lyFileOpr.setVisibility(View.GONE);
        }
    }

}
