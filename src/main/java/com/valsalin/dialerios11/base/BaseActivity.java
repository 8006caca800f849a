/*
 * Declares an abstract activity base with no members of its own that joins subclasses to a
 * checked-change listener and nine app-specific callback and listener interfaces, so any activity
 * built on it can be handed to code expecting any of those listeners.
 */
package com.valsalin.dialerios11.base;

import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;

import com.valsalin.dialerios11.contactedit.AddContactListener;
import com.valsalin.dialerios11.contactedit.ContactActionCallback;
import com.valsalin.dialerios11.contactedit.ContactActionListener;
import com.valsalin.dialerios11.contactedit.ContactSelectListener;
import com.valsalin.dialerios11.contactedit.FavoritesHostCallback;
import com.valsalin.dialerios11.contactedit.InfoListener;
import com.valsalin.dialerios11.contactedit.OnContactSelectListener;
import com.valsalin.dialerios11.contactedit.OnDialActionListener;
import com.valsalin.dialerios11.contactedit.SettingListener;

public abstract class BaseActivity extends AppCompatActivity implements
        CompoundButton.OnCheckedChangeListener, ContactActionCallback, FavoritesHostCallback, OnDialActionListener, SettingListener, OnContactSelectListener, ContactSelectListener,
        ContactActionListener, AddContactListener, InfoListener {
}
