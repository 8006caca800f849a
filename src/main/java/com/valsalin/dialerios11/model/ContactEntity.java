/*
 * A concrete contact entry that adds no fields, so its parceling is entirely the base class's.
 * CREATOR lets a Parcel rebuild it as a ContactEntity rather than as the abstract base.
 */
package com.valsalin.dialerios11.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone contact, a favorite, a group member or the user's own entry.
 */
public class ContactEntity extends BaseContactEntity {

    /**
     * createFromParcel reads through the protected Parcel constructor, and newArray only allocates
     * the array.
     */
    public static final Parcelable.Creator<ContactEntity> CREATOR = new Parcelable.Creator<ContactEntity>() {
        @Override
        public ContactEntity createFromParcel(Parcel in) {
            return new ContactEntity(in);
        }

        @Override
        public ContactEntity[] newArray(int size) {
            return new ContactEntity[size];
        }
    };

    public ContactEntity() {
    }

    /**
     * Copies every field of another entry, for example a recent call turned into a favorite.
     */
    public ContactEntity(BaseContactEntity other) {
        super(other);
    }

    protected ContactEntity(Parcel in) {
        super(in);
    }
}
