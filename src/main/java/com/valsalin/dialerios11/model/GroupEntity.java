/*
 * A group's name, its member list and a separate count. number is set apart from member, so
 * nothing here keeps it equal to member.size().
 */
package com.valsalin.dialerios11.model;

import java.util.ArrayList;

/**
 * A named group of contacts, stored as JSON by SharedPrefs; number is its member count.
 */
public class GroupEntity {
    private String name;
    /**
     * Starts as an empty list, so getMember returns null only after setMember(null).
     */
    private ArrayList<ContactEntity> member = new ArrayList<>();
    private int number;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ContactEntity> getMember() {
        return member;
    }

    public void setMember(ArrayList<ContactEntity> member) {
        this.member = member;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
