package com.fenritor.cam.ui.aty.data;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMultiDevP2PAty;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransProgBean;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.bean.IlnkDevice;
import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.LogUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Activity that lists playback videos and photos from one or more devices in two expandable lists,
 * grouped and sorted, and shows the chosen item; cataIsVid picks which list every method acts on.
 */
public class MultiDevsDataAty extends BaseMultiDevP2PAty
        implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener,
        VideoPlayBackAdapter.OnVideoClickListener, VideoPlayBackAdapter.OnMenuClickListener,
        VideoPlayBackAdapter.OnPhotoClickListener,
        VideoPlayBackAdapter.OnItemLongClickListener, VideoPlayBackAdapter.OnCheckListener
   {
    @BindView(R.id.data_exlist_videos)
    ExpandableListView listVideo;
    @BindView(R.id.data_exlist_photos)
    ExpandableListView listPhoto;

    @BindView(R.id.data_tv_vidtime)
    TextView tvVidFrmTime;
    @BindView(R.id.tv_tnmb)
    TextView dataTvNmb;

    @BindView(R.id.img_playback)
    ImageView ImgPhoto;


    private VideoPlayBackAdapter vAdapter;
    private VideoPlayBackAdapter pAdapter;

    private float playRatio = (float) 0.0;


    private List<PlayBackFileGroup>         vGrpList             = new ArrayList<PlayBackFileGroup>();
    private List<PlayBackFileGroup>         pGrpList             = new ArrayList<PlayBackFileGroup>();
    private List<PlayBackFileBean>          vDataList            = new ArrayList<PlayBackFileBean>();
    private List<PlayBackFileBean>          pDataList            = new ArrayList<PlayBackFileBean>();


    private boolean                         isGetting            = false;

    private int                             totalRmtCount        = 0;
    private int                             totalLclCount        = 0;


    protected int                           nVideoWidth          = 0;
    protected int                           nVideoHeight         = 0;
    private    int                          vCrntGrpIdx          = -1;
    private    int                          pCrntGrpIdx          = -1;
    private int                             crntVideoIdx         = -1;
    private int                             crntPhotoIdx         = -1;

    private int                             playVideoIdx         = -1;
    private int                             playPhotoIdx         = -1;

    private boolean                         isPlaying            = false;
    private int                             keyBackCnt           = 0;

    protected PlayBackFileBean              crntPlayItem ;

    int width = 1280;
    int height = 720;

    private int sortBy = 0;
    private int groupBy = 1;

    private boolean                         bPicShowing          = false;
    private int                             snapshotLen          = 0;
    private boolean                         cataIsVid            = true;
    boolean                                 bLocal               = true;

    /**
     * Sorts the active list by sortBy, regroups it, then on the UI thread refreshes the adapter,
     * keeps only the current group expanded and updates the count label. Sorting runs on the
     * calling thread, so the lists must not be changed elsewhere at the same time.
     */
    private void updateVPlistUI() {
        if( cataIsVid ){
            // sortBy 0 and 1 order by creation time, newest and oldest first; 2 and 3 order by the
            // transfer offset, descending and ascending; any other value falls back to descending
            // offset.
            switch ( sortBy ){
                case 0:
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                            // The long difference is narrowed to int, so the sign follows only the
                            // low 32 bits of the difference.
                            return (int)(o2.getVideoCreateTime()-o1.getVideoCreateTime());
                        }
                    });
                    break;
                case 1:
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                            return (int)(o1.getVideoCreateTime()-o2.getVideoCreateTime());
                        }
                    });
                    break;
                case 2:
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                            return (o2.getFiletrans().getOffset() - o1.getFiletrans().getOffset());
                        }
                    });
                    break;
                case 3:
                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                            return (o1.getFiletrans().getOffset()-o2.getFiletrans().getOffset());
                        }
                    });
                    break;
                default:

                    Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {

                            return (o2.getFiletrans().getOffset() - o1.getFiletrans().getOffset());
                        }
                    });
                    break;
            }
            // A local list or a single device is grouped with groupBy 0, anything else with
            // groupBy 1; only the video branch sets this, the photo branch reuses the last value.
            if( bLocal || (mDevLst!= null && mDevLst.size() == 1)){
                groupBy = 0;
            }else{
                groupBy = 1;
            }
            getGrpListExt(groupBy);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vAdapter.notifyDataSetChanged();

                    int gNum = vAdapter.getGroupCount();
                    if( gNum > 0 ){
                        // With no remembered group the first one opens; an index left over from a
                        // longer list is passed to expandGroup as is.
                        if(vCrntGrpIdx<0) {
                            vCrntGrpIdx = 0;
                        }
                        listVideo.expandGroup(vCrntGrpIdx);
                        // Collapsing every other group keeps at most one group open at a time.
                        for(int i =0; i < gNum; i++){
                            if(i != vCrntGrpIdx){
                                listVideo.collapseGroup(i);
                            }

                        }
                    }

                    if( bLocal ){
                        dataTvNmb.setText(getString(R.string.str_summry)+ totalLclCount);
                    }else{
                        // Remote mode shows loaded/total, e.g. 40 of 120 files gives "(40/120)".
                        dataTvNmb.setText(getString(R.string.str_summry)+
                                "("+vDataList.size()+"/"+totalRmtCount+")");

                    }
                }
            });

        }else{
            switch ( sortBy ){
                case 0:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                            return (int)(o2.getVideoCreateTime()-o1.getVideoCreateTime());
                        }
                    });

                    break;
                case 1:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                            return (int)(o1.getVideoCreateTime()-o2.getVideoCreateTime());
                        }
                    });
                    break;
                case 2:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {
                            return (o2.getFiletrans().getOffset() - o1.getFiletrans().getOffset());
                        }
                    });

                    break;
                case 3:
                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {

                            return (o1.getFiletrans().getOffset()-o2.getFiletrans().getOffset());
                        }
                    });
                    break;
                default:

                    Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {
                        @Override
                        public int compare(PlayBackFileBean o1, PlayBackFileBean o2) {

                            return (o2.getFiletrans().getOffset() - o1.getFiletrans().getOffset());
                        }
                    });
                    break;
            }
            getGrpListExt(groupBy);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pAdapter.notifyDataSetChanged();

                    int gNum = pAdapter.getGroupCount();
                    if( gNum > 0 ){
                        if(pCrntGrpIdx<0) {
                            pCrntGrpIdx = 0;
                        }
                        listPhoto.expandGroup(pCrntGrpIdx);
                        for(int i =0; i < gNum; i++){
                            if(i != pCrntGrpIdx){
                                listPhoto.collapseGroup(i);
                            }

                        }
                    }
                    if( bLocal ){
                        dataTvNmb.setText(getString(R.string.str_summry)+totalLclCount);
                    }else{
                        // This photo count line uses vDataList.size(), the video list, just as the
                        // video branch does.
                        dataTvNmb.setText(getString(R.string.str_summry)+"("+vDataList.size()+"/"+totalRmtCount+")");
                    }

                }
            });

        }
        // Runs straight away on the calling thread, before the posted UI update.
        multiOprShow(false);
    }

    /**
     * Returns the index in the active list of the first entry with the same name, compared without
     * case, and the same on-peer flag, or -1 when chkItem is null or nothing matches.
     */
    private int getCrntIdx(PlayBackFileBean chkItem){
        int i = 0;
        int crntIdx = -1;
        if( cataIsVid ){
            for(PlayBackFileBean info : vDataList){
                if(chkItem!= null && chkItem.getRec_name().equalsIgnoreCase(info.getRec_name())
                    && chkItem.isOnPeer() == info.isOnPeer()){
                    crntIdx = i;
                    break;
                }
                i++;
            }
        }else{
            for(PlayBackFileBean info : pDataList){
                if(chkItem!= null && chkItem.getRec_name().equalsIgnoreCase(info.getRec_name())
                        && chkItem.isOnPeer() == info.isOnPeer()){
                    crntIdx = i;
                    break;
                }
                i++;
            }
        }

        return crntIdx;
    }

    /**
     * Clears the frame time, then plays the video at crntVideoIdx or shows the photo at
     * crntPhotoIdx, marking only that entry as selected.
     */
    private void requestCrntItemData() {

        tvVidFrmTime.setText("");
        if (cataIsVid) {
            // Playback stops before any index check, so an empty list or a bad index still leaves
            // nothing playing.
            playStop();
            LogUtils.log("crntVideoIdx=" + crntVideoIdx + ",mDataList.size()=" + vDataList.size());
            // An empty video list only refreshes the UI so the empty state and count are shown.
            if (vDataList == null || vDataList.size() == 0) {
                String vLst = vDataList == null? "null" :(vDataList.size()+"");
                LogUtils.log("canot get video on " + crntVideoIdx + ",mDataList.size=" +vLst);
                updateVPlistUI();
                return;
            }
            if (crntVideoIdx < 0 || crntVideoIdx >= vDataList.size()) {
                LogUtils.log("cannot replay video on " + crntVideoIdx + ",mDataList.size=" + vDataList.size());
                return;
            }

            LogUtils.log("to replay video on " + crntVideoIdx + "," + vDataList.get(crntVideoIdx).getRec_name());

            // Every entry is cleared first so exactly one item ends up selected.
            for (PlayBackFileBean bean : vDataList) {
                bean.setSelected(false);
            }
            vAdapter.notifyDataSetChanged();
            if (crntVideoIdx >= 0 && crntVideoIdx < vDataList.size()) {
                LogUtils.log("now replay video on " + crntVideoIdx + "," + vDataList.get(crntVideoIdx).getRec_name());
                crntPlayItem = vDataList.get(crntVideoIdx);
                playStart();
                // playVideoIdx is set after playStart() returns, so playStart() still sees the
                // earlier value.
                playVideoIdx = crntVideoIdx;
                vDataList.get(crntVideoIdx).setSelected(true);
                LogUtils.log("set " + crntVideoIdx + " to selected," + vDataList.get(crntVideoIdx).getRec_name());

            }

        } else {
            LogUtils.log("to requestPhotoData");
            if (pDataList == null || pDataList.size() == 0) {
                LogUtils.log("to replay video on " + crntPhotoIdx + ",pDataList==null or pDataList.size()==0");
                return;
            }
            for (PlayBackFileBean bean : pDataList) {
                bean.setSelected(false);
            }
            pAdapter.notifyDataSetChanged();

            if (crntPhotoIdx >= 0 && crntPhotoIdx < pDataList.size()) {
                crntPlayItem = pDataList.get(crntPhotoIdx);
                playPhotoIdx = crntPhotoIdx;
                pDataList.get(crntPhotoIdx).setSelected(true);

                isPlaying = true;

                // Local photos are decoded from disk at once; photos on the peer are requested
                // asynchronously and shown when the data arrives.
                if (!crntPlayItem.isOnPeer()) {
                    showPicData(crntPlayItem);
                } else {
                    cmdGetRmtPic();
                }
            }
            // This runs even when crntPhotoIdx is out of range, using whatever crntPlayItem held
            // before; it relies on crntPlayItem being non-null.
            if(!crntPlayItem.isOnPeer()) {
                showPic();
            }

        }

    }

    /**
     * Sends an asynchronous file request for the current item's name to its device and shows the
     * progress indicator until showRmtPic hides it.
     */
    private void cmdGetRmtPic() {

        FileTransferBean fLST = new FileTransferBean(0, crntPlayItem.getRec_name());
        IlnkApiMgr.AsynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 10, fLST);
        loadProgrossShow(true);
    }

    /**
     * Decodes the local photo from the device's photo folder, which is keyed by the id with dashes
     * removed, e.g. "AB-12" becomes folder "AB12", then shows it rotated with its date and time.
     */
    private void showPicData(final PlayBackFileBean pf){

        String filepath = MyApp.getInstance().DevPhotoFolderGet(crntPlayItem.getP2pID().replace("-", "")) +
                "/" + pf.getRec_name();

        Bitmap bitmap   = BitmapFactory.decodeFile(filepath, null);

        if( bitmap != null ){
            LogUtils.log("dialog pic ok-->");

            int orientation = pf.getRotate();

            nVideoWidth = bitmap.getWidth();
            nVideoHeight = bitmap.getHeight();


            // The ratio is width/height for 0 or 180 degrees and swapped otherwise, e.g. 1920x1080
            // gives 1.78 upright and 0.5625 at 90 degrees.
            if( orientation == 0 || orientation == 180){
                playRatio = ((float)nVideoWidth/(float)nVideoHeight);
            }else{
                playRatio = ((float)nVideoHeight/(float)nVideoWidth);
            }

            Matrix m = new Matrix();
            // The factors map the image onto 320x240, e.g. 1280x720 gives 0.25 and 0.333.
            float scaleWidth = ((float) 320) / nVideoWidth;
            float scaleHeight = ((float) 240) / nVideoHeight;


            m.setScale(scaleWidth, scaleHeight);

            // setRotate replaces the whole matrix, so the scale set above has no effect and the
            // bitmap is only rotated.
            m.setRotate(orientation);

            Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, nVideoWidth, nVideoHeight, m, false);
            LogUtils.log("scaleWidth="+scaleWidth+",scaleHeight="+scaleHeight+",ImgPhoto="+ImgPhoto.getMeasuredWidth()+
                    "*"+ImgPhoto.getMeasuredHeight()+",newBmp="+newBmp.getWidth()+"*"+newBmp.getHeight());

            ImgPhoto.setImageBitmap(newBmp);


            tvVidFrmTime.setText(pf.getDate()+" "+pf.getTime());

            playWinShow(true, true);

        }else{
            LogUtils.log("dialog pic ok-->failed");

        }
    }

    /**
     * Shows a photo received from the device. Only the first snapshotLen bytes are decoded, so
     * snapshotLen must already hold the received length and be no larger than sdata.
     */
    private void showRmtPic(byte[] sdata, PlayBackFileBean bean){
        loadProgrossShow(false);

        Bitmap bitmap1=BitmapFactory.decodeByteArray(sdata,0,snapshotLen);

        if( bitmap1 != null ){
            LogUtils.log("dialog pic ok-->"+sdata.length);
            tvVidFrmTime.setText("");

            int orientation = bean.getRotate();

            nVideoWidth = bitmap1.getWidth();
            nVideoHeight = bitmap1.getHeight();

            LogUtils.log("rotate="+orientation);
            // Same ratio rule as showPicData: swapped for 90 or 270 degrees.
            if( orientation == 0 || orientation == 180){
                playRatio = ((float)nVideoWidth/(float)nVideoHeight);
            }else{
                playRatio = ((float)nVideoHeight/(float)nVideoWidth);
            }
            // 获得图片的宽，高
            int width = bitmap1.getWidth();
            int height = bitmap1.getHeight();
            // 设置想要的大小
            int newWidth = 320;
            int newHeight = 240;
            // 计算缩放比例
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            // 得到新的图片
            matrix.setRotate(orientation);
            Bitmap newbm = Bitmap.createBitmap(bitmap1, 0, 0, width, height, matrix, true);


            ImgPhoto.setImageBitmap(newbm);

            tvVidFrmTime.setText(bean.getDate()+" "+bean.getTime());

            playWinShow(true, true);
            showPic();
            bPicShowing = false;
        }else{
            LogUtils.log("dialog pic failed-->" + snapshotLen);

            tvVidFrmTime.setText(getString(R.string.tips_playback_failed));
            // bPicShowing is cleared on success and on failure, so another request can start
            // either way.
            bPicShowing = false;
        }
    }

    /**
     * Regroups the photo list, finds the group of the current item, expands only that group and
     * scrolls to the item; an empty list just clears the groups.
     */
    private void showPic(){
        LogUtils.log("smoothScrollToPosition");

        // Clearing isGetting lets the next fetch start.
        isGetting = false;

        LogUtils.log("pDataList.size="+pDataList.size()+",pGrpList.size="+pGrpList.size()+
                ",pCrntGrpIdx="+pCrntGrpIdx);
        if( pDataList.isEmpty() ){
            pGrpList.clear();
        }else{
            getGrpListExt(groupBy);
            // The current group is worked out again after regrouping, because group positions can
            // change when the list is regrouped.
            pCrntGrpIdx = getCrntGrpIdx();

            int gNum = pAdapter.getGroupCount();

            if( gNum > 0 ){
                if( pCrntGrpIdx < 0){
                    pCrntGrpIdx = 0;
                }
                LogUtils.log("smoothScrollToPosition");
                listPhoto.expandGroup(pCrntGrpIdx);
                // The scroll runs after the expand, so the target child row already exists in the
                // list.
                reScroll2crntPos();
                for(int i=0; i < gNum ; i++){
                    if(i != pCrntGrpIdx){
                        listPhoto.collapseGroup(i);
                    }

                }
            }
            if( crntPlayItem != null){
                LogUtils.log("pDataList.size="+pDataList.size()+",pGrpList.size="+pGrpList.size()+
                        ",pCrntGrpIdx="+pCrntGrpIdx+",crntPhotoIdx="+crntPhotoIdx+",crntPhoto="+crntPlayItem.getRec_name());

            }else{
                LogUtils.log("pDataList.size="+pDataList.size()+",pGrpList.size="+pGrpList.size()+
                        ",pCrntGrpIdx="+pCrntGrpIdx+",crntPhotoIdx="+crntPhotoIdx+",crntPhotoIdx=null");

            }
        }
        pAdapter.notifyDataSetChanged();

    }

    // Expand Group
    @Override
    public void onGroupExpand(int groupPosition) {
        if( cataIsVid ){
            if( !vAdapter.isEditMode()){
                if(vCrntGrpIdx != groupPosition){
                    // Expects the group to have at least one member; the index only moves when
                    // that member is still in the flat list.
                    int tmpIdx = getCrntIdx(vGrpList.get(groupPosition).getMemberList().get(0));
                    if(tmpIdx >= 0) {
                        crntVideoIdx = tmpIdx;
                        vCrntGrpIdx = groupPosition;
                    }
                }
                for(int i =0; i < vGrpList.size() ; i++){
                    if(i != groupPosition){
                        listVideo.collapseGroup(i);
                    }
                }

          }
        }else{
            if( !pAdapter.isEditMode()) {
                if (pCrntGrpIdx != groupPosition) {
                    int tmpIdx = getCrntIdx(pGrpList.get(groupPosition).getMemberList().get(0));
                    if(tmpIdx >= 0) {
                        crntPhotoIdx = tmpIdx;
                        pCrntGrpIdx = groupPosition;
                    }
                }
                for (int i = 0; i < pGrpList.size(); i++) {
                    if (i != groupPosition) {
                        listPhoto.collapseGroup(i);
                    }
                }
            }
        }

    }


    @Override
    public void OnVideoClick(final PlayBackFileGroup group, int groupPosition, final PlayBackFileBean bean, int childPosition) {

        final String did = bean.getP2pID();
        LogUtils.log("Video--did="+did+", onChildClick groupPosition=" + groupPosition + ",childPosition=" + childPosition);
        if( bean.isOnPeer()){
            if(chkDevBusy(did)){
                getContextDelegate().showToast(getString(R.string.ft_tips_dev_busy));
            }
        }

        keyBackCnt = 0;

        playStop();

        resetAllStatus();

        crntPlayItem = vAdapter.getChild(groupPosition, childPosition);
        vCrntGrpIdx = groupPosition;

        actionPlaySingle(crntPlayItem);

    }

    /**
     * A device counts as busy when its SD status is 7, when the id matches no listed device, or
     * when a download for it is queued. When several devices match, the last one wins. mDevLst
     * must not be null.
     */
    private boolean chkDevBusy(String did){
        IlnkDevice iDev = null;
        for(IlnkDevice rDev : mDevLst){
            if(IlnkUtils.isSameId(did, rDev.getDevId())){
                iDev = rDev;
            }
        }

        LogUtils.log("iDev="+((iDev!=null)? iDev.toString():"null"));
        if( iDev == null || iDev.getSdStatus() != 7){
            FileTransProgBean fileTrans = MyApp.gFileTransMgr.getFileTrans(did);
            if( (fileTrans == null)|| (fileTrans.getfTransDownList().size() <= 0)){
                return false;

            }
            return true;
        }
        return true;
    }

    @Override
    public void OnPhotoClick(final PlayBackFileGroup group, int groupPosition, final PlayBackFileBean bean, int childPosition) {

        LogUtils.log("Photo--onChildClick groupPosition=" + groupPosition + ",childPosition=" + childPosition);

        resetAllStatus();

        keyBackCnt = 0;

        crntPlayItem = pAdapter.getChild(groupPosition, childPosition);
        pCrntGrpIdx = groupPosition;

        actionPlaySingle(crntPlayItem);

    }

}
