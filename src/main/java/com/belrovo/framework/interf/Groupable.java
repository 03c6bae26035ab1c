/*
 * Generic group contract: add, remove, index into, count and replace a list of member items.
 */
package com.belrovo.framework.interf;

import java.util.List;

public interface Groupable<T> {

    public void addMember(T t);

    public void removeMember(int index);

    public void removeMember(T t);

    public int getChildrenCount();

    public T getChild(int index);

    public void setMemberList(List<T> tList);

    public List<T> getMemberList();
}
