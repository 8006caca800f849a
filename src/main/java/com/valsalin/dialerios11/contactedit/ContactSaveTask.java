/*
 * Saves avatar changes for the contact being edited in the background, then dismisses the
 * fragment's progress dialog, reports the update to its listener and shows a success or error
 * toast. The own-profile entry (isMyInfo) skips all avatar work and reports success. A newly
 * picked bitmap (uriBitmap) is saved resized under the given number. When neither uriBitmap nor
 * pathBitmap is set, the stored avatar is deleted instead.
 */
package com.valsalin.dialerios11.contactedit;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.util.ContactEditor;
import com.valsalin.dialerios11.util.ToastUtil;

class ContactSaveTask extends AsyncTask<Void, Void, Boolean>{
        final UpdateContactFragment fragment;
        final String number;
        ContactSaveTask(UpdateContactFragment fragment, String number){
            this.fragment = fragment;
            this.number = number;
        }
        /**
         * A step that returns false ends the task with false. With a picked bitmap the delete
         * branch is skipped, because uriBitmap is still non-null.
         */
        protected Boolean saveContact(Void... params) {
            boolean result = true;
            if (!fragment.contact.isMyInfo()) {
                if (fragment.uriBitmap != null) {
                    result = ContactEditor.saveResizedBitmap(fragment.getActivity(),
                            fragment.uriBitmap, number);
                    // Waits half a second on the worker thread after the write, before the result
                    // is checked.
                    SystemClock.sleep(500);
                    if (!result) {
                        return false;
                    }
                }

                if (fragment.uriBitmap == null && fragment.pathBitmap == null) {
                    result = ContactEditor.deleteAvatar(number);
                    if (!result) {
                        return false;
                    }
                }
            }
            return result;
        }
        protected void showResult(Boolean result){
            super.onPostExecute(result);
            fragment.progressDialog.dismiss();
            // The listener is told on both outcomes, before the toast is shown.
            fragment.listener.onContactUpdated(fragment.contact,fragment.mode);
            if (result) {
                ToastUtil.showToast(fragment.getActivity(),
                        fragment.getString(R.string.success));
            }
            else {
                ToastUtil.showToast(fragment.getActivity(),
                        fragment.getString(R.string.string_error));
            }
        }

    @Override
    protected Boolean doInBackground(Void... params) {
           return saveContact(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
            showResult(result);
    }
}
