/*
 * Keeps the root and the header text view of one sticky section header, found once by id in
 * create, so ContactAdapter can reuse a recycled header and only reset its text.
 */
package com.valsalin.dialerios11.viewholder;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalin.dialerios11.R;

class GroupHeaderHolder {
    public final LinearLayout root;
    public final TextView headerView;

    private GroupHeaderHolder(LinearLayout root,  TextView headerView) {
        this.root = root;
        this.headerView = headerView;
    }

    public static GroupHeaderHolder create(LinearLayout root) {
        TextView headerView = (TextView) root.findViewById(R.id.txv_item_group_ltv_contacts__header);
        return new GroupHeaderHolder(root,  headerView);
    }
}
