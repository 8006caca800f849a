/*
 * A form for adding a contact. initViews binds the name and phone fields, the avatar and the
 * Cancel/Done buttons, and makes the fragment their shared click handler; loadData then fills the
 * phone field with the number passed to newInstance. Tapping the avatar starts the system image
 * picker, and onImagePicked takes the chosen Uri, decodes the image and resizes it for the avatar.
 * Done checks the fields, saves the photo as a PNG keyed by the phone text, adds the contact and
 * reports to the host through AddContactListener, which onAttach requires the activity to
 * implement. Cancel reports the same way without saving anything.
 */
package com.valsalin.dialerios11.contactedit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.base.BaseFragment;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.util.BitmapLoader;
import com.valsalin.dialerios11.util.CallHelper;
import com.valsalin.dialerios11.util.ImageFiles;
import com.valsalin.dialerios11.util.MediaUtil;
import com.valsalin.dialerios11.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddContactFragment extends BaseFragment implements View.OnClickListener {
    /**
     * phoneNumber prefills the phone field. type is handed back unchanged whenever the form closes.
     */
    public static AddContactFragment newInstance(String phoneNumber, int type) {
        AddContactFragment fragment = new AddContactFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads back, or the values never reach the form.
        args.putInt("param2", type);
        args.putString("param1", phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The pick is started on the host activity with request code 4, so the result goes to the
     * activity's onActivityResult and not to this fragment's; onImagePicked is the public entry
     * that takes the chosen Uri.
     */
    private void pickImage() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getActivity().startActivityForResult(pickIntent, 4);
    }

    @Override
    public void onClick(View v) {
        if (v == this.cancelButton) {
            // Cancel saves nothing and only hands the unchanged type back to the host.
            this.listener.onContactAdded(this.type);
        } else {
            if (v == this.doneButton) {
                // The entity is filled before the checks but is used only when both fields are
                // non-empty.
                ContactEntity entity = new ContactEntity();
                entity.setPhoneNumber(this.phoneInput.getText().toString());
                entity.setName(this.firstNameInput.getText().toString());
                // Only the empty string fails these checks. The name is checked before the phone,
                // so a form with both fields empty shows only the name toast. On a failed check
                // the form stays open and the listener is not called.
                if (this.firstNameInput.getText().toString().equalsIgnoreCase("")) {
                    ToastUtil.showToast(getActivity(), getString(R.string.string_cannot_add_name));
                }
                else if (this.phoneInput.getText().toString().equalsIgnoreCase("")) {
                    ToastUtil.showToast(getActivity(), getString(R.string.cannot_add_phone));
                }
                else {
                    // photo is the bitmap onImagePicked last produced, or null if nothing was
                    // picked. The phone text is the key handed to the saver.
                    ImageFiles.saveBitmapAsPng(this.photo, this.phoneInput.getText().toString());
                    CallHelper.addContact(getActivity(), entity);
                    // Passes the same type as Cancel, so the callback's argument does not say
                    // whether a contact was added.
                    this.listener.onContactAdded(this.type);
                }
            } else {
                if (v == this.avatarView) {
                    pickImage();
                }
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them initialNumber stays empty and type stays 0.
        if (getArguments() != null) {
            // Bundle.getString returns null when the key is absent, so a bundle without param1
            // replaces the empty default with null.
            this.initialNumber = getArguments().getString("param1");
            this.type = getArguments().getInt("param2");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_addnew, container, false);
    }

    public void onDetach() {
        super.onDetach();
        // Drops the host reference taken in onAttach.
        this.listener = null;
    }

    /**
     * Opaque value from newInstance. It is only echoed back to the listener.
     */
    private int type;
    /**
     * String form of the last picked Uri, which is passed to BitmapLoader.decodeFile.
     */
    private String photoPath = "";
    private String initialNumber = "";
    private EditText firstNameInput;
    private AddContactListener listener;
    private CircleImageView avatarView;
    /**
     * The resized avatar image. It stays null until a pick decodes successfully.
     */
    private Bitmap photo = null;
    private Button cancelButton;
    private Button doneButton;
    private EditText phoneInput;
    private TextView titleView;

    @Override
    protected void loadData() {
        this.phoneInput.setText(this.initialNumber);
    }

    public void onImagePicked(Uri uri) {
        try {
            // String.valueOf turns a null uri into the text "null" rather than a null reference.
            // In practice the check below takes its first branch only when uri is null.
            this.photoPath = String.valueOf(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no Uri came back, a media scan is requested and an error toast is shown. photo and
        // the avatar keep their earlier values.
        if (this.photoPath == null || uri == null) {
            MediaUtil.scanMediaFile(getActivity(), String.valueOf(uri));
            ToastUtil.showToast(getActivity(), getString(R.string.cannot_load_photo));
        } else {
            // If decoding yields null, the scaling is skipped, but the title is still cleared and
            // a null bitmap is set on the avatar.
            this.photo = BitmapLoader.decodeFile(getActivity(), this.photoPath, null);
            if (this.photo != null) {
                // Scale the photo so that its longer side is 150 px
                if (this.photo.getWidth() > 150 || this.photo.getHeight() > 150) {
                    // Example: 600x400 is wider than it is tall, so it becomes 150 x (400*150/600)
                    // = 150x100. Integer division rounds down, so 1000x333 becomes 150x49.
                    if (this.photo.getWidth() > this.photo.getHeight()) {
                        this.photo = Bitmap.createScaledBitmap(this.photo, 150, (this.photo.getHeight() * 150) / this.photo.getWidth(), true);
                    } else if (this.photo.getWidth() < this.photo.getHeight()) {
                        this.photo = Bitmap.createScaledBitmap(this.photo, (this.photo.getWidth() * 150) / this.photo.getHeight(), 150, true);
                    } else {
                        this.photo = Bitmap.createScaledBitmap(this.photo, 150, 150, true);
                    }
                } else if (this.photo.getWidth() < 150 && this.photo.getHeight() < 150) {
                    if (this.photo.getWidth() > this.photo.getHeight()) {
                        this.photo = Bitmap.createScaledBitmap(this.photo, 150, (this.photo.getHeight() * 150) / this.photo.getWidth(), true);
                    } else if (this.photo.getWidth() < this.photo.getHeight()) {
                        this.photo = Bitmap.createScaledBitmap(this.photo, (this.photo.getWidth() * 150) / this.photo.getHeight(), 150, true);
                    } else {
                        this.photo = Bitmap.createScaledBitmap(this.photo, 150, 150, true);
                    }
                }
            }
            // Clears the title text view once a picture is set on the avatar.
            this.titleView.setText("");
            this.avatarView.setImageBitmap(this.photo);
        }
    }

    @Override
    protected void initViews(View view) {
        this.cancelButton = (Button) view.findViewById(R.id.btn_fragment_contact_addition__cancel);
        this.doneButton = (Button) view.findViewById(R.id.btn_fragment_contact_addition__done);
        this.firstNameInput = (EditText) view.findViewById(R.id.edt_fragment_contact_addition__first_name);
        this.phoneInput = (EditText) view.findViewById(R.id.edt_fragment_contact_addition__phone);
        this.avatarView = (CircleImageView) view.findViewById(R.id.civ_item_ltv_add__avatar);
        this.titleView = (TextView) view.findViewById(R.id.txv_item_ltv_add__title);
        // All three clickable views share onClick, which tells them apart by reference.
        this.avatarView.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
    }

    public void onAttach(Activity activity) {
        // The host activity must implement AddContactListener; if it does not, attaching fails
        // with a ClassCastException whose message includes the activity's toString.
        super.onAttach(activity);
        try {
            this.listener = (AddContactListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }
}
