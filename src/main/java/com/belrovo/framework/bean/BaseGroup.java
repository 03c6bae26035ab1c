/*
 * Each Groupable method reads or changes the backing list directly. getChildrenCount and getChild
 * are what BaseXExpandAdapter uses to size and fill a group.
 */
package com.belrovo.framework.bean;

import com.belrovo.framework.interf.Groupable;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of members (a section of an expandable list), backed by a list.
 */
public class BaseGroup<T> implements Groupable<T> {

    protected List<T> memberList;

    public BaseGroup() {
        this.memberList = new ArrayList<>();
    }

    public BaseGroup(List<T> memberList) {
        // Keeps the passed list itself, so outside changes show up in the group; null becomes an
        // empty list.
        this.memberList = memberList != null ? memberList : new ArrayList<T>();
    }

    @Override
    public void addMember(T t) {
        memberList.add(t);
    }

    @Override
    public void removeMember(int index) {
        // Removes by index, while the overload below removes the first equal element; for Integer
        // members an int argument picks this overload.
        memberList.remove(index);
    }

    @Override
    public void removeMember(T t) {
        memberList.remove(t);
    }

    @Override
    public int getChildrenCount() {
        return memberList.size();
    }

    @Override
    public T getChild(int index) {
        return memberList.get(index);
    }

    @Override
    public void setMemberList(List<T> tList) {
        this.memberList = tList;
    }

    @Override
    public List<T> getMemberList() {
        return memberList;
    }
}
