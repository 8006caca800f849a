/*
 * Shows group names in a list. It inflates the layout resource passed to the constructor and
 * reuses rows through a GroupHolder stored as the view tag; each row's id is its group's number.
 */
package com.valsalin.dialerios11.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.model.GroupEntity;
import com.valsalin.dialerios11.viewa.widgets.TextviewNormalIP;

import java.util.List;

public class GroupAdapter extends BaseAdapter {

    private Context context;
    private int layoutRes;
    private List<GroupEntity> groups;

    public GroupAdapter(Context context, int layoutRes, List<GroupEntity> groups) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The group's number is the id, so ids follow the data rather than the row position.
        return groups.get(position).getNumber();
    }

    /**
     * The holder of whichever row was bound last; getView reassigns it on every call before using
     * it.
     */
    private GroupHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflater is fetched from the context only when a row has to be inflated.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            holder = new GroupHolder(this);
            convertView = inflater.inflate(layoutRes, parent, false);
            // The given layout must contain this id as a TextviewNormalIP, otherwise the cast or
            // the later setText fails.
            holder.nameView = (TextviewNormalIP) convertView.findViewById(R.id.txv_item_child_ltv_group__name);
            convertView.setTag(holder);

        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        GroupEntity group = groups.get(position);
        holder.nameView.setText(group.getName());

        return convertView;
    }
}
