/*
 * Lets the user pick one contact and returns it to the caller. Contacts come from DataCache when
 * it is non-empty; otherwise a PhoneContactsTask loads them and reports to its load listener. The
 * search box filters the list by name, and the side bar jumps to a letter. filteredContacts must
 * match the rows the adapter shows, because item clicks index into it.
 */
package com.valsalin.dialerios11.screens;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.config.DataCache;
import com.valsalin.dialerios11.task.PhoneContactsTask;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.util.ToastUtil;
import com.valsalin.dialerios11.viewa.others.OnLetterChangedListener;
import com.valsalin.dialerios11.viewa.others.SideBar;
import com.valsalin.dialerios11.viewa.widgets.ButtonNormalIP;
import com.valsalin.dialerios11.viewa.widgets.SearchEditText;
import com.valsalin.dialerios11.viewholder.ContactAdapter;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * AddMemberActivity
 */
public class AddMemberActivity extends AppCompatActivity implements TextWatcher, AdapterView.OnItemClickListener, OnLetterChangedListener {

    private LinearLayout headerLayout;
    private ButtonNormalIP cancelButton;
    private FrameLayout searchFrame;
    SearchEditText searchEdit;
    StickyListHeadersListView contactList;
    SideBar sideBar;
    List<ContactEntity> allContacts;
    private PhoneContactsTask contactLoader;
    ContactAdapter adapter;
    /**
     * Mirrors the list handed to the adapter. onItemClick reads positions from it, so both must
     * always be replaced together.
     */
    List<ContactEntity> filteredContacts = new ArrayList<>();

    private void initViews() {
        headerLayout = (LinearLayout) findViewById(R.id.rll_fragment_add_favorites__header);
        cancelButton = (ButtonNormalIP) findViewById(R.id.btn_fragment_add_favorite__cancel);
        searchFrame = (FrameLayout) findViewById(R.id.frl_fragment_contacts__search);
        searchEdit = (SearchEditText) findViewById(R.id.edt_fragment_add_favorites__search);
        contactList = (StickyListHeadersListView) findViewById(R.id.ltv_fragment_add_favorites__name);
        sideBar = (SideBar) findViewById(R.id.sbr_fragment_add_favorites___index_name);

        contactList.setOnItemClickListener(this);
        cancelButton.setOnClickListener(new AddMemberCancelListener(this));
    }

    /**
     * Rebuilds the visible list from allContacts on every change instead of narrowing the previous
     * result, so deleting characters widens the list again. Matching is a case-insensitive
     * substring test: "ab" keeps "Lab Office" and "ABC Store", and an empty query restores the
     * whole list.
     */
    private void filterContacts(String name) {

        List<ContactEntity> filterContent = new ArrayList<>();
        filteredContacts = allContacts;

        if (TextUtils.isEmpty(name)) {

            adapter.setContacts(filteredContacts);;
        }
        else {
            filterContent.clear();
            for (ContactEntity contact : filteredContacts) {
                String contactName = contact.getName();
                // Both sides are upper-cased, so case is ignored; each contact's getName() must be
                // non-null for this call to succeed.
                if (contactName.toUpperCase().indexOf(name.toString().toUpperCase()) != -1
                        || contactName.toUpperCase().startsWith(name.toString().toUpperCase())) {
                    filterContent.add(contact);
                }
            }

            filteredContacts = filterContent;
            adapter.setContacts(filterContent);
        }
    }

    /**
     * On the task path this method sets neither adapter nor allContacts and does not register the
     * search or side-bar listeners.
     */
    private void loadContacts() {
        if (DataCache.contacts.size() > 0) {
            filteredContacts = DataCache.contacts;
            allContacts = DataCache.contacts;
            adapter = new ContactAdapter(this, DataCache.contacts);
            contactList.setAdapter(adapter);
            searchEdit.addTextChangedListener(this);
            sideBar.setOnTouchingLetterChangedListener(this);
        } else {
            contactLoader = new PhoneContactsTask(this, new AddMemberLoadListener(this));
            contactLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onLetterChanged(String letter) {
        // Only the first character of the letter is looked up. getPositionForLetter gives -1 when
        // no section matches, and the list then stays where it is.
        int position = adapter.getPositionForLetter("" + letter.charAt(0));

        if (position != -1) {
            contactList.setSelection(position);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit refilters the whole list using the full current text.
        filterContacts(s.toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        initViews();
        loadContacts();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A contact whose number is null or empty cannot be returned; the user only sees a
        // message.
        if (filteredContacts.get(position).getPhoneNumber() == null || filteredContacts.get(position).getPhoneNumber().equals("")) {
            ToastUtil.showToast(this, getString(R.string.cannot_add_favorite));
        }
        else {
            // The result is a list holding exactly one contact, sent back under Result_Add_Mem on
            // this activity's own launching intent with RESULT_OK.
            ArrayList<ContactEntity> contactExists = new ArrayList<>();
            contactExists.add(filteredContacts.get(position));
            if (contactExists.size() > 0) {
                Intent intentAddMember = getIntent();
                intentAddMember.putExtra("Result_Add_Mem", contactExists);
                setResult(RESULT_OK,intentAddMember);
                finish();
                Log.d("Arr: ", contactExists + "");
            }
            else {
                ToastUtil.showToast(this, getString(R.string.exist));
            }
        }
    }
}
