/*
 * A call-log row that adds a list of calls to the shared contact fields. The list travels through
 * a Parcel after the base fields.
 */
package com.valsalin.dialerios11.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of Recents: a number with the calls grouped under it, newest first.
 */
public class RecentEntity extends BaseContactEntity {

    public static final Parcelable.Creator<RecentEntity> CREATOR = new Parcelable.Creator<RecentEntity>() {
        @Override
        public RecentEntity createFromParcel(Parcel in) {
            return new RecentEntity(in);
        }

        @Override
        public RecentEntity[] newArray(int size) {
            return new RecentEntity[size];
        }
    };

    /**
     * Starts empty. getListTimeCall returns this same list, so callers add calls to it directly.
     */
    private ArrayList<TimeCallEntity> listTimeCall = new ArrayList<>();

    public RecentEntity() {
    }

    @SuppressWarnings("unchecked")
    protected RecentEntity(Parcel in) {
        super(in);
        // Read as one Serializable after the base fields, mirroring writeToParcel. The cast is
        // unchecked because readSerializable returns Object.
        listTimeCall = (ArrayList<TimeCallEntity>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // TimeCallEntity is Serializable, and so is an ArrayList of them, which is why the whole
        // list can be written as one value.
        dest.writeSerializable(listTimeCall);
    }

    public List<TimeCallEntity> getListTimeCall() {
        return listTimeCall;
    }
}
