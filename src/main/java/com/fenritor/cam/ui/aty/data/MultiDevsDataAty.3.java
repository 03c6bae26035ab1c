package com.fenritor.cam.ui.aty.data;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMultiDevP2PAty;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.utils.MessageUtils;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.utils.DateUtil;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MultiDevsDataAty extends BaseMultiDevP2PAty implements
        AbsListView.OnScrollListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener,
        VideoPlayBackAdapter.OnVideoClickListener,
        VideoPlayBackAdapter.OnCheckListener,
        VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener,
        VideoPlayBackAdapter.OnItemLongClickListener {

    @BindView(R.id.data_iv_local)
    View dataIvLocal;
    @BindView(R.id.data_iv_peer)
    View dataIvPeer;
    @BindView(R.id.data_exlist_videos)
    ExpandableListView listVideo;
    @BindView(R.id.data_exlist_photos)
    ExpandableListView listPhoto;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;

    @BindView(R.id.data_iv_shr)
    ImageView ivShare;
    @BindView(R.id.data_fl_shr)
    View flShare;
    @BindView(R.id.data_iv_ply)
    ImageView ivPlay;
    @BindView(R.id.data_fl_ply)
    View flPlay;
    @BindView(R.id.data_iv_vcheck)
    ImageView ivVchk;
    @BindView(R.id.data_iv_dwn)
    ImageView ivDown;
    @BindView(R.id.data_fl_dwn)
    View flDown;

    private VideoPlayBackAdapter vAdapter;
    private VideoPlayBackAdapter pAdapter;

    private int vGrpIdx = -1;

    private float playRatio = 0;
    private boolean isGetting = false;
    private int pageSize = 8;
    private int pageIndex = 0;
    private int pageCount = 0;

    private int totalRmtCount = 0;

    protected PlayBackFileBean crntPlayItem;

    protected boolean bDisplayFinished = true;
    private boolean isFirstShow = true;
    private int playDuration = 0;
    private int playStartTime = 0;
    private int playPhotoIdx = -1;

    private int crntStatus = 0;
    private boolean isPlaying = false;
    private Handler mHandler;

    int ddOverNmb = 0;
    int ddNeedNmb = 0;

    private int presRotate = 0;
    private boolean cataToggleFinished = true;
    private boolean cataIsVid = true;
    private int preTotalDown = 0;

    private long presShow = SystemClock.elapsedRealtime();
    private long nowShow = SystemClock.elapsedRealtime();

    private Timer statusBarTimer = null;

    public class StatusBarTimerTask extends TimerTask {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(121212);
        }
    }

    /**
     * Flips the select-all state of group vGrpIdx in whichever adapter matches the current
     * category. vGrpIdx must no longer be its initial -1.
     */
    private void vhdCheck() {
        if (ivVchk.isSelected()) {
            ivVchk.setSelected(false);
            if (cataIsVid) {
                vAdapter.getGroup(vGrpIdx).deselectAll();
                vAdapter.notifyDataSetChanged();
            } else {
                pAdapter.getGroup(vGrpIdx).deselectAll();
                pAdapter.notifyDataSetChanged();
            }
            LogUtils.log("ivVchk.isSelected()=" + ivVchk.isSelected());
        } else {
            ivVchk.setSelected(true);
            if (cataIsVid) {
                vAdapter.getGroup(vGrpIdx).selectAll();
                vAdapter.notifyDataSetChanged();
            } else {
                pAdapter.getGroup(vGrpIdx).selectAll();
                pAdapter.notifyDataSetChanged();
            }
            LogUtils.log("ivVchk.isSelected()=" + ivVchk.isSelected());
        }
        multiOprShow(true);
    }

    /**
     * Playback stops and the new category is stored before the busy check. So when a toggle is
     * still running, the value chosen now is the one used later. In that case only a load dialog
     * with a 1000 ms timeout is shown, which posts to mHandler, and rlToggleCata is not called
     * here.
     */
    private void toggleCata(final boolean cataIsVid) {
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA---->");
        playStop();
        this.cataIsVid = cataIsVid;
        if (!cataToggleFinished) {
            getContextDelegate().showLoadDialog(new EdwinTimeoutCallback(1000L) {
                @Override
                public void onTimeOut() {
                    mHandler.sendEmptyMessage(44444);
                }
            }, null);
            return;
        }
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA---->");
        rlToggleCata(this.cataIsVid);
    }

    /**
     * Local files allow share and play but not download. Peer files allow download but not share,
     * and allow play only for photos. The list is then rebuilt for the current category.
     */
    private void toggleLocation(boolean isLocal) {
        if (isLocal) {
            flShare.setEnabled(true);
            ivShare.setImageResource(R.mipmap.home_icon_option6);
            flPlay.setEnabled(true);
            ivPlay.setImageResource(R.mipmap.home_icon_option4);
            flDown.setEnabled(false);
            ivDown.setImageResource(R.mipmap.home_icon_option5_un);
            dataIvLocal.setBackgroundColor(getResources().getColor(R.color.white));
            dataIvPeer.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            flShare.setEnabled(false);
            ivShare.setImageResource(R.mipmap.home_icon_option6_un);
            flDown.setEnabled(true);
            ivDown.setImageResource(R.mipmap.home_icon_option5);
            if (cataIsVid) {
                flPlay.setEnabled(false);
                ivPlay.setImageResource(R.mipmap.home_icon_option4_un);
            } else {
                flPlay.setEnabled(true);
                ivPlay.setImageResource(R.mipmap.home_icon_option4);
            }
            dataIvLocal.setBackgroundColor(getResources().getColor(R.color.transparent));
            dataIvPeer.setBackgroundColor(getResources().getColor(R.color.white));
        }
        rlToggleCata(cataIsVid);
    }

    /**
     * Paging goes back to the first page before the list is refreshed, so the new category never
     * starts mid-way at the previous category's page.
     */
    private void rlToggleCata(boolean cataIsVid) {
        pageIndex = 0;
        pageCount = 0;

        if (cataIsVid) {
            tvTitle.setText(R.string.str_video);
            listVideo.setVisibility(View.VISIBLE);
            listPhoto.setVisibility(View.GONE);
        } else {
            tvTitle.setText(R.string.str_photo);
            listVideo.setVisibility(View.GONE);
            listPhoto.setVisibility(View.VISIBLE);
        }
        playWinShow(false, false);
        resetAllStatus();
        refreshData();
    }

    /**
     * Clears all playback and fetch state. presRotate is set to -1 here rather than its initial 0.
     */
    private void resetAllStatus() {
        playRatio = 0;
        isFirstShow = true;
        bDisplayFinished = true;
        presRotate = -1;
        crntStatus = 0;
        crntPlayItem = null;
        isPlaying = false;
        playDuration = 0;
        playPhotoIdx = -1;
        playStartTime = 0;
        isGetting = false;
    }

    /**
     * Formats a byte count in decimal units: 2,345,678 bytes gives 2 MB plus a remainder of
     * 345,678, which becomes "2.345MB". A nonzero type adds the downloading prefix. A total of 0
     * replaces the whole text with the finish message.
     */
    private String getStrOfData(int type, int totalOfByte) {
        String strOfValue = "";
        int mByte = 1000 * 1000;
        int mOfData = totalOfByte / mByte;
        int tossOfByte = totalOfByte - mOfData * mByte;
        mByte = 1000;
        int kOfData = tossOfByte / mByte;
        strOfValue = mOfData + "." + kOfData;
        strOfValue = strOfValue + "MB";
        if (type != 0)
            strOfValue = getString(R.string.tips_downloading) + strOfValue;
        if (totalOfByte == 0)
            strOfValue = getString(R.string.file_download_finish);
        return strOfValue;
    }

    @Override
    protected void onP2PStatusChanged(IlnkDevice dev) {
        int status = dev.getStatus();
        MessageUtils msTools = new MessageUtils(getApplicationContext(), status);
        boolean isSuccess = msTools.getNormal();
        String msgDesc = dev.getDevId() + msTools.getMsgDesc();
        if (isSuccess) {
            tvVidFrmTime.setTextColor(getResources().getColor(R.color.white));
            tvVidFrmTime.setText(msgDesc);
            updateBottomStatus(0, msgDesc);
        } else {
            if (null != crntPlayItem && crntPlayItem.isOnPeer()) {
                playStop();
                tvVidFrmTime.setTextColor(getResources().getColor(R.color.red));
                tvVidFrmTime.setText(msgDesc);
            }
            updateBottomStatus(1, msgDesc);
        }
        LogUtils.log("----------------->" + msgDesc);
    }

    @Override
    protected void onP2PUserAuthencaed(IlnkDevice dev) {
        refreshData();
    }

    @Override
    protected void onP2PNotify(IlnkDevice dev) {
        // Only notifications of category 1 are handled, and only when both the device and the
        // notify object exist.
        if (null != dev && null != mPppNotify && mPppNotify.getnCata() == 1) {
            p2pNotifyStatus(dev);
        }
    }

    private void p2pNotifyStatus(IlnkDevice dev) {
        switch (mPppNotify.getnType()) {
            case 5:
                p2pNotifyDataUpdate(dev, true);
                break;
            case 4:
                p2pNotifyDataUpdate(dev, false);
                break;
            case 0:
                p2pNotifySdStatus(dev);
                break;
            case 3:
                p2pNotifySdRecording(dev);
                break;
        }
    }

    /**
     * Ignored once totalRmtCount reaches 8, and for devices that are not in mDevLst. Only a known
     * device gets the saved message and a data refresh.
     */
    private void p2pNotifyDataUpdate(IlnkDevice devItem, boolean isVideo) {
        if (totalRmtCount >= 8 || null == devItem)
            return;
        boolean isContains = false;
        for (IlnkDevice dev : mDevLst) {
            if (IlnkUtils.isSameId(devItem.getDevId(), dev.getDevId())) {
                isContains = true;
                break;
            }
        }
        if (!isContains)
            return;
        int idStr;
        if (isVideo) {
            idStr = R.string.ft_tips_vid_saved;
        } else {
            idStr = R.string.ft_tips_pic_saved;
        }
        updateBottomStatus(0, devItem.getDevId() + " " + getString(idStr));
        refreshData();
    }

    /**
     * Sets SD status 7 on both the notified device object and the matching entry in mDevLst, so
     * both stay in sync. The notify object must be an IntegerBean, or the cast throws.
     */
    private void p2pNotifySdRecording(IlnkDevice devItem) {
        if (null == devItem)
            return;
        boolean isContains = false;
        for (IlnkDevice dev : mDevLst) {
            if (IlnkUtils.isSameId(devItem.getDevId(), dev.getDevId())) {
                isContains = true;
                devItem.setSdStatus(7);
                dev.setSdStatus(7);
                break;
            }
        }
        if (!isContains)
            return;
        IntegerBean object = (IntegerBean) mPppNotify.getnObj();

        Math.random();
        String[] dots = {".", "..", "..."
                , "...."};
        updateBottomStatus(0, devItem.getDevId() + " " + getString(R.string.sd_status_recording)
                + " " + object.getValue());
    }

    /**
     * Each event type decides how obj is cast. A mismatched payload type throws
     * ClassCastException. Every branch except 9 ends by logging and showing msgStr in the bottom
     * status.
     */
    @Override
    protected void onP2PFileTrans(IlnkDevice dev, Object obj, int nEventTypeEx) {
        String msgStr = "";
        switch (nEventTypeEx) {
            case 1: {
                FileTransferBean rbFt = ((FileTransferBean) obj);
                // Offsets of each started download add up here across transfers.
                preTotalDown += rbFt.getOffset();
                msgStr = getString(R.string.down_start) + rbFt.getFilename() + ",size=" + rbFt.getOffset();
                break;
            }
            case 2: {
                FileTransferBean rbFt = (FileTransferBean) obj;
                nowShow = SystemClock.elapsedRealtime();
                // presShow is only seeded when it is 0. It starts at boot-relative time, not 0.
                if (presShow == 0) {
                    presShow = nowShow;
                }
                msgStr = getTime(rbFt.getFilename()) + getStrOfData(1, rbFt.getOffset());
                break;
            }
            case 3: {
                FileTransferBean rbFt = (FileTransferBean) obj;
                msgStr = "upload start:" + rbFt.getFilename() + "/" + rbFt.getOffset();
                break;
            }
            case 4: {
                FileTransferBean rbFt = (FileTransferBean) obj;
                msgStr = "uploading:" + rbFt.getFilename() + "/" + rbFt.getOffset();
                break;
            }
            case 5: {
                msgStr = "";
                ArrayList<FileTransWithDstBean> listTemp = (ArrayList<FileTransWithDstBean>) obj;
                msgStr = getString(R.string.file_download_wait) + listTemp.size() + ":\n";
                for (FileTransWithDstBean ff : listTemp) {
                    msgStr = msgStr + ff.getSrcName() + "\n";
                }
                break;
            }
            case 6: {
                // A null payload still counts as a finished transfer. In that case the message is
                // only the finish text.
                if (obj != null) {
                    FileTransferBean rbFt = (FileTransferBean) obj;
                    msgStr = rbFt.getFilename();
                }
                msgStr += (getString(R.string.file_download_finish));
                ddOverNmb++;
                // The first finished download starts the repeating status timer. Later calls find
                // it already running. The local list then reloads the current page.
                initStatusBarTimer();
                getLocalVideoList(new SdRecfileSearchBean(pageIndex, pageSize));
                break;
            }
            case 7: {
                msgStr = "";
                ArrayList<FileTransWithDstBean> listTemp = (ArrayList<FileTransWithDstBean>) obj;
                msgStr = "upload unfilisned " + listTemp.size() + ":\n";
                for (FileTransWithDstBean ff : listTemp) {
                    msgStr = msgStr + ff.getSrcName() + "\n";
                }
                break;
            }
            case 8: {
                msgStr = "upload over";
                break;
            }
            case 9:
                // transfer progress totals are read but not shown
                FileTransProgBean result = (FileTransProgBean) obj;
                result.getfDownWaitList().size();
                result.getfTransDownList().size();
                result.getfDownReq();
                result.getfDownOK();
                result.getfDownRsp();
                result.getfDownTotal();
                result.getfUpWaitList().size();
                result.getfTransUpList().size();
                result.getfUpReq();
                result.getfUpOK();
                result.getfUpRsp();
                result.getfUpTotal();
                // Returns early, so this event never changes the bottom status.
                return;
            default:
                msgStr = "EventTypeFileTransEx = " + nEventTypeEx;
        }
        LogUtils.log(msgStr + ",ddOverNmb=" + ddOverNmb + ",ddNeedNmb=" + ddNeedNmb);
        updateBottomStatus(0, msgStr);
    }

    // file names carry a seconds timestamp after the first '_', shifted back by 8 hours here
    private String getTime(String fileNa) {
        String msgStr = "";
        try {
            // A name without '_' or with a non-numeric part throws and is caught, so the prefix is
            // empty. For example, a part of 28900 becomes 100 s, passed on as 100000 ms.
            long timeTemp = (StringUtils.toLong(fileNa.split("_")[1].trim()) - 28800L);
            msgStr = "[" + DateUtil.getTimeStr(timeTemp * 1000L) + "]";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgStr;
    }

    /**
     * Runs only while no timer exists. It fires at once and then every 3000 ms. The task runs on
     * the Timer's own thread, so it only posts a message to mHandler.
     */
    private void initStatusBarTimer() {
        if (statusBarTimer == null) {
            statusBarTimer = new Timer();
            statusBarTimer.schedule(new StatusBarTimerTask(), 0L, 3000L);
        }
    }

    /**
     * Cancels, purges and clears the timer, so a later initStatusBarTimer can create a new one.
     */
    private void deInitStatusBarTimer() {
        if (statusBarTimer != null) {
            statusBarTimer.cancel();
            statusBarTimer.purge();
            statusBarTimer = null;
        }
    }
}
