/*
 * Per-row cache of a group's name view; GroupAdapter sets nameView right after inflating the row.
 */
package com.valsalin.dialerios11.viewholder;

import com.valsalin.dialerios11.viewa.widgets.TextviewNormalIP;

class GroupHolder {
    final GroupAdapter adapter;
    TextviewNormalIP nameView;

    GroupHolder(GroupAdapter adapter) {
        this.adapter = adapter;
    }
}
