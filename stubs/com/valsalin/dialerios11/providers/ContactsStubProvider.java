// Stand-in for Android's contacts provider, which Robolectric does not have: an in-memory SQLite
// store serving the URIs, columns and selections this app uses. Tests and the start class
// register it with Robolectric.setupContentProvider; it is not in the app's manifest.
package com.valsalin.dialerios11.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * One raw contact per contact: its id is the contact id and, as text, its lookup key. Names and
 * numbers are data rows of the name and phone mimetypes.
 */
public class ContactsStubProvider extends ContentProvider {
    private static final int RAW_CONTACTS = 1, DATA = 2, PHONES = 3, PHONE_LOOKUP = 4, CONTACT_BY_LOOKUP = 5;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = ContactsContract.AUTHORITY;
        MATCHER.addURI(authority, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(authority, "data", DATA);
        MATCHER.addURI(authority, "data/phones", PHONES);
        MATCHER.addURI(authority, "phone_lookup/*", PHONE_LOOKUP);
        MATCHER.addURI(authority, "contacts/lookup/*", CONTACT_BY_LOOKUP);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " account_type TEXT, account_name TEXT)");
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
                        + " contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 INTEGER, data3 TEXT)");
                // Photo, visible-group and has-number columns are fixed here, where Android's
                // provider derives them from each contact.
                db.execSQL("CREATE VIEW phones AS SELECT d._id AS _id, d.contact_id AS contact_id,"
                        + " n.data1 AS display_name, n.data1 AS sort_key, d.data1 AS data1, d.data2 AS data2,"
                        + " d.data3 AS data3, NULL AS photo_uri, 1 AS in_visible_group, 1 AS has_phone_number,"
                        + " CAST(d.contact_id AS TEXT) AS lookup FROM data d LEFT JOIN data n"
                        + " ON n.contact_id = d.contact_id AND n.mimetype = '"
                        + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'"
                        + " WHERE d.mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'");
                db.execSQL("CREATE VIEW phone_lookup AS SELECT contact_id AS _id, display_name, data1 AS number,"
                        + " data2 AS type, data3 AS label, photo_uri, lookup FROM phones");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case PHONES:
                return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
            case PHONE_LOOKUP:
                // Numbers match only when their text is equal, while Android's phone lookup also
                // matches the same number written with other formatting.
                return db.query("phone_lookup", projection, "number = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, "_id");
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS:
                return ContentUris.withAppendedId(uri, db.insert("raw_contacts", "account_type", values));
            case DATA:
                ContentValues row = new ContentValues(values);
                // Each raw contact becomes its own contact with the same id, while Android's
                // provider may join several raw contacts into one contact with an id of its own.
                row.put("contact_id", values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID));
                return ContentUris.withAppendedId(uri, db.insert("data", null, row));
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (MATCHER.match(uri) != DATA) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return db.update("data", values, selection, selectionArgs);
    }

    /**
     * Deletes the whole contact named by its lookup key.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (MATCHER.match(uri) != CONTACT_BY_LOOKUP) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        String[] id = {uri.getLastPathSegment()};
        db.delete("data", "raw_contact_id = ?", id);
        return db.delete("raw_contacts", "_id = ?", id);
    }

    @Override
    public String getType(Uri uri) {
        // This gives null for every URI, while Android's contacts provider returns the MIME type
        // of the rows.
        return null;
    }
}
