/*
 * Groups EdwinRecord items under one date label and offers bulk selection through each record's
 * checked flag. It can pass through a Parcel as the date followed by the member list, and the list
 * is rebuilt with EdwinRecord's class loader.
 */
package com.fenritor.cam.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanviren.utils.IlnkUtils;
import com.lanviren.utils.StringUtils;
import com.belrovo.framework.bean.BaseGroup;

import java.util.ArrayList;
import java.util.List;

public class RecordGroup extends BaseGroup<EdwinRecord> implements Parcelable {

    private String date;

    public RecordGroup(String date, List<EdwinRecord> memberList) {
        super(memberList);
        this.date = date;
    }

    /**
     * Leaves date null.
     */
    public RecordGroup(List<EdwinRecord> memberList) {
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
        // Writes the date first, then the members; the Parcel constructor reads them in that
        // order.
        dest.writeString(this.date);
        dest.writeList(this.memberList);
    }

    /**
     * Creates its own ArrayList and fills it from the parcel, rather than taking a list from the
     * caller.
     */
    protected RecordGroup(Parcel in) {
        this.date = in.readString();
        this.memberList = new ArrayList<EdwinRecord>();
        in.readList(this.memberList, EdwinRecord.class.getClassLoader());
    }

    public static final Parcelable.Creator<RecordGroup> CREATOR = new Parcelable.Creator<RecordGroup>() {
        @Override
        public RecordGroup createFromParcel(Parcel source) {
            return new RecordGroup(source);
        }

        @Override
        public RecordGroup[] newArray(int size) {
            return new RecordGroup[size];
        }
    };

    public List<EdwinRecord> getSelectedDatas() {
        List<EdwinRecord> records = new ArrayList<>();
        for (EdwinRecord r : memberList) {
            if (r.isChecked()) {
                records.add(r);
            }
        }

        return records;
    }

    public int getSelectedCount() {
        int result = 0;
        for (EdwinRecord r : memberList) {
            if (r.isChecked()) {
                result++;
            }
        }
        return result;
    }

    public void removeSelectedDatas() {
        // Walks backwards so that removing index i does not shift a record not yet visited. With
        // [a checked, b checked, c] it removes index 1, then index 0, leaving [c].
        for (int i = memberList.size() - 1; i >= 0; i--) {
            EdwinRecord record = memberList.get(i);
            if (record.isChecked()) {
                removeMember(i);
            }
        }
    }

    public void selectAll() {
        for (EdwinRecord r : memberList) {
            r.setChecked(true);
        }
    }

    public void deselectAll() {
        for (EdwinRecord r : memberList) {
            r.setChecked(false);
        }
    }

    /**
     * An empty group counts as fully selected, so toggleSelectAll on it runs deselectAll, which
     * does nothing.
     */
    public boolean isSelectAll() {
        for (EdwinRecord r : memberList) {
            if (!r.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public void toggleSelectAll() {
        if (isSelectAll()) {
            deselectAll();
        } else {
            selectAll();
        }
    }

    public void updateDevName(String devId, String nickName) {
        // Returns early on a blank id or name. Otherwise it renames each record that
        // IlnkUtils.isSameId pairs with devId.
        if (StringUtils.isEmpty(devId) || StringUtils.isEmpty(nickName)) return;

        for (EdwinRecord p : memberList) {
            if (IlnkUtils.isSameId(devId, p.getDevId()))
                p.setDevName(nickName);
        }
    }
}
