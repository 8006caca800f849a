/*
 * Shows a searchable, letter-indexed list of phone contacts and adds the tapped one to favorites.
 * loadData either binds the list straight to DataCache.contacts or, when that cache is empty,
 * starts a background PhoneContactsTask. Typing in the search box rebuilds filteredContacts from
 * the full list, and that same list backs the adapter, so tapped positions index into it. After
 * each tap the host activity, which must implement OnContactSelectListener, is told which contact
 * was picked.
 */
package com.valsalin.dialerios11.contactedit;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.viewholder.ContactAdapter;
import com.valsalin.dialerios11.base.BaseFragment;
import com.valsalin.dialerios11.config.DataCache;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.task.PhoneContactsTask;
import com.valsalin.dialerios11.util.SharedPrefs;
import com.valsalin.dialerios11.util.ToastUtil;
import com.valsalin.dialerios11.viewa.others.OnLetterChangedListener;
import com.valsalin.dialerios11.viewa.others.ProgressWheel;
import com.valsalin.dialerios11.viewa.others.SideBar;
import com.valsalin.dialerios11.viewa.widgets.SearchEditText;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AddFavoriteFragment extends BaseFragment implements TextWatcher,
        AdapterView.OnItemClickListener, OnLetterChangedListener {
    private String firstArg;
    private String secondArg;

    private Button cancelButton;
    SearchEditText searchView;
    OnContactSelectListener listener;
    List<ContactEntity> contacts;
    /**
     * The list the adapter currently shows; onItemClick indexes into it by position, so it must
     * always be replaced together with adapter.setContacts.
     */
    List<ContactEntity> filteredContacts;
    StickyListHeadersListView listView;
    ContactAdapter adapter;
    ProgressWheel progressWheel;
    SideBar sideBar;
    private PhoneContactsTask loadTask;

    /**
     * Filters from the full contacts list on every call, never from the last result, so deleting
     * characters widens the match again. Matching is a case-insensitive substring test, e.g. "an"
     * keeps "Joanna" and "ANDY". An empty key restores the full list.
     */
    private void filterContacts(String filterKey){
        List<ContactEntity> filteredSet = new ArrayList<>();
        filteredContacts = contacts;
        if (TextUtils.isEmpty(filterKey)) {
            adapter.setContacts(filteredContacts);
        } else {
            filteredSet.clear();
            for (ContactEntity cr : filteredContacts) {
                String name = cr.getName();
                if (name.toUpperCase().indexOf(filterKey.toString().toUpperCase()) != -1
                        || name.toUpperCase().startsWith(filterKey.toString()
                        .toUpperCase())) {
                    filteredSet.add(cr);
                }
            }
            filteredContacts = filteredSet;
            adapter.setContacts(filteredSet);
        }
    }
    @Override
    protected void loadData() {

        // Cached path: the adapter and both lists share DataCache.contacts. Filtering builds a new
        // list, so the cache is not changed. Uses listView, searchView and sideBar, so initViews
        // must already have run.
        if (DataCache.contacts.size()>0){
            filteredContacts = DataCache.contacts;
            contacts = DataCache.contacts;
            adapter = new ContactAdapter(getActivity(),
                    DataCache.contacts);
            listView.setAdapter(adapter);
            // The search and side-bar listeners are attached here only on the cached path.
            searchView.addTextChangedListener(this);
            sideBar.setOnTouchingLetterChangedListener(this);
            progressWheel.setVisibility(View.GONE);
        }else {
            loadTask = new PhoneContactsTask(this.getActivity(), new ContactsLoadListener(this));
            // Runs on the shared thread pool, so it does not wait behind other AsyncTasks queued
            // on the default serial executor.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    @Override
    protected void initViews(View rootView) {
        cancelButton = (Button) rootView.findViewById(R.id.btn_fragment_add_favorite__cancel);
        searchView = (SearchEditText) rootView.findViewById(R.id.edt_fragment_add_favorites__search);
        listView = (StickyListHeadersListView) rootView
                .findViewById(R.id.ltv_fragment_add_favorites__name);
        sideBar = (SideBar) rootView
                .findViewById(R.id.sbr_fragment_add_favorites___index_name);
        progressWheel = (ProgressWheel) rootView.findViewById(R.id.dialog);
        listView.setOnItemClickListener(this);
        cancelButton.setOnClickListener(new ClearClickListener(this));
    }

    @Override
    public void onLetterChanged(String tag) {
        // Only the first character of the tag is used. -1 means no row starts with that letter,
        // and the list is then left where it is.
        int position = adapter.getPositionForLetter("" + tag.charAt(0));
        if (position != -1) {
            listView.setSelection(position);
        }
    }

    @Override
    public void afterTextChanged(Editable e) {
        filterContacts(e.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails attachment with ClassCastException when the host activity does not implement
            // OnContactSelectListener.
            listener = (OnContactSelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString("param1");
            secondArg = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_add, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling stops a load still in progress once the fragment leaves its activity;
        // cancel(true) may interrupt the worker thread.
        if(loadTask!=null){
            loadTask.cancel(true);
        }
        listener = null;
        progressWheel.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A contact with a null or empty number cannot be a favorite. Otherwise addFavorite's
        // false result is reported with the "exist" message.
        if(filteredContacts.get(position).getPhoneNumber() == null || filteredContacts.get(position).getPhoneNumber().equals("")){
            ToastUtil.showToast(getActivity(), getString(R.string.cannot_add_favorite));
        }else if(SharedPrefs.addFavorite(getActivity(), filteredContacts.get(position))){
            ToastUtil.showToast(getActivity(), getString(R.string.success));
        }else{
            ToastUtil.showToast(getActivity(), getString(R.string.exist));
        }
        // The host is notified on all three outcomes, including a rejected tap.
        listener.onContactSelected(filteredContacts.get(position));

    }


}
