/*
 * Implements every ItemCallback method with an empty body, so an instance can be passed wherever a
 * callback is required but nothing should react. The only method that returns a value,
 * getItemType, gives -1 for any position.
 */
package com.valsalin.dialerios11.base;

import com.valsalin.dialerios11.callback.ItemCallback;

public class NoOpCallbacks implements ItemCallback {

    @Override
    public void setVisible(int position, boolean visible) {
        // noop
    }

    @Override
    public void setSticky(int position, boolean sticky) {
        // noop
    }

    @Override
    public void select(int position) {
        // noop
    }

    @Override
    public void deselect(int position) {
        // noop
    }

    @Override
    public void setChecked(int position, boolean checked) {
        // noop
    }

    @Override
    public void setCheckedItems(int[] items) {
        // noop
    }

    @Override
    public void setHighlighted(int position, boolean highlighted) {
        // noop
    }

    @Override
    public void selectAll() {
        // noop
    }

    @Override
    public void clearItems() {
        // noop
    }

    @Override
    public void deselectAll() {
        // noop
    }

    @Override
    public void invertSelection() {
        // noop
    }

    @Override
    public void setRangeChecked(int start, int last, boolean value) {
        // noop
    }

    @Override
    public void refresh() {
        // noop
    }

    @Override
    public void setItemHeight(int position, float height) {
        // noop
    }

    @Override
    public int getItemType(int position) {
        // Returns -1 whatever the position is, so callers that branch on the item type must handle
        // -1 rather than expect one of the real types.
        return -1;
    }
}
