/*
 * Declares a generic member list with add, removal by index or by value, a count and indexed
 * lookup.
 */
package com.lanviren.bean;

import java.util.List;

public interface Grpable<T> {
    List<T> getMemberList();

    void setMemberList(List<T> member);

    void addMember(T member);

    void removeMember(int index);

    void removeMember(T target);

    int getChildrenCount();

    T getChild(int index);
}
