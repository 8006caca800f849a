/*
 * Lists saved groups and lets the user add one. Groups are read from SharedPrefs into the groups
 * list that GroupAdapter shows. The add button launches CreateGroupActivity with request code 1. A
 * RESULT_OK reply saves a new GroupEntity and reloads the list.
 */
package com.valsalin.dialerios11.screens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.model.GroupEntity;
import com.valsalin.dialerios11.util.SharedPrefs;
import com.valsalin.dialerios11.viewa.widgets.TextviewNormalIP;
import com.valsalin.dialerios11.viewholder.GroupAdapter;

import java.util.ArrayList;

/**
 * GroupActivity
 */
public class GroupActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private ImageButton addButton;
    private View divider;
    private TextviewNormalIP emptyView;
    private ListView groupList;
    /**
     * Holds the same list the adapter shows, so click positions index into it; each reload
     * replaces it rather than updating it.
     */
    ArrayList<GroupEntity> groups;
    GroupAdapter adapter;

    private void setListeners() {
        groupList.setOnItemClickListener(this);
    }

    private void loadGroups() {

        groups = SharedPrefs.getGroups(this);
        // A null result from SharedPrefs becomes an empty list, so the adapter and onItemClick
        // always have a list to work with.
        if (groups == null) {
            groups = new ArrayList<>();
        }

        // A new adapter is built on each reload, so the list view shows the freshly read groups.
        adapter = new GroupAdapter(this, R.layout.custom_item_group, groups);
        groupList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void bindViews() {
        addButton = (ImageButton) findViewById(R.id.btn_activity_group__add);
        divider = findViewById(R.id.viw_item_ltv_group__divider);
        emptyView = (TextviewNormalIP) findViewById(R.id.txv_activity_group__empty);
        groupList = (ListView) findViewById(R.id.ltv_activity__group);

        addButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Only request code 1 with RESULT_OK adds a group. A cancelled CreateGroupActivity
                // sends no data and is ignored, which also keeps data from being read when it is
                // absent.
                String result = data.getStringExtra("nameGroup");
                GroupEntity group = new GroupEntity();
                group.setName(result);
                // The group is saved before reloading because loadGroups rereads the whole list
                // from SharedPrefs.
                SharedPrefs.addGroup(this, group);
                loadGroups();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            Intent createGroup = new Intent(this, CreateGroupActivity.class);
            startActivityForResult(createGroup, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);

        bindViews();
        setListeners();
        loadGroups();
    }

    /**
     * Any row opens MemberDetailActivity with that group's name.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent activity = new Intent(this, MemberDetailActivity.class);
        activity.putExtra("groupName", groups.get(position).getName());
        startActivity(activity);
    }

    /**
     * Returning false leaves a long press unconsumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
