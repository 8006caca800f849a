/*
 * Handles swipe-list selects for RecentsFragment by dialing the number of the selected displayList
 * row. Its other callbacks keep NoOpCallbacks' behavior.
 */
package com.valsalin.dialerios11.contactedit;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.base.NoOpCallbacks;
import com.valsalin.dialerios11.util.CallHelper;
import com.valsalin.dialerios11.util.ToastUtil;

class SwipeItemClickListener extends NoOpCallbacks {
    final RecentsFragment fragment;

    SwipeItemClickListener(RecentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void select(int position) {
        super.select(position);
        // Any failure, from a position outside displayList to the call itself, shows a cannot-call
        // toast instead of propagating.
        try {
            CallHelper.call(fragment.getActivity(), fragment.displayList.get(position).getPhoneNumber());
        } catch (Exception e) {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.cannot_call_number));
            e.printStackTrace();
        }
    }
}
