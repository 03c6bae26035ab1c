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
import com.fenritor.cam.ui.dlg.RemoteListGetDialog;
import com.fenritor.cam.ui.dlg.TwoButtonDialog;
import com.fenritor.cam.utils.AppUtils;
import com.fenritor.cam.utils.EdwinFileUtil;
import com.fenritor.cam.utils.ImageUtil;
import com.lanviren.IlnkP2pNodesMgr;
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

public class HomePicFrag extends BaseMyFrag
        implements
        AbsListView.OnScrollListener,
        ExpandableListView.OnGroupExpandListener,
        ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener,
        VideoPlayBackAdapter.OnVideoClickListener,
        VideoPlayBackAdapter.OnCheckListener,
        VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener,
        VideoPlayBackAdapter.OnItemLongClickListener,
        View.OnClickListener

{
    private static final Object IlnkPicLstHandle = new Object();

    private List<PlayBackFileBean> ovDataList = new ArrayList<>();

    private VideoPlayBackAdapter vAdapter;

    private List<PlayBackFileBean> pDataList = new ArrayList<>();
    private VideoPlayBackAdapter pAdapter;
    private List<PlayBackFileBean> opDataList = new ArrayList<>();
    private boolean isGetting = false;
    private boolean isPrompts = true;

    private int mPageSize = 8;
    private boolean mPrompts=true;
    private int pageSize = 8;

    private int pageIndex = 0;
    private int pageCount = 0;
    private int totalRmtCount = 0;
    private int totalLclCount = 0;
    protected PlayBackFileBean crntPlayItem;

    private Handler mHandler;
    private int minVideoDelIdx = -1;

    int ddNeedNmb = 0;
    private boolean cataIsVid=false;

    private void getLocalPhotoList(SdRecfileSearchBean searchbean)
    {
        // Holds the shared list lock so the photo lists and counters are never cleared and
        // refilled at the same time.
        synchronized(IlnkPicLstHandle)
        {
            pDataList.clear();
            opDataList.clear();
            totalLclCount = 0;
            totalRmtCount = 0;

            // Returns early without sending message 0x20. The lists are already cleared at this
            // point, so the view keeps stale adapter data until another refresh.
            if (MyApp.gFriendsMgr == null)
            {
                return;
            }
            else if (IlnkP2pNodesMgr.devArrayList == null)
            {
                return;
            }

            for (IlnkDevice mDevice : IlnkP2pNodesMgr.devArrayList)
            {
                // Thumbnails for each device are placed under the app photo directory with the
                // device id appended.
                final String thumbPath = EdwinFileUtil.getPhotoDirPath(getContext(), false)
                        + mDevice.getDevId();
                // The device id has its dashes removed here, and also when stored on each entry
                // below, so both must use the same stripped form.
                String path = "/" + MyApp.libWkFolder + "/" +
                        mDevice.getDevId().replace("-","") + "/photo";
                File bsdir = new File(IlnkUtils.getIlnkFile(getContext()), path);
                // Returns from the whole method, not just this device. A later device is never
                // scanned, and message 0x20 is not sent if any device has no photo folder.
                if (!bsdir.exists())
                {
                    LogUtils.log("not exists " + path);
                    return;
                }
                LogUtils.log("exists " + path);

                // listFiles is called only for the filter's side effects. Each accepted jpg is
                // added to opDataList inside accept(), and the returned array is ignored.
                bsdir.listFiles(new FileFilter()
                {
                    @Override
                    public boolean accept(File file)
                    {
                        String rec_name = file.getName();
                        // File length is cast to int, so a file of 2 GiB or more would wrap to a
                        // wrong size.
                        int rec_size = (int) file.length();
                        // The local UTC offset in seconds, negated, is passed along with each
                        // entry. For UTC+8 that is 28800, which gives -28800.
                        int diffTime = -1 * (TimeZone.getDefault().getRawOffset() / 1000);

                        // Only plain files ending in jpg whose names split into at least five
                        // underscore-separated parts are listed. Other names are skipped without
                        // any message.
                        if (!file.isDirectory()
                                && getExt(rec_name).endsWith("jpg")
                                && !StringUtils.isEmpty(rec_name)
                                && rec_name.split("_").length > 4)
                        {
                            // 生成缩略图，返回缩略图路径
                            String bgPath = ImageUtil.jpgFile2Thumb(file,thumbPath);
                            // listKickRepeatAdd returns how many entries it actually added.
                            // Summing that return value keeps totalLclCount correct even when
                            // duplicate names are rejected.
                            totalLclCount = totalLclCount + listKickRepeatAdd(opDataList, mDevice.getDevId().replace("-",""),
                                    -1, false, diffTime, rec_name, rec_size, bgPath);
                            LogUtils.log("filename: " + rec_name + " , size: " + rec_size +
                                    " , bgPath: " + bgPath);
                        }
                        return true;
                    }
                });

            }

            // Message 0x20 is sent while the lock is still held, which signals that the local
            // photo list is complete.
            mHandler.sendEmptyMessage(0x20);


        }
    }

    /**
     * Builds a confirmation dialog for queuing downloads. Only items still on the device
     * (isOnPeer) qualify. Local items are dropped, and the dialog mentions that some files were
     * filtered out.
     */
    private void diagDownload(ArrayList<PlayBackFileBean> items, boolean isSingle)
    {

        ArrayList<PlayBackFileBean> finalList = new ArrayList<>();
        String finalTips = "";
        String title_str;

        int count = 0;
        int assists = 0;

        for (PlayBackFileBean itm : items)
        {
            String pushtime;
            String timestr;
            int recType;
            if (itm.isOnPeer())
            {
                // The name in the transfer source is expected to be at least
                // "x_seconds_length_..." in form. Field 1 is epoch seconds, multiplied by 1000 to
                // get milliseconds, and field 2 is shown with the seconds unit.
                String[] names = itm.getFiletrans().getSrcName().split("_");
                pushtime = names[1].trim();
                timestr = DateUtil.getTimeStr(StringUtils.toLong(pushtime) * 1000);
                String longtm = DateUtil.getDateStr3(StringUtils.toLong(pushtime) * 1000);

                recType = StringUtils.toInt(names[2].trim());

                finalList.add(itm);

                assists++;

                // The tip text lists at most three files. Every file after that adds one "......"
                // line, which is appended only once because of count.
                if (assists > 3)
                {
                    if (count == 0)
                    {
                        finalTips = finalTips + "......\n";
                        count++;
                    }
                    continue;
                }

                finalTips = finalTips
                        + longtm + ", " + timestr + ", " + recType + getString(R.string.unit_s)
                        + "\n";

            }
        }

        finalTips = finalTips + getString(R.string.str_summry) + ":" + finalList.size();

        title_str = isSingle ?
                (cataIsVid ?
                        getString(R.string.data_export, getString(R.string.str_video))
                        : getString(R.string.data_export, getString(R.string.str_photo)))
                : (cataIsVid ?
                getString(R.string.datas_export, getString(R.string.str_video))
                : getString(R.string.datas_export, getString(R.string.str_photo)));

        // If every selected item was local, nothing can be downloaded, so a toast is shown and no
        // dialog opens.
        if (finalList.size() != items.size())
        {
            finalTips = finalTips + "\n" + getString(R.string.tips_somefilesfilted);
            if (finalList.size() == 0)
            {
                getContextDelegate().showToast(getString(R.string.no_invalid_selected));
                return;
            }
        }

        LogUtils.log("dialog--->");

        new TwoButtonDialog()
                .setTitle(title_str)
                .setDetail(finalTips)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String crntDev = "";
                        int  sit = -1;
                        int diffP2pNmb = 0;

                        playStop();

                        ArrayList<FileTransWithDstBean> ftList = new ArrayList<>();
                        // Transfers are batched per device. The finished batch is submitted each
                        // time the p2p id changes. This only groups well if finalList is ordered
                        // by device, since a device that appears again later gets a separate
                        // batch.
                        for (PlayBackFileBean itm : finalList)
                        {
                            String p2pId = itm.getP2pID();
                            int mSit = itm.getSit();

                            if (!IlnkUtils.isSameId(crntDev,p2pId))
                            {
                                LogUtils.log("diffP2pNmb="+diffP2pNmb+",p2pId="+crntDev
                                        +",sit="+sit+",ftList.size()="+ftList.size());
                                if(ftList.size() > 0)
                                {
                                    if(!crntDev.isEmpty() && sit >= 0)
                                    {
                                        LogUtils.log("diffP2pNmb="+diffP2pNmb+",p2pId="+crntDev
                                                +",sit="+sit+",ftList.size()="+ftList.size());
                                        MyApp.gFileTransMgr.addFileTrans(crntDev, sit, 2, ftList);
                                    }
                                }
                                diffP2pNmb++;
                                ftList.clear();
                                crntDev = p2pId;
                                sit = mSit;
                            }

                            // The destination folder is chosen from field 1 of the record name,
                            // with 0 for video and 1 for photo in getFilePath.
                            String[] names = itm.getRec_name().trim().split("_");
                            FileTransWithDstBean fileInfo = cataIsVid ?
                                    new FileTransWithDstBean(
                                            0,
                                            getFilePath(0, names[1]) + "/" + itm.getRec_name(),
                                            "video") :
                                    new FileTransWithDstBean(
                                            0,
                                            getFilePath(1, names[1]) + "/" + itm.getRec_name(),
                                            "photo");


                            ftList.add(fileInfo);
                        }

                        // ddNeedNmb is set to the size of the last batch only, not to the total
                        // across all devices.
                        ddNeedNmb = ftList.size();
                        if(ftList.size() > 0)
                        {
                            // An empty crntDev or a negative sit means no device was recorded, so
                            // the batch is not submitted.
                            if(!crntDev.isEmpty() && sit >= 0)
                            {
                                LogUtils.log("diffP2pNmb="+diffP2pNmb+",p2pId="+crntDev
                                        +",sit="+sit+",ftList.size()="+ftList.size());
                                MyApp.gFileTransMgr.addFileTrans(crntDev, sit, 2, ftList);
                            }
                        }

                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");
    }
    /*
        本地删除和远程删除统一调用该函数
    */
    private void diagDelete(ArrayList<PlayBackFileBean> items, boolean isSingle)
    {

        ArrayList<PlayBackFileBean> finalRmtList = new ArrayList<>();
        ArrayList<PlayBackFileBean> finalLclList = new ArrayList<>();
        String finalTips = "";
        String title_str;

        int count = 0;
        int assists = 0;

        for (PlayBackFileBean itm : items)
        {
            String pushtime;
            String timestr;
            int recType;

            boolean isOnPeer= itm.isOnPeer();

            // Every selected name must have at least three underscore fields, otherwise the
            // names[2] lookup throws before the dialog appears.
            String[] names = itm.getRec_name().split("_");
            pushtime = names[1].trim();
            timestr = DateUtil.getTimeStr(StringUtils.toLong(pushtime) * 1000);
            String longtm = DateUtil.getDateStr3(StringUtils.toLong(pushtime) * 1000);
            recType = StringUtils.toInt(names[2].trim());

            if(isOnPeer)
            {
                finalRmtList.add(itm);
            }
            else
            {
                finalLclList.add(itm);
            }

            assists++;

            if (assists > 3)
            {
                if (count == 0)
                {
                    finalTips = finalTips + "......\n";
                    count++;
                }
                continue;
            }

            finalTips = finalTips
                    + longtm + ", " + timestr + ", " + recType + getString(R.string.unit_s)
                    + "\n";
        }

        if (finalRmtList.size() > 0)
        {
            finalTips = finalTips + getString(R.string.str_remote) + getString(R.string.str_summry) + finalRmtList.size();
        }
        if (finalLclList.size() > 0)
        {
            finalTips = finalTips + "\n" + getString(R.string.str_local) + getString(R.string.str_summry) + finalLclList.size();
        }

        title_str = isSingle ?
                (cataIsVid ?
                getString(R.string.data_del, getString(R.string.str_video))
                : getString(R.string.data_del, getString(R.string.str_photo)))
                : (cataIsVid ?
                        getString(R.string.datas_del, getString(R.string.str_video))
                        : getString(R.string.datas_del, getString(R.string.str_photo)));
        LogUtils.log("dialog--->");

        new TwoButtonDialog()
                .setTitle(title_str)
                .setDetail(finalTips)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        playStop();

                        // Local files are deleted first, then remote ones. ddNeedNmb is counted
                        // across both so that completion can be tracked for all of them.
                        delLocalVidPics(finalLclList);
                        ddNeedNmb = finalLclList.size();

                        delRmtVidPics(finalRmtList);

                        ddNeedNmb += finalRmtList.size();
                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    private ArrayList<FileTransWithDstBean> getEditSelectedItems(boolean isExport)
    {
        // This always reads the video adapter, whichever category is active. Export entries get a
        // full destination path, while other entries carry only the bare record name.
        List<PlayBackFileBean> items = vAdapter.getSelectedDatas();
        ArrayList<FileTransWithDstBean> validItems = new ArrayList<>();
        for (PlayBackFileBean itm : items)
        {
            String[] names = itm.getRec_name().trim().split("_");

            FileTransWithDstBean fileInfo = null;
            if (isExport)
            {
                fileInfo = new FileTransWithDstBean(
                        0,
                        getFilePath(0, names[1]) + "/" + itm.getRec_name(),
                        "video");
            }
            else
            {
                fileInfo = new FileTransWithDstBean(
                        0,
                        itm.getRec_name(),
                        "video");
            }
            validItems.add(fileInfo);
        }

        return validItems;
    }

    private void downItems()
    {
        // In photo mode the video selection is replaced by the photo selection. The cast to
        // ArrayList below relies on the adapter returning an ArrayList.
        List<PlayBackFileBean> items = vAdapter.getSelectedDatas();

        if(!cataIsVid)
        {
            items = pAdapter.getSelectedDatas();
        }

        if (items == null || items.isEmpty())
        {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }

        if(items.size() > 1)
        {
            diagDownload((ArrayList<PlayBackFileBean>)items, false);
        }
        else
        {
            diagDownload((ArrayList<PlayBackFileBean>)items, true);
        }
    }

    private void deleItems()
    {
        List<PlayBackFileBean> items = cataIsVid ?
                vAdapter.getSelectedDatas()
                :pAdapter.getSelectedDatas()
                ;

        if (items == null || items.isEmpty())
        {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }

        if(items.size() > 1)
        {
            diagDelete((ArrayList<PlayBackFileBean>)items, false);
        }
        else
        {
            diagDelete((ArrayList<PlayBackFileBean>)items, true);
        }
    }

    private void playItems()
    {
        List<PlayBackFileBean> items = cataIsVid ?
                vAdapter.getSelectedDatas()
                : pAdapter.getSelectedDatas()
                ;
        if (items == null || items.isEmpty())
        {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        else if (cataIsVid && items.size()> 4)
        {
            getContextDelegate().showToast(getString(R.string.max_playfiles));
            return;
        }
        else if(items.size() > 1)
        {
            for(PlayBackFileBean info : items)
            {
                LogUtils.log("" + info.toString());
            }
            actionPlayMulti(items);
        }
        else
        {
            crntPlayItem = items.get(0);
            permissionAudMicChk();
        }
    }

    private void itemsShare()
    {
        List<PlayBackFileBean> validItems = new ArrayList<PlayBackFileBean>();
        List<PlayBackFileBean> items;

        if(cataIsVid)
        {
            items = vAdapter.getSelectedDatas();
        }
        else
        {
            items = pAdapter.getSelectedDatas();
        }

        if (items == null || items.isEmpty())
        {
            getContextDelegate().showToast(getString(R.string.file_no_selected));
            return;
        }
        for (PlayBackFileBean item : items)
        {
            // Only local copies can be shared, because remote items have no file on the phone.
            if(!item.isOnPeer())
            {
                validItems.add(item);
            }
        }

        if(!validItems.isEmpty())
        {
            LogUtils.log("validItems--->"+ validItems.size());
            actionShareMulti(validItems);
        }
        else
        {
            getContextDelegate().showToast(getString(R.string.tips_share_onlylocal));
        }
    }

    private void actionPlaySingle(PlayBackFileBean item)
    {
        // An item that is no longer in the current list is ignored.
        if (item == null || getCrntIdx(item) < 0)
            return;

        //动态权限申请
        LogUtils.log("SystemValue.chkAudTimes="+SystemValue.chkAudTimes);
        // The audio permission check runs only on the first play in the process. Later plays go
        // straight to fullscreen.
        if(SystemValue.chkAudTimes > 0)
        {
            toFullscreenPlay();
        }
        else
        {
            SystemValue.chkAudTimes++;
            permissionAudMicChk();
        }
    }

    private void actionPlayMulti(List<PlayBackFileBean> tplbItems)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_playback_list", (ArrayList<? extends Parcelable>) tplbItems);
        LogUtils.log("myToGetDevice--->"+ MyApp.p2pParam.getP2pID());
        IlnkDevice j_p2pnode = IlnkUtils.buildDevice(MyApp.p2pParam.getP2pID()
                , getString(R.string.str_myself), null);
        if (j_p2pnode != null)
        {
            // The device is built from this phone's own p2p id and marked with type -1. Multi-play
            // type 2 is passed along with it. If buildDevice returns null, nothing opens.
            j_p2pnode.setType(-1);
            bundle.putParcelable("key_dev_info", j_p2pnode);
            bundle.putInt("key_multiplay_type",2);
            getContextDelegate().gotoActivity(PlayBackMultiAty.class, bundle);
        }
    }

    private void actionShareMulti(List<PlayBackFileBean> items)
    {
        if(items != null && items.size()>0)
        {
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            for(PlayBackFileBean item :items)
            {
                String path = AppUtils.getIlnkFileFullPathName(getActivity()
                        , item.getP2pID()
                        , item.getRec_name()
                        );

                LogUtils.log("" + path);
                File file = new File(path);
                Uri apkUri2 = Build.VERSION.SDK_INT >= 24 ?
                        FileProvider.getUriForFile(getActivity(), getActivity().getPackageName()+".fileProvider",file) :
                        Uri.fromFile(file);

                imageUris.add(apkUri2);
            }
            boolean isMul = imageUris.size()> 1;
            //构建意图，发送到第三方activity

            Intent intent = new Intent(isMul ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isMul)
            {
                intent.setType("*/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            }
            else
            {
                if(cataIsVid)
                {
                    intent.setType("application/octet-stream");
                    intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
                }
                else
                {
                    intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("*/*");
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                }
            }

            startActivity(Intent.createChooser(intent,"分享文件"));
        }

    }

    private void diagSaveParam()
    {
        String tips = "old pageSize is "+ mPageSize
                + ",now pageSize is "+ pageSize
                + "\nold prompts is "+ mPrompts
                + ",now prompts is "+ isPrompts;

        LogUtils.log(tips);
        LogUtils.log("dialog--->");

        new TwoButtonDialog()
                .setTitle(getString(R.string.tips_save))
                .setDetail(tips)
                .setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel))
                .setOnOkClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        SharedPreferencesUtil.saveIntData(getActivity()
                                ,"key_global_rvideo_pagesize"
                                , pageSize);
                        SharedPreferencesUtil.saveBooleanData(
                                getActivity()
                                , "key_global_rvideo_prompts"
                                ,isPrompts);
                    }
                })
                .setOnCancelClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                    }
                })
                .show(getSupportFragmentManager(), "__DEL_DLG__");
    }

    private void diagNextPage()
    {
        String title = "" + getString(R.string.sdcard_total, (totalRmtCount + ""))
                + ", now " + ovDataList.size() + ","
                + getString(R.string.data_list_page) + ": " + (pageCount);

        LogUtils.log("tips="+title);
        RemoteListGetDialog dialog = new RemoteListGetDialog();
        dialog.setOkStr(getString(R.string.str_ok))
                .setCancelStr(getString(R.string.str_cancel));
        dialog.setTips(totalRmtCount, ovDataList.size(), pageSize);

        dialog.setOnConfirmClick(new RemoteListGetDialog.OnConfirmListener()
        {

            // When the dialog's prompt box is ticked, prompts are turned off for the rest of this
            // fragment's life. If the size is unchanged, nothing is fetched.
            @Override public void onConfirm(int size, boolean isPrompts)
            {
                if(isPrompts)
                {
                    HomePicFrag.this.isPrompts = false;
                }

                if(size != pageSize)
                {
                    // Rescales the page position so the files already fetched stay covered at the
                    // new size. Example: pageIndex 2 with pageSize 8 means 24 files fetched; at
                    // size 10, 24/10 gives 2, so pageIndex becomes 1 and the next request asks for
                    // page 2.
                    int mPageIdx =  (pageIndex+1)*pageSize/size;

                    LogUtils.log("tips:mPageIdx="+mPageIdx
                            +",pageIndex+1)*pageSize="+(pageIndex+1)*pageSize
                            +",mPageSize="+size+",pageIndex="+pageIndex);
                    pageSize = size;
                    // A zero result (fewer files fetched than one new page) sets pageIndex to -1,
                    // so getNextPage's increment starts again from page 0.
                    pageIndex = mPageIdx > 0 ? mPageIdx -1 : -1;
                    // Rounds up so a partial last page still counts. Example: 25 remote files at
                    // size 10 gives 2, bumped to 3 below because 2*10 < 25.
                    pageCount = totalRmtCount / pageSize;

                    if((pageCount * pageSize) < totalRmtCount)
                    {
                        pageCount ++;
                    }

                    getNextPage();
                }
            }

            @Override public void onCancel() {

            }
        });

        dialog.show(getSupportFragmentManager(), "__listget_dlg__");
    }

    private void getNextPage()
    {
        // Stops once the last page has been requested. pageIndex is zero-based and pageCount is a
        // count, so with pageCount 3 only indexes 0 to 2 are ever fetched.
        if(pageIndex >= pageCount -1)
        {
            getContextDelegate().showToast(getString(R.string.common_load_more_end));
            return;
        }
        else
        {
            isGetting = true;
        }
        // After a delete, minVideoDelIdx holds the lowest deleted position. Reloading the page
        // containing it refetches rows that shifted up. Example: index 17 with pageSize 8 reloads
        // page 2. The marker is then reset, so this happens only once.
        if(minVideoDelIdx < 0)
        {
            pageIndex ++;
        }
        else
        {
            pageIndex = (minVideoDelIdx / pageSize);
            minVideoDelIdx = -1;
        }

        // Sends the same page and size request to every known device. Results arrive
        // asynchronously, so isGetting stays true here and is left for the response path to clear.
        if (MyApp.gFriendsMgr != null)
        {
            for (IlnkDevice mDevice : IlnkP2pNodesMgr.devArrayList)
            {
                if(cataIsVid)
                {
                    cmd_RemoteVideoListGet(mDevice
                            , new SdRecfileSearchBean(pageIndex, pageSize));
                }
                else
                {
                    cmd_RemotePhotoListGet(mDevice
                            , new SdRecfileSearchBean(pageIndex, pageSize));
                }

            }
            getContextDelegate().showToast(getString(R.string.common_loading_message));
        }
    }

    /*
     * ===========================================================================================
     * 滑动监听
     * ===========================================================================================
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Paging is triggered only when scrolling stops, not on every scroll event, so one fling
        // causes at most one request.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        {
            getNextPage();
        }
    }
}
