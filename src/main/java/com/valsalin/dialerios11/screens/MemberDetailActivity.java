/*
 * Shows one group's members and lets the user add more. onCreate reads the group name from the
 * intent and copies the members of every stored group with that name into selectedMembers, which
 * the adapter shows. The add row starts AddMemberActivity with request code 1. Its result is
 * merged into selectedMembers, written into the first group with that name, and saved through
 * SharedPrefs.
 */
package com.valsalin.dialerios11.screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.model.GroupEntity;
import com.valsalin.dialerios11.util.SharedPrefs;
import com.valsalin.dialerios11.viewholder.MemberAdapter;

import java.util.ArrayList;
import java.util.List;

public class MemberDetailActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RelativeLayout addMemberLayout;
    /**
     * The adapter holds this list object, so after setupMemberList it must be changed in place,
     * not reassigned, or the list view stops following it.
     */
    private List<ContactEntity> selectedMembers = new ArrayList<>();
    private MemberAdapter memberAdapter;
    private ListView memberListView;
    private String groupName;

    private void bindViews() {
        addMemberLayout = (RelativeLayout) findViewById(R.id.rll_item_ltv_group__add_member);
        memberListView = (ListView) findViewById(R.id.ltv_group__member);
    }

    private void setListeners() {
        addMemberLayout.setOnClickListener(this);
    }

    private void setupMemberList() {
        memberAdapter = new MemberAdapter(this, R.layout.custom_item_member_group, selectedMembers);
        memberListView.setAdapter(memberAdapter);
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loop drops, from the returned list, the first contact sharing a phone number with
        // each existing member.
        // Returned contacts and phone numbers must be non-null.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ArrayList<ContactEntity> addedMembers = (ArrayList<ContactEntity>) data.getSerializableExtra("Result_Add_Mem");
            // Example: members A(111) and B(222), returned X(111), Y(333) and Z(111). A removes X,
            // and B removes nothing. Y and Z are appended, so Z shares A's number.
            for (int i = 0; i < selectedMembers.size(); i++) {
                for (int j = 0; j < addedMembers.size(); j++) {
                    if (addedMembers.get(j).getPhoneNumber().equals(selectedMembers.get(i).getPhoneNumber())) {
                        addedMembers.remove(addedMembers.get(j));
                        break;
                    }
                }
            }
            selectedMembers.addAll(addedMembers);

            ArrayList<GroupEntity> groups = SharedPrefs.getGroups(this);
            // Only the first group whose name equals groupName gets the new list, although
            // onCreate merged members from every group with that name.
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getName().equals(groupName)) {
                    // The group now refers to the same list object as selectedMembers, and
                    // setNumber keeps its count in step with it.
                    groups.get(i).setMember((ArrayList<ContactEntity>) selectedMembers);
                    groups.get(i).setNumber(selectedMembers.size());
                    break;
                }
            }

            // All groups are written back, including the unchanged ones.
            SharedPrefs.saveGroups(this, groups);
            memberAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View view) {
        if (view == addMemberLayout) {
            // Request code 1 is the only one onActivityResult handles.
            startActivityForResult(new Intent(this, AddMemberActivity.class), 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_detail);

        bindViews();
        setListeners();
        // Assigned before setupMemberList so the adapter receives this list, which starts with the
        // group's stored members.
        selectedMembers = new ArrayList<ContactEntity>();
        groupName = getIntent().getStringExtra("groupName");
        // When no stored group has this name, the list starts empty. When several share it, their
        // members are concatenated.
        for (GroupEntity group : SharedPrefs.getGroups(this)) {
            if (group.getName().equals(groupName)) {
                selectedMembers.addAll(group.getMember());
            }
        }
        setupMemberList();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }
}
