package com.fenritor.cam.ui.aty.data;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.FileAdapter;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.lanviren.bean.FileBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.utils.DateUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CloudSDataAty extends BaseP2PAty implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener, VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener, VideoPlayBackAdapter.OnPhotoClickListener, VideoPlayBackAdapter.OnItemLongClickListener
{
    @BindView(R.id.cld_path_up)
    ImageView ivPathUpLevel;

    protected PlayBackFileBean crntPlayItem;

    /**
     * Index of the video group that the header check box controls. It is -1 until set.
     */
    private int vGrpIdx = -1;
    @BindView(R.id.data_iv_vcheck)
    ImageView ivVchk;// <!-- video head check -->
    @BindView(R.id.data_tv_photo)
    TextView  dataTvPhoto;// <!-- 图片 -->
    @BindView(R.id.data_tv_video)
    TextView  dataTvVideo;// <!-- 视频 -->
    @BindView(R.id.data_tv_lapsed)
    TextView  dataTvLapsed;// <!-- 延时 -->
    private float playRatio = 0;    //播放进度

    private String mPath = "我的云盘/";
    private FileAdapter mFileAdapter;
    private Handler     mHandler;
    private VideoPlayBackAdapter vAdapter;

    private boolean isGetting = false;
    /**
     * Paging state is taken from the last non-empty record-list reply and reset to zero on every
     * category switch.
     */
    private int pageIndex = 0;
    private int pageCount = 0;
    private int totalRmtCount = 0;
protected  boolean        bDisplayFinished = true; //TODO 标识单个photo文件是否下载解析完毕

    private boolean isFirstShow = true;
    private int playDuration = 0;
    private int playStartTime = 0;
    private int playVideoIdx = -1;
    private int crntStatus = 0;
    private boolean isPlaying = false;
    private int presRotate = 0;


    // 0=图片 1=视频 2=延时
    private int cataIs = 0;
    private boolean cataToggleFinished = true;


    private List<FileBean> mFileList = new ArrayList<>();
    private FileBean crntFileItem;

    /**
     * Returns false when it moved up a level and reloaded, and true when there is nothing to go up
     * to, so the caller can leave the screen.
     */
    private boolean upLeverFolder() {
        if (mPath != null && mPath.length() > 0 && crntFileItem != null) {
            int beginIdx = mPath.indexOf(crntFileItem.getFilename());
            LogUtils.log("beginIdx=" + beginIdx +
                    ",mPath=" + mPath +
                    ",crntFileItem=" +
                    crntFileItem.getFilename());
            // The name must occur after the start of the path. Cutting just before it drops that
            // folder: "root/a" with name "a" becomes "root/".
            if (beginIdx > 0) {
                mPath = mPath.substring(0, beginIdx);
                mFileList.clear();
                mFileAdapter.notifyDataSetChanged();
                showPath();
                cmdFileListGet();
                return false;
            }
        }
        ivPathUpLevel.setImageResource(R.mipmap.up_level);

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {//TODO 云盘的详情实现
        crntFileItem = mFileAdapter.getItem(position);
        if (crntFileItem != null) {
            if (crntFileItem.isDir()) {
                // Adds a separator only when the path does not already end with one, so paths
                // never get "//".
                if (mPath.endsWith("/")) {
                    mPath = mPath + crntFileItem.getFilename();
                } else {
                    mPath = mPath + "/" + crntFileItem.getFilename();
                }
                showPath();
                mFileList.clear();
                mFileAdapter.notifyDataSetChanged();
                cmdFileListGet();
            } else {
                popOprWin();
            }
        }
    }

    /**
     * Applies the header check state to every item in group vGrpIdx. vGrpIdx starts at -1, so it
     * must point to a real group before this runs.
     */
    private void vhdCheck() {
        if (ivVchk.isSelected()) {
            ivVchk.setSelected(false);
            vAdapter.getGroup(vGrpIdx).deselectAll();
        } else {
            ivVchk.setSelected(true);
            vAdapter.getGroup(vGrpIdx).selectAll();
        }
        LogUtils.log("ivVchk.isSelected()=" + ivVchk.isSelected());
        vAdapter.notifyDataSetChanged();
    }

    private void toggleCata(int cata) {
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA---->");
        playStop();
        // cataIs is stored before the busy check, so the category chosen last is the one in effect
        // once the pending toggle finishes.
        cataIs = cata;
        // While a previous toggle is unfinished, this shows a one-second load dialog and stops
        // here without redrawing. The timeout posts message 44444 to mHandler.
        if (!cataToggleFinished) {
            getContextDelegate().showLoadDialog(new EdwinTimeoutCallback(1000) {
                @Override
                public void onTimeOut() {
                    mHandler.sendEmptyMessage(44444);
                }
            }, null);
            return;
        }
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA---->");
        rlToggleCata(cataIs);
    }

    private void toggleLocation(int location) {
        rlToggleCata(cataIs);
    }

    private void rlToggleCata(int cata) {
        // Paging restarts from the first page for the new category.
        pageIndex = 0;
        pageCount = 0;
        switch (cata) {
            case 0:
                //播放图片窗口显示的时候点击图片分类，要隐藏该窗口，并且下面加载图片分类，全部加载进来
                dataTvPhoto.setSelected(true);
                dataTvVideo.setSelected(false);
                dataTvLapsed.setSelected(false);
                break;
            case 1:

                dataTvPhoto.setSelected(false);
                dataTvVideo.setSelected(true);
                dataTvLapsed.setSelected(false);
                break;
            case 2:
                dataTvPhoto.setSelected(false);
                dataTvVideo.setSelected(false);
                dataTvLapsed.setSelected(true);
                break;
            // An unknown category leaves the tab selection unchanged but still resets and
            // refreshes.
            default:
                break;
        }

        // The play window is hidden and state cleared before refreshData, so the new list never
        // starts with the old item's playback state.
        playWinShow(false, false);
        resetAllStatus();
        refreshData();


    }

    private void resetAllStatus() {
        playRatio = 0;
        isFirstShow = true;
        bDisplayFinished = true;
        // Set to -1 here, unlike the field's initial 0.
        presRotate = -1;
        crntStatus = 0;
        crntPlayItem = null;
        isPlaying = false;
        playDuration = 0;
        playVideoIdx = -1;
        playStartTime = 0;
        isGetting = false;
    }


    private String getStrOfData(int staus, int mbTotal) {
        // Splits a byte count into whole and thousandth megabytes by decimal units: 2500000 gives
        // m=2, k=500, so "2.500MB".
        int m = mbTotal / 1000000;
        int k = (mbTotal - 1000000 * m) / 1000;
        String mStr = m + "." + k + "MB";
        String downloading = "" + getString(R.string.tips_downloading);
        String s = staus == 0 ? mStr : downloading + mStr;
        // Zero overrides the status and always shows the finished text, whatever staus is.
        s = mbTotal == 0 ? getString(R.string.file_download_finish) : s;
        return s;
    }

    private void p2pNotifyStatus(IlnkDevice device) {
        // Notify types other than 0, 3, 4 and 5 are ignored.
        switch (mPppNotify.getnType()) {
            case 0:
                p2pNotifySdStatus(device);
                break;
            case 3:
                p2pNotifySdRecording(device);
                break;
            case 4://图片保存
                p2pNotifyDataUpdate(device, false);
                break;
            case 5://视频保存
                p2pNotifyDataUpdate(device, true);
                break;
        }
    }


    private void p2pNotifyDataUpdate(IlnkDevice device, boolean isVideo) {
        if (device != null) {
            // Only notifications for the device this screen shows update the status bar and the
            // list.
            if (IlnkUtils.isSameId(device.getDevId(), mDevice.getDevId())) {
                int id = isVideo ? R.string.ft_tips_vid_saved : R.string.ft_tips_pic_saved;
                updateBottomStatus(0, device.getDevId() + " " + getString(id));
                refreshData();
            }
        }
    }

    private void p2pNotifySdRecording(IlnkDevice device) {
        if (device != null) {
            if (IlnkUtils.isSameId(device.getDevId(), mDevice.getDevId())) {
                // Both the notified device and mDevice are set to status 7, so they stay in
                // agreement.
                device.setSdStatus(7);
                mDevice.setSdStatus(7);
                // rnd is always 1 to 3, so only the last three entries of posText are ever shown.
                int rnd = (int) (1 + Math.random() * 3);
                String[] posText = new String[]{".", "..", "...", "...."};
                String status = getString(R.string.sd_status_recording) + posText[rnd];
                updateBottomStatus(0, device.getDevId() + " " + status);
            }
        }
    }

    private String getTime(String string) {
        String time = "";
        try {
            // The second "_"-separated field is seconds; 28800 seconds (eight hours) is subtracted
            // before converting to milliseconds, so "x_1700028800" gives 1700000000000. Any parse
            // failure leaves the result as an empty string rather than throwing.
            String str = string.split("_")[1].trim();
            int timeZone = 28800;//东八区时区
            long t = StringUtils.toLong(str) - timeZone;
            t *= 1000;
            time = DateUtil.getTimeStr(t);
            time = "[" + time + "]";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }


    /**
     * Returns null if any of the five header keys is missing, if record_num0 is zero, or if no
     * records parse. A non-numeric value makes parseInt throw.
     */
    private List<FileTransferBean> getAck_SdRecFileList(String name, int len, byte[] buf) {

        String recordStr = new String(buf);
        LogUtils.log(recordStr);
        int rCount;
        String string = IlnkUtils.GetStrFromString(recordStr, "record_num0=");
        if (string != null) {
            rCount = Integer.parseInt(string);
        } else {
            LogUtils.log("record_num0=  null");
            return null;
        }
        int rPageIndex;
        String string0 = IlnkUtils.GetStrFromString(recordStr, "PageIndex=");
        if (string0 != null) {
            rPageIndex = Integer.parseInt(string0);
        } else {
            LogUtils.log("PageIndex=  null");
            return null;
        }
        int nPageSize;
        String string1 = IlnkUtils.GetStrFromString(recordStr, "PageSize=");
        if (string1 != null) {
            nPageSize = Integer.parseInt(string1);
        } else {
            LogUtils.log("PageSize=  null");
            return null;
        }
        int nRecordCount;
        String string2 = IlnkUtils.GetStrFromString(recordStr, "RecordCount=");
        if (string2 != null) {
            nRecordCount = Integer.parseInt(string2);
        } else {
            LogUtils.log("RecordCount=  null");
            return null;
        }
        int nPageCount;
        String string3 = IlnkUtils.GetStrFromString(recordStr, "PageCount=");
        if (string3 != null) {
            nPageCount = Integer.parseInt(string3);
        } else {
            LogUtils.log("PageCount=  null");
            return null;
        }
        LogUtils.log("rCount=" + rCount + ",rPageIndex=" + rPageIndex + ",nPageSize=" + nPageSize + ",nRecordCount=" + nRecordCount + ",nPageCount=" + nPageCount);
        if (rCount == 0) {
            LogUtils.log("rCount=0 null");
            return null;
        }
        List<FileTransferBean> rmtFileList = MyApp.getRecFileList(recordStr, rCount);
        // Paging fields are updated only when records came back, so an empty reply keeps the
        // previous page state.
        if (rmtFileList.size() > 0) {
            pageCount = nPageCount;
            pageIndex = rPageIndex;
            totalRmtCount = nRecordCount;
            return rmtFileList;
        }
        return null;
    }

    /**
     * Runs on the Timer's own thread, so it only posts message 121212 and leaves the work to
     * mHandler.
     */
    public class StatusBarTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(121212);
        }
    }

    private Timer statusBarTimer = null;

    private void initStatusBarTimer() {
        // At most one timer runs. The first tick fires at once, then every 3000 ms.
        if (statusBarTimer == null) {
            statusBarTimer = new Timer();
            statusBarTimer.schedule(new StatusBarTimerTask(), 0, 3000);
        }
    }

    private void deInitStatusBarTimer() {
        if (statusBarTimer != null) {
            // The field is cleared after cancelling, because a cancelled Timer cannot be
            // rescheduled and initStatusBarTimer must create a new one.
            statusBarTimer.cancel();
            statusBarTimer.purge();
            statusBarTimer = null;
        }
    }

    @Override
    protected void onP2PStatusChanged() {
        LogUtils.log("------------->");
    }

    @Override
    protected void onP2PUserAuthencaed() {
        LogUtils.log("------------->");
    }

    @Override
    protected void onP2PNotify() {
        LogUtils.log("------------->");
    }

    @Override
    protected void onP2PStatusChangeEx(String devId, int event) {
        LogUtils.log("------------->");
    }

    @Override
    protected void onP2PFileTrans(Object fileBean, int len) {
        LogUtils.log("------------->");
    }
}
