package com.fenritor.cam.ui.aty.data;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import androidx.core.content.FileProvider;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMultiDevP2PAty;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.constants.SystemValue;
import com.fenritor.cam.ui.aty.FileTransProgAty;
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
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.utils.DateUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class MultiDevsDataAty extends BaseMultiDevP2PAty implements AbsListView.OnScrollListener, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener, VideoPlayBackAdapter.OnVideoClickListener, VideoPlayBackAdapter.OnCheckListener, VideoPlayBackAdapter.OnMenuClickListener, VideoPlayBackAdapter.OnPhotoClickListener, VideoPlayBackAdapter.OnItemLongClickListener {

  private VideoPlayBackAdapter vAdapter;//视频回放适配器
  private VideoPlayBackAdapter pAdapter;//图片回放适配器

  private List<PlayBackFileBean> vDataList = new ArrayList<>();//存放本地视频和远程视频的数组
  private List<PlayBackFileBean> ovDataList = new ArrayList<>();
  private List<PlayBackFileBean> pDataList = new ArrayList<>();//存放本地图片和远程图片的数组
  private List<PlayBackFileBean> opDataList = new ArrayList<>();//暂时存放本地图片和远程图片的数组

  private int totalRmtCount = 0;//远程视频和图片数量
  private int totalLclCount = 0;//本地视频和图片数量
  private int crntVideoIdx = -1;//当前视频位置
  private int crntPhotoIdx = -1;//当前图片位置
  protected PlayBackFileBean crntPlayItem;//当前播放项
  int ddNeedNmb = 0;//待下载或删除的数量
  private boolean cataIsVid = true;//当前分类是否为视频

  private Handler mHandler;

    /**
     * Video lists and photo lists have separate locks, so a video refresh and a photo refresh can
     * run at the same time. Both still reset the shared totalLclCount and totalRmtCount.
     */
    private static final Object IlnkRecLstHandle = new Object();// 多线程数据同步锁
    private static final Object IlnkPicLstHandle = new Object();// 多线程数据同步锁

    /**
     * 获取远程视频列表
     *
     * @param bean
     */
    private void getPeerVideoList(final SdRecfileSearchBean bean) {
        // The lists and counters are cleared under the lock before any request goes out, so
        // replies from a previous search that arrive late cannot mix with the new results.
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();
            ovDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
        }
        // Message 32 refreshes the screen; it is sent right after clearing so the old list
        // disappears before remote replies arrive.
        mHandler.sendEmptyMessage(32);
        // One request is sent to each device; results arrive asynchronously and are collected
        // elsewhere.
        for (IlnkDevice device : mDevLst) {
            cmdRemoteVideoListGet(device, bean);
        }
    }

    /**
     * 获取远程图片列表
     *
     * @param bean
     */
    private void getPeerPhotoList(final SdRecfileSearchBean bean) {
        synchronized (IlnkPicLstHandle) {
            pDataList.clear();
            opDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
        }
        mHandler.sendEmptyMessage(32);
        for (IlnkDevice device : mDevLst) {
            cmdRemotePhotoListGet(device, bean);
        }
    }

    /**
     * 获取本地视频列表
     *
     * @param bean
     */
    private void getLocalVideoList(final SdRecfileSearchBean bean) {
        synchronized (IlnkRecLstHandle) {
            vDataList.clear();//清空已选数组
            ovDataList.clear();//清空临时数组
            totalLclCount = 0;//设置记录数量
            totalRmtCount = 0;//设置记录数量
            for (final IlnkDevice mDevice : mDevLst) {
                String wkDir = "/" + MyApp.libWkFolder + "/" + mDevice.getDevId().replace("-", "") + "/video";
                File dirvid;
                dirvid = new File(IlnkUtils.getIlnkFile(getApplicationContext()), wkDir);
                if (!dirvid.exists()) {
                    LogUtils.log("not exists "+wkDir);
                    continue;
                }
                // The filter is used only for its side effect of collecting entries into
                // ovDataList. It returns true for every entry and the array that listFiles returns
                // is ignored.
                dirvid.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        String filename = pathname.getName();
                        // avoid using isFile()
                        int filesize = (int) pathname.length();
                        //获取时区偏移（秒，取反）
                        int timezone = TimeZone.getDefault().getRawOffset() / 1000 * -1;
                        if (pathname.isDirectory()
                                || !getExt(filename).endsWith("avi")) {//只显示AVI
                            return true;
                        }
                        if (StringUtils.isEmpty(filename)
                                || filename.split("_").length <= 4) {
                            LogUtils.log("illegal filename----");
                            return true;
                        }
                        // listKickRepeatAdd returns how many entries it actually added, so a
                        // duplicate name adds 0 to totalLclCount. Passing -1 and false marks the
                        // entry as local, with no sit and not on the peer.
                        totalLclCount += listKickRepeatAdd(ovDataList, mDevice.getDevId().replace("-", ""), -1, false, timezone, filename, filesize, null);
                        return true;
                    }
                });
            }
        }
        // Sent after the lock is released, so the handler sees complete lists.
        mHandler.sendEmptyMessage(32);
    }

    /**
     * 获取本地图片列表
     *
     * @param bean
     */
    private void getLocalPhotoList(final SdRecfileSearchBean bean) {
        synchronized (IlnkPicLstHandle) {
            pDataList.clear();
            opDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;
            for (final IlnkDevice mDevice : mDevLst) {
                final String thumbPath = EdwinFileUtil.getPhotoDirPath(getApplicationContext(), false) + mDevice.getDevId();
                String wkDir = "/" + MyApp.libWkFolder + "/" + mDevice.getDevId().replace("-", "") + "/photo";
                File dirvid;
                dirvid = new File(IlnkUtils.getIlnkFile(getApplicationContext()), wkDir);
                if (!dirvid.exists()) {
                    LogUtils.log("not exists "+wkDir);
                    continue;
                } else {
                    LogUtils.log("exists "+wkDir);
                }
                // As with videos, the filter only collects entries into opDataList, and the
                // returned array is discarded.
                dirvid.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        String filename = pathname.getName();
                        // avoid using isFile()
                        int filesize = (int) pathname.length();
                        //获取时区偏移（秒，取反）
                        int timezone = TimeZone.getDefault().getRawOffset() / 1000 * -1;
                        if (pathname.isDirectory()
                                || !getExt(filename).endsWith("jpg")) {//只显示jpg
                            return true;
                        }
                        if (StringUtils.isEmpty(filename)
                                || filename.split("_").length <= 4) {
                            return true;
                        }
                        // A thumbnail is made for each accepted jpg while the lock is held, so
                        // listing a large folder blocks other users of IlnkPicLstHandle until
                        // every thumbnail is done.
                        String bgPath = ImageUtil.jpgFile2Thumb(pathname, thumbPath);
                        totalLclCount += listKickRepeatAdd(opDataList, mDevice.getDevId().replace("-", ""), -1, false, timezone, filename, filesize, bgPath);
                        LogUtils.log("filename: "+filename+" , size: "+filesize+" , bgPath: "+bgPath);
                        return true;
                    }
                });
            }
        }
        mHandler.sendEmptyMessage(32);
    }

    /**
     * 跳转到文件传输进度页面
     */
    void toUpDownAct(int nodeType, String dirFrom, String dirTo, ArrayList<FileTransWithDstBean> fileList) {
        Bundle bundle = new Bundle();
        // Only the first device is passed to the progress page, so mDevLst must not be empty here.
        bundle.putParcelable("key_dev_info", mDevLst.get(0));
        bundle.putBoolean("key_dev_online", true);
        bundle.putString("key_dir_from", dirFrom);
        bundle.putString("key_dir_to", dirTo);
        bundle.putInt("key_node_type", nodeType);
        bundle.putSerializable("key_file_list", fileList);
        getContextDelegate().gotoActivity(FileTransProgAty.class, bundle);
        LogUtils.log("to FileTransProgAty----------------------- ");
    }

    private void diagDownload(ArrayList<PlayBackFileBean> selectedDatas, boolean singleData) {
        final ArrayList<PlayBackFileBean> finalList = new ArrayList<PlayBackFileBean>();
        String lastName = "";
        int showCnt = 0;
        boolean hasCut = false;
        //只有远程文件才需要下载
        for (PlayBackFileBean recordFile : selectedDatas) {
            if (recordFile.isOnPeer()) {
                String[] splitArray = recordFile.getFiletrans().getSrcName().split("_");
                String starTime = splitArray[1].trim();
                String timeStr = DateUtil.getTimeStr(StringUtils.toLong(starTime) * 1000L);
                String dateStr = DateUtil.getDateStr3(StringUtils.toLong(starTime) * 1000L);
                int duSeconds = StringUtils.toInt(splitArray[2].trim());
                finalList.add(recordFile);
                showCnt++;
                // At most three entries are listed. From the fourth on, one "......" line is added
                // once, but every file is still counted in finalList.
                if (showCnt > 3) {
                    if (!hasCut) {
                        hasCut = true;
                        lastName += "......\n";
                    }
                    continue;
                }
                lastName += dateStr + ", " + timeStr + ", " + duSeconds + getString(R.string.unit_s) + "\n";
            }
        }
        String dwnListString = lastName + getString(R.string.str_summry) + ":" + finalList.size();
        String downloadTitle;
        if (singleData) {
            if (cataIsVid) {
                downloadTitle = getString(R.string.data_export, getString(R.string.str_video));
            } else {
                downloadTitle = getString(R.string.data_export, getString(R.string.str_photo));
            }
        } else {
            if (cataIsVid) {
                downloadTitle = getString(R.string.datas_export, getString(R.string.str_video));
            } else {
                downloadTitle = getString(R.string.datas_export, getString(R.string.str_photo));
            }
        }
        // When some selected files are local, a notice is added; if none remain, a toast is shown
        // and no dialog appears.
        if (finalList.size() != selectedDatas.size()) {
            dwnListString += "\n" + getString(R.string.tips_somefilesfilted);
            if (finalList.size() == 0) {
                getContextDelegate().showToast(getString(R.string.no_invalid_selected));
                return;
            }
        }
        new TwoButtonDialog().setTitle(downloadTitle).setDetail(dwnListString).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //对话确认后需要先停止在线播放
                playStop();
                //然后按设备分组添加下载任务
                String lastP2pId = "";
                int lastSit = -1;
                int diffP2pNmb = 0;
                ArrayList<FileTransWithDstBean> filetrans = new ArrayList<>();
                // Tasks are grouped by device. finalList keeps the selection order, so selected
                // files from one device that are not next to each other end up in separate
                // addFileTrans calls.
                for (PlayBackFileBean pbf : finalList) {
                    String currP2pId = pbf.getP2pID();
                    int currSit = pbf.getSit();
                    if (!IlnkUtils.isSameId(lastP2pId, currP2pId)) {
                        LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + lastP2pId + ",sit=" + lastSit + ",ftList.size()=" + filetrans.size());
                        // lastP2pId starts empty and lastSit starts at -1, so the first change of
                        // device only starts a new group and submits nothing.
                        if (filetrans.size() > 0 && !lastP2pId.isEmpty() && lastSit >= 0) {
                            LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + lastP2pId + ",sit=" + lastSit + ",ftList.size()=" + filetrans.size());
                            MyApp.gFileTransMgr.addFileTrans(lastP2pId, lastSit, 2, filetrans);
                        }
                        diffP2pNmb++;
                        filetrans.clear();
                        lastP2pId = currP2pId;
                        lastSit = currSit;
                    }
                    String[] splitArray = pbf.getRec_name().trim().split("_");
                    FileTransWithDstBean oneDev;
                    if (cataIsVid) {
                        // Field 1 of the record name, the start time, picks the dated folder on
                        // the device; type 0 is video and type 1 is photo.
                        oneDev = new FileTransWithDstBean(0, getFilePath(0, splitArray[1]) + "/" + pbf.getRec_name(), "video");
                    } else {
                        oneDev = new FileTransWithDstBean(0, getFilePath(1, splitArray[1]) + "/" + pbf.getRec_name(), "photo");
                    }
                    filetrans.add(oneDev);
                }
                // Set before the last group is submitted, so it counts only the files of the last
                // device, not the whole selection.
                ddNeedNmb = filetrans.size();
                // The loop submits a group only when the device changes, so the last group is sent
                // here.
                if (filetrans.size() > 0 && !lastP2pId.isEmpty() && lastSit >= 0) {
                    LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + lastP2pId + ",sit=" + lastSit + ",ftList.size()=" + filetrans.size());
                    MyApp.gFileTransMgr.addFileTrans(lastP2pId, lastSit, 2, filetrans);
                }
            }
        }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    private void diagDelete(ArrayList<PlayBackFileBean> selectedDatas, boolean singleData) {
        final ArrayList<PlayBackFileBean> finalRmtList = new ArrayList<PlayBackFileBean>();
        final ArrayList<PlayBackFileBean> finalLclList = new ArrayList<PlayBackFileBean>();
        String lastName = "";
        int showCnt = 0;
        boolean hasCut = false;
        for (PlayBackFileBean recordFile : selectedDatas) {
            //name,date,dura
            boolean isOnPeer = recordFile.isOnPeer();
            // Unlike the download dialog, local files are listed too, so every selected name must
            // have at least three "_" fields.
            String[] splitArray = recordFile.getRec_name().split("_");
            String starTime = splitArray[1].trim();
            String timeStr = DateUtil.getTimeStr(StringUtils.toLong(starTime) * 1000L);
            String dateStr = DateUtil.getDateStr3(StringUtils.toLong(starTime) * 1000L);
            int duSeconds = StringUtils.toInt(splitArray[2].trim());
            if (isOnPeer) {
                finalRmtList.add(recordFile);
            } else {
                finalLclList.add(recordFile);
            }
            showCnt++;
            // Only the first three names are shown; the later ones add a single "......" line and
            // are still counted in the remote and local totals.
            if (showCnt > 3) {
                if (!hasCut) {
                    hasCut = true;
                    lastName += "......\n";
                    continue;
                }
            } else {
                lastName += dateStr+ ", " + timeStr+ ", " + duSeconds +getString(R.string.unit_s)+"\n";
            }
        }
        if (finalRmtList.size() > 0)
            lastName += getString(R.string.str_remote) + getString(R.string.str_summry) + finalRmtList.size();
        if (finalLclList.size() > 0)
            lastName += "\n" + getString(R.string.str_local) + getString(R.string.str_summry) + finalLclList.size();
        final String delListString = lastName;
        String deleteTitle = "";
        if (singleData) {
            if (cataIsVid) {
                deleteTitle = getString(R.string.data_del,getString(R.string.str_video));
            } else {
                deleteTitle = getString(R.string.data_del,getString(R.string.str_photo));
            }
        } else {
            if (cataIsVid) {
                deleteTitle = getString(R.string.datas_del,getString(R.string.str_video));
            } else {
                deleteTitle = getString(R.string.datas_del,getString(R.string.str_photo));
            }
        }
        new TwoButtonDialog().setTitle(deleteTitle).setDetail(delListString).setOkStr(getString(R.string.str_ok)).setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //对话确认后需要先停止在线播放
                        playStop();
                        //删除本地视频画面
                        delLocalVidPics(finalLclList);
                        // The count of pending deletions covers both lists: the local size is set
                        // first, then the remote size is added.
                        ddNeedNmb = finalLclList.size();
                        //删除远程视频画面
                        delRmtVidPics(finalRmtList);
                        ddNeedNmb += finalRmtList.size();
                    }
                }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }


    private ArrayList<FileTransWithDstBean> getEditSelectedItems(boolean isLocal) {
        // This method always reads the video adapter, whatever the current category.
        List<PlayBackFileBean> alldatas = vAdapter.getSelectedDatas();
        ArrayList<FileTransWithDstBean> datalist = new ArrayList<>();
        for (PlayBackFileBean recordFile : alldatas) {
            String[] splitArray = recordFile.getRec_name().trim().split("_");
            FileTransWithDstBean oneDev;
            if (isLocal) {
                oneDev = new FileTransWithDstBean(0, getFilePath(0, splitArray[1]) + "/" + recordFile.getRec_name(), "video");
            } else {
                // Remote entries keep the bare record name; local entries get the dated folder
                // path added in front.
                oneDev = new FileTransWithDstBean(0, recordFile.getRec_name(), "video");
            }
            datalist.add(oneDev);
        }
        return datalist;
    }

    /**
     * 这里是本地视频，本地图片，远程图片都有
     */
    private void itemsDwn() {
        List<PlayBackFileBean> eventsdata = vAdapter.getSelectedDatas();
        // The selection is taken from the adapter of the category currently shown.
        if (!cataIsVid)
            eventsdata = pAdapter.getSelectedDatas();
        int sizeEvent = 0;
        if (eventsdata != null) {
            sizeEvent = eventsdata.size();
        }
        if (eventsdata == null || eventsdata.isEmpty() || sizeEvent <= 0) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        } else {
            if (sizeEvent > 1) {
                diagDownload((ArrayList) eventsdata, false);
            } else {
                if (eventsdata != null) {
                    diagDownload((ArrayList) eventsdata, true);
                }
            }
        }
    }

    /**
     * 删除选中项
     */
    private void itemsDel() {
        List<PlayBackFileBean> eventsdata;
        if (cataIsVid)
            eventsdata = vAdapter.getSelectedDatas();
        else
            eventsdata = pAdapter.getSelectedDatas();
        int sizeEvent = 0;
        if (eventsdata != null) {
            sizeEvent = eventsdata.size();
        }
        if (eventsdata == null || eventsdata.isEmpty() || sizeEvent <= 0) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        } else {
            if (sizeEvent > 1) {
                diagDelete((ArrayList) eventsdata, false);
            } else {
                if (eventsdata != null) {
                    diagDelete((ArrayList) eventsdata, true);
                }
            }
        }
    }

    private void itemsPly() {
        List<PlayBackFileBean> eventsdata;
        if (cataIsVid)
            eventsdata = vAdapter.getSelectedDatas();
        else
            eventsdata = pAdapter.getSelectedDatas();
        int sizeEvent = 0;
        if (eventsdata != null) {
            sizeEvent = eventsdata.size();
        }
        if (eventsdata == null || eventsdata.isEmpty() || sizeEvent <= 0) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        } else {
            // At most four videos can play at once; photos have no limit here.
            if (cataIsVid && sizeEvent > 4) {
                getContextDelegate().showToast(getString(R.string.max_playfiles));
                return;
            }
            if (sizeEvent > 1) {
                for (PlayBackFileBean p : eventsdata) {
                    LogUtils.log("" + p.toString());
                }
                this.actionPlayMulti((ArrayList) eventsdata);
            } else {
                if (eventsdata != null) {
                    crntPlayItem = eventsdata.get(0);
                    // The audio and microphone permission check runs only the first time in the
                    // process; after that, playback opens directly.
                    if (SystemValue.chkAudTimes > 0) {
                        toFullscreenPlay();
                    } else {
                        SystemValue.chkAudTimes++;
                        permissionAudMicChk();
                    }
                }
            }
        }
    }


    private void itemsShare() {
        List<PlayBackFileBean> eventsdata;
        List<PlayBackFileBean> validItems = new ArrayList<PlayBackFileBean>();
        if (cataIsVid)
            eventsdata = vAdapter.getSelectedDatas();
        else
            eventsdata = pAdapter.getSelectedDatas();
        int sizeEvent = 0;
        if (eventsdata != null) {
            sizeEvent = eventsdata.size();
        }
        if (eventsdata == null || eventsdata.isEmpty() || sizeEvent <= 0) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        } else {
            //只有下载到本机的才能发
            for (PlayBackFileBean pbf : eventsdata) {
                if (!pbf.isOnPeer()) {
                    validItems.add(pbf);
                }
            }
            if (validItems.isEmpty()) {
                getContextDelegate().showToast(getString(R.string.tips_share_onlylocal));
                return;
            } else {
                LogUtils.log("validItems--->" + validItems.size());
                this.actionShareMulti(validItems);
            }
        }
    }

    /**
     * 单文件播放
     *
     * @param pbf
     */
    private void actionPlaySingle(final PlayBackFileBean pbf) {
        if (pbf == null) {
            return;
        }

        // A negative index means the item is not in the current list, and nothing happens.
        int idx = getCrntIdx(pbf);
        if (idx >= 0) {
            LogUtils.log("cataIsVid=" + cataIsVid);
        }
        // Outside edit mode a tap loads the item inline by index; in edit mode it opens fullscreen
        // playback.
        if (idx >= 0 && cataIsVid && !vAdapter.isEditMode()) {
            crntVideoIdx = idx;
            requestCrntItemData();
            return;
        }
        if (idx >= 0 && !cataIsVid && !pAdapter.isEditMode()) {
            crntPhotoIdx = idx;
            requestCrntItemData();
            return;
        }
        if (idx >= 0 && cataIsVid && vAdapter.isEditMode()) {
            if (SystemValue.chkAudTimes > 0) {
                toFullscreenPlay();
            } else {
                SystemValue.chkAudTimes++;
                permissionAudMicChk();
            }
            return;
        }
        if (idx >= 0 && !cataIsVid && pAdapter.isEditMode()) {
            if (SystemValue.chkAudTimes > 0) {
                toFullscreenPlay();
            } else {
                SystemValue.chkAudTimes++;
                permissionAudMicChk();
            }
        }
    }

    private void actionPlayMulti(List<PlayBackFileBean> validItems) {

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_playback_list", (ArrayList) validItems);
        LogUtils.log("myToGetDevice--->" + MyApp.p2pParam.getP2pID());
        // The multi-play page receives a device built from this phone's own p2p id, with type -1,
        // so it reads local files.
        IlnkDevice myToGetDevice = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(), getString(R.string.str_myself), null);
        if (myToGetDevice == null) {
            return;
        }

        myToGetDevice.setType(-1);
        bundle.putParcelable("key_dev_info", myToGetDevice);

        if (cataIsVid) {
            bundle.putInt("key_multiplay_type", 1);
        } else {
            bundle.putInt("key_multiplay_type", 2);
        }
        getContextDelegate().gotoActivity(PlayBackMultiAty.class, bundle);
    }

    private void actionShareMulti(List<PlayBackFileBean> validItems) {
        if (validItems != null && validItems.size() > 0) {
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            for (PlayBackFileBean fb : validItems) {
                String oneFileFullName = AppUtils.getIlnkFileFullPathName(getApplicationContext(), fb.getP2pID(), fb.getRec_name());
                LogUtils.log("" + oneFileFullName);
                File fd = new File(oneFileFullName);
                Uri imgUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imgUri = FileProvider.getUriForFile(getApplicationContext(),
                            getApplicationContext().getPackageName() + ".fileProvider",
                            fd);
                } else {
                    imgUri = Uri.fromFile(fd);
                }
                imageUris.add(imgUri);
            }

            boolean sendMulti;
            if (imageUris.size() > 1) {
                sendMulti = true;
            } else {
                sendMulti = false;
            }
            Intent shareIntent = new Intent(sendMulti ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //下面这句话确保读取权限，否则读取不到内容
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (sendMulti) {
                shareIntent.setType("*/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            } else {
                if (cataIsVid) {
                    shareIntent.setType("application/octet-stream");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
                } else {
                    // A single photo is still sent as ACTION_SEND_MULTIPLE with a one-item list;
                    // only a single video uses ACTION_SEND.
                    shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setType("*/*");
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                }
            }

            startActivity(Intent.createChooser(shareIntent, "分享文件"));
        }

    }

}
