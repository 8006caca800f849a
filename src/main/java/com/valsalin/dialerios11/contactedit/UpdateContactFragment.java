/*
 * Lets the user edit a contact's or recent call's name, phone number and avatar, then saves the
 * result and reports back to the host activity through ContactActionCallback. newInstance packs
 * the entity and a mode into arguments, onCreate unpacks them, initViews binds the widgets and
 * listeners, and loadData fills them and looks up an avatar. The avatar comes either from a stored
 * path or from a gallery URI; both are decoded, scaled to about 150 px for display, and replace
 * the initial-letter label that InitialLetterWatcher keeps in sync with the name field. On Done,
 * the edited entity goes to ContactEditor.updateContact and into the DataCache lists, then
 * ContactSaveTask runs on the thread pool.
 */
package com.valsalin.dialerios11.contactedit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.base.BaseFragment;
import com.valsalin.dialerios11.config.DataCache;
import com.valsalin.dialerios11.config.StorageConfig;
import com.valsalin.dialerios11.model.BaseContactEntity;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.model.RecentEntity;
import com.valsalin.dialerios11.util.BitmapLoader;
import com.valsalin.dialerios11.util.CallAndContactQueries;
import com.valsalin.dialerios11.util.ContactEditor;
import com.valsalin.dialerios11.util.MediaUtil;
import com.valsalin.dialerios11.util.SharedPrefs;
import com.valsalin.dialerios11.util.ToastUtil;
import com.valsalin.dialerios11.viewa.widgets.TextviewNormalIP;

import de.hdodenhof.circleimageview.CircleImageView;

