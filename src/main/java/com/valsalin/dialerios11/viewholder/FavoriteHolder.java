/*
 * Holds the views of one favorite row, found once by id in the inflated FrameLayout, so
 * FavoriteAdapter can rebind a recycled row cheaply. create looks up each subview and passes them
 * to the private constructor. Every field is final except avatarTask, which FavoriteAdapter
 * cancels and replaces on each bind so that only the latest favorite's task writes into the row.
 */
package com.valsalin.dialerios11.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.viewa.widgets.TextviewNormalIP;

import de.hdodenhof.circleimageview.CircleImageView;

class FavoriteHolder {
    public final FrameLayout root;
    public final TextView nameView;
    public final TextView typeView;
    /**
     * Receives the decoded avatar, or is cleared when none is found.
     */
    public final CircleImageView avatarView;
    public final View divider;
    public final FrameLayout titleFrame;
    /**
     * Shows the first letter when there is no avatar; it is made INVISIBLE rather than GONE, so it
     * keeps its space.
     */
    public final TextviewNormalIP titleView;
    public final ImageView infoView;
    /**
     * Its measured width minus the delete button's width sets the swipe offset in
     * FavoriteLayoutListener.
     */
    public final RelativeLayout itemLeft;
    public final RelativeLayout itemRight;
    /**
     * Gets a new FavoriteItemClickListener on every bind.
     */
    public final Button deleteButton;
    public final RelativeLayout section;
    /** The avatar task of the favorite this row shows now. */
    FavoriteAvatarTask avatarTask;

    /**
     * The parameters come in a different order from the fields; create passes its arguments to
     * match this order.
     */
    private FavoriteHolder(FrameLayout root, RelativeLayout itemRight,
                           Button deleteButton, RelativeLayout itemLeft, RelativeLayout section,
                           TextView nameView, TextView typeView, ImageView infoView,
                           FrameLayout titleFrame, TextviewNormalIP titleView,
                           CircleImageView avatarView, View divider) {
        this.root = root;
        this.itemRight = itemRight;
        this.divider = divider;
        this.itemLeft = itemLeft;
        this.typeView = typeView;
        this.nameView = nameView;
        this.deleteButton = deleteButton;
        this.infoView = infoView;
        this.titleFrame = titleFrame;
        this.titleView = titleView;
        this.avatarView = avatarView;
        this.section = section;
    }

    /**
     * Expects the root of item_list_favorite; an id that is missing from the layout leaves its
     * field null.
     */
    public static FavoriteHolder create(FrameLayout root) {
        RelativeLayout itemRight = (RelativeLayout) root.findViewById(R.id.rll_item_ltv_favorite__item_right);
        RelativeLayout section = (RelativeLayout) root.findViewById(R.id.rll_item_ltv_favorite__section);
        RelativeLayout itemLeft = (RelativeLayout) root.findViewById(R.id.rll_item_ltv_favorite__item_left);
        TextviewNormalIP titleView = (TextviewNormalIP) root.findViewById(R.id.txv_item_ltv_favorite__title);
        TextView nameView = (TextView) root.findViewById(R.id.txv_item_ltv_favorite__name);
        TextView typeView = (TextView) root.findViewById(R.id.txv_item_ltv_favorite__typephone);
        ImageView infoView = (ImageView) root.findViewById(R.id.imv_item_ltv_favorite__info);
        Button deleteButton = (Button) root.findViewById(R.id.btn_item_ltv_favorite__delete);
        FrameLayout titleFrame = (FrameLayout) root.findViewById(R.id.frl_item_ltv_favorite__title);
        CircleImageView avatarView = (CircleImageView) root.findViewById(R.id.civ_item_ltv_favorite__avatar);
        View divider = root.findViewById(R.id.viw_item_ltv_favorite__divider);
        return new FavoriteHolder(root, itemRight, deleteButton, itemLeft, section, nameView, typeView,
                infoView, titleFrame, titleView, avatarView, divider);
    }
}
