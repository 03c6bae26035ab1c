/*
 * Groups PhotoVideo items under one date label and adds bulk selection over the inherited
 * memberList. Each item's checked flag serves as its selection state. The group can pass through a
 * Parcel as the date followed by the member list, and the list is read back with PhotoVideo's
 * class loader.
 */
package com.fenritor.cam.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.bean.BaseGroup;

import java.util.ArrayList;
import java.util.List;

public class PhotoVideoGroup extends BaseGroup<PhotoVideo> implements Parcelable {

    private String date;

    public PhotoVideoGroup(String date, List<PhotoVideo> memberList) {
        super(memberList);
        this.date = date;
    }

    /**
     * Leaves date null, so toString then shows date='null'.
     */
    public PhotoVideoGroup(List<PhotoVideo> memberList) {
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
        // The order must match the Parcel constructor: the date first, then the members.
        dest.writeString(this.date);
        dest.writeList(this.memberList);
    }

    /**
     * Builds its own ArrayList and fills it in place from the parcel, instead of taking a list
     * through the list constructor.
     */
    protected PhotoVideoGroup(Parcel in) {
        this.date = in.readString();
        this.memberList = new ArrayList<PhotoVideo>();
        in.readList(this.memberList, PhotoVideo.class.getClassLoader());
    }

    public static final Parcelable.Creator<PhotoVideoGroup> CREATOR = new Parcelable.Creator<PhotoVideoGroup>() {
        @Override
        public PhotoVideoGroup createFromParcel(Parcel source) {
            return new PhotoVideoGroup(source);
        }

        @Override
        public PhotoVideoGroup[] newArray(int size) {
            return new PhotoVideoGroup[size];
        }
    };

    public List<PhotoVideo> getSelectedDatas() {
        List<PhotoVideo> photoVideos = new ArrayList<>();
        for (PhotoVideo p : memberList) {
            if (p.isChecked()) {
                photoVideos.add(p);
            }
        }

        return photoVideos;
    }

    public int getSelectedCount() {
        int result = 0;
        for (PhotoVideo p : memberList) {
            if (p.isChecked()) {
                result++;
            }
        }
        return result;
    }

    public void removeSelectedDatas() {
        // Walks from the end so that removing index i never shifts a member not yet visited. With
        // [a checked, b, c checked] it removes index 2, then index 0, leaving [b].
        for (int i = memberList.size() - 1; i >= 0; i--) {
            PhotoVideo photoVideo = memberList.get(i);
            if (photoVideo.isChecked()) {
                removeMember(i);
            }
        }
    }

    public void selectAll() {
        for (PhotoVideo p : memberList) {
            p.setChecked(true);
        }
    }

    public void deselectAll() {
        for (PhotoVideo p : memberList) {
            p.setChecked(false);
        }
    }

    /**
     * Returns true for an empty group, since no member fails the check.
     */
    public boolean isSelectAll() {
        for (PhotoVideo p : memberList) {
            if (!p.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * On an empty group this takes the deselect branch, which changes nothing. With two members
     * and one checked, it checks both.
     */
    public void toggleSelectAll() {
        if (isSelectAll()) {
            deselectAll();
        } else {
            selectAll();
        }
    }

    public void updateDevName(String devId, String nickName) {
        // A blank id or name leaves every member untouched. Otherwise each member that
        // IlnkUtils.isSameId pairs with devId gets the new name, so several members can be renamed
        // in one call.
        if (StringUtils.isEmpty(devId) || StringUtils.isEmpty(nickName)) return;

        for (PhotoVideo p : memberList) {
            if (IlnkUtils.isSameId(devId, p.getDevId()))
                p.setDevName(nickName);
        }
    }

    @Override
    public String toString() {
        return "PhotoVideoGroup{" +
                "date='" + date + '\'' +
                '}';
    }
}
