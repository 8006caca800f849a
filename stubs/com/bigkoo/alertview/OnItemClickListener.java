// Stand-in for the AlertView library's listener (not served by any registry here).
package com.bigkoo.alertview;

/**
 * Told which item of the sheet was tapped: 0 is the first listed item.
 */
public interface OnItemClickListener {
    void onItemClick(Object sheet, int position);
}
