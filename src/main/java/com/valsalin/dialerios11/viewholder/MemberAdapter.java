/*
 * Shows member names in a list. It inflates the layout resource passed to the constructor and
 * reuses rows through a MemberHolder stored as the view tag; every item id is 0.
 */
package com.valsalin.dialerios11.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.viewa.widgets.TextviewNormalIP;

import java.util.List;

public class MemberAdapter extends BaseAdapter {

    private Context context;
    private int layoutRes;
    private List<ContactEntity> members;

    public MemberAdapter(Context context, int layoutRes, List<ContactEntity> members) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so ids don't tell members apart.
        return 0;
    }

    /**
     * The holder of whichever row was bound last; getView reassigns it on every call before using
     * it.
     */
    private MemberHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // The holder is filled and tagged only on inflation; a recycled row returns it through
            // getTag.
            holder = new MemberHolder(this);
            convertView = inflater.inflate(layoutRes, parent, false);
            // The given layout must contain this id as a TextviewNormalIP, otherwise the cast or
            // setText fails.
            holder.nameView = (TextviewNormalIP) convertView.findViewById(R.id.txv_item_child_ltv_member__name);
            convertView.setTag(holder);

        } else {
            holder = (MemberHolder) convertView.getTag();
        }
        ContactEntity member = members.get(position);
        holder.nameView.setText(member.getName());

        return convertView;
    }
}
