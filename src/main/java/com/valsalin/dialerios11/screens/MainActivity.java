/*
 * Hosts the dialer's main screen. Five radio tabs swap fragments into one container, and the
 * fragment callbacks replace that container with add, info, edit and favorite screens.
 * currentFragment tracks whatever was put in last, so onActivityResult can hand a picked image to
 * the editor that is open. The five tab fragments are built once in initMainScreen and reused;
 * detail screens are built fresh on each call. onContentChanged binds the tab buttons during
 * setContentView, before initMainScreen uses them. A back press finishes at once, shows the rating
 * dialog until it is confirmed, or logs "back_pressed" for BackPressedCallback.
 */
package com.valsalin.dialerios11.screens;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.ads.EventLogger;
import com.valsalin.dialerios11.ads.PermissionRequester;
import com.valsalin.dialerios11.base.BaseActivity;
import com.valsalin.dialerios11.config.DataCache;
import com.valsalin.dialerios11.contactedit.AddContactFragment;
import com.valsalin.dialerios11.contactedit.AddFavoriteFragment;
import com.valsalin.dialerios11.contactedit.ContactsFragment;
import com.valsalin.dialerios11.contactedit.FavoritesFragment;
import com.valsalin.dialerios11.contactedit.InfoFragment;
import com.valsalin.dialerios11.contactedit.KeypadFragment;
import com.valsalin.dialerios11.contactedit.RecentsFragment;
import com.valsalin.dialerios11.contactedit.SettingFragment;
import com.valsalin.dialerios11.contactedit.UpdateContactFragment;
import com.valsalin.dialerios11.model.BaseContactEntity;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.util.DirectoryUtil;
import com.valsalin.dialerios11.util.SharedPrefs;

public class MainActivity extends BaseActivity {

    private FavoritesFragment favoritesFragment;
    private RecentsFragment recentsFragment;
    private ContactsFragment contactsFragment;
    private KeypadFragment keypadFragment;
    private SettingFragment settingsFragment;
    /**
     * Last fragment put into the content container. onActivityResult checks its type, and
     * callbacks that get an unknown tab value put it in again.
     */
    private Fragment currentFragment;
    private RadioButton favoriteButton, recentsButton, keypadButton, contactsButton, settingsButton;
    private FragmentManager fragmentManager;
    /**
     * Set when the launch goes straight to contacts or to the add-contact form. The next back
     * press then finishes without the rating dialog and resets the flag.
     */
    private boolean finishOnBack = false;
    /**
     * Assigned at the end of onCreate and cleared in onDestroy, so it is null before setup
     * completes and after destruction.
     */
    public static MainActivity instance;

    /**
     * The parameter hides the field of the same name. The new fragment plays animIn while the old
     * one plays animOut, with no tag set and no catch, unlike replaceFragmentWithTag.
     */
    private void replaceFragmentWithAnimation(Fragment currentFragment, int animIn, int animOut) {

        fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                .setCustomAnimations(animIn, animOut);

        // commit only schedules the transaction; the swap runs later on the main thread, after
        // this method returns.
        fragmentTransaction.replace(R.id.frl_activity_home_caller__contents, currentFragment).commit();
    }

