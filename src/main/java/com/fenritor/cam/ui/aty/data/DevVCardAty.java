/*
 * Lists files either from a local folder under the app's IlnkUtils storage root (nodeType 1) or
 * from a connected device over IlnkApiMgr commands (nodeType 2), previews the tapped or first
 * picture, and lets the user select files to delete or queue for transfer. Launch extras set the
 * folder, filter and mode in initPrepareData. Each onResume calls refreshData, which reads a local
 * folder at once or sends a listing command whose entries arrive through CB_SdExplore and are
 * posted to a main-looper handler. showFile then sorts mDataList, starts the preview and applies
 * the layout through toggleBatch. Callback threads hand results to the main thread through shared
 * fields (snapshotBuf, mP2pNotify) plus a message, and entering a folder opens a new instance of
 * this activity for the longer path.
 */
package com.fenritor.cam.ui.aty.data;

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
import com.fenritor.cam.adapter.DevVCardAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.custcmd.CmdPars;
import com.fenritor.cam.ui.aty.FileTransProgAty;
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

public class DevVCardAty extends BaseP2PAty implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener{

    /**
     * Message codes handled by MyDevVCardHandler; callbacks and timeouts send them so list,
     * snapshot and notify work runs on the main looper.
     */
    private static final int MSG_REFRESH_FILE = 1001;
    private static final int MSG_RMT_SNAPSHOT = 55555;
    private static final int MSG_P2P_CUSTNOTIFY = 1004;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lv_file)
    ListView lvFile;
    @BindView(R.id.data_iv_del)
    ImageView ivDel;
    @BindView(R.id.data_iv_shr)
    ImageView ivShr;
    @BindView(R.id.data_iv_dwn)
    ImageView ivDwn;
    @BindView(R.id.data_iv_ply)
    ImageView ivPlay;
    @BindView(R.id.data_rl_opr)
    View lyFileOpr;
    @BindView(R.id.cp_load)
    CircularProgressBar cpLoading;
    @BindView(R.id.ly_path)
    LinearLayout lyPath;
    @BindView(R.id.tv_tnmb)
    TextView dataTvNmb;


    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;
    @BindView(R.id.iv_bottom_tips)
    ImageView ivStatusTips;

    @BindView(R.id.ly_file)
    View lyFile;
    @BindView(R.id.data_fl_del)
    View lyFileDel;
    @BindView(R.id.data_fl_shr)
    View lyFileShr;
    @BindView(R.id.data_fl_dwn)
    View lyFileDwn;
    @BindView(R.id.data_fl_ply)
    View lyFilePly;
    @BindView(R.id.data_iv_playstop)
    ImageView ivPlayStop;
    @BindView(R.id.data_rl_playwin)
    RelativeLayout rlPlaybackWin;

    @BindView(R.id.ll_playwin)
    View llPlayWin;
    @BindView(R.id.videos1_glsfv)
    GLSurfaceView glsVideo;
    @BindView(R.id.img_playback)
    ImageView ImgPhoto;
    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;


    @BindView(R.id.ll_status_bottom)
    LinearLayout llBottom;
    @BindView(R.id.batchdev_chk_all)
    CheckBox chkAll;
    @BindView(R.id.ic_multi)
    ImageView ivMulti;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;


    private DevVCardAdapter mAdapter;
    private Handler mHandler;
    /**
     * Folder being listed. Locally it is resolved against the IlnkUtils storage root, on the
     * device it is sent as is; initPrepareData sets it to "/" when the extra is absent.
     */
    private String mPathFrom = null;
    /**
     * Destination folder; it is only passed on to transfers and child screens, never listed here.
     */
    private String mPathTo   = null;
    /**
     * The adapter is built on this same list, so clearing or adding to it and then calling
     * notifyDataSetChanged is how the rows change.
     */
    private List<FileBean> mDataList = new ArrayList<>();
    /**
     * True from refreshData until showFile or onDestroy; device entries that arrive outside this
     * window are dropped, both in CB_SdExplore and again inside the posted add.
     */
    private boolean isGetting     = false;
    /**
     * Set only when key_file_type is absent and key_file_ext is given; files are then kept only if
     * their extension is in mFileExtNameList, while folders pass regardless.
     */
    private boolean isFileExt     = false;
    /**
     * When true, checkboxes are shown, tapping a file does not preview it and showFile skips the
     * automatic preview.
     */
    private boolean isEditMode    = false;
    /**
     * When true, queuing a transfer finishes this screen instead of opening FileTransProgAty.
     */
    private boolean isAtyTurnBack = false;
    /**
     * 2 lists the remote device and 1 the local folder; for any other value refreshData loads
     * nothing.
     */
    private int nodeType = 0;
    /**
     * -1 is the "not given" marker that makes initPrepareData look for key_file_ext instead.
     */
    private int fileType = 0;
    /**
     * Raw semicolon-separated extension list, kept so toDstExplore can forward the same filter to
     * child screens.
     */
    String fileExt = null;
    /**
     * Extensions split from fileExt, e.g. "jpg;avi" gives ["jpg", "avi"]; local listing compares
     * them ignoring case, device listing uses an exact contains.
     */
    private List<String> mFileExtNameList = new ArrayList<>();
    private String           crntOprFile  = "";
    /**
     * Last notification parsed in CB_DevPassThrough; it is written on the callback thread and read
     * by p2pNotifyPrc after MSG_P2P_CUSTNOTIFY.
     */
    NotifyBean mP2pNotify = new NotifyBean();
    /**
     * Whether storage was last seen as present; p2pNotifySdStatus reloads the list only when this
     * changes, and showFile sets it once files are shown.
     */
    private boolean isSdExist = false;

    //for playback
    private boolean   bPicShowing   = false;
    /**
     * Private copy of the last snapshot; null makes showRmtPic take its failure branch.
     */
    private byte[]    snapshotBuf   = null;
    /**
     * Byte count handed to decodeByteArray; it is set together with snapshotBuf.
     */
    private int       snapshotLen   = 0;
    /**
     * Item currently being previewed; requestCrntItemData reads it to choose between remote
     * request and local decode.
     */
    private PlayBackFileBean       crntPlayItem  = null;

    //for batch-op
    private boolean popCmdFlag      = false;
    /**
     * Name of the last local file handed to getPlaybackFile.
     */
    private String  lastPathItem    = null;
    /**
     * Cached once the menu view exists in onCreateOptionsMenu; stays null until then, which is why
     * onResume checks it.
     */
    private MenuItem menuItemBatch = null;


    @Override
    public View getVaryTargetView() {
        return lyFile;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_dev_vcard;
    }

    /**
     * Copies the launch extras into fields. An explicit key_file_type wins; only when it is
     * missing is key_file_ext parsed, and if that is missing too fileType becomes 0 and no filter
     * applies. Returns false when mPathFrom ends up empty, otherwise defers to the base class.
     */
    @Override
    protected boolean initPrepareData() {

        if(fromIntent != null){
            isEditMode = fromIntent.getBooleanExtra("key_edit_mode",false);
            // Starting popCmdFlag equal to isEditMode lets the first toggleBatch call from
            // showFile keep the layout that matches the mode the screen was opened in.
            popCmdFlag = isEditMode;
            isAtyTurnBack = fromIntent.getBooleanExtra("key_aty_turnback",false);
            LogUtils.log("isEditMode="+isEditMode+",isAtyTurnBack="+isAtyTurnBack);
            nodeType = fromIntent.getIntExtra("key_node_type", 0);
            fileType = fromIntent.getIntExtra("key_file_type", -1);
            if(fileType == -1){
                fileExt = fromIntent.getStringExtra("key_file_ext");
                if(fileExt == null){
                    fileType = 0;
                }else{
                    // Each piece becomes a filter entry; for example "jpg;avi" yields two entries
                    // and turns filtering on.
                    String[] array = fileExt.split(";");
                    for (int i = 0; i < array.length; i++) {
                        mFileExtNameList.add(array[i]);
                    }
                    isFileExt = true;
                }
            }
            mPathFrom = fromIntent.getStringExtra("key_dir_from");
            if(mPathFrom == null){
                mPathFrom = "/";
            }
            mPathTo = fromIntent.getStringExtra("key_dir_to");
            if(mPathTo == null){
                mPathTo = "/";
            }
        }

        if(StringUtils.isEmpty(mPathFrom)){
            return false;
        }

        return super.initPrepareData();
    }

    @Override
    protected void initToolBar() {
    }

    @Override
    protected void initViewsAndEvents() {
        // Locked to portrait, so the size maths in toggleBatch and playWinInit only has to handle
        // one orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ivBack.setOnClickListener(this);
        ivMulti.setOnClickListener(this);

        // The adapter shares mDataList instead of copying it; see the field comment.
        mAdapter = new DevVCardAdapter(this, mDataList);
        lvFile.setAdapter(mAdapter);
        lvFile.setOnItemClickListener(this);
        lvFile.setOnItemLongClickListener(this);

        ivDel.setOnClickListener(this);
        ivDwn.setOnClickListener(this);
        // On the device side the share and play icons switch to other images; only the delete and
        // download icons get click listeners here.
        if(nodeType == 2){
            ivShr.setImageResource(R.mipmap.home_icon_option6_un);
            ivPlay.setImageResource(R.mipmap.home_icon_option4_un);
        }
        tvStatusTips.setOnClickListener(this);

        // Checking or clearing the box selects or clears every file row; folders keep their
        // current state.
        chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AllfileSelect(b);
            }
        });

        // The handler must exist before onResume runs refreshData, because the load-dialog timeout
        // and the callbacks post to it.
        initHandler();

        // The breadcrumb depends only on mPathFrom, which does not change for this instance, so it
        // is built once.
        showPath();
    }

    private void initHandler(){
        mHandler = new MyDevVCardHandler();
    }

    /**
     * Bound to the main looper so that messages sent from callback threads run list, picture and
     * notify updates on the UI thread.
     */
    private class MyDevVCardHandler extends Handler{
        public MyDevVCardHandler(){
            super(Looper.getMainLooper());
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_REFRESH_FILE:
                    showFile();
                    break;
                case MSG_RMT_SNAPSHOT:
                    showRmtPic(snapshotBuf,crntPlayItem);
                    break;
                case MSG_P2P_CUSTNOTIFY:
                    p2pNotifyPrc();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens FileTransProgAty with the device, online flag, both folders, the direction and the
     * queued list; the list is null when it is opened from the status bar.
     */
    void toUpDownAct(int node_type,String pathFrom,String pathTo,ArrayList<FileTransWithDstBean> fileList ){
        Bundle bd = new Bundle();
        bd.putParcelable("key_dev_info",mDevice);
        bd.putBoolean("key_dev_online", mDevice.isOnline());
        bd.putString("key_dir_from",pathFrom);
        bd.putString("key_dir_to",pathTo);
        bd.putInt("key_node_type",node_type);
        bd.putSerializable("key_file_list",fileList);
        getContextDelegate().gotoActivity(FileTransProgAty.class, bd);
        LogUtils.log("to FileTransProgAty----------------------- ");
    }

    /**
     * Runs only when mDevice exists and its status equals 10. It shows a confirm dialog listing
     * every selected file (folders excluded) with its size, and on OK builds one transfer entry
     * per file and hands them to MyApp.gFileTransMgr.
     */
    void multiFileTrans(){
        LogUtils.log("trans FileList-->");
        if( (mDevice != null) && (mDevice.getStatus() == 10) ){
            String totalFileName = "";
            int total_size = 0;
            int nTotal = 0;
            String unit = "B";
            String pre_path = "";

            for(FileBean fileBean:mAdapter.getDatas()){
                if(!fileBean.isDir() && fileBean.isSelect()){
                    // Each size is scaled on its own with integer division and thresholds of 1000
                    // and 1000000, e.g. 2,500,000 bytes shows as 2MB and exactly 1,000,000 shows
                    // as 1000KB.
                    int nEveSize = fileBean.getSize();
                    String eveUnit = "B";
                    // The raw byte count goes into the total before this file's value is scaled
                    // for display.
                    total_size += nEveSize;
                    if(nEveSize > 1000000){
                        nEveSize /= 1000000;
                        eveUnit = "MB";
                    }else if(nEveSize > 1000){
                        nEveSize /= 1000;
                        eveUnit = "KB";
                    }
                    totalFileName += fileBean.getFilename()+" ["+nEveSize+eveUnit+"]"+"\n";
                    nTotal++;
                }
            }

            // Same thresholds for the total, e.g. files of 600,000 and 700,000 bytes sum to
            // 1,300,000 and show as 1MB.
            if(total_size > 1000000){
                total_size /= 1000000;
                unit = "MB";
            }else if(total_size > 1000){
                total_size /= 1000;
                unit = "KB";
            }
            // Checked after the loop so no dialog appears when nothing but folders or nothing at
            // all is selected.
            if(nTotal == 0){
                Toast.makeText(this,""+getString(R.string.tips_please_choose_file), Toast.LENGTH_LONG).show();
                return;
            }

            String title = null;
            // Downloading sends device paths as they are; uploading prefixes the local storage
            // root so the transfer manager gets a full local path.
            if(nodeType == 2){
                title = getString(R.string.str_download);
            }else{
                title = getString(R.string.str_upload);
                pre_path = "" + IlnkUtils.getIlnkFile(getApplicationContext());
            }
            totalFileName += "\nTotal nmb:"+nTotal;
            totalFileName += "\nTotal size:"+total_size+unit;
            final String finalPre_path = pre_path;
            new TwoButtonDialog().setTitle(title).setDetail(totalFileName)
                    .setOkStr(getString(R.string.str_ok))
                    .setCancelStr(getString(R.string.str_cancel))
                    .setOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<FileTransWithDstBean> fileTransList = new ArrayList<>();
                            int nIndex = 0;
                            for(FileBean fileBean : mAdapter.getDatas()){
                                if(!fileBean.isDir() && fileBean.isSelect()) {
                                    String pathFile = "";
                                    // The file name is joined to mPathFrom with one "/" unless
                                    // mPathFrom already ends with one: "/DCIM" plus "a.jpg" gives
                                    // "/DCIM/a.jpg", "/" gives "/a.jpg".
                                    if(mPathFrom.startsWith("/")){
                                        if(mPathFrom.endsWith("/")){
                                            pathFile += finalPre_path + mPathFrom + fileBean.getFilename();
                                        }else{
                                            pathFile += finalPre_path + mPathFrom + "/" + fileBean.getFilename();
                                        }
                                    }else{
                                        if(mPathFrom.endsWith("/")){
                                            pathFile += finalPre_path + mPathFrom + fileBean.getFilename();
                                        }else{
                                            pathFile += finalPre_path + mPathFrom + "/" + fileBean.getFilename();
                                        }
                                    }
                                    nIndex++;
                                    LogUtils.log("Trans "+nIndex+" pathFile="+pathFile);
                                    // Every entry gets the same destination folder, mPathTo.
                                    fileTransList.add(new FileTransWithDstBean(0, pathFile, mPathTo));
                                }
                            }
                            if(nIndex > 0){
                                LogUtils.log("fromDir="+mPathFrom+",toDir="+mPathTo+",peer="+mDevice.toString()+",AppP2pID="+ MyApp.p2pParam.getP2pID());
                                // When getbCorD() is 1 the transfer is keyed by the app's own P2P
                                // ID, otherwise by the device ID; the session index and direction
                                // are passed in both cases.
                                if(mDevice.getbCorD() ==1){
                                    MyApp.gFileTransMgr.addFileTrans(MyApp.p2pParam.getP2pID(), mDevice.getSit(), nodeType, fileTransList);
                                }else{
                                    MyApp.gFileTransMgr.addFileTrans(mDevice.getDevId(), mDevice.getSit(), nodeType, fileTransList);
                                }
                                // Only reached when at least one entry was built; the screen then
                                // either shows transfer progress or returns to its caller.
                                if(isAtyTurnBack == false)
                                    toUpDownAct(nodeType,mPathFrom,mPathTo,fileTransList);
                                else
                                    finish();
                            }
                        }
                    })
                    .show(getSupportFragmentManager(), "__DEL_DLG__");
        }
    }

    /**
     * Deletes every selected row after confirmation; unlike transfer, folders are included. Device
     * listings need mDevice online first.
     */
    void multiDelete(){
        if(nodeType == 2 && (mDevice == null || !isOnline) ){
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
            return;
        }
        String delFileName = "";
        int i = 0;
        for(FileBean fileBean:mAdapter.getDatas()){
            if(fileBean.isSelect()){
                delFileName += fileBean.getFilename()+"\n";
                i++;
            }
        }

        if(i == 0){
            Toast.makeText(this,""+getString(R.string.tips_please_choose_file), Toast.LENGTH_LONG).show();
            return;
        }

        new TwoButtonDialog().setMessage(getString(R.string.tips_delete))
                .setTitle(getString(R.string.tips_delete))
                .setDetail(delFileName)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for(FileBean fileBean:mAdapter.getDatas()){
                            if(fileBean.isSelect()){

                                // On the device each item gets its own file-control command; the
                                // reply arrives as a CB_CmdAck, which can trigger another reload.
                                if(nodeType == 2){
                                    FileCtrlBean fileCtrlBean = new FileCtrlBean(4,0,mPathFrom + "/" +fileBean.getFilename(),"");
                                    IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4, 4, fileCtrlBean);
                                }else{
                                    // Each local item has its own try so one failed delete does
                                    // not stop the rest of the loop.
                                    try{
                                        LogUtils.log("delete: " + mPathFrom + "/" + fileBean.getFilename());
                                        // fileObj is used only to tell a folder from a file, so
                                        // folders are removed with deleteDirectory and files with
                                        // deleteFile.
                                        File fileObj = new File(IlnkUtils.getIlnkFile(getApplicationContext()),mPathFrom + "/" +fileBean.getFilename());
                                        String Dir =  IlnkUtils.getIlnkFile(getApplicationContext()) + mPathFrom + "/" +fileBean.getFilename();
                                        if(fileObj.isDirectory()){
                                            FileUtil.deleteDirectory(Dir);
                                        }else{
                                            FileUtil.deleteFile(Dir);
                                        }
                                    }catch(Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Reloads once after the whole loop, so the list drops the deleted rows.
                        refreshData();
                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * Renames a selected device file. The loop keeps the last selected non-folder row, so with
     * several selected only that last one is offered.
     */
    void rnmDevFile(){
        if(nodeType == 2 && (mDevice == null || !isOnline) ){
            getContextDelegate().showToast(getString(R.string.pppp_status_disconnect));
            return;
        }

        final SingleInputDialog dialog = new SingleInputDialog();
        String preNameString = null;
        for(FileBean fileBean:mAdapter.getDatas()){
            if(!fileBean.isDir() && fileBean.isSelect()){
                preNameString = fileBean.getFilename();
            }
        }

        if(preNameString == null){
            Toast.makeText(this,""+getString(R.string.tips_please_choose_file), Toast.LENGTH_LONG).show();
            return;
        }

        final String finalPreName = preNameString;
        dialog.setTitle(getString(R.string.str_rename))
                .setPreStr(getString(R.string.str_name))
                .setMsg(mPathFrom  +preNameString)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The old name is sent bare while the new name is prefixed with mPathFrom
                        // and "/".
                        FileCtrlBean fileCtrlBean = new FileCtrlBean(3,0,finalPreName,mPathFrom + "/" +dialog.GetInputStr());
                        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4, 3, fileCtrlBean);
                        refreshData();
                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");

        // The listing is also reloaded as soon as the dialog is shown, before any input, and again
        // after OK.
        refreshData();
    }

    /**
     * Asks for a name and sends a create-folder command for mPathFrom + "/" + name; like
     * rnmDevFile it reloads both when the dialog opens and after OK.
     */
    void crtDevDir(){
        if(nodeType == 2 && (mDevice == null || !isOnline) ){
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
                        FileCtrlBean fileCtrlBean = new FileCtrlBean(2,0, mPathFrom + "/" + dialog.GetInputStr(),"");
                        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4, 2, fileCtrlBean);
                        refreshData();
                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");

        refreshData();
    }

    @Override
    protected void onClickView(View v) {

        switch (v.getId()){
            case R.id.iv_back:
                onNewBack();
                break;
            case R.id.batchdev_chk_all:
                AllfileSelect(chkAll.isChecked());
                break;
            // Tapping the status bar opens the progress screen only while it shows a transfer,
            // timeout or failure message; it opens with direction 2, "/" as source, "photo" as
            // target and no list.
            case R.id.tv_bottom_status:
                String tipStr = tvStatusTips.getText().toString();
                LogUtils.log("click tv_devname-->"+tipStr);
                if(tipStr.contains(getString(R.string.file_updown))
                        || tipStr.endsWith(getString(R.string.file_updown_timeout))
                        || tipStr.endsWith(getString(R.string.tips_download_failed))
                        ){
                    LogUtils.log("click tv_devname-->"+tipStr+"-->toUpDownAct");
                    toUpDownAct(2,"/","photo",null);
                }
                break;
            case R.id.ic_multi:
                // Same flip-and-apply as the batch menu item in onOptionsItemSelected.
                popCmdFlag = !popCmdFlag;
                toggleBatch(null);
                break;
            case R.id.data_iv_dwn:
                // Download only acts on device listings; locally the button does nothing.
                if(nodeType == 2)
                    multiFileTrans();
                break;
            case R.id.data_iv_del:
                multiDelete();
                break;
            default:
                break;
        }
    }

    /**
     * Selects or clears file rows only; folders are skipped so transfers never see them. Checkbox
     * visibility is re-applied from isEditMode before the redraw.
     */
    private void AllfileSelect(boolean ifAllSelect){
        for(FileBean fileBean:mAdapter.getDatas()){
            if(!fileBean.isDir() ){
                fileBean.setSelect(ifAllSelect);
            }
        }
        mAdapter.setChkVisible(0,isEditMode);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows fresh contents after returning from a child folder, the
        // progress screen or a delete.
        refreshData();
        // Sizes the preview box; toggleBatch later places the list relative to it.
        playWinInit();
        if(mAdapter != null && !mDataList.isEmpty()){
            mAdapter.setChkVisible(0,isEditMode);
            mAdapter.notifyDataSetChanged();
            // Both branches set the same icon; they differ only in what is logged.
            if(isEditMode == true){
                if(menuItemBatch != null){
                    LogUtils.log("menuItemBatch is ok");
                    menuItemBatch.setIcon(R.mipmap.home_icon_operate);
                }else{
                    LogUtils.log("menuItemBatch is null");
                }
            }else{
                if(menuItemBatch != null){
                    LogUtils.log("menuItemBatch is ok");
                    menuItemBatch.setIcon(R.mipmap.home_icon_operate);
                }else{
                    LogUtils.log("menuItemBatch is null");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes any device entries still queued on the handler drop out instead
        // of being added.
        isGetting = false;
    }

    /**
     * Applies popCmdFlag to the layout. In batch mode the operation bar replaces the preview and
     * the list sits below the bar; otherwise the preview returns and the list sits below it with
     * the height left over.
     */
    private void toggleBatch(MenuItem menuItem){

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;         // 屏幕宽度（像素）
        // Width is the screen minus a 10dp margin on each side, and height is what remains under a
        // 4:3 preview; e.g. 1080 px wide and 1920 high with dp2px(10) = 30 gives 1020 and 1920 -
        // 765 = 1155.
        int width = screenWidth - dp2px(10)*2;
        int height = dm.heightPixels - width*3/4;

        LogUtils.log("popCmdFlag="+popCmdFlag);
        mAdapter.setChkVisible(0,popCmdFlag);
        mAdapter.notifyDataSetChanged();
        // Reads popCmdFlag when it runs, not when queued; called from the main thread it runs at
        // once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params ;
                if(popCmdFlag){
                    LogUtils.log("popCmdFlag="+popCmdFlag+",lyFileOpr.getHeight()="+lyFileOpr.getHeight());
                    if(lyFileOpr.getVisibility() != View.VISIBLE){
                        LogUtils.log("popCmdFlag="+popCmdFlag+",lyFileOpr.getHeight()="+lyFileOpr.getHeight() + ",visible="+llPlayWin.getVisibility()+",w*h="+width+"*"+height);
                        lyFileOpr.setVisibility(View.VISIBLE);
                        llPlayWin.setVisibility(View.GONE);
                        // isEditMode is raised only when the bar was hidden, while the other
                        // branch always clears it.
                        isEditMode = true;
                    }

                    // The bar's height is read here, after it was made visible in this same pass.
                    params = new RelativeLayout.LayoutParams(width, dm.heightPixels - lyFileOpr.getHeight());
                    params.addRule(RelativeLayout.BELOW, R.id.data_rl_opr);
                    LogUtils.log("popCmdFlag="+popCmdFlag+",lyFileOpr.getHeight()="+lyFileOpr.getHeight() + ",visible="+llPlayWin.getVisibility()+",w*h="+width+"*"+height);
                }else{
                    LogUtils.log("popCmdFlag="+popCmdFlag+",llPlayWin="+llPlayWin.getHeight()+ ",visible="+llPlayWin.getVisibility()+",w*h="+width+"*"+height);
                    if(lyFileOpr.getVisibility() == View.VISIBLE){
                        lyFileOpr.setVisibility(View.GONE);
                        llPlayWin.setVisibility(View.VISIBLE);
                        llPlayWin.bringToFront();
                    }
                    isEditMode = false;
                    LogUtils.log("popCmdFlag="+popCmdFlag+",llPlayWin="+llPlayWin.getHeight()+ ",visible="+llPlayWin.getVisibility()+",w*h="+width+"*"+height);
                    params = new RelativeLayout.LayoutParams(width, height);
                    params.addRule(RelativeLayout.BELOW, R.id.ll_playwin);
                }
                params.setMargins(0, dp2px(10), 0, 0);
                // Margins are set last because they belong to the params object built in whichever
                // branch ran.
                lyFile.setLayoutParams(params);
            }
        });
    }


    /**
     * Losing the link closes the screen unless it lists local files. The bottom bar style then
     * follows getP2pStatusDesc, and with null tips updateBottomStatus hides the bar.
     */
    @Override
    protected void onP2PStatusChanged() {
        if(isOnline == false){
            if (nodeType != 1) {
                finish();
            }
        }

        int p2pstatus = mDevice.getStatus();
        if(MessageUtils.getP2pStatusDesc(getApplicationContext(), p2pstatus,null)){
            updateBottomStatus(0,null);
        }else{
            updateBottomStatus(1,null);
        }

    }

    @Override
    protected void onP2PUserAuthencaed() {
        // Hides the status bar once the user is authenticated with the device.
        llBottom.setVisibility(View.GONE);
    }

    @Override
    protected void onDevPush(IlnkDevice iLnkdevice) {

    }

    @Override
    protected void onP2PNotify() {
    }

    @Override
    protected void onP2PStatusChangeEx(String did, int status) {
    }

    /**
     * Maps transfer events to the status bar: 1 and 2 show progress, 6 finished, 10 timeout and 5
     * failure. The timeout and failure texts are the ones onClickView checks, so tapping them
     * opens the progress screen.
     */
    @Override
    protected void onP2PFileTrans(Object arg, int flag) {
        LogUtils.log("------------------------------------");

        switch (flag){
            case 1:
            case 2:
                FileTransferBean fileTransferBean = (FileTransferBean)arg;
                // Adding or removing the "..." prefix on each progress event makes the text
                // visibly change while the transfer runs.
                if(tvStatusTips.getText().toString().contains("..."))
                    updateBottomStatus(0,getString(R.string.file_updowning));
                else
                    updateBottomStatus(0,"..."+getString(R.string.file_updowning));
                break;
            case 6:
                updateBottomStatus(0,getString(R.string.file_download_finish));
                List<FileTransferBean> list = (List<FileTransferBean>) arg;
                break;
            case 10:
                LogUtils.log("EVENTFILE_UPDOWN_TIMEOUT");
                updateBottomStatus(1,getString(R.string.file_updown_timeout));
                break;
            case 5:
                LogUtils.log("fileTrans event EVENTFILE_DONW_UNFINISH"+flag);
                ArrayList<String> failList = (ArrayList<String>)arg;
                updateBottomStatus(1,getString(R.string.tips_download_failed));
                break;
        }
    }

    /**
     * Only notification type 0, storage status, is handled; other types are ignored.
     */
    private void p2pNotifyPrc(){
        switch (mP2pNotify.getnType()){
            case 0:
                p2pNotifySdStatus();
                break;
        }
    }

    /**
     * Turns a storage status value into a toast and bottom bar message, reloading the list when
     * storage appears or disappears.
     */
    private void p2pNotifySdStatus(){
        IntegerBean integerBean = (IntegerBean)mP2pNotify.getnObj();

        /*	Define						value
         * 	SD卡未插入					0	=> SDCARD状态为“noSDcard”
         * 	SD卡未格式化化			1	=> SDCARD状态为“unformat”
         * 	SD卡存储错误				2	=> SDCARD状态为“FsError”
         * 	SD卡坏道错误				3 	=> SDCARD状态为“Bad sector”。
         * 	SD卡存储正常				4	=> SDCARD状态为“Normal”。
         * 	SD卡存储文件无法访问 	5 	=> SDCARD状态为“SDunAccessable”。
         * 	SD卡不支持				6	=> SDCARD状态为 N/A。
         * 	SD卡录像中				7	=> 设备进行录像中。
         * */

        LogUtils.log("sdStatus="+integerBean.getValue());
        int resourceId;

        switch (integerBean.getValue()){
            case 0:
                // A status of 0 after storage had been seen reloads the now empty list and reports
                // removal; if it was already absent it just reports that none is present.
                boolean lastSdStatus = isSdExist;
                isSdExist = false;
                if(lastSdStatus){
                    refreshData();
                    resourceId = R.string.other_tfplugout;
                }else{
                    resourceId = R.string.sd_status_unexist;
                }
                break;
            case 1:
                resourceId = R.string.sd_status_unformat;
                break;
            case 2:
            // Statuses 2, 3, 5 and 6 all share one message.
            case 3:
            case 5:
            case 6:
                resourceId = R.string.sd_status_bad_format;
                break;
            case 4:
                // lastSdStatus was declared in case 0 but the whole switch is one scope, so it is
                // visible here; it is assigned before it is read.
                lastSdStatus = isSdExist;
                isSdExist = true;
                if(!lastSdStatus){
                    refreshData();
                }
                // Status 4 returns before the toast, so normal storage only reloads the list, and
                // only when it was previously absent.
                return;
            case 7:
                resourceId = R.string.sd_status_recording;
                break;
            default:
                // Unknown values show nothing.
                return;
        }
        getContextDelegate().showToast(getString(resourceId));
        updateBottomStatus(0,getString(resourceId));
    }

    /*
    *   ModeName
    *       showPath
    *       getLocalFile
    *       refreshData
    *       showFile
    * */

    private void showPath(){
        LinearLayout lyItem = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.item_path,null);
        if(nodeType == 2){
            ((TextView)lyItem.findViewById(R.id.tv_name)).setText(getString(R.string.str_peer));
        }else{
            ((TextView)lyItem.findViewById(R.id.tv_name)).setText(getString(R.string.str_local));
        }

        lyPath.addView(lyItem,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        String[] pathItem = mPathFrom.split("/");
        if(pathItem!=null || pathItem.length > 0 ){
            for(String item : pathItem){
                // Splitting a path that starts with "/" yields a leading empty segment, which this
                // check drops.
                if(!StringUtils.isEmpty(item)){
                    lyItem = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.item_path,null);
                    ((TextView)lyItem.findViewById(R.id.tv_name)).setText(item);
                    lyPath.addView(lyItem,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    /**
     * Uses the FileFilter only to visit entries: accept turns each entry into a FileBean and
     * appends it to mDataList, and the array listFiles returns is not used.
     */
    private void getLocalFile(File dir) {
        Log.i(TAG, "getLocalFile=" + dir.getPath());
        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                FileBean bData = new FileBean();
                bData.setFilename( file.getName());
                // File length is cast to int, so the size stored in FileBean is an int.
                bData.setSize((int)file.length());
                bData.setTime(file.lastModified());
                // Type 2 marks a folder and 1 a file, the same codes CB_SdExplore receives from
                // the device.
                if (file.isDirectory()) {
                    bData.setType(2);
                } else {
                    bData.setType(1);
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = sdf.format(file.lastModified());
                Log.i(TAG, "get File:" + bData.toString() + ",ExtName="+bData.getExt()
                        + "," + file.lastModified()+","+file.lastModified());
                // With a filter, folders always pass and a file is added once for each entry its
                // extension equals, ignoring case; an extension listed twice adds the file twice.
                if(isFileExt&&bData.getType() == 1){
                    for(String fileName : mFileExtNameList){
                        String extName = bData.getExt();
                        if(extName != null){
                            if(extName.equalsIgnoreCase(fileName)){
                                mDataList.add(bData);
                            }
                        }
                    }
                }else{
                    mDataList.add(bData);
                }

                return true;
            }
        };

        dir.listFiles(fileFilter);
    }


    /**
     * Clears and redraws at once, then loads again. Device listings are asynchronous and end in
     * showFile via the end marker, an ack or the dialog timeout; local listings are read
     * synchronously.
     */
    private void refreshData() {
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        isGetting = true;

        if (nodeType == 2) {
            LogUtils.log("nodeType==Constants.TransDirct.TRANS_DOWN");
            FileTransferBean fileTransferBean = new FileTransferBean(0, mPathFrom);
            FileCtrlBean fileCtrlBean = new FileCtrlBean(6, fileTransferBean.getFilename(), "");
            // Asks the device to list mPathFrom; entries come back one by one through
            // CB_SdExplore.
            IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 4,
                    6, fileCtrlBean);

            // The list was cleared above, so this is the branch taken, with a 5000 ms timeout that
            // posts MSG_REFRESH_FILE so showFile runs even if no end marker arrives.
            if(mDataList.isEmpty()){
                getContextDelegate().showLoadDialog(R.string.tips_loading_file, new EdwinTimeoutCallback(5000) {
                    @Override
                    public void onTimeOut() {
                        mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                    }
                }, null);
            }else{
                getContextDelegate().showLoadDialog(R.string.tips_loading_file, new EdwinTimeoutCallback(10000) {
                    @Override
                    public void onTimeOut() {
                        mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                    }
                }, null);
            }

        } else if (nodeType == 1) {
            LogUtils.log("localFolder="+mPathFrom);
            File localDir = new File(IlnkUtils.getIlnkFile(getApplicationContext()), mPathFrom);
            // A missing local folder is only logged: the list stays empty and showFile is not
            // called, so isGetting stays true.
            if( ! localDir.exists()){
                LogUtils.log("not exists "+mPathFrom);
            }else{
                getLocalFile(localDir);
                showFile();
            }
        }

    }

    /**
     * Ends loading, then shows the empty view or the sorted list. Outside edit mode the first
     * sorted entry is previewed, and toggleBatch is called in both cases so the layout matches
     * popCmdFlag.
     */
    private void showFile(){
        isGetting = false;
        getContextDelegate().hideLoadDialog();
        if(mDataList.isEmpty()){
            getContextDelegate().showEmpty(getString(R.string.tips_empty_file),R.mipmap.st_empty_photo,null);
        }else{
            LogUtils.log("show files");
            // Files on screen imply storage is present, so a later status 4 notify does not reload
            // again and a status 0 reports removal.
            isSdExist = true;
            getContextDelegate().hideMsgView();

            Collections.sort(mDataList, FileBean.comparator);

            // Outside edit mode the first file is previewed automatically. Local items are read
            // from disk, others are requested from the peer.
            if(isEditMode == false && nodeType == 1){
                crntPlayItem = new PlayBackFileBean();
                getPlaybackFile(mDataList.get(0),crntPlayItem);
                requestCrntItemData();
            }else if(isEditMode == false){
                FileBean pItem = mDataList.get(0);
                LogUtils.log(mDataList.get(0).toString());
                crntPlayItem = new PlayBackFileBean();
                crntPlayItem.setP2pID(mDevice.getDevId());
                crntPlayItem.setSit(mDevice.getSit());
                crntPlayItem.setOnPeer(true);
                crntPlayItem.setType(1);

                FileTransWithDstBean fileTransWithDstBean = new FileTransWithDstBean(0,pItem.getFilename(),pItem.getFilename());
                crntPlayItem.setFiletrans(fileTransWithDstBean);
                crntPlayItem.setRec_name(fileTransWithDstBean.getSrcName());

                requestCrntItemData();
            }

            // The count covers every row, folders included.
            dataTvNmb.setText(""+mDataList.size());
        }

        toggleBatch(null);
    }

    /**
     * Receives device callbacks. Work that touches views or mDataList is passed to the main thread
     * through mHandler or runOnUiThread.
     */
    private class myIpcLibCallBack extends MyIpcLibCallBack{
        @Override
        public void CB_CmdAck(String devId, int cmdIndex, int cmdType, int cmdRet) {
            LogUtils.log(devId + ", CB_CmdAck=" + cmdType +",cmdRet"+cmdRet);

            // Acks for another device, or arriving while the screen is finishing, are ignored.
            if (mDevice == null || !IlnkUtils.isSameId(devId, mDevice.getDevId()))
                return;

            if (isFinishing())
                return;

            switch (cmdType) {
                case 16641:
                case 16642:
                case 16643:
                case 16644:
                case 16656:
                case 16657:
                case 16658:
                case 16659:
                    // These command acks reload the listing so changes made on the device become
                    // visible.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshData();
                        }
                    });
                    break;
                case 8458:
                    // This ack clears the snapshot buffer and posts it, so showRmtPic hides the
                    // spinner and shows the failure caption.
                    snapshotBuf = null;
                    snapshotLen = 0;
                    mHandler.sendEmptyMessage(MSG_RMT_SNAPSHOT);
                    break;
                case 16645:
                    // A result of zero or less stops waiting and shows whatever was collected.
                    if (cmdRet <= 0) {
                        mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void CB_Snapshot(String devId, int cmdIndex, byte[] data, int dataLen) {
            super.CB_Snapshot(devId, cmdIndex, data, dataLen);
            LogUtils.log("get Pic len="+dataLen);
            // While a picture is being shown, later data is dropped.
            if(!bPicShowing){
                // Null data is ignored without posting a message, and the progress view stays up
                // until something else hides it.
                if(data != null){
                    bPicShowing = true;
                    // The data is copied into an array this activity owns before the handler reads
                    // it; snapshotLen takes data.length, not dataLen.
                    snapshotBuf = new byte[data.length ];
                    System.arraycopy(data,0,snapshotBuf,0,data.length);
                    snapshotLen = data.length;
                    mHandler.sendEmptyMessage(MSG_RMT_SNAPSHOT);
                }
            }

        }

        @Override
        public void CB_SdExplore(String devId, int cmdIndex, String pFileName, int fileType, int fileSize, long fileTime, int bEnd) {
            super.CB_SdExplore(devId, cmdIndex, pFileName, fileType, fileSize, fileTime, bEnd);
            // Entries are dropped unless they are for this device while the screen is active and a
            // listing is in progress.
            if (mDevice == null || !IlnkUtils.isSameId(mDevice.getDevId(), devId) || isPaused() || !isGetting )
                return;

            if(!StringUtils.isEmpty(pFileName)) {
                // Folders are always listed; files are filtered by key_file_ext when it was given.
                if(!isFileExt || fileType == 2 || mFileExtNameList.contains(IlnkUtils.getExt(pFileName))) {
                    final FileBean fileBean = new FileBean();
                    fileBean.setFilename(pFileName);
                    fileBean.setSize(fileSize);
                    fileBean.setType(fileType);
                    fileBean.setTime(fileTime);
                    // Adds go through the handler so mDataList changes only on the main thread.
                    // Since the end-marker message uses the same queue afterwards, every earlier
                    // entry is in the list when showFile runs.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(isGetting)
                                mDataList.add(fileBean);
                        }
                    });
                }
            }
            // bEnd == 1 marks the last entry. Its name is still kept, then the whole list is shown
            // at once on the main thread.
            if(bEnd == 1){
                mHandler.sendEmptyMessage(MSG_REFRESH_FILE);
            }
        }

        @Override
        public void CB_DevPassThrough(String devId, int index, int result, PassThroughBean passThroughBean) {
            super.CB_DevPassThrough(devId, index, result, passThroughBean);
            Log.i(TAG, "CB_DevPassThrough: cmdRet="+result+",passThrough Len="+passThroughBean.getLen());
            // Pass-through data for another device is ignored, as is a negative result.
            if(!IlnkUtils.isSameId(devId,mDevice.getDevId()))
                return;

            if(result < 0){
                return;
            }

            byte[] tmp = passThroughBean.getData();
            CmdPars.CustCmdHdr cmdHdr = CmdPars.ParseCustCmdHdr(tmp);
            if(cmdHdr == null){
                LogUtils.log("cmdHdr=null");
                return;
            }
            int cmdType = cmdHdr.getCmdType();
            LogUtils.log("passThrough,cmdType="+cmdType);
            // Only command 0x5070 carries a notification; its payload follows a 12-byte header,
            // e.g. 40 bytes of data leave 28 to parse.
            if(cmdType == 0x5070 ){
                byte[] array = new byte[tmp.length - 12];
                System.arraycopy(tmp,12,array,0,tmp.length - 12);
                NotifyBean notifyBean = new NotifyBean();
                // mP2pNotify is replaced and posted only when parsing returns zero or more, so a
                // failed parse keeps the previous notification.
                if(CmdPars.GetNotify(array,tmp.length - 12,notifyBean)>=0){
                    mP2pNotify = notifyBean;
                    mHandler.sendEmptyMessage(MSG_P2P_CUSTNOTIFY);
                }
            }
        }

    }

    @Override
    protected MyIpcLibCallBack getP2PCallBack() {
        // Builds a new callback object on each call.
        return new myIpcLibCallBack();
    }

    /*Batch Operation Start*/
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_batch, menu);

        // Posted because the menu item's view exists only after the toolbar is laid out; if it is
        // still missing, no long-click listener is attached and menuItemBatch stays null.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                final View settingsItem = DevVCardAty.this.findViewById (R.id.item_batch);
                if(settingsItem != null) {
                    settingsItem.setOnLongClickListener(mMenuItemLongClickListener);

                    menuItemBatch = menu.findItem(R.id.item_batch);
                    LogUtils.log("menuItemBatch======"+(menuItemBatch != null  ? "ok":"null" ));
                    if(isEditMode == true){
                        if(menuItemBatch != null){
                            LogUtils.log("menuItemBatch is ok");
                        }else{
                            LogUtils.log("menuItemBatch is null");
                        }
                    }else{
                        if(menuItemBatch != null){
                            LogUtils.log("menuItemBatch is ok");
                        }else{
                            LogUtils.log("menuItemBatch is null");
                        }
                    }
                }
            }
        });

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Forces the batch item visible each time the menu is prepared.
        menu.findItem(R.id.item_batch).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.item_batch){
            // Same flip-and-apply as the multi icon in onClickView.
            popCmdFlag = !popCmdFlag;
            toggleBatch(item);
        }
        return super.onOptionsItemSelected(item);
    }
    /*Batch Operation End*/

    /*FileList Event Listener*/
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i(TAG, "now index=" + position +" long click\n");

        isEditMode = !isEditMode;
        mAdapter.setChkVisible(position,isEditMode);
        mAdapter.notifyDataSetChanged();

        if(isEditMode)
            lyFileOpr.setVisibility(View.VISIBLE);
        else
            lyFileOpr.setVisibility(View.GONE);

        // Returning true consumes the long press, so no normal click follows.
        return true;
    }

    /**
     * Opens a new instance of this activity for another folder. fileType is not forwarded, so the
     * child starts from -1 and rebuilds its filter from key_file_ext, or uses no filter when that
     * is null.
     */
    private void toDstExplore(int transDirct,String fromDir,String toDir){
        LogUtils.log("fromDir="+fromDir+",toDir="+toDir);
        Bundle bd = new Bundle();
        bd.putParcelable("key_dev_info", mDevice);
        bd.putBoolean("key_dev_online", isOnline);
        bd.putString("key_dir_to",toDir);
        bd.putString("key_dir_from",fromDir);
        bd.putInt("key_node_type",transDirct);
        bd.putString("key_file_ext",fileExt);
        bd.putBoolean("key_edit_mode",isEditMode);
        bd.putBoolean("key_aty_turnback",isAtyTurnBack);

        getContextDelegate().gotoActivity(DevVCardAty.class, bd);
    }

    /**
     * Requests a picture of the named device file with offset 1; the answer comes back through
     * CB_Snapshot, or through the 8458 ack on failure.
     */
    private void cmdGetRmtPic(String picPath){

        FileTransferBean crntFileTrans = new FileTransferBean(0, picPath);
        crntFileTrans.setOffset(1);
        IlnkApiMgr.AsynCmdSend(mDevice.getDevId(), mDevice.getSit(), 2,
                10,
                crntFileTrans);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A folder opens a child screen, in edit mode too. A file is previewed outside edit mode,
        // while in edit mode this handler only logs the selected rows.
        FileBean itemData = mAdapter.getItem(position);
        if(itemData != null){
            /* dir, to sub dir;file, cmd to playback */
            if(itemData.isDir() == true){
                String nextDir = "";
                // Joins with one "/": "/DCIM" plus "100" gives "/DCIM/100", and "/" gives "/100".
                if(mPathFrom.endsWith("/")){
                    nextDir = mPathFrom + itemData.getFilename();
                }else{
                    nextDir = mPathFrom + "/"+ itemData.getFilename();
                }
                if(isEditMode== false){
                    toDstExplore(nodeType, nextDir, mPathTo);
                }else{
                    toDstExplore(nodeType, nextDir, mPathTo);
                }
            }else{
                if((isEditMode == false)){
                    // Local files are decoded from disk; device files get a peer PlayBackFileBean
                    // whose rec_name is the bare file name, which cmdGetRmtPic then requests.
                    if(nodeType == 1){
                        crntPlayItem = new PlayBackFileBean();
                        getPlaybackFile(itemData,crntPlayItem);
                        requestCrntItemData();
                    }else{
                        crntPlayItem = new PlayBackFileBean();
                        crntPlayItem.setP2pID(mDevice.getDevId());
                        crntPlayItem.setSit(mDevice.getSit());
                        crntPlayItem.setOnPeer(true);
                        crntPlayItem.setType(1);

                        FileTransWithDstBean fileTransWithDstBean = new FileTransWithDstBean(0,itemData.getFilename(),itemData.getFilename());
                        crntPlayItem.setFiletrans(fileTransWithDstBean);
                        crntPlayItem.setRec_name(fileTransWithDstBean.getSrcName());

                        requestCrntItemData();
                    }
                }else{
                    int i = 0;
                    for(FileBean fileBean : mAdapter.getDatas()){
                        if(fileBean.isSelect()){
                            LogUtils.log("index="+i+"--- setChkVisible="+fileBean.isSelect()+",dir="+fileBean.isDir());
                        }
                        i++;
                    }
                }
            }
        }
    }
    /*FileList Event Listener End*/

    private void requestCrntItemData(){
        // For device files the spinner is shown before the request so it is up before any reply;
        // local files are decoded at once without it.
        if(crntPlayItem.isOnPeer()){
            loadProgrossShow(true);
            cmdGetRmtPic(crntPlayItem.getRec_name());
        }else{
            showPicData(crntPlayItem);
        }
    }

    /**
     * Hides the spinner, then decodes snapshotLen bytes; with a bitmap it shows the image and its
     * date and time, otherwise a failure caption. bPicShowing is cleared in both branches so the
     * next snapshot is accepted.
     */
    private void showRmtPic(byte[] jpgData,PlayBackFileBean playbackItem){
        loadProgrossShow(false);
        Bitmap tmpBitmap;
        if(jpgData != null)
            tmpBitmap = BitmapFactory.decodeByteArray(jpgData, 0, snapshotLen);
        else
            tmpBitmap = null;

        if(tmpBitmap != null){
            Bitmap bitmap = tmpBitmap;
            LogUtils.log("dialog pic ok-->"+jpgData.length);
            tvVidFrmTime.setText("");

            int rotate = playbackItem.getRotate();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaleWidth = ((float) 320) / width;
            float scaleHeight = ((float) 240) / height;
            Matrix m = new Matrix();
            m.postScale(scaleWidth, scaleHeight);
            m.setRotate(rotate);
            // The matrix is applied while copying, so the source bitmap itself is left unchanged.
            Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);

            ImgPhoto.setImageBitmap(newBmp);
            tvVidFrmTime.setText(playbackItem.getDate()+" "+playbackItem.getTime());
            bPicShowing = false;
        }else{
            LogUtils.log("dialog pic failed-->"+snapshotLen);
            tvVidFrmTime.setText(getString(R.string.tips_playback_failed));
            bPicShowing = false;
        }

    }

    /**
     * Decodes the local file named by rec_name, with a "/" put in front; on failure it only logs
     * and the previous image stays.
     */
    private void showPicData(PlayBackFileBean playbackItem){

        Bitmap tmpBitmap = BitmapFactory.decodeFile("/" + playbackItem.getRec_name(), null);

        if(tmpBitmap != null){
            Bitmap bitmap = tmpBitmap;
            LogUtils.log("ok-->/"+playbackItem.getRec_name());
            int rotate = playbackItem.getRotate();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidth = ((float) 320) / width;
            float scaleHeight = ((float) 240) / height;
            matrix.setScale(scaleWidth, scaleHeight);
            matrix.setRotate(rotate);
            Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            LogUtils.log("scaleWidth="+scaleWidth+",scaleHeight="+scaleHeight+",ImgPhoto="+ImgPhoto.getMeasuredWidth()+"*"+ImgPhoto.getMeasuredHeight()+",newBmp="+newBmp.getWidth()+"*"+newBmp.getHeight());
            ImgPhoto.setImageBitmap(newBmp);
            tvVidFrmTime.setText(playbackItem.getDate()+" "+playbackItem.getTime());

        }else{
            LogUtils.log("failed-->/"+playbackItem.getRec_name());
        }
    }

    /**
     * Fills playbackFile for a local file: full path under the storage root, sit -1, the app's own
     * P2P ID and type 255. It applies only to names whose extension contains "jpg" or "avi",
     * returning true for avi and false otherwise; other names get an open-failed toast.
     */
    private boolean getPlaybackFile(FileBean fileBean,PlayBackFileBean playbackFile ){
        String fileName = null;
        lastPathItem = fileBean.getFilename();

        // With root R, "/DCIM" and "a.jpg" this gives R + "//DCIM/a.jpg"; with "/" it gives R +
        // "//a.jpg".
        if(mPathFrom.endsWith("/")){
            fileName = IlnkUtils.getIlnkFile(getApplicationContext()) + "/" + mPathFrom + fileBean.getFilename();
        }else{
            fileName = IlnkUtils.getIlnkFile(getApplicationContext()) + "/" + mPathFrom + "/" +fileBean.getFilename();
        }

        String extName = IlnkUtils.getExt(fileBean.getFilename());
        if(extName != null &&(extName.contains("jpg") || extName.contains("avi"))){
            LogUtils.log("ext="+extName+",item click in localFileListView,get file="+fileName);
            playbackFile.setSit(-1);
            playbackFile.setP2pID(MyApp.p2pParam.getP2pID());
            playbackFile.setRec_name(fileName);
            playbackFile.setType(255);
            if(extName.contains("jpg")){
                return false;
            }else if(extName.contains("avi")){
                return true;
            }else{
                getContextDelegate().showToast(R.string.file_open_failed);
            }
        }else {
            getContextDelegate().showToast(R.string.file_open_failed);
        }

        return false;
    }

    private void updateBottomStatus(int type, String tips){
        // Resets the base class's statusNormalCounter on each update.
        statusNormalCounter = 0;
        // Runs on the UI thread, so callback threads can call it directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Type 0 uses the online style, type 1 the error style, and any other value clears
                // the text.
                switch (type){
                    case 0:
                        ivStatusTips.setImageResource(R.mipmap.st_status_online);
                        tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                        break;
                    case 1:
                        ivStatusTips.setImageResource(R.mipmap.st_status_err);
                        tvStatusTips.setTextColor(getResources().getColor(R.color.red));
                        break;
                    default:
                        tvStatusTips.setText("");
                        break;
                }
                // Non-null tips show the bar with that text, and null hides the bar.
                if(tips != null){
                    llBottom.setVisibility(View.VISIBLE);
                    tvStatusTips.setText(tips);
                }else{
                    llBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * While loading, the progress view is brought to the front, the image is blanked to a plain
     * colour and the caption is hidden; hiding reverses the progress view and caption only.
     */
    private void loadProgrossShow(boolean bShow){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(bShow){
                    llProgress.setVisibility(View.VISIBLE);
                    llProgress.bringToFront();

                    ImgPhoto.setImageResource(R.color.ucrop_color_crop_background);
                    tvVidFrmTime.setVisibility(View.GONE);
                }else{
                    llProgress.setVisibility(View.GONE);
                    tvVidFrmTime.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void playWinInit(){
        int spaceLeft = 10;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;         // 屏幕宽度（像素）
        int screenHeight = dm.heightPixels;       // 屏幕高度（像素）
        // The preview box is the screen width less 10dp on each side, at 4:3: a 1080 px screen
        // with dp2px(10) = 30 gives 1020 × 765, centred under the breadcrumb.
        int width = screenWidth - dp2px(spaceLeft)*2;
        int height = width*3/4;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.ly_path);
        params.setMargins(0, 0, 0, 0);
        llPlayWin.setLayoutParams(params);
    }
}
