package com.fenritor.cam.ui.frag;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.MyApp;
import com.fenritor.cam.R;
import com.fenritor.cam.adapter.VideoPlayBackAdapter;
import com.fenritor.cam.base.BaseMyFrag;
import com.fenritor.cam.bean.PlayBackFileBean;
import com.fenritor.cam.bean.PlayBackFileGroup;
import com.lanviren.IlnkApiMgr;
import com.lanviren.bean.FileTransferBean;
import com.lanviren.utils.LogUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HomeVidFrag extends BaseMyFrag implements
		AbsListView.OnScrollListener, ExpandableListView.OnGroupExpandListener,
		ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupClickListener ,
		VideoPlayBackAdapter.OnVideoClickListener, VideoPlayBackAdapter.OnCheckListener,
		VideoPlayBackAdapter.OnMenuClickListener ,VideoPlayBackAdapter.OnPhotoClickListener,
		VideoPlayBackAdapter.OnItemLongClickListener, 	View.OnClickListener {

	/**
	 * Lock guarding the video lists; localRefreshData holds it while copying ovDataList into
	 * vDataList.
	 */
	private static final Object IlnkRecLstHandle = new Object();
	/**
	 * Lock guarding the photo lists; localRefreshData holds it while copying opDataList into
	 * pDataList.
	 */
	private static final Object IlnkPicLstHandle = new Object();
	@BindView(R.id.data_exlist_videos)
	ExpandableListView listVideo;
	@BindView(R.id.data_exlist_photos)
	ExpandableListView listPhoto;
	
	@BindView(R.id.batchdev_chk_all)
	CheckBox chkAll;
	@BindView(R.id.img_playback)
	ImageView ImgPhoto;
	@BindView(R.id.tv_tnmb)
	TextView dataTvNmb;
	@BindView(R.id.data_tv_vidtime) TextView tvVidFrmTime;
	@BindView(R.id.ic_multi)
    ImageView ivTopBatch;
	private VideoPlayBackAdapter pAdapter ;
	private VideoPlayBackAdapter vAdapter ;
	
	private float playRatio = 0.0f;  //播放比例
	private List<PlayBackFileGroup> vGrpList = new ArrayList<PlayBackFileGroup>();
	private List<PlayBackFileGroup> pGrpList = new ArrayList<PlayBackFileGroup>();
	
	private List<PlayBackFileBean>  vDataList = new ArrayList<PlayBackFileBean>();
	private List<PlayBackFileBean> ovDataList = new ArrayList<PlayBackFileBean>();
	private List<PlayBackFileBean>  pDataList = new ArrayList<PlayBackFileBean>();
	private List<PlayBackFileBean> opDataList = new ArrayList<PlayBackFileBean>();
	private boolean isGetting = false;
	private boolean bLocal = true;  
	private int totalRmtCount = 0;
	private int totalLclCount = 0;
	private int rTypes = 0;
	protected int nVideoWidth = 0;
	protected int nVideoHeight = 0;
	private int vCrntGrpIdx = -1,pCrntGrpIdx = -1;
	private int crntVideoIdx = -1;
	private int crntPhotoIdx = -1;
	private int playVideoIdx = -1;
	private int playPhotoIdx = -1;
	protected PlayBackFileBean crntPlayItem = null;
	private boolean isPlaying = false;

	int width = 1280;
	int height = 720;

	private int sortBy = 0;
	private int groupBy = 1;
	private boolean bPicShowing = false;
	private int snapshotLen = 0;
	private boolean cataIsVid = true;

	// Adds the file unless one with the same name and location is already listed; returns 1 if added
	private int listKickRepeatAdd(
			List<PlayBackFileBean> files, String p2pID, int sit, boolean bOnPeer, int nTzID,
			String filename, int filesize, String bufPath) {
		// Zero-size and negative-size entries are never listed, so a file reported with size 0 is
		// dropped here.
		if(filesize <= 0)		
			return 0;
		int isexist = 0;

		// The whole list is scanned even after a match, so the cost is linear in the list size for
		// every add.
		for(PlayBackFileBean bean : files){			//listVideo内存的录像  
			String exist_name = bean.getRec_name().trim();		
		
			// Names match case-insensitively, and a local copy and a copy on the peer with the
			// same name are both kept because the location flag must also match.
			if(filename.equalsIgnoreCase(exist_name) && bOnPeer == bean.isOnPeer()){//IPC里的录像名字相同
				isexist = 1;
			}
		}//listVideo内存里的录像文件
		
		if(isexist == 0)	{
			PlayBackFileBean bean_rec = new PlayBackFileBean();
				bean_rec.setP2pID(p2pID);
				bean_rec.setSit(sit);
				bean_rec.setTzID(nTzID);
				bean_rec.setOnPeer(bOnPeer);
				bean_rec.setRec_name(filename);
				bean_rec.setRec_size(filesize);
				// A null path leaves the bean's existing background path untouched.
				if(bufPath != null)
					bean_rec.setBgPath(bufPath);  
			files.add(bean_rec);
		
			return 1;
		}
		
		return 0;
	}

	private void refreshData(){
		LogUtils.log("---------------->isGetting=" + isGetting);
   		// Only one fetch runs at a time; a second call while isGetting is true is just logged, and
   		// the flag is cleared again by localRefreshData or showPic.
   		if(!isGetting) {
   			isGetting = true; 		 
   			this.startGetFilesThread();
			getContextDelegate().showLoading();
   		}else{				  
   			LogUtils.log("on  Getting=" + isGetting);	  
   		}
	}  
	
		
	private void localRefreshData(){ 
		LogUtils.log("--------------------->");
		int getfiles = 0;
		if (cataIsVid) {
			synchronized (IlnkRecLstHandle)
			{
				for(PlayBackFileBean bean : ovDataList)	{
					// The record type is the fourth underscore-separated field of the trimmed
					// name, so a name with fewer than four fields throws
					// ArrayIndexOutOfBoundsException and a non-numeric field throws
					// NumberFormatException. Only types whose bit is set in rTypes are copied,
					// e.g. rTypes 5 (binary 101) keeps types 0 and 2.
					int rType = Integer.valueOf(bean.getRec_name().trim().split("_")[3]);
					if(((rTypes>>rType)&1) == 1){
						listKickRepeatAdd(vDataList, bean.getP2pID(), bean.getSit(), bean.isOnPeer(), bean.getTzID(),
								bean.getRec_name(), bean.getRec_size(), null);
					}
				}
				// Counted inside the lock so the count matches the list just filled.
				getfiles = vDataList.size();
			}
		} else {
			synchronized (IlnkPicLstHandle)
			{
				for(PlayBackFileBean bean : opDataList)	{
					int rType = Integer.valueOf(bean.getRec_name().trim().split("_")[3]);
					int ifGet = (rTypes>>rType)&1;
					LogUtils.log("rTypes=" + rTypes+",rType="+rType+",ifGet="+ifGet);
					if(ifGet == 1){
						listKickRepeatAdd(pDataList, bean.getP2pID(), bean.getSit(), bean.isOnPeer(), bean.getTzID(),
								bean.getRec_name(), bean.getRec_size(), bean.getBgPath());
					}
				} 

				getfiles = pDataList.size();
			}
		}

		// The list view updates are posted to the UI thread because this method may run on the
		// fetch thread.
		if(getfiles > 0){
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					getContextDelegate().hideMsgView();
					ivTopBatch.setVisibility(View.VISIBLE);
					showEmpty(false);
				}
			});
		}else {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					ivTopBatch.setVisibility(View.GONE);
					showEmpty(true);
				}
			});
			isGetting = false;
		}
		
		// Sorting, grouping and adapter updates here run on the calling thread, not through
		// runOnUiThread.
		updateVPlistUI();
		isGetting = false;
		return;
	}
	
	//操作被检查的视频
	private void chkAllDatas(){
        LogUtils.log("chkAll.isChecked()="+chkAll.isChecked());
        // The check box state decides whether every group of the active catalogue is selected or
        // cleared.
        boolean bChkAll= (chkAll.isChecked())?true:false;
		if(bChkAll) {
			if(cataIsVid) {
				if(vGrpList !=null){
					for(int i=0;i<vGrpList.size();i++) {
						vAdapter.getGroup(i).selectAll();
					}
				}
				vAdapter.notifyDataSetChanged();
			} else {	
				if(pGrpList !=null){
					for(int i=0;i<pGrpList.size();i++) {
						pAdapter.getGroup(i).selectAll();
					}
				}
				pAdapter.notifyDataSetChanged();
			}
		} else {
			if(cataIsVid) {
				if(vGrpList !=null){
					for(int i=0;i<vGrpList.size();i++) {
						vAdapter.getGroup(i).deselectAll();
					}
				}
				vAdapter.notifyDataSetChanged();
			} else {	
				if(pGrpList !=null){
					for(int i=0;i<pGrpList.size();i++) {
						pAdapter.getGroup(i).deselectAll();
					}
				}
				pAdapter.notifyDataSetChanged();
			}
		}   
	}//chkAllDatas
	
	//视频播放界面通用 (左上时间，lsit指定位置)
	private void updateVPlistUI(){
		if(cataIsVid) {
        	switch(sortBy) {
			case 0:
		 		Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {  
		                @Override  
		                public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                    // Create times are subtracted and cast to int, so a gap larger than
		                    // the int range wraps and can flip the order. Case 0 sorts newest
		                    // first and case 1 oldest first.
		                    return (int) (rhs.getVideoCreateTime() - lhs.getVideoCreateTime());  
		                }  
		            }); 	
				break;
			case 1:
		        Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {  
		            @Override  
		            public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                return (int) (lhs.getVideoCreateTime() - rhs.getVideoCreateTime());  
		            }  
		        }); 
				break;
			case 2:
		        Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {  
		            @Override  
		            public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                // Cases 2, 3 and the default sort by transfer offset, and getFiletrans()
		                // must be non-null for every bean or the sort throws.
		                return rhs.getFiletrans().getOffset() - lhs.getFiletrans().getOffset();  
		            }  
		        }); 
				break;
			case 3:
		        Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {  
		            @Override  
		            public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                return lhs.getFiletrans().getOffset() - rhs.getFiletrans().getOffset();  
		            }  
		        }); 
				break;
			default:
		        Collections.sort(vDataList, new Comparator<PlayBackFileBean>() {  
		            @Override  
		            public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                return rhs.getFiletrans().getOffset() - lhs.getFiletrans().getOffset();  
		            }  
		        }); 
				break;
        	} 
		// Grouping follows the source: 0 for local files, 1 for files on the peer.
		groupBy = bLocal?0:1;	
		getGrpListExt(groupBy);
		int count = vAdapter.getGroupCount();
		if (count > 0) {
			// The current group is clamped to 0 when unset, then only that group stays expanded
			// and all others are collapsed.
			if (vCrntGrpIdx < 0) vCrntGrpIdx = 0;
			listVideo.expandGroup(vCrntGrpIdx);
			reScroll2crntPos();
			for (int i = 0; i < count; i++) {
				if (i != vCrntGrpIdx)
					listVideo.collapseGroup(i);
			}
		}
		vAdapter.notifyDataSetChanged();
		
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if(bLocal) {
					dataTvNmb.setText(getString(R.string.str_summry)+ totalLclCount);		
				}else {
					  // The remote summary shows how many videos are loaded out of the total
					  // reported by the peer.
					  dataTvNmb.setText(getString(R.string.str_summry) +vDataList.size()+"/"+totalRmtCount+")");	
				}
			}
		}); 
		} else { 
        	switch(sortBy) {
			case 0:
		 		Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {  
		                @Override  
		                public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                    return (int) (rhs.getVideoCreateTime() - lhs.getVideoCreateTime());  
		                }  
		            }); 	
				break;
			case 1:
		        Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {  
		            @Override  
		            public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                return (int) (lhs.getVideoCreateTime() - rhs.getVideoCreateTime());  
		            }  
		        }); 
				break;
			case 2:
		        Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {  
		            @Override  
		            public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                return rhs.getFiletrans().getOffset() - lhs.getFiletrans().getOffset();  
		            }  
		        }); 
				break;
			case 3:
		        Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {  
		            @Override  
		            public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                return lhs.getFiletrans().getOffset() - rhs.getFiletrans().getOffset();  
		            }  
		        }); 
				break;
			default:
		        Collections.sort(pDataList, new Comparator<PlayBackFileBean>() {  
		            @Override  
		            public int compare(PlayBackFileBean lhs,PlayBackFileBean rhs) {  
		                return rhs.getFiletrans().getOffset() - lhs.getFiletrans().getOffset();  
		            }  
		        }); 
				break;
        	} 
		getGrpListExt(groupBy);
		int count = pAdapter.getGroupCount();
		if (count > 0) {
			if (pCrntGrpIdx < 0) pCrntGrpIdx = 0;
			listPhoto.expandGroup(pCrntGrpIdx);	
			reScroll2crntPos();
			for (int i = 0; i < count; i++) {
				if (i != pCrntGrpIdx)
					listPhoto.collapseGroup(i);
			}
		}
		pAdapter.notifyDataSetChanged();
		
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if(bLocal) {
					dataTvNmb.setText(getString(R.string.str_summry)+ totalLclCount);		
				}else {
					  // The photo summary uses the video list size, not pDataList, when showing
					  // remote counts.
					  dataTvNmb.setText(getString(R.string.str_summry) + "("+vDataList.size()+"/"+totalRmtCount+")");	
				}
			}
		});        	
		}
	}	

	//检查当前视频索引号
	private int  getCrntIdx(PlayBackFileBean crntItem){	
		// The index counts across the whole flat list, not within a group; -1 means no match or a
		// null item.
		int crntIdx = 0;
		if(cataIsVid) {
			for(PlayBackFileBean bean : vDataList) {
				if(crntItem != null && crntItem.getRec_name().equalsIgnoreCase(bean.getRec_name())
						&& crntItem.isOnPeer() == bean.isOnPeer())
					{
						  return crntIdx;
				} else {
					crntIdx++;
				}
			}
		} else { 
			for(PlayBackFileBean bean : pDataList) {
				if(crntItem != null && crntItem.getRec_name().equalsIgnoreCase(bean.getRec_name())
						&& crntItem.isOnPeer() == bean.isOnPeer())
				{
					 return crntIdx;
				} else {
					crntIdx++;
				}
			}
		}
		return -1;
	}
	
	private void requestCrntItemData(){
		tvVidFrmTime.setText("");
		if(cataIsVid) {
			// Any running playback is stopped before the list is checked, so an empty list still
			// ends playback.
			playStop();
			LogUtils.log("crntVideoIdx="+crntVideoIdx+",mDataList.size()="+vDataList.size());
			if(vDataList==null ||vDataList.size()==0){
				String vCount =(vDataList==null) ?"null":""+vDataList.size();
				LogUtils.log("canot get video on "+ crntVideoIdx+",mDataList.size="+vCount);
				updateVPlistUI();
				return;
			}
			// Out-of-range indices return after logging, leaving selections as they were.
			if(crntVideoIdx>=0 && crntVideoIdx<vDataList.size()) {
				LogUtils.log("to replay video on "+crntVideoIdx+","+vDataList.get(crntVideoIdx).getRec_name());			
			} else {
			    LogUtils.log("cannot replay video on "+ crntVideoIdx+",mDataList.size="+vDataList.size());			
			    return;
			}
		
			// Selection is cleared on every item so only the one being played is marked.
			for(PlayBackFileBean bean : vDataList) {
				bean.setSelected(false);
			}
			vAdapter.notifyDataSetChanged();
			
			if(crntVideoIdx>=0 && crntVideoIdx<vDataList.size()) {
				LogUtils.log("now replay video on "+crntVideoIdx+","+vDataList.get(crntVideoIdx).getRec_name());			
				crntPlayItem = vDataList.get(crntVideoIdx);
				// playStart runs before playVideoIdx is updated, so it sees the previous play
				// index.
				playStart();
				playVideoIdx = crntVideoIdx;
				vDataList.get(crntVideoIdx).setSelected(true);
				LogUtils.log("set "+crntVideoIdx+" to selected,"+vDataList.get(crntVideoIdx).getRec_name());			
			}
		} else {
		    	 LogUtils.log("to requestPhotoData");      
		    	 if(pDataList==null ||pDataList.size()==0){
		    	    	LogUtils.log("to replay video on "+ crntPhotoIdx+",pDataList=="+"null"+" or pDataList.size()=="+"0");
		    	    	return;
		    	    }
		    	 for(PlayBackFileBean bean : pDataList) {
								bean.setSelected(false);
					}
    			pAdapter.notifyDataSetChanged();
		    	 
		    	 if(crntPhotoIdx>=0 && crntPhotoIdx<pDataList.size()) {	    	    
		    	    crntPlayItem = pDataList.get(crntPhotoIdx);
		    	    playPhotoIdx = crntPhotoIdx;
		    	    pDataList.get(crntPhotoIdx).setSelected(true); 
		    	    isPlaying = true;
		    		// Local photos are decoded from disk at once; photos on the peer are requested
		    		// and shown later by showRmtPic.
		    		if(!crntPlayItem.isOnPeer())
		    			showPicData(crntPlayItem);
		    		else
		    		   cmd_GetRmtPic();		       
		    	 } 
		    	 // If crntPhotoIdx was out of range, crntPlayItem may still be null or an earlier
		    	 // item here.
		    	 if(!crntPlayItem.isOnPeer())
		     		 showPic();
		    	 
		}
	}		

	private void cmd_GetRmtPic(){
		LogUtils.log("cmd_GetRmtPic-->did="+crntPlayItem.getP2pID()+",sit="+crntPlayItem.getSit());
		FileTransferBean bean = new FileTransferBean(0, crntPlayItem.getRec_name());
        // The remote request is asynchronous; the progress indicator stays until showRmtPic hides
        // it.
        IlnkApiMgr.AsynCmdSend(crntPlayItem.getP2pID(), crntPlayItem.getSit(), 2, 10, bean);
    	loadProgrossShow(true);
	}	
	
	private void showPicData(PlayBackFileBean item) {
		Bitmap bitmap = null;
		this.getActivity();
		// The photo folder is keyed by the peer ID with dashes removed, e.g. "AB-12" becomes
		// "AB12".
		String local_path = MyApp.getInstance().DevPhotoFolderGet(crntPlayItem.getP2pID().replace("-", ""));	
		bitmap = BitmapFactory.decodeFile(local_path+"/"+ item.getRec_name(), null);
		if(bitmap!=null) {
			LogUtils.log("dialog pic ok-->");
			int rotate = item.getRotate();
			nVideoWidth = bitmap.getWidth();
	     	nVideoHeight = bitmap.getHeight();
		 	// For 90 or 270 degrees width and height swap, so a 1280x720 image gives a ratio of
		 	// 720/1280 = 0.5625 instead of 1.78.
		 	if(rotate == 0 || rotate == 180)
			{
				playRatio = (float)nVideoWidth/nVideoHeight;
			}else
		    {
		    	playRatio = (float)nVideoHeight/nVideoWidth;
		    }

		    Matrix matrix = new Matrix(); 
		    // The scale targets 320x240, e.g. 1280x720 gives 0.25 and 0.333.
		    float scaleWidth = (float)320/nVideoWidth;
		    float scaleHeight= (float)240/nVideoHeight;
		    matrix.setScale(scaleWidth, scaleHeight);
		    // setRotate replaces the scale set just before, so the new bitmap is only rotated, not
		    // resized.
		    matrix.setRotate(rotate); 
			Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, nVideoWidth, nVideoHeight, matrix, false); 
			
		    LogUtils.log("scaleWidth="+scaleWidth+",scaleHeight="+ scaleHeight+",ImgPhoto="+
		        	ImgPhoto.getMeasuredWidth()+"*"+ImgPhoto.getMeasuredHeight()+",newBmp="+newBmp.getWidth()+"*"+newBmp.getHeight());
		
		    ImgPhoto.setImageBitmap(newBmp); 
		    
		    tvVidFrmTime.setText(item.getDate()+" "+item.getTime());  
			playWinShow(true,true);
		} else {
				LogUtils.log("dialog pic ok-->failed");
	    }
	}

	private void showRmtPic(byte[] jpeg, PlayBackFileBean item) {	
		Bitmap bitmap = null;
		this.getActivity();

		loadProgrossShow(false);
		// Only the first snapshotLen bytes are decoded, so snapshotLen must be set to the received
		// size and not exceed the array length.
		bitmap = BitmapFactory.decodeByteArray(jpeg, 0,snapshotLen);
		if(bitmap!=null) {
			LogUtils.log("dialog pic ok-->"+jpeg.length);
			tvVidFrmTime.setText("");
			int rotate = item.getRotate();
			nVideoWidth = bitmap.getWidth();
	     	nVideoHeight = bitmap.getHeight();
            LogUtils.log("rotate="+rotate);
		 	if(rotate == 0 || rotate == 180)
			{
				playRatio = (float)nVideoWidth/nVideoHeight;
			}else
		    {
		    	playRatio = (float)nVideoHeight/nVideoWidth;
		    }
			int width = bitmap.getWidth();
		    int height = bitmap.getHeight();
		    // 计算缩放比例 
		    Matrix matrix = new Matrix(); 
		    float scaleWidth = (float)320/width;
		    float scaleHeight= (float)240/height;
		    matrix.postScale(scaleWidth, scaleHeight); 
		    // As in showPicData, setRotate discards the postScale, leaving a rotation only.
		    matrix.setRotate(rotate); 
			Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

		    ImgPhoto.setImageBitmap(newBmp); 
		    tvVidFrmTime.setText(item.getDate()+" "+item.getTime());  
			playWinShow(true,true);
			showPic();
			// bPicShowing is cleared whether or not decoding succeeded, so another remote picture
			// can be requested.
			bPicShowing = false;	
		} else {
			LogUtils.log("dialog pic failed-->"+ snapshotLen);
			tvVidFrmTime.setText(getString(R.string.tips_playback_failed));//失败
			bPicShowing = false;			    
	    }

    }
	

	private void showPic() {
		LogUtils.log("smoothScrollToPosition");
		// Clearing isGetting here lets a new refresh start after a photo is shown.
		isGetting = false;
	    LogUtils.log("pDataList.size="+pDataList.size()+",pGrpList.size="+pGrpList.size()+",pCrntGrpIdx="+pCrntGrpIdx);      
	    if(pDataList.isEmpty()){
	    	pGrpList.clear();
	    } else {
			getGrpListExt(groupBy);	
			// The group is recomputed from the current item, because regrouping can move it to
			// another group.
			pCrntGrpIdx = getCrntGrpIdx();
		    int count = pAdapter.getGroupCount();
			if (count > 0) {
				if (pCrntGrpIdx < 0) pCrntGrpIdx = 0;
				LogUtils.log("smoothScrollToPosition");
				listPhoto.expandGroup(pCrntGrpIdx);	
				reScroll2crntPos();
				for (int i = 0; i < count; i++) {
					if (i != pCrntGrpIdx)
						listPhoto.collapseGroup(i);
				}
			}
			if(crntPlayItem!=null) {
				LogUtils.log("pDataList.size="+pDataList.size()+",pGrpList.size="+pGrpList.size()+",pCrntGrpIdx="
		       +pCrntGrpIdx+",crntPhotoIdx="+crntPhotoIdx+",crntPhoto="+crntPlayItem.getRec_name());      
			} else {
			    LogUtils.log("pDataList.size="+pDataList.size()+",pGrpList.size="+pGrpList.size()+",pCrntGrpIdx="
				       +pCrntGrpIdx+",crntPhotoIdx="+crntPhotoIdx+",crntPhotoIdx="+"null");      
			}
		}
	    pAdapter.notifyDataSetChanged();       	
	}

}
