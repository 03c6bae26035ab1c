package com.fenritor.cam.ui.aty.data;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseP2PAty;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.fenritor.cam.ui.aty.playback.PlayBackMultiAty;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.utils.AppUtils;
import com.lanviren.bean.FileTransWithDstBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.bean.SdRecfileSearchBean;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.utils.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CloudSDataAty extends BaseP2PAty implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener,
        VideoPlayBackAdapter.OnVideoClickListener,
        VideoPlayBackAdapter.OnCheckListener,
        VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener,
        VideoPlayBackAdapter.OnItemLongClickListener {

    @BindView(R.id.data_ll_vhd)
    View llVhd;
    @BindView(R.id.data_iv_vcheck)
    ImageView ivVchk;
    @BindView(R.id.data_tv_vdate)
    TextView tvVdate;
    @BindView(R.id.data_tv_vtcount)
    TextView tvVTcount;
    @BindView(R.id.data_iv_vexpand)
    ImageView ivVexpand;
    @BindView(R.id.data_exlist_videos)
    ExpandableListView listVideo;
    private VideoPlayBackAdapter vAdapter;
    private View vCrntGrpView;
    private int vGrpIdx = -1;
    private boolean vGrpExpand = true;
    private List<PlayBackFileGroup> vGrpList = new ArrayList<PlayBackFileGroup>();

    private boolean isGetting = false;

    private int mPageSize = 8;//每页公用;
    private boolean mPrompts = true;

    private int pageSize = 8;
    private int pageIndex = 0;
    private int pageCount = 0;

    protected PlayBackFileBean crntPlayItem;

    private int crntVideoIdx = -1;

    private int minVideoDelIdx = -1;

    int ddNeedNmb = 0;

    // 0: photo, 1: video, 2: splcap
    private int cataIs = 0;

    /**
     * 下载对话框
     *
     * @param list
     */
    private void diagDownload(ArrayList<PlayBackFileBean> list, boolean single) {
        String msg = "";
        String key;
        final List<PlayBackFileBean> finalList = new ArrayList<PlayBackFileBean>();
        int cnt = 0;
        boolean have = false;
        for (PlayBackFileBean f : list) {
            if (f.isOnPeer()) {
                // Peer file names are split on "_": the second field is read as seconds since the
                // epoch and the third as a length in seconds. A name with fewer than three fields
                // throws ArrayIndexOutOfBoundsException here.
                String[] ss = f.getFiletrans().getSrcName().split("_");
                // The seconds value is multiplied by 1000L to get milliseconds, e.g. 1600000000
                // becomes 1600000000000. The long literal keeps the product from overflowing int.
                String hms = DateUtil.getTimeStr(StringUtils.toLong(ss[1].trim()) * 1000L);
                String ymd = DateUtil.getDateStr3(StringUtils.toLong(ss[1].trim()) * 1000L);
                int vSize = StringUtils.toInt(ss[2].trim());
                finalList.add(f);
                // Only the first three files are listed in the dialog text. A single "......" line
                // marks that there are more, and the total count is appended after the loop.
                cnt++;//前3个
                if (cnt <= 3) {
                    key = ymd + ", " + hms + ", " + vSize + getString(R.string.unit_s) + "\n";
                    msg += key;
                } else if (!have) {
                    have = true;
                    msg = msg + "......\n";
                }
            }
        }
        msg = msg + getString(R.string.str_summry) + ":" + finalList.size();

        String hd = "";
        if (single) {
            switch (cataIs) {
                case 0:
                    hd = getString(R.string.data_export, getString(R.string.str_photo));
                    break;

                case 1:
                case 2:
                    hd = getString(R.string.data_export, getString(R.string.str_video));
                    break;
            }
        } else {
            switch (cataIs) {
                case 0:
                    hd = getString(R.string.datas_export, getString(R.string.str_photo));
                    break;

                case 1:
                case 2:
                    hd = getString(R.string.datas_export, getString(R.string.str_video));
                    break;
            }
        }
        // A size mismatch means some selected files were not on the peer and were left out. If
        // none remain, a toast is shown and no dialog opens.
        if (finalList.size() != list.size()) {
            msg = msg + "\n" + getString(R.string.tips_somefilesfilted);
            if (finalList.size() == 0) {
                getContextDelegate().showToast(getString(R.string.no_invalid_selected));
                return;
            }
        }
        new TwoButtonDialog().setTitle(hd).setDetail(msg)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Playback is stopped before any transfer is queued.
                        playStop();
                        ArrayList<FileTransWithDstBean> lFtList = new ArrayList<FileTransWithDstBean>();
                        String diffP2pId = "";
                        int diffP2pNmb = 0;
                        String p2pId = "";
                        int sit = -1;
                        for (PlayBackFileBean f : finalList) {
                            p2pId = f.getP2pID();
                            // Consecutive files from the same device are batched together. Each
                            // time the id changes, the batch built so far is handed to the
                            // transfer manager and a new one starts. Files from one device that
                            // are not adjacent end up in separate batches.
                            if (!IlnkUtils.isSameId(diffP2pId, p2pId)) {//下载的时候文件名必须是文件夹/文件名
                                LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + diffP2pId + ",sit=" + sit + ",ftList.size()=" + lFtList.size());
                                // On the first file diffP2pId is still empty and sit is -1, so
                                // nothing is submitted for the empty batch.
                                if (lFtList.size() > 0 && !diffP2pId.isEmpty() && sit >= 0) {
                                    LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + diffP2pId + ",sit=" + sit + ",ftList.size()=" + lFtList.size());
                                    MyApp.gFileTransMgr.addFileTrans(diffP2pId, sit, 2, lFtList);
                                }
                                // lFtList is cleared right after being passed to addFileTrans.
                                // This only works if the manager copies the list rather than
                                // keeping the reference.
                                diffP2pNmb++;
                                lFtList.clear();
                                diffP2pId = p2pId;
                                sit = f.getSit();
                            }
                            String[] ss = f.getRec_name().trim().split("_");
                            switch (cataIs) {
                                case 0:
                                    // The destination is a folder built from the time field of the
                                    // record name, followed by the full record name. The first
                                    // argument to getFilePath differs by category: 1 for photo, 0
                                    // for video, 2 for splcap.
                                    lFtList.add(new FileTransWithDstBean(0, getFilePath(1, ss[1]) + "/" + f.getRec_name(), "photo"));
                                    break;

                                case 1:
                                    lFtList.add(new FileTransWithDstBean(0, getFilePath(0, ss[1]) + "/" + f.getRec_name(), "video"));
                                    break;

                                case 2:
                                    lFtList.add(new FileTransWithDstBean(0, getFilePath(2, ss[1]) + "/" + f.getRec_name(), "splcap"));
                                    break;

                                default:
                                    // Any other category adds a null entry, so a batch can contain
                                    // nulls.
                                    lFtList.add(null);
                                    break;
                            }
                        }
                        // ddNeedNmb ends up holding only the size of the last batch, not the total
                        // number of files queued.
                        ddNeedNmb = lFtList.size();
                        // The final batch is submitted after the loop, because the id-change check
                        // above only fires when the next device begins.
                        if (lFtList.size() > 0 && !diffP2pId.isEmpty() && sit >= 0) {
                            LogUtils.log("diffP2pNmb=" + diffP2pNmb + ",p2pId=" + diffP2pId + ",sit=" + sit + ",ftList.size()=" + lFtList.size());
                            MyApp.gFileTransMgr.addFileTrans(diffP2pId, sit, 2, lFtList);
                        }
                    }
                }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * 删除对话框
     *
     * @param list
     */
    private void diagDelete(ArrayList<PlayBackFileBean> list, boolean single) {
        boolean isOnPeer;
        final ArrayList<PlayBackFileBean> finalRmtList = new ArrayList<PlayBackFileBean>();
        final ArrayList<PlayBackFileBean> finalLclList = new ArrayList<PlayBackFileBean>();
        String msg = "";
        String key;
        int cnt = 0;
        boolean have = false;
        for (PlayBackFileBean f : list) {
            isOnPeer = f.isOnPeer();
            // Unlike the download path, this reads getRec_name for every file, local or remote,
            // and expects the same "_" fields: time in seconds, then length in seconds.
            String[] ss = f.getRec_name().split("_");
            String hms = DateUtil.getTimeStr(StringUtils.toLong(ss[1].trim()) * 1000L);
            String ymd = DateUtil.getDateStr3(StringUtils.toLong(ss[1].trim()) * 1000L);
            int vSize = StringUtils.toInt(ss[2].trim());
            if (isOnPeer) {
                finalRmtList.add(f);
            } else {
                finalLclList.add(f);
            }
            cnt++;
            if (cnt <= 3) {
                key = ymd + ", " + hms + ", " + vSize + getString(R.string.unit_s) + "\n";
                msg += key;
            } else if (!have) {
                have = true;
                msg += "......\n";
            }
        }
        // Remote and local totals are reported separately. A line appears only for a side that has
        // at least one file.
        if (finalRmtList.size() > 0) {
            msg = msg + getString(R.string.str_remote) + getString(R.string.str_summry) + finalRmtList.size();
        }
        if (finalLclList.size() > 0) {
            msg = msg + "\n" + getString(R.string.str_local) + getString(R.string.str_summry) + finalLclList.size();
        }
        String hd = "";
        if (single) {
            switch (cataIs) {
                case 0:
                    hd = getString(R.string.data_del, getString(R.string.str_photo));
                    break;

                case 1:
                case 2:
                    hd = getString(R.string.data_del, getString(R.string.str_video));
                    break;
            }
        } else {
            switch (cataIs) {
                case 0:
                    hd = getString(R.string.datas_del, getString(R.string.str_photo));
                    break;

                case 1:
                case 2:
                    hd = getString(R.string.datas_del, getString(R.string.str_video));
                    break;
            }
        }
        new TwoButtonDialog().setTitle(hd).setDetail(msg)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playStop();
                        // Local files are deleted first, then remote ones. ddNeedNmb is set to the
                        // local count and then increased by the remote count, so it ends up as the
                        // total number of files to delete.
                        delLocalVidPics(finalLclList);
                        ddNeedNmb = finalLclList.size();
                        delRmtVidPics(finalRmtList);
                        ddNeedNmb += finalRmtList.size();
                    }
                }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * 获取选择的item
     */
    private ArrayList<FileTransWithDstBean> getEditSelectedItems(boolean rFullName) {
        List<PlayBackFileBean> sItems = vAdapter.getSelectedDatas();
        ArrayList<FileTransWithDstBean> sfName = new ArrayList<FileTransWithDstBean>();
        for (PlayBackFileBean f : sItems) {
            String ss[] = f.getRec_name().trim().split("_");
            // Every entry is tagged "video" and uses path kind 0, whatever the current category.
            // rFullName chooses between a folder/name path and the bare record name.
            sfName.add(rFullName ? new FileTransWithDstBean(0, getFilePath(0, ss[1]) + "/" + f.getRec_name(), "video") : new FileTransWithDstBean(0, f.getRec_name(), "video"));
        }
        return sfName;
    }

    /**
     * 编辑状态-下载
     */
    private void itemsDwn() {
        List<PlayBackFileBean> sItems = vAdapter.getSelectedDatas();
        // The cast to ArrayList below assumes the adapter returns an ArrayList. Any other List
        // type throws ClassCastException.
        List<PlayBackFileBean> sel = vAdapter.getSelectedDatas();
        if (sel == null || sel.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }

        // A single selected file uses the singular dialog title; more than one uses the plural
        // title.
        if (sel.size() > 1) {
            diagDownload((ArrayList<PlayBackFileBean>) sel, false);
        } else {
            diagDownload((ArrayList<PlayBackFileBean>) sel, true);
        }
    }

    /**
     * 编辑状态-删除
     */
    private void itemsDel() {
        List<PlayBackFileBean> sel = vAdapter.getSelectedDatas();
        if (sel == null || sel.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        if (sel.size() > 1) {
            diagDelete((ArrayList<PlayBackFileBean>) sel, false);
        } else {
            diagDelete((ArrayList<PlayBackFileBean>) sel, true);
        }
    }

    /**
     * 编辑状态-播放
     */
    private void itemsPly() {
        List<PlayBackFileBean> sItems = vAdapter.getSelectedDatas();
        if (sItems == null || sItems.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        if (sItems.size() > 1) {
            for (PlayBackFileBean p : sItems) {
                LogUtils.log("" + p.toString());
            }
            // Several files open the multi-play screen. Exactly one becomes crntPlayItem and goes
            // through the audio and microphone permission check.
            actionPlayMulti(sItems);
        } else {
            crntPlayItem = sItems.get(0);
            permissionAudMicChk();
        }
    }

    /**
     * 编辑状态-分享
     */
    private void itemsShare() {
        List<PlayBackFileBean> validItems = new ArrayList<>();
        List<PlayBackFileBean> sItems = vAdapter.getSelectedDatas();
        if (sItems == null || sItems.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        // Only local files can be shared. Items that exist only on the peer are dropped.
        for (PlayBackFileBean f : sItems) {
            if (!f.isOnPeer()) {
                validItems.add(f);
            }
        }
        if (validItems.isEmpty()) {
            getContextDelegate().showToast(getString(R.string.tips_share_onlylocal));
        } else {
            LogUtils.log("validItems--->" + validItems.size());
            actionShareMulti(validItems);
        }
    }

    /**
     * 播放
     *
     * @param f 当前播放item
     */
    private void actionPlaySingle(PlayBackFileBean f) {
        if (f == null) {
            return;
        }
        // An item that is not in the current list is ignored.
        int idx = getCrntIdx(f);
        if (idx < 0) {
            return;
        }
        LogUtils.log("cataIsVid=" + cataIs);
        // In edit mode the permission check runs without crntVideoIdx being updated. Outside edit
        // mode the index is stored before the item data is requested.
        if (vAdapter.isEditMode()) {
            permissionAudMicChk();
        } else {
            crntVideoIdx = idx;
            requestCrntItemData();
        }
    }

    /**
     * 多个
     *
     * @param pList
     */
    private void actionPlayMulti(List<PlayBackFileBean> pList) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_playback_list", (ArrayList<PlayBackFileBean>) pList);
        LogUtils.log("myToGetDevice--->" + MyApp.p2pParam.getP2pID());
        IlnkDevice device = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID(), getString(R.string.str_myself), null);
        if (device == null) {
            return;
        }
        // The device is built from the app's own p2p id and given type -1 before it is passed to
        // the multi-play screen.
        device.setType(-1);
        bundle.putParcelable("key_dev_info", device);
        // key_multiplay_type is 1 for photos and 2 for both video categories.
        if (cataIs == 0) {
            bundle.putInt("key_multiplay_type", 1);
        } else {
            bundle.putInt("key_multiplay_type", 2);
        }
        getContextDelegate().gotoActivity(PlayBackMultiAty.class, bundle);
    }

    /**
     * 多个
     *
     * @param pList
     */
    private void actionShareMulti(List<PlayBackFileBean> pList) {
        if (pList == null || pList.size() <= 0) {
            return;
        }
        boolean isMulti = false;
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (PlayBackFileBean f : pList) {
            String pathName = AppUtils.getIlnkFileFullPathName(getApplicationContext(), f.getP2pID(), f.getRec_name());
            LogUtils.log("" + pathName);
            File file = new File(pathName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUris.add(FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileProvider",
                        file));
            } else {
                imageUris.add(Uri.fromFile(file));
            }
        }
        isMulti = imageUris.size() > 1;
        Intent share_intent = new Intent(isMulti ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the receiving app open the content URIs.
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (isMulti) {//多个
            share_intent.setType("*/*"); //设置分享内容的类型
            share_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        } else {
            // A single photo is sent with ACTION_SEND. A single video is still sent as a one-item
            // ACTION_SEND_MULTIPLE. Because the intent is replaced here, the flags added above are
            // not on it.
            if (cataIs == 0) {
                share_intent.setType("application/octet-stream");
                share_intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
            } else {
                share_intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                share_intent.setType("*/*"); //设置分享内容的类型
                share_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            }
        }
        //创建分享的Dialog
        startActivity(Intent.createChooser(share_intent, "分享文件"));
    }


    private void diagSaveParam() {
        final int pSize = mPageSize;
        final boolean pPrompts = mPrompts;
        // The dialog text is only logged and shown. The prompts value is written as a literal 0
        // rather than read from a field.
        String msg = "old pageSize is " + pSize + ",now pageSize is " + pageSize + "\n";
        msg += "old prompts is " + pPrompts + ",now prompts is " + 0;
        LogUtils.log(msg);
        new TwoButtonDialog().setTitle(getString(R.string.tips_save)).setDetail(msg)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only pageSize is saved. Both buttons close the activity unless it is
                        // already finishing.
                        SharedPreferencesUtil.saveIntData(CloudSDataAty.this, "key_global_rvideo_pagesize", pageSize);
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                }).setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    finish();
                }
            }
        }).show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    /**
     * 获取下一页列表
     */
    private void getNextPage() {
        // More pages are requested only while pageIndex is below the last page, pageCount - 1.
        if (pageIndex < (pageCount - 1)) {
            isGetting = true;
            if (minVideoDelIdx < 0) {
                ++pageIndex;
            } else {
                pageIndex = minVideoDelIdx / pageSize;
                minVideoDelIdx = -1;
            }
            switch (cataIs) {
                case 1:
                    cmdRemoteVideoListGet(mDevice, new SdRecfileSearchBean(pageIndex, pageSize));
                    break;

                case 0:
                    cmdRemotePhotoListGet(mDevice, new SdRecfileSearchBean(pageIndex, pageSize));
                    break;

                case 2:
                    // Splcap ignores pageIndex and pageSize here.
                    getPeerLapsedList();
                    break;
            }
            getContextDelegate().showToast(getString(R.string.common_loading_message));
        } else {
            getContextDelegate().showToast(getString(R.string.common_load_more_end));
        }
    }

    boolean isLoad = false;//是否加载

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // A fetch is attempted every time scrolling stops, whether or not the end of the list
            // was reached. isLoad is set but not read in this code.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                getNextPage();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        isLoad = (visibleItemCount + firstVisibleItem == totalItemCount);
        ExpandableListView eList = (ExpandableListView) view;
        // The flat position of the first visible row is converted into group and child indices.
        long position = eList.getExpandableListPosition(firstVisibleItem);
        int groupPos = ExpandableListView.getPackedPositionGroup(position);//获取包含具体位置的组位置
        if (groupPos < 0) {
            return;
        }
        if (vAdapter.getGroupCount() == 0) {
            return;
        }
        // A fresh group view is built only to copy its check state, expand state, date and count
        // into the pinned header.
        vCrntGrpView = vAdapter.getGroupView(groupPos, true, null, null);
        int childItemPosition = ExpandableListView.getPackedPositionChild(position);//获取具体二级item的位置
        listVideo.getLastVisiblePosition();
        // When a child row is at the top, the pinned header shows that row's group. When a group
        // row is at the top, the pinned header is hidden.
        if (childItemPosition != -1) {
            vGrpIdx = groupPos;
            vGrpExpand = true;
            //刷新顶部隐藏组
            ImageView grpIvChk = (ImageView) vCrntGrpView.findViewById(R.id.iv_check);
            ivVchk.setImageResource(R.drawable.ic_check_selector);
            int st = vGrpList.get(vGrpIdx).selectedState();
            // selectedState 0 means none checked and 1 means all checked. State 2 swaps in the
            // partial-check image; the selector is restored on the next pass.
            switch (st) {
                case 0:
                    ivVchk.setSelected(false);
                    break;

                case 1:
                    ivVchk.setSelected(true);
                    break;

                case 2:
                    ivVchk.setImageResource(R.mipmap.st_check_some);
                    break;
            }
            ImageView ivVexp = (ImageView) vCrntGrpView.findViewById(R.id.iv_expand);
            ivVexpand.setSelected(ivVexp.isSelected());
            TextView vTitle = (TextView) vCrntGrpView.findViewById(R.id.tv_date);
            tvVdate.setText(vTitle.getText());
            TextView vTCnt = (TextView) vCrntGrpView.findViewById(R.id.tv_tcount);
            tvVTcount.setText(vTCnt.getText());
            llVhd.setVisibility(View.VISIBLE);
        } else {
            LogUtils.log("llVhd.setVisibility(View.GONE)");
            llVhd.setVisibility(View.GONE);
        }
    }
}
