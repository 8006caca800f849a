/*
 * Holds the fields shared by contact and call-log entries and moves them through a Parcel in one
 * fixed order: id, name, number, avatar path, type label, then the own-entry flag as an int. The
 * Parcel constructor must read in exactly the order writeToParcel writes. Subclasses that add
 * fields write them after calling the super method and read them after the super constructor, as
 * RecentEntity does.
 */
package com.valsalin.dialerios11.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A contact or call-log entry: id, name, number, avatar path, phone type label and whether it is
 * the user's own entry. Subclasses give the CREATOR, so an entry comes back as its own class.
 */
public abstract class BaseContactEntity implements Parcelable, Serializable {
    private String contactId;
    private String name;
    private String phoneNumber;
    private String avatarPath;
    private String typePhone;
    private boolean myInfo;

    protected BaseContactEntity() {
    }

    /**
     * Copies every field. Both entries then refer to the same String objects, which cannot change.
     */
    protected BaseContactEntity(BaseContactEntity other) {
        contactId = other.contactId;
        name = other.name;
        phoneNumber = other.phoneNumber;
        avatarPath = other.avatarPath;
        typePhone = other.typePhone;
        myInfo = other.myInfo;
    }

    /**
     * Must mirror writeToParcel. Reading a field too few, or in another order, shifts every later
     * value into the wrong field.
     */
    protected BaseContactEntity(Parcel in) {
        contactId = in.readString();
        name = in.readString();
        phoneNumber = in.readString();
        avatarPath = in.readString();
        typePhone = in.readString();
        // Any nonzero int reads as true, while writeToParcel only ever writes 1 or 0.
        myInfo = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactId);
        dest.writeString(name);
        dest.writeString(phoneNumber);
        dest.writeString(avatarPath);
        dest.writeString(typePhone);
        dest.writeInt(myInfo ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getTypePhone() {
        return typePhone;
    }

    public void setTypePhone(String typePhone) {
        this.typePhone = typePhone;
    }

    public boolean isMyInfo() {
        return myInfo;
    }

    public void setMyInfo(boolean myInfo) {
        this.myInfo = myInfo;
    }
}