    private void replaceFragmentWithTag(Fragment currentFragment, String tag) {
        // commit throws IllegalStateException when the activity has already saved its state. The
        // trace is printed, and the container keeps its old fragment.
        try {

            fragmentManager = getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.frl_activity_home_caller__contents, currentFragment, tag).commit();

        } catch (IllegalStateException ie) {
            ie.printStackTrace();
        }
    }

    /**
     * Creates the iContact folder on external storage and may show the overlay prompt. It then
     * builds the tab fragments and picks the first screen from two one-shot SharedPrefs flags,
     * checked in order: open-contact first, then open-add-contact.
     */
    private void initMainScreen() {
        DirectoryUtil.createDirectory(Environment.getExternalStorageDirectory().getPath(), "iContact");

        showOverlayPermissionDialog(); // Hiển thị dialog cấp phép Overlay

        favoritesFragment = new FavoritesFragment();
        recentsFragment = new RecentsFragment();
        contactsFragment = new ContactsFragment();
        keypadFragment = new KeypadFragment();
        settingsFragment = new SettingFragment();

        if (SharedPrefs.isOpenContact(this)) {// contact
            // If the button was not checked yet, setChecked calls onCheckedChanged, which already
            // puts contactsFragment in under TAG_CONTACT. The replace below then does the same
            // again.
            contactsButton.setChecked(true);
            currentFragment = contactsFragment;
            // Clearing the flag sends the next launch to another branch unless the flag is set
            // again.
            SharedPrefs.setOpenContact(this, false);
            finishOnBack = true;
            replaceFragmentWithTag(currentFragment, "TAG_CONTACT");

        } else if (SharedPrefs.isOpenAddContact(this)) {// add contact
            // The add-contact flag is cleared only after this call, so a listener call fired by
            // setChecked still sees it set and routes to onDialRequest.
            contactsButton.setChecked(true);
            finishOnBack = true;
            SharedPrefs.setOpenAddContact(this, false);
            // 5 is the same addedFrom value that onContactAdded maps to contactsFragment.
            onDialRequest("", 5);

        } else {
            // The default launch shows contacts without calling setChecked on any tab button.
            currentFragment = contactsFragment;
            replaceFragmentWithTag(currentFragment, "TAG_CONTACT");
        }
    }

    /** Hiển thị dialog yêu cầu cấp phép Overlay */
    private void showOverlayPermissionDialog() {
        // Settings.canDrawOverlays exists from API 23 on, so older devices never see this prompt.
        // On newer ones it appears every time initMainScreen runs while the permission is missing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            SweetAlertDialog messageDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            messageDialog.setTitleText(getString(R.string.authorization));
            messageDialog.setContentText(getString(R.string.allow_permission_for_xiaomi_device));
            messageDialog.setCustomImage(R.drawable.xiaomi_permission);
            messageDialog.setCancelText(getString(R.string.str_later));
            messageDialog.setConfirmText(getString(R.string.yes));
            messageDialog.showCancelButton(true);
            // Later only dismisses the prompt. Yes dismisses it and then calls openAppSettings.
            messageDialog.setCancelClickListener(new OverlayDismissListener(this, messageDialog));
            messageDialog.setConfirmClickListener(new OverlayOpenSettingsListener(this, messageDialog)).show();
        }
    }

    /**
     * Opens the system details page for this package with request code 50. onActivityResult acts
     * only on code 4, so nothing is done when that page returns.
     */
    final void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(intent, 50);
    }

    /**
     * Opens a new AddFavoriteFragment with the forward animation pair, right_to_center and
     * center_to_left.
     */
    @Override
    public void onAddClicked() {
        currentFragment = new AddFavoriteFragment();
        replaceFragmentWithAnimation(currentFragment, R.anim.right_to_center, R.anim.center_to_left);
    }

    /**
     * Returns after an add to the screen named by type: 4 is keypad, 1 is recents and 5 is
     * contacts. Any other value leaves currentFragment as it is, and that fragment is put in
     * again. The backward animation pair, left_to_center and center_to_right, is used.
     */
    @Override
    public void onContactAdded(int type) {

        switch (type) {
            case 4:
                currentFragment = keypadFragment;
                break;
            case 1:
                currentFragment = recentsFragment;
                break;
            case 5:
                currentFragment = contactsFragment;
                break;
        }
        replaceFragmentWithAnimation(currentFragment, R.anim.left_to_center, R.anim.center_to_right);
    }


    /**
     * Opens a new info screen for the contact, passing addedFrom to InfoFragment.newInstance
     * unchanged.
     */
    @Override
    public void onContactAction(BaseContactEntity contact, int addedFrom) {
        currentFragment = InfoFragment.newInstance(contact, addedFrom);
        replaceFragmentWithAnimation(currentFragment, R.anim.right_to_center, R.anim.center_to_left);
    }

    /**
     * Goes back to favorites with a newly built FavoritesFragment rather than the
     * favoritesFragment field, so the cached tab instance is not the one shown.
     */
    @Override
    public void onContactSelected(ContactEntity selectedContact) {
        currentFragment = new FavoritesFragment();
        replaceFragmentWithAnimation(currentFragment, R.anim.left_to_center, R.anim.center_to_right);
    }

    /**
     * Opens the add-contact form prefilled with phoneNumber. initMainScreen and the contacts tab
     * both call it with an empty number and 5.
     */
    @Override
    public void onDialRequest(String phoneNumber, int addedFrom) {
        currentFragment = AddContactFragment.newInstance(phoneNumber, addedFrom);
        replaceFragmentWithAnimation(currentFragment, R.anim.right_to_center, R.anim.center_to_left);
    }

    /**
     * Mở trang chi tiết app trên Google Play.
     */
    public void openMarketPage() {
        // Tries the market: scheme first. If no app handles it, the web store address is tried,
        // and if that also throws, a short toast is shown instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (Exception ex) {
                Toast.makeText(this, R.string.unable_find_app, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Goes back to a tab screen with the backward animation.
     */
    @Override
    public void onBack(int tabType) {
        // Numbering here is 0 favorites, 1 recents, 2 contacts, which differs from onContactAdded,
        // where contacts is 5. Any other value keeps the current fragment.
        switch (tabType) {
            case 1:
                currentFragment = recentsFragment;
                break;
            case 0:
                currentFragment = favoritesFragment;
                break;
            case 2:
                currentFragment = contactsFragment;
                break;
            default:
                break;
        }

        replaceFragmentWithAnimation(currentFragment, R.anim.left_to_center, R.anim.center_to_right);
    }

    @Override
    public void onEdit(BaseContactEntity contact, int addedFrom) {
        // Opens the add form, prefilled with the phone number, only when both name and contact id
        // are null. If either is set, the update form gets the whole contact. contact itself must
        // not be null.
        if (contact.getName() == null && contact.getContactId() == null) {
            currentFragment = AddContactFragment.newInstance(contact.getPhoneNumber(), addedFrom);
        } else {
            currentFragment = UpdateContactFragment.newInstance(contact, addedFrom);
        }
        replaceFragmentWithAnimation(currentFragment, R.anim.right_to_center, R.anim.center_to_left);
    }

    @Override
    public void onContactUpdated(BaseContactEntity contact, int addedFrom) {
        // A null contact goes back to a tab, so addedFrom must then be a onBack value (0 to
        // 2).
        if (contact == null) {
            onBack(addedFrom);
        } else {
            // A non-null contact goes back to a new info screen with the backward animation,
            // keeping addedFrom.
            currentFragment = InfoFragment.newInstance(contact, addedFrom);
            replaceFragmentWithAnimation(currentFragment, R.anim.left_to_center, R.anim.center_to_right);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 4) {// pass the picked image to the open contact editor
            // The image Uri reaches only an UpdateContactFragment or an AddContactFragment. If
            // currentFragment is anything else, or data is null, the result is dropped.
            if (currentFragment instanceof UpdateContactFragment) {
                if (data != null) {
                    Uri selectedImageUri = data.getData();
                    ((UpdateContactFragment) currentFragment).setAvatarFromUri(selectedImageUri);
                }
            } else if (currentFragment instanceof AddContactFragment) {
                if (data != null) {
                    Uri selectedImageUri = data.getData();
                    ((AddContactFragment) currentFragment).onImagePicked(selectedImageUri);
                }
            }
        }
    }

    /**
     * Example on a fresh install: finishOnBack is false, getInt returns its default 0, and the
     * rating dialog is shown. After Yes stores 1, later back presses only log "back_pressed".
     */
    @Override
    public void onBackPressed() {
        if (finishOnBack) {
            finish();
            finishOnBack = false;
        } else {
            // The editor is opened here but written only by ExitRatingConfirmListener.
            final SharedPreferences.Editor launchMarket = getSharedPreferences("launchMarket", Context.MODE_PRIVATE).edit();
            int check = getSharedPreferences("launchMarket", Context.MODE_PRIVATE).getInt("check", 0);
            if (check == 0) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                messageDialog.setTitleText(getString(R.string.str_please));
                messageDialog.setContentText(getString(R.string.Rate_5star_thank));
                messageDialog.setCustomImage(R.drawable.ico_star);
                messageDialog.setCancelText(getString(R.string.str_later));
                messageDialog.setConfirmText(getString(R.string.yes));
                messageDialog.showCancelButton(true);
                messageDialog.setCancelClickListener(new ExitRatingCancelListener(this, messageDialog));
                messageDialog.setConfirmClickListener(new ExitRatingConfirmListener(this, launchMarket, messageDialog)).show();
            } else {
                EventLogger.logEvent("back_pressed", MainActivity.this);
            }
        }
    }

    /**
     * Calls with isChecked false are ignored, so only a button that becomes checked swaps the
     * container.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // fragTag stays empty if compoundButton matches none of the five fields. currentFragment
        // is then put in again under an empty tag.
        String fragTag = "";
        if (isChecked) {

            if (compoundButton == favoriteButton) {
                currentFragment = favoritesFragment;
                fragTag = "TAG_FAVORITES";
            } else if (compoundButton == recentsButton) {
                currentFragment = recentsFragment;
                fragTag = "TAG_RECENTS";
            } else if (compoundButton == contactsButton) {
                // While the add-contact flag is still set, as during initMainScreen's setChecked,
                // this tab opens the add form instead and skips the tagged replace.
                if (SharedPrefs.isOpenAddContact(this)) {
                    onDialRequest("", 5);
                    return;
                }
                currentFragment = contactsFragment;
                fragTag = "TAG_CONTACT";
            } else if (compoundButton == keypadButton) {
                currentFragment = keypadFragment;
                fragTag = "TAG_KEYPAD";
            } else if (compoundButton == settingsButton) {
                currentFragment = settingsFragment;
                fragTag = "TAG_SETTINGS";
            }

            replaceFragmentWithTag(currentFragment, fragTag);

        }
    }

    /**
     * The framework calls this when setContentView installs the layout, so the buttons are bound
     * and listening before onCreate reaches initMainScreen.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        favoriteButton = (RadioButton) findViewById(R.id.rdb_activity_home_caller__favorite);
        recentsButton = (RadioButton) findViewById(R.id.rdb_activity_home_caller__recents);
        contactsButton = (RadioButton) findViewById(R.id.rdb_activity_home_caller__contacts);
        keypadButton = (RadioButton) findViewById(R.id.rdb_activity_home_caller__keypad);
        settingsButton = (RadioButton) findViewById(R.id.rdb_activity_home_caller__settings);

        favoriteButton.setOnCheckedChangeListener(this);
        recentsButton.setOnCheckedChangeListener(this);
        keypadButton.setOnCheckedChangeListener(this);
        contactsButton.setOnCheckedChangeListener(this);
        settingsButton.setOnCheckedChangeListener(this);
        recentsButton.setText(getString(R.string.str_recents));
        favoriteButton.setText(getString(R.string.favorite));
        contactsButton.setText(getString(R.string.contact));
        keypadButton.setText(getString(R.string.keyboard));
        settingsButton.setText(getString(R.string.settings));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitymain);

        // Passes request code 62 and a StartAppCallback, whose result handler logs "start_app".
        PermissionRequester.request(this, 62, new StartAppCallback(this));
        // Registers the listener that finishes this activity whenever a "back_pressed" event
        // reaches it.
        EventLogger.addListener(new BackPressedCallback(this));
        EventLogger.logEvent(this, "start_app", "fb", "YOUR_FB_PLACEMENT_ID", 1, 1, 0, 0, 0, 0);
        EventLogger.logEvent(this , "back_pressed", "fb", "YOUR_FB_PLACEMENT_ID", 1, 1, 0, 0, 0, 0);
        EventLogger.logEvent("start_app", MainActivity.this);

        initMainScreen();
        instance = this;
    }

    /**
     * Resets the shared state so a later launch starts without cached data: the running flag, the
     * static instance, the cached lists, the loaded flag and the selected position.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPrefs.setAppRunning(this, false);
        instance = null;
        DataCache.recents.clear();
        // clear empties the list in place, so any activity fields that share this list object with
        // DataCache are emptied too.
        DataCache.contacts.clear();
        DataCache.dataLoaded = false;
        DataCache.selectedPosition = 0;

    }

    /**
     * Applies the tab labels from string resources on every resume, not only when content is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        favoriteButton.setText(getString(R.string.favorite));
        recentsButton.setText(getString(R.string.str_recents));
        contactsButton.setText(getString(R.string.contact));
        keypadButton.setText(getString(R.string.keyboard));
        settingsButton.setText(getString(R.string.settings));
    }

}
