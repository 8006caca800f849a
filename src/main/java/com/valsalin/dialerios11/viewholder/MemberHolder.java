/*
 * Per-row cache of a member's name view, set by MemberAdapter right after inflating the row.
 */
package com.valsalin.dialerios11.viewholder;

import com.valsalin.dialerios11.viewa.widgets.TextviewNormalIP;

class MemberHolder {
    final MemberAdapter adapter;
    TextviewNormalIP nameView;

    MemberHolder(MemberAdapter adapter) {
        this.adapter = adapter;
    }
}
