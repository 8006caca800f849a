/*
 * Holds the child views of one recents list row, so they are looked up by id only once per row.
 * create finds each view under the given root and passes them to the private constructor, which is
 * the only way to build a holder. Every field is final, so a holder stays bound to the row it was
 * made for.
 */
package com.valsalin.dialerios11.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsalin.dialerios11.R;

class RecentViewHolder {
    public final TextView nameText;
    public final TextView phoneTypeText;
    public final ImageView infoIcon;
    public final Button deleteButton;
    public final TextView timesText;
    public final ImageView incomeIcon;
    public final View dividerView;
    public final RelativeLayout rightLayout;
    public final RelativeLayout leftLayout;
    public final FrameLayout rootLayout;

    /**
     * The parameter order differs from the field order: the root and left layouts come first, and
     * the right layout and delete button come last. Callers must pass arguments in this parameter
     * order.
     */
    private RecentViewHolder(FrameLayout rootLayout, RelativeLayout leftLayout, TextView nameText,
                            TextView phoneTypeText, ImageView infoIcon, TextView timesText, ImageView incomeIcon, View dividerView,
                            RelativeLayout rightLayout, Button deleteButton){
        this.phoneTypeText = phoneTypeText;
        this.nameText = nameText;
        this.infoIcon = infoIcon;
        this.deleteButton = deleteButton;
        this.rootLayout = rootLayout;
        this.timesText = timesText;
        this.incomeIcon = incomeIcon;
        this.dividerView = dividerView;
        this.rightLayout = rightLayout;
        this.leftLayout = leftLayout;
    }

    /**
     * A missing id gives a null field. An id bound to a view of another type makes the cast throw
     * ClassCastException.
     */
    public static RecentViewHolder create(FrameLayout rootLayout){
        final RelativeLayout leftLayout = (RelativeLayout)rootLayout.findViewById(R.id.rll_item_ltv_recents__item_left);
        final RelativeLayout rightLayout = (RelativeLayout)rootLayout.findViewById(R.id.rll_item_ltv_recents__item_right);
        final TextView nameText = (TextView)rootLayout.findViewById(R.id.txv_item_ltv_recents__name);
        final TextView phoneTypeText = (TextView)rootLayout.findViewById(R.id.txv_item_ltv_recents__typephone);
        final Button deleteButton = (Button)rootLayout.findViewById(R.id.btn_item_ltv_recents__delete);
        final TextView timesText = (TextView)rootLayout.findViewById(R.id.txv_item_ltv_recents__times);
        final ImageView incomeIcon = (ImageView)rootLayout.findViewById(R.id.imv_item_ltv_recents__income);
        final ImageView infoIcon = (ImageView)rootLayout.findViewById(R.id.imv_item_ltv_recents__info);
        final View dividerView = rootLayout.findViewById(R.id.viw_item_ltv_recents__divider);
        return new RecentViewHolder(rootLayout,leftLayout, nameText, phoneTypeText,
                infoIcon, timesText, incomeIcon, dividerView ,rightLayout, deleteButton);
    }
}
