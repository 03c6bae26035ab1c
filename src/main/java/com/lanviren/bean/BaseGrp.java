/*
 * Abstract base that implements Grpable by keeping group members in a list. The no-arg constructor
 * replaces the field initializer's list with a fresh one, and the list constructor puts an empty
 * list in place of null.
 */
package com.lanviren.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展列表数据分组类的接口
 * 
 * 
 * @param <T>
 *            分组里项的数据类型
 */
public abstract class BaseGrp<T> implements Grpable<T> {

    protected List<T> memberList = new ArrayList<T>();

    public BaseGrp() {
        this.memberList = new ArrayList<T>();
    }

    /**
     * Keeps the caller's list by reference, so later changes made through either side are visible
     * to both.
     */
    public BaseGrp(List<T> memList) {
        this.memberList = (memList == null ? new ArrayList<T>() : memList);
    }

    @Override
    public List<T> getMemberList() {
        return this.memberList;
    }

    @Override
    public void setMemberList(List<T> memList) {
        // Stores the argument as is; after a null, add, remove and count calls throw
        // NullPointerException.
        this.memberList = memList;
    }

    @Override
    public void addMember(T member) {
        this.memberList.add(member);
    }

    @Override
    public void removeMember(T member) {
        this.memberList.remove(member);
    }

    @Override
    public void removeMember(int index) {
        this.memberList.remove(index);
    }

    @Override
    public int getChildrenCount() {
        return this.memberList.size();
    }

    @Override
    public T getChild(int childPosition) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
        return this.memberList.get(childPosition);
    }

}
