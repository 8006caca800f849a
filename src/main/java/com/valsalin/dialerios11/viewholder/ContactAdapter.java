/*
 * Feeds a sticky-header contact list. Each row shows the name and a first-letter badge on a circle
 * whose background cycles with the row position. Each section header shows the uppercased first
 * letter of the name after VietnameseUtil.stripToneKeepCase. getHeaderId derives the section key
 * from that same letter, so neighbouring contacts with the same letter share one header. Rows and
 * headers are recycled through ContactHolder and GroupHeaderHolder objects stored as view tags.
 * setContacts swaps the backing list and makes the list redraw.
 */
package com.valsalin.dialerios11.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.util.VietnameseUtil;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ContactAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private LayoutInflater inflater;
    private List<ContactEntity> contacts;
    private Context context;
    /**
     * Backgrounds for the letter circle, picked by row position modulo 3, so the three drawables
     * repeat every three rows.
     */
    private int[] circleDrawables = new int[]{R.drawable.ic_cercle_blue, R.drawable.ic_cercle_violet,
            R.drawable.ic_cercle_pink};

    /**
     * Linear scan that returns the index of the first contact whose first letter, uppercased and
     * with its marks folded as in its section header, matches character, ignoring case, or -1 when
     * none match. A null or empty name throws.
     */
    public int getPositionForLetter(String character) {
        int position = -1;
        for (int i = 0; i < this.getCount(); i++) {
            if (VietnameseUtil.stripToneKeepCase(contacts.get(i).getName().toUpperCase().charAt(0)).equalsIgnoreCase(character))
                return position = i;
        }
        return position;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        GroupHeaderHolder   holder      = null;
        // A new header view is inflated only when there is none to recycle; a recycled one already
        // carries its holder as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_ltv_contacts, parent, false);
            
            holder = GroupHeaderHolder.create((LinearLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHeaderHolder) convertView.getTag();
        }
        // Uses the same expression as getHeaderId, so header text and section key always agree.
        // For "anna" the character passed in is 'A'. A null or empty name throws here.
        String headerString = VietnameseUtil.stripToneKeepCase(getContact(position).getName().toUpperCase().charAt(0));
        holder.headerView.setText(headerString);

        return holder.root;
    }

    public ContactEntity getContact(int position) {
        return contacts.get(position);
    }

    /**
     * The section key is the letter of the header text of getHeaderView, so one letter makes one
     * section.
     */
    @Override
    public long getHeaderId(int position) {
        // the first character of the name is the header
        return VietnameseUtil.stripToneKeepCase(contacts.get(position).getName().toUpperCase().charAt(0)).charAt(0);
    }

    /**
     * Reads the current list, so a list swapped in by setContacts is counted at once.
     */
    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index is the id, so an id follows the position, not the contact.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactHolder holder = null;
        // The holder is built once per inflated row and kept in its tag, so recycled rows skip the
        // findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ltv_contacts, parent, false);
            holder = ContactHolder.create((RelativeLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContactHolder) convertView.getTag();
        }

        ContactEntity contact = getContact(position);
        holder.nameView.setText(contact.getName());
        // The badge is set only for a non-null, non-empty name; it shows the name's first
        // character, uppercased.
        if (contact.getName() != null && !contact.getName().equals(""))
            holder.letterView.setText(contact.getName().substring(0, 1).toUpperCase());
        // position % 3 is 0, 1 or 2, so both branches index circleDrawables the same way: row 4
        // gets index 1, row 5 index 2 and row 6 index 0.
        if (position % 3 == 0) {
            holder.letterFrame.setBackgroundResource(circleDrawables[0]);
        } else
            holder.letterFrame.setBackgroundResource(circleDrawables[position % 3]);
        return holder.root;
    }

    /**
     * The list is kept by reference, not copied, and one inflater from this context serves both
     * row and header layouts.
     */
    public ContactAdapter(Context context, List<ContactEntity> contacts) {
        this.context = context;
        this.contacts = contacts;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and calls notifyDataSetChanged so rows, headers and count are rebuilt from
     * the new data.
     */
    public void setContacts(List<ContactEntity> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

}
