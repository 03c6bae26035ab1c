package com.fenritor.cam.ui.frag;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMyFrag;
import com.fenritor.cam.bean.EdwinItem;
import com.fenritor.cam.bean.NotifyBean;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.ui.dlg.ChooseDataDialog;
import com.lanviren.IlnkApiMgr;
import com.lanviren.IlnkP2pNodesMgr;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.IntegerBean;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.utils.AvcDecoder;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.belrovo.framework.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeVidFrag extends BaseMyFrag implements AbsListView.OnScrollListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener
        , VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener, VideoPlayBackAdapter.OnPhotoClickListener, VideoPlayBackAdapter.OnItemLongClickListener, View.OnClickListener {
    private List<PlayBackFileBean> vDataList = new ArrayList<>();
    private List<PlayBackFileBean> ovDataList = new ArrayList<>();
    private List<PlayBackFileBean> pDataList = new ArrayList<>();
    private List<PlayBackFileBean> opDataList = new ArrayList<>();
    private static final Object IlnkRecLstHandle = new Object();
    private static final Object IlnkPicLstHandle = new Object();
    private static final Object IlnkAvcDecHandle = new Object();
    private List<EdwinItem> groupChoiceList = new ArrayList<>();
    private List<EdwinItem> sortChoiceList = new ArrayList<>();
    private boolean bLocal = true;
    private int pageSize = 8;
    private int pageIndex = 0;
    private int totalRmtCount = 0;
    private int totalLclCount = 0;
    protected boolean bDisplayFinished = true;
    private Bitmap mBitmap;
    private AvcDecoder avcDec;
    protected PlayBackFileBean crntPlayItem;
    protected byte[] videoData = null;
    protected int videoDataLen = 0;
    protected int nVideoWidth = 0;
    protected int nVideoHeight = 0;
    private int playCrntTime = 0;
    private int playStartTime = 0;
    private boolean isPlaying = false;

    int ddOverNmb = 0;
    int width = 1280;
    int height = 720;
    @BindView(R.id.ll_status_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_bottom_status)
    TextView tvStatusTips;
    private Handler mHandler;
    NotifyBean mP2pNotify = new NotifyBean();
    private boolean isSdExist = false;
    private boolean debugme = true;
    private int vidFrameNo = 0;

    private int sortBy = 0;
    private int groupBy = 1;
    private boolean cataIsVid = true;//true 视频  否则 图片

    private long presShow = SystemClock.elapsedRealtime();//获取系统开机至今所经过的毫秒数
    private long nowShow = SystemClock.elapsedRealtime();

    /**
     * mP2pNotify must hold an IntegerBean with the card status at this point.
     */
    private void p2pNotifySdStatus(IlnkDevice dev) {
        IntegerBean bean = (IntegerBean) mP2pNotify.getnObj();
        int resId = 0;
        LogUtils.log("sdStatus=" + bean.getValue());
        switch (bean.getValue()) {
            case 1:
                resId = R.string.sd_status_unformat;
                break;
            case 2:
            case 3:
            case 5:
            case 6:
                resId = R.string.sd_status_bad_format;
                break;
            case 0:
                // Status 0 means no card. A refresh and the unplug message happen only when a card
                // was present before. Otherwise only "no card" is shown.
                boolean isSdBkExist = isSdExist;
                isSdExist = false;
                if (isSdBkExist == true) {
                    refreshData();
                    resId = R.string.other_tfplugout;
                } else
                    resId = R.string.sd_status_unexist;
                break;
            case 4:
                // Status 4 means a card is present. The list is refreshed only on the change from
                // absent to present, and no message is shown.
                boolean isSdBkExist1 = isSdExist;
                isSdExist = true;
                if (isSdBkExist1 == false) {
                    refreshData();
                }
                return;
            case 7:
                resId = R.string.sd_status_recording;
                break;
            // Unknown status values are ignored without any message.
            default:
                return;
        }
        getContextDelegate().showToast(getString(resId));
        updateBottomStatus(0, getString(resId));
    }

    private void delLocalVidPics(ArrayList<PlayBackFileBean> delList) {
        int fileNmb = 0;
        for (PlayBackFileBean ip : delList) {
            LogUtils.log(fileNmb + "--" + ip.getRec_name());
            fileNmb++;
            try {
                String dirFolder;
                if (cataIsVid) {
                    // The local folder is keyed by the device id with hyphens removed.
                    dirFolder = MyApp.getInstance().DevVideoFolderGet(ip.getP2pID().replace("-", ""));
                } else {
                    dirFolder = MyApp.getInstance().DevPhotoFolderGet(ip.getP2pID().replace("-", ""));
                }
                String filePath = dirFolder + "/" + ip.getRec_name();
                LogUtils.log("delete: " + dirFolder + "/" + ip.getRec_name());
                File file = new File(filePath);
                // A directory is removed as a whole and is not reported. Only a deleted single
                // file increments ddOverNmb and posts message 1005 with its name.
                if (file.isDirectory()) {
                    FileUtil.deleteDirectory(filePath);
                } else {
                    if (FileUtil.deleteFile(filePath)) {
                        ddOverNmb++;
                        FileTransferBean sNs;
                        sNs = new FileTransferBean();
                        sNs.setFilename(ip.getRec_name());
                        sNs.setOffset(0);
                        Message message = mHandler.obtainMessage();
                        Bundle result = new Bundle();
                        result.putParcelable("data", sNs);
                        result.putInt("cmdRet", 0);
                        message.setData(result);
                        message.what = 1005;
                        message.sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void delRmtVidPics(ArrayList<PlayBackFileBean> delList) {
        int crntSit = -1;
        String crntP2pID = "";

        FileTransferBean sNs;

        ArrayList<FileTransWithDstBean> ftList = new ArrayList<>();
        int diffP2pNmb = 0;
        for (PlayBackFileBean ip : delList) {
            String tempDid = ip.getP2pID();
            int tmpSit = ip.getSit();

            // Items are batched by runs of the same device id. The sit comes from the first item
            // of each run. A device that shows up in two separate runs gets two separate batches.
            if (!IlnkUtils.isSameId(crntP2pID, tempDid)) {
                LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + crntP2pID + ",sit=" + crntSit + ",ftList.size()=" + ftList.size());
                // delete the batch collected for the previous device
                if (ftList.size() > 0 && !crntP2pID.isEmpty() && crntSit >= 0) {
                    int fileNmb = 0;
                    for (FileTransWithDstBean fs : ftList) {
                        LogUtils.log(fileNmb + "--" + fs.getSrcName());
                        fileNmb++;

                        sNs = new FileTransferBean(0, fs.getSrcName());
                        cmd_PlayFileDel(crntP2pID, crntSit, cataIsVid, sNs);
                    }
                }
                //再添加
                diffP2pNmb++;
                ftList.clear();
                crntP2pID = tempDid;
                crntSit = tmpSit;
            }

            String[] srcParts = ip.getRec_name().trim().split("_");
            // Only the file name is kept. Each file is later sent as its own delete command, not
            // as one bulk request.
            ftList.add(new FileTransWithDstBean(0, ip.getRec_name(), "video"));
        }

        // delete the batch of the last device
        if (ftList.size() > 0 && !crntP2pID.isEmpty() && crntSit >= 0) {
            LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + crntP2pID + ",sit=" + crntSit + ",ftList.size()=" + ftList.size());

            if (ftList.size() > 0 && !crntP2pID.isEmpty() && crntSit >= 0) {
                int fileNmb = 0;
                for (FileTransWithDstBean fs : ftList) {
                    LogUtils.log(fileNmb + "--" + fs.getSrcName());
                    fileNmb++;
                    sNs = new FileTransferBean(0, fs.getSrcName());
                    cmd_PlayFileDel(crntP2pID, crntSit, cataIsVid, sNs);
                }
            }
        }
    }

    /**
     * The delete is sent synchronously per file. Opcode 12 removes a video and 13 removes a
     * picture, chosen by the current category rather than by the item.
     */
    private void cmd_PlayFileDel(String p2pId, int sit, boolean isVideo, FileTransferBean fs) {
        LogUtils.log("cmd_PlayFileDel-->did=" + p2pId + ",sit=" + sit);
        if (isVideo) {
            IlnkApiMgr.SynCmdSend(p2pId, sit, 2, 12, fs);
        } else {
            IlnkApiMgr.SynCmdSend(p2pId, sit, 2, 13, fs);
        }
    }

    private Thread getFileListTh;

    /**
     * A new thread is built only while the field is null. Otherwise the existing one is returned,
     * and startGetFilesThread checks isAlive before starting it.
     */
    protected Thread getGetFileListTh() {
        if (getFileListTh == null) {
            return new Thread() {
                @Override
                public void run() {
                    long startTime = SystemClock.elapsedRealtime();
                    getFileList();
                    LogUtils.log("need time " + (SystemClock.elapsedRealtime() - startTime) + "ms  " + startTime);
                }
            };
        }
        return getFileListTh;
    }

    private void getPeerVideoList(SdRecfileSearchBean sdFSB) {
        // The lists are cleared under the same lock that result callbacks use to fill them, so a
        // late reply cannot mix with the cleared state. The counts are reset with them.
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = totalRmtCount = 0;
        }
        // Message 32 redraws the now empty list before any device is asked, so old entries never
        // stay next to new replies.
        mHandler.sendEmptyMessage(32);//刷新列表UI

        // With no friend manager or device list, the view simply stays empty.
        if (MyApp.gFriendsMgr != null && IlnkP2pNodesMgr.devArrayList != null) {
            for (IlnkDevice fp : IlnkP2pNodesMgr.devArrayList) {
                cmd_RemoteVideoListGet(fp, sdFSB);
            }
        }
    }

    private void getPeerPhotoList(SdRecfileSearchBean sdFSB) {
        synchronized (IlnkPicLstHandle) {
            pDataList.clear();
            opDataList.clear();
            totalLclCount = totalRmtCount = 0;
        }
        mHandler.sendEmptyMessage(32);//刷新列表UI

        if (MyApp.gFriendsMgr != null && IlnkP2pNodesMgr.devArrayList != null) {
            for (IlnkDevice fp : IlnkP2pNodesMgr.devArrayList) {
                cmd_RemotePhotoListGet(fp, sdFSB);
            }
        }
    }

    private void getFileList() {// 得到文件列表
        LogUtils.log("AAAAAAAAAAAAAAAAAAAAAAAA=cataIsVid=" + cataIsVid + ",bLocal=" + bLocal);
        SdRecfileSearchBean sdFSB = new SdRecfileSearchBean(pageIndex, pageSize);
        if (cataIsVid) {
            if (bLocal) {
                getLocalVideoList(sdFSB);
            } else {
                getPeerVideoList(sdFSB);
            }
        } else {
            if (bLocal) {
                getLocalPhotoList(sdFSB);
            } else {
                getPeerPhotoList(sdFSB);
            }
        }
    }

    private void cmd_RemotePhotoListGet(IlnkDevice fp, SdRecfileSearchBean sdFSB) {
        LogUtils.log("cmd_RemotePhotoListGet-->did=" + fp.getDevId() + ",sit=" + fp.getSit());
        // This is asynchronous. The picture list (opcode 8) comes back later through the notify
        // path, not as a return value.
        IlnkApiMgr.AsynCmdSend(fp.getDevId(), fp.getSit(), 2, 8, sdFSB);
    }

    private void cmd_RemoteVideoListGet(IlnkDevice fp, SdRecfileSearchBean sdFSB) {
        LogUtils.log("cmd_RemoteVideoListGet-->did=" + fp.getDevId() + ",sit=" + fp.getSit());
        // Same as the picture request, but opcode 9 asks for the recorded video list.
        IlnkApiMgr.AsynCmdSend(fp.getDevId(), fp.getSit(), 2, 9, sdFSB);
    }

    /**
     * Any running list thread is stopped first, so only one list fetch runs at a time.
     */
    protected void startGetFilesThread() {
        stopGetFilesThread();

        getFileThRunFlag = true;
        getFileListTh = getGetFileListTh();
        if (getFileListTh != null && !getFileListTh.isAlive()) {
            getFileListTh.start();
        }
    }

    protected void stopGetFilesThread() {
        if (getFileListTh == null)
            return;

        if (getFileListTh.isAlive()) {
            try {
                getFileThRunFlag = false;
                // This waits at most 150 ms. After that the reference is dropped even if the
                // thread is still running.
                getFileListTh.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        getFileListTh = null;
    }

    private void updateBottomStatus(int infType, String infStr) {
        // This is posted to the UI thread because callers include worker threads. It needs the
        // fragment to still be attached to an activity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // infType 0 means blue, 1 means red, and any other value clears the text. A
                // non-null infStr then sets the text and resets the colour to blue.
                if (infType == 0) {
                    tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                } else if (infType == 1) {
                    tvStatusTips.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tvStatusTips.setText("");
                }

                if (infStr != null) {
                    // Both timestamps are set to the moment the message is shown.
                    nowShow = SystemClock.elapsedRealtime();
                    presShow = nowShow;
                    LogUtils.log("" + infStr);
                    llBottom.setVisibility(View.VISIBLE);
                    tvStatusTips.setText(infStr);
                    tvStatusTips.setTextColor(getResources().getColor(R.color.text_blue));
                }
            }
        });
    }

    private volatile boolean getFileThRunFlag = true;

    private void onYuvGet(String dataId, int sit, int streamId, byte[] data, int width, int height, int dataLen, int time) {
        if (debugme)
            LogUtils.log("VideoData:sit=" + sit + ",tFrameNmb=" + vidFrameNo + ",dataID=" + dataId + ",streamid=" + streamId + ",time=" + time + ",len=" + dataLen + "\n" + crntPlayItem);

        vidFrameNo++;
        // 如果处于播放状态且当前正在显示一帧就丢弃即将显示的一帧
        loadProgrossShow(false);
        // Only one frame is held for display at a time. A newer frame is thrown away rather than
        // queued, so slow drawing lowers the frame rate instead of adding delay.
        if (bDisplayFinished == false)
        {
            lostFrame++;
            if (debugme)
                LogUtils.log("VideoData:not bDisplayFinished,lostFrame=" + lostFrame + ",tFrameNmb=" + vidFrameNo + ",dataID=" + dataId + ",streamid=" + streamId + ",time=" + time + ",len=" + dataLen + ",w*h=" + width + " * " + height);

            return;
        }

        // 显示这一帧数据
        if (isPlaying && crntPlayItem != null) {
            // A frame is shown only if it comes from the device of the current item. A sit of 255
            // on the item accepts any sit, and a stream of -1 accepts any stream.
            if (IlnkUtils.isSameId(crntPlayItem.getP2pID(), dataId) && (crntPlayItem.getSit() == sit || crntPlayItem.getSit() == 255) && (crntPlayItem.getStream() == streamId || crntPlayItem.getStream() == -1)) {
                // Clearing this flag makes every later frame go to the drop path and count in
                // lostFrame, until the handler for message 1111 has drawn this frame and sets the
                // flag again.
                bDisplayFinished = false;
                videoData = data;
                videoDataLen = dataLen;
                nVideoWidth = width;
                nVideoHeight = height;
                // A frame without a positive timestamp gets one made up from the start time plus
                // the frame count. For example, start 100 and the 25th frame give 125.
                playCrntTime = time <= 0 ? (playStartTime + vidFrameNo) : time;
                mHandler.sendEmptyMessage(1111);
                return;
            }
        }

        LogUtils.log("isPlaying=" + isPlaying + ",crntPlayItem=" + (crntPlayItem != null ? crntPlayItem.getP2pID() : "null") + ",did=" + dataId + ",sit=" + (crntPlayItem != null ? String.valueOf(crntPlayItem.getSit()) : "null") + "[" + sit + "],getStream=" + (crntPlayItem != null ? String.valueOf(crntPlayItem.getStream()) : "null") + "[" + streamId + "]");
    }

    private void onMjpgGet(String dataId, int sit, int streamId, byte[] data, int dataLen, int time, int dataType) {
        vidFrameNo++;
        // 如果处于播放状态且当前正在显示一帧就丢弃即将显示的一帧
        loadProgrossShow(false);
        if (bDisplayFinished == false) {
            lostFrame++;
            if (debugme)
                LogUtils.log("VideoData:not bDisplayFinished,lostFrame=" + lostFrame + ",tFrameNmb=" + vidFrameNo + ",dataID=" + dataId + ",streamid=" + streamId + ",time=" + time + ",len=" + dataLen + ",w*h=" + width + " * " + height);

            return;
        }

        // 显示这一帧数据
        bDisplayFinished = false;
        videoDataLen = dataLen;
        playCrntTime = time <= 0 ? (playStartTime + vidFrameNo) : time;
        // MJPEG frames are decoded straight into a bitmap, and the size is taken from the decoded
        // image, not from the stream.
        mBitmap = BitmapFactory.decodeByteArray(data, 0, dataLen);
        if (null != mBitmap) {
            nVideoWidth = mBitmap.getWidth();
            nVideoHeight = mBitmap.getHeight();
            mHandler.sendEmptyMessage(121210);
        } else {
            // If decoding fails the flag is set back, so the next frame is not dropped because of
            // this one.
            bDisplayFinished = true;
            LogUtils.log("decode failed---->dateLen=" + dataLen);
        }
    }

    private void startHwDec(String dataId, int sit, int nAvi, int bDirect) {
        // The decoder is created once under the lock and only when the platform supports AVC.
        // Otherwise avcDec stays null and H.26x data is ignored.
        synchronized (IlnkAvcDecHandle) {
            if (null == avcDec) {
                if (debugme)
                    LogUtils.log("startHwDec0------->aviHandle=" + nAvi + ",bRotate=" + bDirect);

                if (IlnkUtils.IsSupportAvcCodec()) {
                    avcDec = new AvcDecoder(dataId, sit, nAvi, bDirect);

                    // Only the callback with length and time is used. Decoded frames go through
                    // onYuvGet and follow the same one-frame rule.
                    avcDec.setCallback(new AvcDecoder.ICallBack() {
                        @Override
                        public void onDecFrame(String dataId, int sit, int streamId, byte[] data, int width, int height) {

                        }

                        @Override
                        public void onDecFrame(String dataId, int sit, int streamId, byte[] data, int width, int height, int dataLen, int time) {
                            onYuvGet(dataId, sit, streamId, data, width, height, dataLen, time);
                        }
                    });
                }
            }
        }
    }

    private int lostFrame = 0;

    private void stopHwDec() {
        // The frame and loss counters are reset under the decoder lock, so a new stream starts
        // counting from zero.
        synchronized (IlnkAvcDecHandle) {
            vidFrameNo = 0;
            lostFrame = 0;
            if (avcDec != null) {
                LogUtils.log("------------------------->");
                avcDec.StopDecoder();
                avcDec = null;
            }
        }
    }

    private void putH26xData2AvcDec(byte[] data, int offset, int dataLen, int nKeyFrame) {
        synchronized (IlnkAvcDecHandle) {
            // Data is passed on only while playing. Data that arrives after a stop or before a
            // start is dropped.
            if (avcDec != null && isPlaying) {
                avcDec.putData(data, offset, dataLen, nKeyFrame);
            }
        }
    }

    /**
     * The numbers 0 to 3 are what sortBy stores and persists, so changing them changes the meaning
     * of saved values.
     */
    private void initSortChoice() {
        sortChoiceList.clear();
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_time_dec), 0));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_time_inc), 1));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_size_dec), 2));
        sortChoiceList.add(new EdwinItem(getString(R.string.sort_by_size_inc), 3));
    }

    /**
     * The numbers 0 to 2 are stored in groupBy and persisted, and groupBy starts at 1.
     */
    private void initGroupChoice() {
        groupChoiceList.clear();
        groupChoiceList.add(new EdwinItem(getString(R.string.str_date), 0));
        groupChoiceList.add(new EdwinItem(getString(R.string.str_camera), 1));
        groupChoiceList.add(new EdwinItem(getString(R.string.str_location), 2));
    }

    private void sortSwitch() {
        new ChooseDataDialog()
                .setTitle(getString(R.string.str_sort))
                .setCurData(new EdwinItem(String.valueOf(sortBy), sortBy))
                .setDatas(sortChoiceList)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
                    @Override
                    public void onDataChoose(EdwinItem data) {
                        Log.i("UNAD_SDK", "choose delete" + data.getVal());
                        // The choice is saved under "key_data_sort" and the list is rebuilt at
                        // once with the new order.
                        sortBy = data.getVal();
                        SharedPreferencesUtil.saveIntData(getActivity(), "key_data_sort", sortBy);
                        updateVPlistUI();

                    }
                })
                .show(getSupportFragmentManager(), "__choose_count_down_time__");
    }

    private void groupSwitch() {
        new ChooseDataDialog()
                .setTitle(getString(R.string.str_group))
                .setCurData(new EdwinItem(String.valueOf(groupBy), groupBy))
                .setDatas(groupChoiceList)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnDataChooseListener(new ChooseDataDialog.OnDataChooseListener() {
                    @Override
                    public void onDataChoose(EdwinItem data) {
                        LogUtils.log("choose delete" + data.getVal());
                        // The grouping is saved under "key_data_group" and the list is regrouped
                        // right away.
                        groupBy = data.getVal();
                        SharedPreferencesUtil.saveIntData(getActivity(), "key_data_group", groupBy);
                        updateVPlistUI();
                    }
                })
                .show(getSupportFragmentManager(), "__choose_count_down_time__");
    }
}
