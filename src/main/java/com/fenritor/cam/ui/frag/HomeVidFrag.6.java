package com.fenritor.cam.ui.frag;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import androidx.core.content.FileProvider;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMyFrag;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.ui.aty.playback.PlayBackMultiAty;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.fenritor.cam.utils.ImageUtil;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.utils.DateUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class HomeVidFrag extends BaseMyFrag implements AbsListView.OnScrollListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener, VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener, VideoPlayBackAdapter.OnPhotoClickListener, VideoPlayBackAdapter.OnItemLongClickListener, View.OnClickListener {

    private static final Object IlnkRecLstHandle = new Object();
    private static final Object  IlnkPicLstHandle      = new Object();

    private List<PlayBackFileBean> vDataList = new ArrayList<>(); //video
    private List<PlayBackFileBean> ovDataList = new ArrayList<>(); //video
    
    private List<PlayBackFileBean> pDataList = new ArrayList<>(); //photo
    private List<PlayBackFileBean> opDataList = new ArrayList<>(); //photo

    private boolean isPrompts  = true;
    private int     mPageSize  = 8;
    private boolean mPrompts   = true;

    private int                  pageSize = 8;
    private VideoPlayBackAdapter vAdapter;
    private VideoPlayBackAdapter pAdapter;
    private int totalRmtCount = 0;
    private int totalLclCount = 0;
    private Handler            mHandler;

    int ddNeedNmb = 0;

    protected PlayBackFileBean crntPlayItem;

    private boolean cataIsVid = true;

    // 获取本地视频列表
    private void getLocalVideoList(SdRecfileSearchBean recLeftList) {
        
        String path;
        File   file;

        synchronized(IlnkRecLstHandle){
            
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
            if (MyApp.gFriendsMgr != null && MyApp.gFriendsMgr.devArrayList != null) {
                for (final IlnkDevice mDevice : MyApp.gFriendsMgr.devArrayList) {

                    path = "/" + MyApp.libWkFolder + "/" + mDevice.getDevId().replace("-", "") + "/video";
                    file = new File(IlnkUtils.getIlnkFile(getContext()), path);

                    // An absent folder for one device ends the whole scan with return, so later
                    // devices are skipped and the handler message at the end is never sent.
                    if (!file.exists()) {
                        LogUtils.log("not exists " + path);
                        return;
                    }

                    // The filter is used only for its side effect of collecting entries; it
                    // returns true for everything and the returned array is discarded.
                    file.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            String filenm = file.getName();
                            // The cast to int wraps for files of 2 GiB or more.
                            int filesize = (int) file.length();
                            // Raw offset in seconds with the sign flipped, ignoring daylight
                            // saving; for UTC+8 this is 28800000 / 1000 * -1 = -28800.
                            int rSec = TimeZone.getDefault().getRawOffset() / 1000 * (-1);

                            if (!file.isDirectory()) {
                                if (getExt(filenm).endsWith("avi")) {
                                    // Names must split into at least five underscore-separated
                                    // parts; later code reads part 1 as a start time in seconds
                                    // and part 2 as a duration.
                                    if (!StringUtils.isEmpty(filenm) && filenm.split("_").length > 4) {
                                        // The helper's return value is added to the local total,
                                        // so it presumably counts only entries it actually
                                        // inserted after its own duplicate check.
                                        totalLclCount += listKickRepeatAdd(ovDataList, mDevice.getDevId().replace("-", ""), -1, false, rSec, filenm, filesize, null);
                                    } else {
                                        LogUtils.log("illegal filename----");
                                    }
                                }
                            }
                            return true;
                        }
                    });
                }
                // Sent while still holding the video list lock, and only when the device list
                // exists.
                mHandler.sendEmptyMessage(32);
            }
        }
    }

    // 获取本地照片列表
    private void getLocalPhotoList(SdRecfileSearchBean recLeftList) {

        String path;
        File   file;
        synchronized(IlnkPicLstHandle){

            pDataList.clear();
            opDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
            if (MyApp.gFriendsMgr != null) {
              
                // Unlike the video scan, devArrayList is not checked for null here.
                for (final IlnkDevice mDevice : MyApp.gFriendsMgr.devArrayList) {

                    final String thumbPath = EdwinFileUtil.getPhotoDirPath(getContext(),false)+mDevice.getDevId();

                    path =  "/"+MyApp.libWkFolder+"/"+ mDevice.getDevId().replace("-","")+"/photo";
                    file = new File(IlnkUtils.getIlnkFile(getContext()), path);

                    // As with videos, one missing device folder returns early and skips the
                    // message at the end of the method.
                    if (!file.exists()) {
                        LogUtils.log("not exists " +path);
                        return;
                    }
                    LogUtils.log("exists " +path);
                    file.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            String filenm = file.getName();
                            int filesize = (int) file.length();
                            int rSec = TimeZone.getDefault().getRawOffset() / 1000 * (-1);

                            if (!file.isDirectory()) {
                                if (getExt(filenm).endsWith("jpg")) {
                                    if (!StringUtils.isEmpty(filenm) && filenm.split("_").length > 4) {
                                        // A thumbnail is generated for each matching photo during
                                        // the scan, so scan time grows with photo count.
                                        final String bgPath = ImageUtil.jpgFile2Thumb(file, thumbPath);
                                        totalLclCount += listKickRepeatAdd(opDataList, mDevice.getDevId().replace("-", ""), -1, false, rSec, filenm, filesize, bgPath);
                                        LogUtils.log("filename: " + filenm + " , size: " + filesize +" , bgPath: "+bgPath);
                                    }
                                }
                            }
                            return true;
                        }
                    });
                }
            }
        }
        // Sent after the lock is released, unlike the video scan.
        mHandler.sendEmptyMessage(32);
    }

    // 视频下载询问提示
    private void diagDownload(ArrayList<PlayBackFileBean> vItems, boolean single) {
        String tips;
        final ArrayList<PlayBackFileBean> finalList = new ArrayList<>();
        tips = "";

        int deviate = 0;
        boolean flag = false;
        for (PlayBackFileBean pbfb : vItems) {
            boolean isonpeer = pbfb.isOnPeer();
            // Only items stored on the peer are kept for export; local items are dropped and
            // reported through the filtered-files note.
            if (isonpeer) {
                String nameinfo = pbfb.getFiletrans().getSrcName();
                String[] filenameinfo = nameinfo.split("_");
                // Index 1 of the source name is a start time in seconds, multiplied by 1000 for
                // the date helpers; a name with fewer than three parts throws here.
                String time = filenameinfo[1].trim();
                String tt = DateUtil.getTimeStr(StringUtils.toLong(time) * 1000);
                String mmdd = DateUtil.getDateStr3(StringUtils.toLong(time) * 1000);
                int during = StringUtils.toInt(filenameinfo[2].trim());
                finalList.add(pbfb);
                deviate++;
                // At most three entries are listed; from the fourth on, a single ellipsis line
                // stands in for the rest, while finalList still collects all items.
                if (deviate > 3) {
                    if (!flag) {
                        tips = tips + "......\n";
                        flag = true;
                    }
                    continue;
                }
                tips += mmdd + ", " + tt + ", " + during + getString(R.string.unit_s) + "\n";
            }
            
        }

        tips += getString(R.string.str_summry)+":"+finalList.size();
        String _title;
        if (single) {
            _title = cataIsVid ?  getString(R.string.data_export, getString(R.string.str_video)) : getString(R.string.data_export, getString(R.string.str_photo));
        } else {
            _title = cataIsVid ?  getString(R.string.datas_export, getString(R.string.str_video)) : getString(R.string.datas_export, getString(R.string.str_photo));
        }
        // When some items were filtered out, the note is added; when none remain, a toast is shown
        // and no dialog opens.
        if (finalList.size() != vItems.size()) {
            tips += "\n" + getString(R.string.tips_somefilesfilted);
            if (finalList.size() == 0) {
                getContextDelegate().showToast(getString(R.string.no_invalid_selected));
                return;
            }
        }
        LogUtils.log("dialog--->");
        new TwoButtonDialog().setTitle(_title).setDetail(tips).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playStop();
                // 按设备分组加入下载队列
                ArrayList<FileTransWithDstBean> ftList = new ArrayList<>();
                // Items are grouped by consecutive runs of the same peer id; each run is queued as
                // one batch with the seat of its first item. Items from one peer that are not
                // adjacent produce separate batches.
                String p2pid1st = "";
                int sit1st = -1;
                int diffP2pNmb = 0;
                for (PlayBackFileBean pbfb : finalList) {
                    String p2pid = pbfb.getP2pID();
                    int sit = pbfb.getSit();
                    if (!IlnkUtils.isSameId(p2pid1st, p2pid)) {
                        LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + p2pid1st + ",sit=" + sit1st + ",ftList.size()=" + ftList.size());
                        // The empty-id and negative-seat checks keep the first pass, before any id
                        // is seen, from queuing an empty batch.
                        if (ftList.size() > 0 && !p2pid1st.isEmpty() && sit1st >= 0) {
                            LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + p2pid1st + ",sit=" + sit1st + ",ftList.size()=" + ftList.size());
                            MyApp.gFileTransMgr.addFileTrans(p2pid1st, sit1st, 2, ftList);
                        }
                        diffP2pNmb++;
                        // The list is cleared rather than replaced after being handed to
                        // addFileTrans, so this relies on the manager not keeping that same list.
                        ftList.clear();

                        p2pid1st = p2pid;
                        sit1st = sit;
                    }
                    String nameinfo = pbfb.getRec_name().trim();
                    String[] filenameinfo = nameinfo.split("_");
                    if (cataIsVid) {
                        ftList.add(new FileTransWithDstBean(0, getFilePath(0, filenameinfo[1]) + "/" + pbfb.getRec_name(), "video"));
                    } else {
                        ftList.add(new FileTransWithDstBean(0, getFilePath(1, filenameinfo[1]) + "/" + pbfb.getRec_name(), "photo"));
                    }


                }
                // Only the size of the final batch is recorded, not the total across all peers.
                ddNeedNmb = ftList.size();
                // Flushes the last run, which the loop never queues on its own.
                if (ftList.size() > 0 && !p2pid1st.isEmpty() && sit1st >= 0) {
                    LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + p2pid1st + ",sit=" + sit1st + ",ftList.size()=" + ftList.size());
                    MyApp.gFileTransMgr.addFileTrans(p2pid1st, sit1st, 2, ftList);
                }

            }
        }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    // 视频删除提示
    private void diagDelete(ArrayList<PlayBackFileBean> vItems, boolean single) {
        String tips;
        final ArrayList<PlayBackFileBean> finalRmtList = new ArrayList<>();
        final ArrayList<PlayBackFileBean> finalLclList = new ArrayList<>();
        tips = "";

        int deviate = 0;
        boolean flag = false;
        // Every selected item is split into remote and local lists; unlike export, nothing is
        // filtered out, and each name must parse with at least three parts.
        for (PlayBackFileBean pbfb : vItems) {
            boolean isonpeer = pbfb.isOnPeer();
            String nameinfo = pbfb.getRec_name();
            String[] filenameinfo = nameinfo.split("_");
            String time = filenameinfo[1].trim();
            String tt = DateUtil.getTimeStr(StringUtils.toLong(time) * 1000);
            String mmdd = DateUtil.getDateStr3(StringUtils.toLong(time) * 1000);
            int during = StringUtils.toInt(filenameinfo[2].trim());
            if (isonpeer) finalRmtList.add(pbfb);
            else finalLclList.add(pbfb);

            deviate++;
            if (deviate > 3) {
                if (!flag) {
                    tips = tips + "......\n";
                    flag = true;
                }
                continue;
            }
            tips += mmdd + ", " + tt + ", " + during + getString(R.string.unit_s) + "\n";
        }

        // The remote count is added with no leading newline, while the local count always starts
        // on a new line.
        if (finalRmtList.size() > 0) tips += getString(R.string.str_remote)+getString(R.string.str_summry)+finalRmtList.size();

        if (finalLclList.size() > 0) tips += "\n"+getString(R.string.str_local)+getString(R.string.str_summry)+finalLclList.size();
        String _title;
        if (single) {
            _title = cataIsVid ?  getString(R.string.data_del, getString(R.string.str_video)) : getString(R.string.data_del, getString(R.string.str_photo));
        } else {
            _title = cataIsVid ?  getString(R.string.datas_del, getString(R.string.str_video)) : getString(R.string.datas_del, getString(R.string.str_photo));
        }
        LogUtils.log("dialog--->");
        new TwoButtonDialog().setTitle(_title).setDetail(tips).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playStop();
                // 删除本地文件和远程文件
                delLocalVidPics(finalLclList);
                // Set after the local delete call and then increased by the remote count, so it
                // ends as the total number of files deleted.
                ddNeedNmb = finalLclList.size();
                delRmtVidPics(finalRmtList);
                ddNeedNmb += finalRmtList.size();
            }
        }).show(getSupportFragmentManager(), "__DEL_DLG__");

    }

    // 获取编辑模式 选项列表
    private ArrayList<FileTransWithDstBean> getEditSelectedItems(boolean localroot) {
        List<PlayBackFileBean> items = vAdapter.getSelectedDatas();
        ArrayList<FileTransWithDstBean> ftList = new ArrayList<>();
        for (PlayBackFileBean pbfb : items) {
            String nameinfo = pbfb.getRec_name().trim();
            String[] filenameinfo = nameinfo.split("_");
            // When localroot is true, the destination is built from the date folder for the start
            // time in part 1; otherwise the bare record name is used. Entries are always tagged as
            // video.
            if (localroot) {
                ftList.add(new FileTransWithDstBean(0, getFilePath(0, filenameinfo[1]) + "/" + pbfb.getRec_name(), "video"));
            } else {
                ftList.add(new FileTransWithDstBean(0, pbfb.getRec_name(), "video"));
            }


        }
        return ftList;
    }

    // 下载事件触发
    private void downItems() {
      // Starts with the video selection and replaces it with the photo selection when the photo
      // category is active.
      List<PlayBackFileBean> items = vAdapter.getSelectedDatas();

      if(!cataIsVid) {
          items = pAdapter.getSelectedDatas();
      }

        if (items == null || items.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }

        if (items.size() > 1) {
            // The cast assumes the adapter returns an ArrayList; any other List type throws
            // ClassCastException.
            diagDownload((ArrayList<PlayBackFileBean>) items, false);
        } else {
            diagDownload((ArrayList<PlayBackFileBean>) items, true);
            return;
        }
    }

    // 删除事件触发
    private void deleItems(){

        List<PlayBackFileBean> items;

        if(cataIsVid) {
            items = vAdapter.getSelectedDatas();
        } else {
            items = pAdapter.getSelectedDatas();
        }

        if (items == null || items.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        if (items.size() > 1) {
            diagDelete((ArrayList<PlayBackFileBean>) items, false);
        } else {
            diagDelete((ArrayList<PlayBackFileBean>) items, true);
            return;
        }
    }
    
    // 播放触发
    private void playItems() {
        List<PlayBackFileBean> items;
        if(cataIsVid) {
            items = vAdapter.getSelectedDatas();
        } else {
            items = pAdapter.getSelectedDatas();
        }

        if (items == null || items.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        if(cataIsVid) {
            // Multi-play of videos is capped at four files; photos have no cap.
            if(items.size() > 4){
                getContextDelegate().showToast(getString(R.string.max_playfiles));
                return;
            }
        }
        if (items.size() > 1) {
            for (PlayBackFileBean pbs : items) {
                LogUtils.log("" + pbs.toString());
            }
            actionPlayMulti(items);
        } else {
            // A single item is kept as the current item before the audio and microphone permission
            // check, which presumably plays it afterwards.
            this.crntPlayItem = items.get(0);
            permissionAudMicChk();
        }

    }

    // 分享触发
    private void itemsShare() {
        List<PlayBackFileBean> items = new ArrayList<>();
        List<PlayBackFileBean> allSelected ;
        if(cataIsVid) {
            allSelected = vAdapter.getSelectedDatas();
        } else {
            allSelected = pAdapter.getSelectedDatas();
        }

        if (allSelected == null || allSelected.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        for (PlayBackFileBean pb : allSelected) {
            // Only local files can be shared, because sharing needs a local file path.
            if (!pb.isOnPeer()) items.add(pb);
        }
        if (items.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.tips_share_onlylocal));
            return;
        }
        LogUtils.log("validItems--->" + items.size());
        actionShareMulti(items);
    }

    // 播放单个
    private void actionPlaySingle(PlayBackFileBean pb) {
        if (pb == null) {
            return;
        }

        final int crntIdx = getCrntIdx(pb);
        // An item not found in the current list is ignored.
        if (crntIdx < 0) return;

        LogUtils.log("SystemValue.chkAudTimes="+SystemValue.chkAudTimes);
        // The permission check runs only on the first play; after that the counter is above zero
        // and playback starts right away.
        if(SystemValue.chkAudTimes > 0) {
            toFullscreenPlay();
        }else {
            SystemValue.chkAudTimes++;
            permissionAudMicChk();
        }
    }

    // 播放多个
    private void actionPlayMulti(List<PlayBackFileBean> items) {
        Bundle bundle;
        bundle = new Bundle();
        bundle.putParcelableArrayList("key_playback_list", (ArrayList<? extends Parcelable>) items);
        LogUtils.log("myToGetDevice--->"+MyApp.p2pParam.getP2pID());
        // The multi-play screen gets this device itself as the source, with type -1, because the
        // files come from the local store.
        IlnkDevice myToGetDevice = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(), getString(R.string.str_myself),null);
        if (myToGetDevice != null) {
            myToGetDevice.setType(-1);
            bundle.putParcelable("key_dev_info", myToGetDevice);
            bundle.putInt("key_multiplay_type", 1);
            getContextDelegate().gotoActivity(PlayBackMultiAty.class, bundle);
        }
    }

    // 分享多个
    private void actionShareMulti(List<PlayBackFileBean> items) {
        if(items == null || items.size() <= 0) return;

        ArrayList<Uri> uris = new ArrayList();
        Intent intent;
        for (PlayBackFileBean pb : items) {
            String pathname = AppUtils.getIlnkFileFullPathName(getActivity(),pb.getP2pID(),pb.getRec_name());
            LogUtils.log(""+pathname);
            File file = new File(pathname);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName()+".fileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            uris.add(uri);
        }
        boolean multi = uris.size() > 1;
        intent = new Intent(multi ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the receiving app read the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION );
        if (multi) {
            intent.setType("*/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else {
            if(cataIsVid){
                intent.setType("application/octet-stream");
                intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            }else{
                // A single photo is still sent as ACTION_SEND_MULTIPLE with a one-item list, which
                // replaces the intent and its flags built above.
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("*/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,uris);
            }
        }
        startActivity(Intent.createChooser(intent, "分享文件"));
    }

    // 保存参数
    private void diagSaveParam() {
        // The "old" values are the m-prefixed fields and the "now" values are the ones saved
        // below; only the current pageSize and isPrompts are saved when OK is pressed.
        String tips = "old pageSize is " + mPageSize + ",now pageSize is " + pageSize +
                "\nold prompts is " + mPrompts + ",now prompts is " + isPrompts;
        LogUtils.log(tips);
        LogUtils.log("dialog--->");
        new TwoButtonDialog().setTitle(getString(R.string.tips_save)).setDetail(tips).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel)).setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.saveIntData(getActivity(), "key_global_rvideo_pagesize", pageSize);
                SharedPreferencesUtil.saveBooleanData(getActivity(), "key_global_rvideo_prompts", isPrompts);
            }
        }).setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }
}
