/*
 * Collects PlayBackFileBean items that share a grouping key. Along with the members it records
 * which key was used (a GROUPBY_* value), the device id, a date label, whether the files sit on
 * the peer, and an index type. The selection helpers read and set each bean's selected flag.
 * selectedState folds the members into a none, all or partial state for a group checkbox.
 */
package com.fenritor.cam.bean;

import com.lanviren.utils.LogUtils;
import com.belrovo.framework.bean.BaseGroup;

import java.util.ArrayList;
import java.util.List;

public class PlayBackFileGroup extends BaseGroup<PlayBackFileBean> {

    //建立索引的类型:
    //0:时间分组；
    //1:来源分组（特指供应商）
    //2:地点分组
    //3:录制方式分组
    public final static int GROUPBY_DATE = 0;
    public final static int GROUPBY_SOURCE = 1;
    public final static int GROUPBY_LOCATION = 2;
    public static final int GROUPBY_RECTYPE = 3;
    //下面是排序的方式
    public final static int SORTBY_TIME_DEC = 0;    //降序
    public final static int SORTBY_TIME_INC = 1;    //升序
    public final static int SORTBY_SIZE_DEC = 2;
    public final static int SORTBY_SIZE_INC = 3;


    private boolean onPeer;
    private String date;
    private String p2pId;
    private int idxType;
    private int groupBy;

    /**
     * The argument order differs from the field order: groupBy comes second and idxType last.
     */
    public PlayBackFileGroup(List<PlayBackFileBean> memberList, int groupBy, boolean onPeer, String date, String p2pId, int idxType) {
        super(memberList);
        this.onPeer = onPeer;
        this.date = date;
        this.p2pId = p2pId;
        this.idxType =  idxType;
        this.groupBy = groupBy;
    }

    public int getIdxType() {
        return idxType;
    }

    public void setIdxType(int idxType) {
        this.idxType = idxType;
    }

    public int getGroupBy() {
        return groupBy;
    }
    public void setGroupBy(int groupBy) {
        this.groupBy = groupBy;
    }

    public boolean isOnPeer() {
        return onPeer;
    }

    public void setOnPeer(boolean onPeer) {
        this.onPeer = onPeer;
    }

    public String getP2pId() {
        return p2pId;
    }

    public void setP2pId(String p2pId) {
        this.p2pId = p2pId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns true for an empty group, which matches selectedState's result of 1 there.
     */
    public boolean isSelectAll() {
        for (PlayBackFileBean p : memberList) {
            if (!p.isSelected()) {
                return false;
            }
        }

        return true;
    }

    public int selectedState(){
        //0为未选，1为全选；2为半选
        int nmb = 0;
        for (PlayBackFileBean p : memberList) {
            if (p.isSelected()) {
                nmb++;
            }
        }
        // Logs the counts on every call.
        LogUtils.log("nmb="+nmb+",size="+memberList.size());
        // An empty group counts as fully selected, since 0 equals size 0. With three members and
        // two selected, nmb is 2 and the result is 2.
        if (nmb == memberList.size()){
            return 1;
        }else if ((nmb > 0) && (nmb < memberList.size())){
            return 2;
        }else {
            return 0;
        }
    }
    /**
     * Returns a new list in member order, so adding to or removing from it does not change the
     * group's membership.
     */
    public List<PlayBackFileBean> getSelectedDatas() {
        List<PlayBackFileBean> list = new ArrayList<>();
        for (PlayBackFileBean p : memberList) {
            if (p.isSelected()) {
                list.add(p);
            }
        }

        return list;
    }
    public void removeSelectedDatas() {
        // Walks backwards so removeMember(i) never shifts a member that has not been checked yet.
        for (int i = memberList.size() - 1; i >= 0; i--) {
            PlayBackFileBean p = memberList.get(i);
            if (p.isSelected()) {
                removeMember(i);
            }
        }
    }

    public void selectAll() {
        for (PlayBackFileBean p : memberList) {
            p.setSelected(true);
        }
    }

    public void deselectAll() {
        for (PlayBackFileBean p : memberList) {
            p.setSelected(false);
        }
    }
    public int getSelectedCount() {
        int select = 0;
        for (PlayBackFileBean p : memberList) {
            if (p.isSelected()) {
                select++;
            }
        }
        return select;
    }
    /**
     * Toggles the group as one unit: a partly selected group becomes fully selected, and a fully
     * selected group is fully cleared.
     */
    public void toggleSelectAll() {
        if (isSelectAll()) {
            deselectAll();
        }else {
            selectAll();
        }
    }



}
