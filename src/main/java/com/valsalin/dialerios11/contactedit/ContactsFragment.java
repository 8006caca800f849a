/*
 * Shows the phone's contacts in a sticky-header list topped by a row for the user's own info, with
 * a search box and a letter side bar. Contacts come from DataCache when it already holds some, and
 * each loadData also starts a PhoneContactsTask that reports through ContactsCallback. Typing
 * filters the list by name, the side bar jumps to a letter, and taps go to the host activity's
 * ContactSelectListener, which onAttach requires and onDetach clears after cancelling the task.
 */
package com.valsalin.dialerios11.contactedit;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.viewholder.ContactAdapter;
import com.valsalin.dialerios11.base.BaseFragment;
import com.valsalin.dialerios11.config.DataCache;
import com.valsalin.dialerios11.screens.GroupActivity;
import com.valsalin.dialerios11.task.PhoneContactsTask;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.util.SharedPrefs;
import com.valsalin.dialerios11.viewa.others.OnLetterChangedListener;
import com.valsalin.dialerios11.viewa.others.ProgressWheel;
import com.valsalin.dialerios11.viewa.others.SideBar;
import com.valsalin.dialerios11.viewa.widgets.SearchEditText;
import com.valsalin.dialerios11.viewa.widgets.TextviewNormalIP;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ContactsFragment extends BaseFragment implements TextWatcher, AdapterView.OnItemClickListener,OnLetterChangedListener {
    ContactAdapter adapter;
    List<ContactEntity> allContacts;
    StickyListHeadersListView listView;
    SearchEditText searchEditText;
    SideBar sideBar;
    /**
     * The list the adapter currently shows; onItemClick indexes it, so it must be replaced
     * together with the adapter's contents.
     */
    List<ContactEntity> filteredContacts;
    TextView letterHint;
    ContactSelectListener listener;
    private ImageButton addButton,groupButton;
    private ProgressWheel progressWheel;
    /**
     * Kept so onDetach can cancel a load still running when the fragment leaves its activity.
     */
    private PhoneContactsTask loadTask;

    /**
     * Matches the key against each name ignoring case, anywhere in the name, and always starts
     * from allContacts; an empty or null key shows every contact. For example, key "an" keeps
     * Diana and Andrew but drops Bob. filteredContacts is reassigned in both branches so item
     * clicks line up with what is shown.
     */
    private void filterContacts(String key) {
    filteredContacts = allContacts;
    List<ContactEntity> filterList = new ArrayList<>();
    if (TextUtils.isEmpty(key)) {
        // no filter
        adapter.setContacts(filteredContacts);
    } else {
        // use filter
        filterList.clear();
        for (ContactEntity entity: filteredContacts){
           String name= entity.getName();
            if (name.toUpperCase().contains(key.toUpperCase()) || name.toUpperCase().startsWith(key.toUpperCase())) filterList.add(entity);
        }
        filteredContacts = filterList;
        adapter.setContacts(filteredContacts);
    }
}
    /**
     * With cached contacts the list, search box and side bar are wired at once, so data shows
     * before the task finishes; the search watcher is attached only after allContacts and adapter
     * are set, since filterContacts uses both.
     */
    @Override
    protected void loadData() {
        if(DataCache.contacts.size()>0){
            filteredContacts = DataCache.contacts;
            allContacts = DataCache.contacts;
            adapter = new ContactAdapter(getActivity(), DataCache.contacts);
            listView.setAdapter(adapter);
            searchEditText.addTextChangedListener(this);
            sideBar.setOnTouchingLetterChangedListener(this);
            sideBar.setTextView(letterHint);
        }
            // Runs on the thread-pool executor instead of the serial default, so it does not queue
            // behind other AsyncTasks; it starts whether or not the cache was used above.
            loadTask=new PhoneContactsTask(getActivity(),new ContactsCallback(this));
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }
    @Override
    protected void initViews(View v) {
        listView=(StickyListHeadersListView) v.findViewById(R.id.ltv_fragment_contacts__name);
        sideBar=(SideBar) v.findViewById(R.id.sbr_fragment_contacts___index_name);
        searchEditText=(SearchEditText) v.findViewById(R.id.edt_fragment_contacts__search);
        addButton=(ImageButton) v.findViewById(R.id.btn_fragment_contacts__add);
        groupButton=(ImageButton) v.findViewById(R.id.btn_fragment_contacts__group);
        letterHint=(TextView) v.findViewById(R.id.letter);
        progressWheel=(ProgressWheel) v.findViewById(R.id.dialog);
        addButton.setOnClickListener(new ContactAddClickListener(this));
        groupButton.setOnClickListener(view -> startActivity(new Intent(getActivity(), GroupActivity.class)));
        // Inflated against the wrapped list so it gets list layout params but is not attached;
        // addHeaderView then makes it row 0 and shifts every contact down by one.
        View header=LayoutInflater.from(getActivity()).inflate(R.layout.header_ltv_contacts,listView.getWrappedList(),false);
        CircleImageView avatarMyContact=(CircleImageView) header.findViewById(R.id.civ_item_header_contacts__avatar);
        TextviewNormalIP  txtNameMyContact=(TextviewNormalIP) header.findViewById(R.id.txv_item_header_ltv_name);
        TextviewNormalIP txtAvatarNameMyContact=(TextviewNormalIP) header.findViewById(R.id.txv_item_ltv_favorite__title);
        TextviewNormalIP txtPhoneNumberMyContact=(TextviewNormalIP) header.findViewById(R.id.txv_item_header_ltv_typephone);
        ContactEntity  myContact=SharedPrefs.getMyInfo(getActivity());
        if(myContact!=null){
            txtNameMyContact.setText(myContact.getName());
            txtPhoneNumberMyContact.setText("My Phone Number: "+myContact.getPhoneNumber());
            // With a stored avatar path a HeaderAvatarLoadTask runs on the thread pool with the
            // contact and avatar view; without one, the name's first letter, upper-cased, is shown
            // instead, and an empty name is skipped because substring(0,1) would throw on it.
            if(myContact.getAvatarPath()!=null){
                new HeaderAvatarLoadTask(this,myContact,avatarMyContact).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else {
                if(myContact.getName()!=null && !myContact.getName().equals("")){
                    txtAvatarNameMyContact.setText(myContact.getName().substring(0,1).toUpperCase());
                }
            }
        }
        listView.addHeaderView(header);
        listView.setOnItemClickListener(this);
    }
    @Override
    public void onLetterChanged(String value) {
       // Only the first character of the side-bar value is used. A result of -1 means no contact
       // under that letter, so the list stays where it is. The list's positions count the own-info
       // row above the contacts.
       int position=adapter.getPositionForLetter(""+value.charAt(0));
       if(position!=-1)
       listView.setSelection(position + listView.getHeaderViewsCount());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        filterContacts(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (ContactSelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_contact_list, container, false);
    }

    @Override
    public void onDetach() {
       if(loadTask!=null){
           loadTask.cancel(true);
       }
        listener = null;
        super.onDetach();
    }

    /**
     * Position 0 is the own-info header, so contact rows map to filteredContacts at position minus
     * one; a tap on position 3 opens filteredContacts.get(2). The raw position, header included,
     * goes into DataCache.selectedPosition. For the header the user's info is read from
     * SharedPrefs, flagged with setMyInfo(true) and sent with the same action code 2; nothing is
     * sent when none is stored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        DataCache.selectedPosition=position;
        if(position>0)
            listener.onContactAction(filteredContacts.get(position-1), 2);
        else
        {
            ContactEntity my= SharedPrefs.getMyInfo(getActivity());
            if(my!=null){
                my.setMyInfo(true);
                listener.onContactAction(my, 2);
            }
        }
    }
}
