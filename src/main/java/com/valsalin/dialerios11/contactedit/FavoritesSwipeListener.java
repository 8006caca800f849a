/*
 * Turns selecting a favorites row into a phone call to that favorite's number, after running the
 * base select. Any exception while calling, including a position outside favorites, is caught and
 * shown as a cannot-call toast.
 */
package com.valsalin.dialerios11.contactedit;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.base.NoOpCallbacks;
import com.valsalin.dialerios11.util.CallHelper;
import com.valsalin.dialerios11.util.ToastUtil;

class FavoritesSwipeListener extends NoOpCallbacks {
        final FavoritesFragment fragment;
        FavoritesSwipeListener(FavoritesFragment fragment){
            this.fragment = fragment;
        }
        @Override
        public void select(int position){
            super.select(position);
            try {
                CallHelper.call(fragment.getActivity(), fragment.favorites
                        .get(position).getPhoneNumber());
            } catch (Exception e) {
                ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.cannot_call_number));
                e.printStackTrace();
            }
        }
}
