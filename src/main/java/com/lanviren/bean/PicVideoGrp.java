/*
 * Groups PicVideo members under an optional date string and adds bulk operations on each member's
 * checked flag: read them, count them, set them all, flip them all, or remove the checked ones.
 * The list is handed to BaseGrp by the constructors and then used through the inherited memberList
 * field. The group can also rename the device on members that match a device id. It is Parcelable:
 * writeToParcel writes the date and then the list, and the Parcel constructor reads them back in
 * that same order, so the two must change together.
 */
package com.lanviren.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按日期分组的图片/视频集合
 */
public class PicVideoGrp extends BaseGrp<PicVideo> implements Parcelable{
    /**
     * Stays null when the list-only constructor is used; writeString and readString carry a null
     * through a Parcel unchanged.
     */
    private String date = null;

    public PicVideoGrp( String date,List<PicVideo> memberList) {
        super(memberList);
        this.date = date;
    }

    /**
     * Leaves date null.
     */
    public PicVideoGrp(List<PicVideo> memberList) {
        super(memberList);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: the date string first, then the list.
        dest.writeString(date);
        dest.writeList(memberList);
    }

    /**
     * The implicit super() needs BaseGrp's no-argument constructor; memberList is then set here to
     * a fresh list, and readList fills it using PicVideo's class loader so the written elements
     * can be rebuilt.
     */
    protected PicVideoGrp(Parcel in) {
        date = in.readString();
        memberList = new ArrayList<>();
        in.readList(memberList,PicVideo.class.getClassLoader());
    }

    public static final Creator<PicVideoGrp> CREATOR = new Creator<PicVideoGrp>() {
        @Override
        public PicVideoGrp createFromParcel(Parcel in) {
            return new PicVideoGrp(in);
        }

        @Override
        public PicVideoGrp[] newArray(int size) {
            return new PicVideoGrp[size];
        }
    };

    /**
     * Group中被选中的元素作为新的数据集合返回
     */
    public List<PicVideo> getSelectedDatas(){
        // Returns a new list, but its entries are the group's own member objects, so changing
        // their checked state later also changes the group.
        List<PicVideo> ret = new ArrayList<>();
        for(PicVideo picVideo : this.memberList){
            if(picVideo.isChecked()){
                ret.add(picVideo);
            }
        }
        return ret;
    }

    /**
     * Group中被选中的个数
     */
    public int getSelectedCount(){
        // An empty group gives 0.
        int ret = 0;
        for(PicVideo picVideo : this.memberList){
            if(picVideo.isChecked()){
                ret++;
            }
        }
        return ret;
    }

    public void removeSelectedDatas(){
        // Walks from the last index down, so removing at i cannot shift the lower indices still to
        // visit; with members 0 and 1 checked out of 3, i=2 is kept, then 1 and 0 are removed.
        for(int i = memberList.size() - 1 ; i >= 0 ; i--){
            PicVideo picVideo = memberList.get(i);
            if(picVideo.isChecked()){
                removeMember(i); // 移除被选中的元素
            }
        }
    }

    /**
     * 选中Grp中的所有成员
     */
    public void selectAll(){
        for(PicVideo picVideo : this.memberList){
            picVideo.setChecked(true);
        }
    }

    /**
     * 取消选中Grp中的所有成员
     */
    public void deselectAll(){
        for(PicVideo picVideo : this.memberList){
            picVideo.setChecked(false);
        }
    }

    /**
     * Grp中成员是否全部选中
     */
    public boolean isSelectAll() {
        // An empty group returns true, because no member fails the test.
        for(PicVideo picVideo : this.memberList){
            if(!picVideo.isChecked()){
                return false;
            }
        }
        return true;
    }

    /**
     * 如果Grp中所有的元素已经全部选中了，则取消全选，否则就全选
     */
    public void toggleSelectAll(){
        // With 2 of 3 checked, isSelectAll is false and all 3 get checked; a second call unchecks
        // all 3.
        if(isSelectAll()){
            deselectAll();
        }else{
            selectAll();
        }
    }

    /**
     * 更新属于指定设备的成员的设备名
     *
     * @param devId
     * @param newName
     */
    public void updateDevName(String devId,String newName){
        // If either argument is empty by StringUtils.isEmpty, no member changes.
        if(StringUtils.isEmpty(devId) || StringUtils.isEmpty(newName))
            return;
        for(PicVideo picVideo : this.memberList){
            // Ids are matched through IlnkUtils.isSameId rather than equals, and every matching
            // member is renamed, not only the first.
            if(IlnkUtils.isSameId(devId,picVideo.getDevId())){
                picVideo.setDevName(newName);
            }
        }
    }
}
