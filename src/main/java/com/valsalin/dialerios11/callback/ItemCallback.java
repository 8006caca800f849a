/*
 * Declares the per-position operations a list callback offers: highlighting, checking one item, a
 * range or a given set, selecting, sticky and visibility flags, item height, and whole-list
 * select, invert, refresh or clear.
 */
package com.valsalin.dialerios11.callback;

public interface ItemCallback {
void setHighlighted(int position, boolean isChecked);
void setChecked(int position, boolean isChecked);
void setRangeChecked(int begin, int end, boolean isChecked);
void refresh();
void clearItems();
void setSticky(int position, boolean isStickied);
void setVisible(int position, boolean isVisible);
int getItemType(int position);
void select(int position);
void deselect(int position);
void setCheckedItems(int [] selectedItems);
void selectAll();
void deselectAll();
void invertSelection();
void setItemHeight(int position, float heightPercents);
}