public class UpdateContactFragment extends BaseFragment implements
        View.OnClickListener {
    /**
     * Bundle keys for the entity (a Parcelable) and the mode int; newInstance writes them and
     * onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Full-size bitmap decoded from the last gallery URI; cleared by resetAvatar.
     */
    Bitmap uriBitmap = null;
    /**
     * Full-size bitmap decoded from a stored avatar path; while it is non-null,
     * InitialLetterWatcher stops rewriting the initial label.
     */
    Bitmap pathBitmap = null;
    BaseContactEntity contact;
    /**
     * In onClick, 2 expects contact to be a ContactEntity and 1 a RecentEntity; only those
     * pairings update a DataCache list.
     */
    int mode;
    ContactActionCallback listener;
    CircleImageView avatarView;
    EditText nameEdit;
    TextviewNormalIP initialLabel;
    Dialog progressDialog;
    private Button cancelButton, doneButton,deleteButton;
    private EditText phoneEdit;
    private FrameLayout titleContainer;
    /**
     * Avatar source kept for saving: set from a URI or from the own-info entry's path, cleared by
     * resetAvatar, and copied onto the entity in onClick only when selectedPosition is not
     * positive.
     */
    private String avatarPath;

    public UpdateContactFragment() {

    }

    /**
     * Fragments are re-created through the no-argument constructor, so the entity and mode travel
     * in the arguments bundle rather than as constructor parameters.
     */
    public static UpdateContactFragment newInstance(BaseContactEntity contact,
                                                    int mode) {
        UpdateContactFragment fragment = new UpdateContactFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, contact);
        args.putInt(ARG_PARAM2, mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The picker is started through the host activity with request code 4, so its result arrives
     * in the activity's onActivityResult rather than this fragment's.
     */
    final void pickImageFromGallery() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getActivity().startActivityForResult(i,
                4);
    }

    /**
     * Returns to the letter avatar: the initial is recomputed from the current name (left
     * unchanged if the name is empty), the image is cleared, and both bitmaps are nulled so
     * InitialLetterWatcher resumes updating the label.
     */
    final void resetAvatar() {
        avatarPath = null;
        if (nameEdit.getText().length() > 0) {
            initialLabel.setText(nameEdit.getText().toString()
                    .substring(0, 1).toUpperCase());
        }

        avatarView.setImageDrawable(null);

        uriBitmap = null;
        pathBitmap = null;
    }

    /**
     * Writes into views bound by initViews, so it needs those fields set first. The progress
     * dialog built here is the one onClick shows during a save.
     */
    @Override
    protected void loadData() {
        MediaUtil.broadcastMediaMounted(getActivity());
        progressDialog = new Dialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_wheel);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // Own-info entry: the stored path is kept in avatarPath and decoded by AvatarLoadTask on
        // the shared thread pool rather than synchronously here.
        if (contact.isMyInfo()) {
            if (contact.getAvatarPath() != null) {
                avatarPath = contact.getAvatarPath();
                new AvatarLoadTask(this)
                        .executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR);
            }

        } else {
            // With no path on the entity (null or empty), the device contact with the same phone
            // number is looked up and its avatar path used if it has one; setAvatarFromPath leaves
            // avatarPath untouched.
            if (contact.getAvatarPath() == null
                    || contact.getAvatarPath().equals("")) {
                ContactEntity contactEntity = CallAndContactQueries
                        .findContact(getActivity(),
                                contact.getPhoneNumber());
                if (contactEntity != null) {
                    if (contactEntity.getAvatarPath() != null) {
                        setAvatarFromPath(contactEntity.getAvatarPath());
                    }
                }
            } else {
                setAvatarFromPath(contact.getAvatarPath());
            }
        }

        if (contact != null) {

            nameEdit.setText(contact.getName());
            phoneEdit.setText(contact.getPhoneNumber());
        }


    }

    /**
     * String.valueOf turns a null uri into the text "null", so the uri != null test is what
     * catches a missing URI; in that case the URI text is sent to a media scan and a cannot-load
     * toast is shown.
     */
    public void setAvatarFromUri(Uri uri) {
        try {
            avatarPath = String.valueOf(uri);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (avatarPath != null && uri != null) {

            // If decoding returns null, the view is still given a null bitmap and the initial
            // label is still cleared.
            uriBitmap = BitmapLoader.decodeFile(getActivity(), avatarPath, null);
            // Only the displayed copy is scaled towards 150 px; the field keeps the decoded bitmap
            Bitmap scaled = uriBitmap;

            if (scaled != null) {
                // Larger than 150 on either side: the longer side becomes 150 and the other keeps
                // the ratio with integer division, e.g. 300x200 gives 150x(200*150/300)=150x100
                // and 200x600 gives (200*150/600)x150=50x150; a square gives 150x150.
                if (scaled.getWidth() > 150 || scaled.getHeight() > 150) {
                    if (scaled.getWidth() > scaled.getHeight())
                        scaled = Bitmap.createScaledBitmap(scaled, 150,
                                scaled.getHeight() * 150 / scaled.getWidth(),
                                true);
                    else if (scaled.getWidth() < scaled.getHeight())
                        if (scaled.getHeight() < 150) {
                            scaled = Bitmap.createScaledBitmap(scaled, 150,
                                    scaled.getHeight() * 150 / scaled.getWidth(),
                                    true);
                        } else {
                            scaled = Bitmap.createScaledBitmap(scaled,
                                    scaled.getWidth() * 150 / scaled.getHeight(), 150,
                                    true);
                        }
                    else
                        scaled = Bitmap.createScaledBitmap(scaled, 150, 150,
                                true);
                } else {
                    // Smaller than 150 on both sides: enlarged the same way, e.g. 100x50 gives
                    // 150x75 and 40x80 gives 75x150. With one side exactly 150 and the other not
                    // larger, the decoded bitmap is shown as is.
                    if (scaled.getWidth() < 150 && scaled.getHeight() < 150) {
                        if (scaled.getWidth() > scaled.getHeight())
                            scaled = Bitmap.createScaledBitmap(scaled, 150,
                                    scaled.getHeight() * 150 / scaled.getWidth(),
                                    true);
                        else if (scaled.getWidth() < scaled.getHeight())
                            scaled = Bitmap.createScaledBitmap(scaled,
                                    scaled.getWidth() * 150 / scaled.getHeight(), 150,
                                    true);
                        else
                            scaled = Bitmap.createScaledBitmap(scaled, 150, 150,
                                    true);
                    }

                }

            }
            avatarView.setImageBitmap(scaled);
            initialLabel.setText("");
        } else {
            MediaUtil.scanMediaFile(getActivity(), String.valueOf(uri));
            ToastUtil.showToast(getActivity(), getString(R.string.cannot_load_photo));
        }

    }

    /**
     * Wires all three buttons to onClick, the name field to InitialLetterWatcher and the avatar
     * area to AvatarClickListener.
     */
    @Override
    protected void initViews(View baseView) {
        cancelButton = (Button) baseView
                .findViewById(R.id.btn_fragment_update_contact__cancel);
        doneButton = (Button) baseView
                .findViewById(R.id.btn_fragment_update_contact__done);

        initialLabel = (TextviewNormalIP) baseView
                .findViewById(R.id.txv_item_update_contact__title);
        nameEdit = (EditText) baseView
                .findViewById(R.id.edt_fragment_update_contact__first_name);
        deleteButton = (Button) baseView.findViewById(R.id.btn_fragment_update_delete);
        phoneEdit = (EditText) baseView
                .findViewById(R.id.edt_fragment_update_contact__phone);
        titleContainer = (FrameLayout) baseView
                .findViewById(R.id.frl_fragment_update__title);
        avatarView = (CircleImageView) baseView
                .findViewById(R.id.civ_item_update_contact__avatar);

        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        nameEdit.addTextChangedListener(new InitialLetterWatcher(this));
        titleContainer.setOnClickListener(new AvatarClickListener(this));

    }

    /**
     * Same decode and display step as setAvatarFromUri, but for a file path; the full bitmap goes
     * into pathBitmap, which freezes the initial label against later name edits.
     */
    public void setAvatarFromPath(String path) {
        pathBitmap = BitmapLoader.decodeFile(getActivity(), path, null);
        // Only the displayed copy is scaled towards 150 px; the field keeps the decoded bitmap
        Bitmap scaled = pathBitmap;

        if (scaled != null) {

            // Scaled exactly as in setAvatarFromUri, e.g. 300x200 to 150x100 and 40x80 to 75x150.
            if (scaled.getWidth() > 150 || scaled.getHeight() > 150) {
                if (scaled.getWidth() > scaled.getHeight())
                    scaled = Bitmap.createScaledBitmap(scaled, 150,
                            scaled.getHeight() * 150 / scaled.getWidth(),
                            true);
                else if (scaled.getWidth() < scaled.getHeight())
                    if (scaled.getHeight() < 150) {
                        scaled = Bitmap.createScaledBitmap(scaled, 150,
                                scaled.getHeight() * 150 / scaled.getWidth(),
                                true);
                    } else {
                        scaled = Bitmap.createScaledBitmap(scaled,
                                scaled.getWidth() * 150 / scaled.getHeight(),
                                150, true);
                    }
                else
                    scaled = Bitmap.createScaledBitmap(scaled, 150, 150,
                            true);
            } else {
                if (scaled.getWidth() < 150 && scaled.getHeight() < 150) {
                    if (scaled.getWidth() > scaled.getHeight())
                        scaled = Bitmap.createScaledBitmap(scaled, 150,
                                scaled.getHeight() * 150 / scaled.getWidth(),
                                true);
                    else if (scaled.getWidth() < scaled.getHeight())
                        scaled = Bitmap.createScaledBitmap(scaled,
                                scaled.getWidth() * 150 / scaled.getHeight(),
                                150, true);
                    else
                        scaled = Bitmap.createScaledBitmap(scaled, 150, 150,
                                true);
                }

            }
        }
        avatarView.setImageBitmap(scaled);
        initialLabel.setText("");
    }


    /**
     * The host activity must implement ContactActionCallback; any other host fails at attach with
     * a ClassCastException that names the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (ContactActionCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel hands the entity and mode back to the host without copying the edited fields into
        // it.
        if (v == cancelButton) {
            listener.onContactUpdated(contact, mode);
        } else if (v == doneButton) {
            // An empty name is rejected here with a toast before the progress dialog appears. From
            // this point on, the entity holds the edited name and phone, even if the phone check
            // below then rejects the save.
            if (nameEdit.getText().toString().length() != 0) {
                progressDialog.show();
                contact.setName(nameEdit.getText().toString());
                contact.setPhoneNumber(phoneEdit.getText()
                        .toString());
                if (nameEdit.getText().toString()
                        .equalsIgnoreCase("")) {
                    ToastUtil.showToast(
                            getActivity(),
                            getString(R.string.string_cannot_add_name));
                    progressDialog.dismiss();
                } else if (phoneEdit.getText().toString()
                        .equalsIgnoreCase("")) {
                    ToastUtil.showToast(getActivity(),
                            getString(R.string.cannot_add_phone));
                    progressDialog.dismiss();
                // non-short-circuit: the contact is always written
                } else if (DataCache.selectedPosition == 0
                        | ContactEditor.updateContact(getActivity(), contact)) {
                    // selectedPosition counts contact rows from 1 (row 0 is the own-info header)
                    // and recents rows from 0. A value of 0 lets the save proceed even when
                    // updateContact reports failure.
                    if (mode == 2) {

                        if (contact instanceof ContactEntity) {
                            ContactEntity contactEntity = (ContactEntity) contact;

                            // Contact rows map to list index selectedPosition - 1, e.g. row 3
                            // replaces element 2. At 0 or below, avatarPath is copied onto the
                            // entity instead and, for the own-info entry, the entity is saved to
                            // SharedPrefs.
                            if (DataCache.selectedPosition > 0)
                                DataCache.contacts.set(
                                        DataCache.selectedPosition - 1, (ContactEntity) contact);
                            else {
                                if (avatarPath != null) {
                                    contactEntity.setAvatarPath(avatarPath);
                                    contact.setAvatarPath(avatarPath);
                                }

                                if (contact.isMyInfo()) {
                                    SharedPrefs.saveMyInfo(getActivity(),
                                            contactEntity);
                                }

                            }
                        }

                    } else if (mode == 1) {
                        if (contact instanceof RecentEntity) {
                            RecentEntity recentEntity = (RecentEntity) contact;
                            // Recents use selectedPosition directly as the list index, but only
                            // when it is positive; at 0, only avatarPath is copied onto the
                            // entity.
                            if (DataCache.selectedPosition > 0)
                                DataCache.recents.set(DataCache.selectedPosition, (RecentEntity) contact);
                            else {
                                if (avatarPath != null) {
                                    recentEntity.setAvatarPath(avatarPath);
                                    contact.setAvatarPath(avatarPath);
                                }



                            }
                        }
                    }

                    // The phone number becomes the image file name: the avatar path set above is
                    // replaced by storageRoot + "icontact_" + phone + ".png", e.g. phone 12345
                    // gives storageRoot followed by icontact_12345.png, and ContactSaveTask
                    // receives the same name.
                    final String fileName = phoneEdit.getText().toString();
                    contact.setAvatarPath(StorageConfig.storageRoot+""+"icontact_"+fileName+".png");
                    new ContactSaveTask(this,fileName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // Reached when updateContact fails and selectedPosition is non-zero: the
                    // dialog closes and no DataCache list changes, though the entity already holds
                    // the edited fields.
                    ToastUtil.showToast(getActivity(),
                            getString(R.string.string_error));
                    progressDialog.dismiss();
                }
            } else {
                ToastUtil.showToast(getActivity(),
                        getString(R.string.string_cannot_add_name));
            }

        } else if(v == deleteButton){
            // Deletion waits for confirmation: only Yes runs DeleteContactDialogListener, while
            // No, given a null listener, just closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Note");
            builder.setMessage("Do you want delete this contact!");
            builder.setNegativeButton("No",null);
                builder.setPositiveButton("Yes",new DeleteContactDialogListener(this));
            builder.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, contact stays null and mode stays 0, and loadData calls
        // contact.isMyInfo(), so instances should come from newInstance.
        if (getArguments() != null) {
            contact = getArguments().getParcelable(ARG_PARAM1);
            mode = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragmen_capnhat_contacts, container,
                false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so a detached fragment does not keep the activity.
        listener = null;
    }

}
