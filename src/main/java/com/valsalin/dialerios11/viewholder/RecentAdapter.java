/*
 * Binds grouped call-log entries to the rows of a swipeable list. Each row shows the name or
 * number, a count when the entry holds more than one call, an icon and colour from the first
 * call's type, the phone type, and how long ago the first call was. Clicks on the info icon and
 * delete button go through RecentContactClickListener and RecentItemClickListener to the shared
 * listener. RecentLayoutListener keeps the swipe offset in step with the row's measured widths.
 * setRecents and setFilteredRecents both swap the whole list and redraw; they differ only in the
 * isFiltered flag they set.
 */
package com.valsalin.dialerios11.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.model.RecentEntity;
import com.valsalin.dialerios11.util.TimeFormatter;
import com.valsalin.dialerios11.viewa.swipelistviews.SwipeListView;

import java.util.List;

public class RecentAdapter extends BaseAdapter {

    RecentActionListener listener = null;
    SwipeListView swipeListView;
    private List<RecentEntity> recents;
    private LayoutInflater inflater;
    Context context;
    private boolean isFiltered = false;

    public RecentAdapter(Context context, List<RecentEntity> recents,
                         SwipeListView swipeListView, RecentActionListener listener) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.recents = recents;
        this.listener = listener;
        this.swipeListView = swipeListView;
    }

    public RecentEntity getRecent(int position) {
        // A position at or past the size yields a new empty RecentEntity instead of throwing; a
        // negative position still throws.
        return recents.size() > position ? recents.get(position) : new RecentEntity();
    }

    /**
     * Sets the filtered recents.
     *
     * @param recents List<RecentEntity>
     */
    public void setFilteredRecents(List<RecentEntity> recents) {
        this.isFiltered = true;
        this.recents = recents;
        this.notifyDataSetChanged();
    }

    /**
     * Sets the recents.
     *
     * @param recents List<RecentEntity>
     */
    public void setRecents(List<RecentEntity> recents) {
        this.isFiltered = false;
        this.recents = recents;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return recents.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecent(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecentViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_callog, parent, false);
            holder = RecentViewHolder.create((FrameLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecentViewHolder) convertView.getTag();
        }

        RecentEntity recent = getRecent(position);

        holder.phoneTypeText.setText(recent.getTypePhone());

        // The count suffix appears only for two or more calls: three calls for "Anna" display
        // "Anna  (3)", while a single call shows just "Anna".
        String countCalls = "";
        if (recent.getListTimeCall().size() > 1)
            countCalls = "  (" + recent.getListTimeCall().size() + ")";

        // Missed, outgoing and incoming types set their icon and color. Other types, or an empty
        // call list, show no icon and a black name.
        if (recent.getListTimeCall().size() > 0
                && recent.getListTimeCall().get(0).getCallType() == CallLog.Calls.MISSED_TYPE) {
            holder.nameText.setTextColor(Color.RED);
            holder.incomeIcon.setImageResource(R.drawable.ico_miss);
        } else if (recent.getListTimeCall().size() > 0
                && recent.getListTimeCall().get(0).getCallType() == CallLog.Calls.OUTGOING_TYPE) {
            holder.incomeIcon.setImageResource(R.drawable.ico_call_to);
            holder.nameText.setTextColor(Color.BLACK);
        } else if (recent.getListTimeCall().size() > 0
                && recent.getListTimeCall().get(0).getCallType() == CallLog.Calls.INCOMING_TYPE) {
            holder.incomeIcon.setImageResource(R.drawable.ico_reciver);
            holder.nameText.setTextColor(Color.BLACK);

        } else {
            holder.incomeIcon.setImageDrawable(null);
            holder.nameText.setTextColor(Color.BLACK);
        }


        // Falls back to the phone number when the name is null or empty.
        String nameRecent = "";
        if (recent.getName() != null && !recent.getName().equalsIgnoreCase(""))
            nameRecent = recent.getName();
        else
            nameRecent = recent.getPhoneNumber();

        holder.nameText.setText(nameRecent + countCalls);
        long today = System.currentTimeMillis();

        if (recent.getListTimeCall().size() > 0) {
            // The first call's date string is parsed as epoch milliseconds; a non-numeric value
            // throws NumberFormatException. A call one minute ago passes 60000 to formatTimeAgo.
            long date = Long.parseLong(recent.getListTimeCall().get(0).getCallDate());
            String formattedDate = TimeFormatter.formatTimeAgo(today - date);
            holder.timesText.setText(formattedDate);
        }

        // Every bind adds a RecentLayoutListener, which updates the swipe offset on each later
        // layout pass of the row.
        holder.leftLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RecentLayoutListener(this, holder));
        // Both listeners capture this position, so a click reports the position from the row's
        // latest bind.
        holder.infoIcon.setOnClickListener(new RecentContactClickListener(this, position));
        holder.deleteButton.setOnClickListener(new RecentItemClickListener(this, position));

        return holder.rootLayout;
    }
}
