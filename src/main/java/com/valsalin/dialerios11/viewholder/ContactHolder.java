/*
 * Caches the subviews of one contact row, found once by id when the row is inflated, so
 * ContactAdapter can rebind a recycled row without searching again. create looks up the name,
 * letter, letter-frame and avatar views inside the given root and hands them to the private
 * constructor. All fields are final, so a holder stays tied to the row it was made for.
 */
package com.valsalin.dialerios11.viewholder;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.viewa.widgets.TextviewNormalIP;

import de.hdodenhof.circleimageview.CircleImageView;

class ContactHolder {
    public final RelativeLayout root;
    public final TextView nameView;
    public final TextviewNormalIP letterView;
    public final CircleImageView avatarView;
    public final FrameLayout letterFrame;

    private ContactHolder(RelativeLayout root, TextView nameView, TextviewNormalIP letterView, FrameLayout letterFrame,
                          CircleImageView avatarView) {
        this.root = root;
        this.nameView = nameView;
        this.letterView = letterView;
        this.letterFrame = letterFrame;
        this.avatarView = avatarView;
    }

    /**
     * Expects the root of item_ltv_contacts; an id that is missing from the layout leaves its
     * field null.
     */
    public static ContactHolder create(RelativeLayout root) {
        TextView nameView = (TextView) root.findViewById(R.id.txv_item_child_ltv_contacts__name);
        TextviewNormalIP letterView = (TextviewNormalIP) root.findViewById(R.id.txv_item_ltv_contacts__letter);
        FrameLayout letterFrame = (FrameLayout) root.findViewById(R.id.frl_item_ltv_contacts__letter);
        CircleImageView avatarView = (CircleImageView) root.findViewById(R.id.civ_item_header_contacts__circle);
        return new ContactHolder(root, nameView, letterView, letterFrame,avatarView);
    }
}
