/*
 * Shows the detail screen for one contact or call-log entry, filling in its name, initial letter,
 * number and avatar, and, for a call-log entry, up to three recent calls grouped under day
 * headers. onCreate reads the entity and list type that newInstance stored in the arguments.
 * initViews binds the widgets, and loadData fills them from that entity. Back and edit taps go to
 * the hosting activity through InfoListener, which onAttach requires. SMS, call, share and
 * add-to-favourites are handled in this class, and avatars are loaded either by InfoAvatarLoadTask
 * off the main thread or by loadAvatar on the calling thread.
 */
package com.valsalin.dialerios11.contactedit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.base.BaseFragment;
import com.valsalin.dialerios11.model.BaseContactEntity;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.model.RecentEntity;
import com.valsalin.dialerios11.model.TimeCallEntity;
import com.valsalin.dialerios11.util.BitmapLoader;
import com.valsalin.dialerios11.util.CallAndContactQueries;
import com.valsalin.dialerios11.util.CallHelper;
import com.valsalin.dialerios11.util.SharedPrefs;
import com.valsalin.dialerios11.util.TimeFormatter;
import com.valsalin.dialerios11.util.ToastUtil;
import com.valsalin.dialerios11.viewa.others.HeaderView;
import com.valsalin.dialerios11.viewa.others.HistoryItemView;
import com.valsalin.dialerios11.viewa.widgets.TextviewNormalIP;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Fragment khi đã mở màn hình contract detail
     */

    private Button backButton;
    /**
     * Set in onAttach from the host activity and cleared in onDetach; onClick uses it for the back
     * and edit actions.
     */
    private InfoListener listener;
    private Button editButton;
    /**
     * Picks the back button label in loadData (0 favourites, 1 recents, 2 all contacts) and is
     * passed back unchanged through the listener.
     */
    private int listType;
    private TextView phoneText;
    private RelativeLayout addFavouriteLayout, shareLayout;
    private TextviewNormalIP nameText, titleText;
    private RelativeLayout callLayout, sendSmsLayout;
    /**
     * Package-private so InfoAvatarLoadTask can set the decoded bitmap.
     */
    CircleImageView avatarImage;
    private LinearLayout recentLayout;
    /**
     * Package-private so InfoAvatarLoadTask can read the avatar path.
     */
    transient BaseContactEntity entity;

    /**
     * Android recreates fragments through this no-argument constructor, so all input arrives
     * through the arguments Bundle built in newInstance.
     */
    public InfoFragment() {
        // rỗng ( bắt buộc có )
    }

    /**
     * @param contactEntity vì e cần gửi đầy đủ data chuyển từ activity contactdatail nên cần truyền 2 params
     * @return A new instance of fragment InfoFragment.
     */
    public static InfoFragment newInstance(BaseContactEntity contactEntity, int listType) {
        // The keys "param1" and "param2" must match the ones onCreate reads back.
        InfoFragment fragment = new InfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("param1", contactEntity);
        args.putInt("param2", listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        // For a contact, a null name falls back to the phone number for both the name and the
        // initial; the initial is the first character uppercased, so "anna" shows "A".
        if (entity instanceof ContactEntity) {
            ContactEntity e = (ContactEntity) entity;
            if (e.getAvatarPath() != null) {
                Uri uri = Uri.parse(e.getAvatarPath());
                avatarImage.setImageURI(uri);
            }
            if (e.getName() != null) {
                nameText.setText(e.getName());
                titleText.setText(e.getName().substring(0, 1).toUpperCase());
            } else {
                nameText.setText(e.getPhoneNumber());
                if (e.getPhoneNumber() != null && !e.getPhoneNumber().equals(""))
                    titleText.setText(e.getPhoneNumber().substring(0, 1).toUpperCase());
            }
            phoneText.setText(e.getPhoneNumber());

            // Any value other than 0, 1 or 2 leaves the back button with its layout text.
            switch (listType) {
                case 0:
                    backButton.setText(R.string.favorite);
                    break;
                case 1:
                    backButton.setText(R.string.str_recents);
                    break;
                case 2:
                    backButton.setText(R.string.all_contact);
                    break;
            }

        } else if (entity instanceof RecentEntity) {
            RecentEntity e = (RecentEntity) entity;

            if (e.getAvatarPath() != null) {
                Uri uri = Uri.parse(e.getAvatarPath());
                avatarImage.setImageURI(uri);
            }
            // Unlike the contact branch, an empty name is treated like a null one here.
            if (e.getName() != null && !e.getName().equals("")) {
                nameText.setText(e.getName());
                titleText.setText(e.getName().substring(0, 1).toUpperCase());
            } else {
                nameText.setText(e.getPhoneNumber());
                if (e.getPhoneNumber() != null && !e.getPhoneNumber().equals(""))
                    titleText.setText(e.getPhoneNumber().substring(0, 1).toUpperCase());
            }
            phoneText.setText(e.getPhoneNumber());
            switch (listType) {
                case 0:
                    backButton.setText(R.string.favorite);
                    break;
                case 1:
                    backButton.setText(R.string.str_recents);
                    break;
                case 2:
                    backButton.setText(R.string.all_contact);
                    break;
            }
            // lastDateInfo holds the label of the previous call, so calls in a row with the same
            // day label share one header.
            String dateInfo = "";
            String lastDateInfo = "";
            for (int i = 0; i < e.getListTimeCall().size(); i++) {
                // Stops after index 2, so at most three calls are listed, in the order
                // getListTimeCall returns them.
                if (i > 2) break;
                String callTypeTxt = "";
                TimeCallEntity timeCallEntity = e.getListTimeCall().get(i);

                Date date = timeCallEntity.getCallDayTime();
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                String formattedTime = sdf.format(date);

                // callDate is parsed as a millisecond timestamp, and the elapsed time is
                // formatted. The code below expects the result to be "<count> <unit>", reading the
                // count from split[0] and the unit from split[1].
                String timeAgo = TimeFormatter.formatTimeAgo(System.currentTimeMillis() - Long.parseLong(timeCallEntity.getCallDate()));
                String[] split = timeAgo.split(" ");

                // Counting back more hours than have passed since midnight crosses into the
                // previous day. At 03:10, "5 hours" gives 5 - 3 > 0, which is yesterday, while "2
                // hours" gives -1, which is today.
                if (split[1].equals("hours")) {
                    Date cal = new Date();
                    int currentHour = Integer.parseInt(new SimpleDateFormat("HH").format(cal));
                    if (Integer.parseInt(split[0]) - currentHour > 0) {
                        dateInfo = getString(R.string.yesterday);
                    } else {
                        dateInfo = getString(R.string.today);
                    }
                } else if (split[1].equals("minutes")) {
                    Date cal = new Date();
                    String currentHour = new SimpleDateFormat("HH").format(cal);
                    // Minutes can only cross midnight during hour 00. At 00:10, 25 minutes ago is
                    // yesterday and 5 minutes ago is today.
                    if (Integer.parseInt(currentHour) == 0) {
                        String currentMinute = new SimpleDateFormat("mm").format(cal);
                        if (Integer.parseInt(split[0]) > Integer.parseInt(currentMinute)) {
                            dateInfo = getString(R.string.yesterday);
                        } else dateInfo = getString(R.string.today);
                    } else dateInfo = getString(R.string.today);
                } else if (split[1].equals("seconds")) {
                    dateInfo = getString(R.string.today);

                } else {
                    SimpleDateFormat dd = new SimpleDateFormat("dd/MM/yyyy");
                    dateInfo = dd.format(date);
                }
                // A header is only added when the day label changes from the previous call's.
                if (!dateInfo.equals(lastDateInfo)) {
                    HeaderView headerView = new HeaderView(getActivity());
                    headerView.setText(dateInfo);
                    recentLayout.addView(headerView);
                    lastDateInfo = dateInfo;
                } else lastDateInfo = dateInfo;

                // Call types other than incoming, outgoing and missed keep an empty type label.
                switch (timeCallEntity.getCallType()) {
                    case CallLog.Calls.INCOMING_TYPE:
                        callTypeTxt = getString(R.string.icoming);
                        break;
                    case CallLog.Calls.OUTGOING_TYPE:
                        callTypeTxt = getString(R.string.str_outgoing);
                        break;
                    case CallLog.Calls.MISSED_TYPE:
                        callTypeTxt = getString(R.string.missed);
                        break;

                }


                HistoryItemView historyItemView = new HistoryItemView(getActivity());
                // The stored duration is a string parsed as an int. A null formatted result is
                // bound as an empty string.
                String duration = TimeFormatter.formatDuration(Integer.parseInt(timeCallEntity.getCallDuration()));

                if (duration != null) {
                    historyItemView.bind(formattedTime, callTypeTxt, duration);
                } else {
                    historyItemView.bind(formattedTime, callTypeTxt, "");
                }
                recentLayout.addView(historyItemView);

            }

        }


        // For the user's own info, the avatar is decoded by InfoAvatarLoadTask on the thread pool.
        // That task reads entity and sets avatarImage through the package-private fields. For
        // other entries without an avatar path, the number is looked up among phone contacts, and
        // a match's avatar is loaded on this thread.
        if (entity.isMyInfo()) {
            if (entity.getAvatarPath() != null)
                (new InfoAvatarLoadTask(this)).executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            if (entity.getAvatarPath() == null) {
                ContactEntity phoneContact = CallAndContactQueries.findContact(getActivity(), entity.getPhoneNumber());
                if (phoneContact != null && phoneContact.getAvatarPath() != null) {
                    loadAvatar(phoneContact.getAvatarPath());
                }
            }
        }


    }


    @Override
    protected void initViews(View view) {
        // Every tappable view is given this fragment as its listener, and onClick tells them apart
        // by reference.
        backButton = view.findViewById(R.id.btn_fragment_info__all_contact);
        editButton = view.findViewById(R.id.btn_fragment_info__edit);
        phoneText = view.findViewById(R.id.txv_fragment_info__phone_number);
        addFavouriteLayout = view.findViewById(R.id.rll_fragment_info__add_favourites);
        shareLayout = view.findViewById(R.id.rll_fragment_info__share);
        nameText = view.findViewById(R.id.txv_fragment_info__name);
        callLayout = view.findViewById(R.id.rll_fragment_info_call);
        sendSmsLayout = view.findViewById(R.id.rll_fragment_info__send_sms);
        titleText = view.findViewById(R.id.txv_fragment_info__title);
        recentLayout = view.findViewById(R.id.lnl_fragment_info__recent);
        avatarImage = view.findViewById(R.id.civ_fragment_info__avatar);

        sendSmsLayout.setOnClickListener(this);
        addFavouriteLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        editButton.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    /**
     * Decodes the file and scales it so the longer side is 200 px, keeping the aspect ratio
     * through integer division. For example, 400x300 becomes 200x150, 150x70 becomes 200x93
     * (14000/150 truncated), and 300x600 becomes 100x200. An image with one side exactly 200 and
     * the other at most 200 is kept as is, and square images become 200x200.
     */
    public void loadAvatar(String path) {
        Bitmap bitmap = BitmapLoader.decodeFile(getActivity(), path, null);
        if (bitmap != null) {
            if ((bitmap.getWidth() <= 200) && (bitmap.getHeight() <= 200)) {
                if ((bitmap.getWidth() < 200) && (bitmap.getHeight() < 200)) {
                    if (bitmap.getWidth() > bitmap.getHeight())
                        bitmap = Bitmap.createScaledBitmap(bitmap, 200, 200 * bitmap.getHeight() / bitmap.getWidth(), true);
                    else if (bitmap.getWidth() < bitmap.getHeight())
                        bitmap = Bitmap.createScaledBitmap(bitmap, 200 * bitmap.getWidth() / bitmap.getHeight(), 200, true);
                    else
                        bitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
                }
            } else if (bitmap.getWidth() > bitmap.getHeight())
                bitmap = Bitmap.createScaledBitmap(bitmap, 200, 200 * bitmap.getHeight() / bitmap.getWidth(), true);
            else if (bitmap.getWidth() < bitmap.getHeight()) {
                if (bitmap.getHeight() < 200)
                    bitmap = Bitmap.createScaledBitmap(bitmap, 200, 200 * bitmap.getHeight() / bitmap.getWidth(), true);
                else
                    bitmap = Bitmap.createScaledBitmap(bitmap, 200 * bitmap.getWidth() / bitmap.getHeight(), 200, true);
            } else
                bitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        }
        // Runs even when decoding returned null, so the view then gets a null bitmap. The initial
        // letter is cleared either way.
        avatarImage.setImageBitmap(bitmap);
        titleText.setText("");
    }

    /**
     * Opens a chooser for an SMS view intent carrying the number as "address" and the text as
     * "sms_body". Any exception is printed and swallowed, so the screen stays open.
     */
    public void sendSms(String text, String number) {
        try {
            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            smsIntent.setType("vnd.android-dir/mms-sms");
            smsIntent.putExtra("address", number);
            smsIntent.putExtra("sms_body", text);
            smsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            smsIntent.putExtra(Intent.EXTRA_SUBJECT, "Merry Christmas!");
            startActivity(Intent.createChooser(smsIntent, "Gửi SMS"));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement InfoListener; otherwise attaching fails with a
        // ClassCastException.
        super.onAttach(activity);
        try {
            listener = (InfoListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onClick(View v) {
        if (v == backButton) {
            listener.onBack(listType);
        } else if (v == editButton) {
            listener.onEdit(entity, listType);

        } else if (v == sendSmsLayout) {
            // A null or empty number shows a toast instead of opening the SMS chooser.
            if (entity.getPhoneNumber() != null && entity.getPhoneNumber().length() > 0) {
                sendSms("", entity.getPhoneNumber());
            } else {

                ToastUtil.showToast(getActivity(), getString(R.string.cannot_send_sms));
            }

        } else if (v == addFavouriteLayout) {
            // Favourites need a non-empty number. A contact is stored as is, and a call-log entry
            // is first copied into a new ContactEntity. A false result from addFavorite shows the
            // R.string.exist message.
            if (entity != null && entity.getPhoneNumber() != null && !entity.getPhoneNumber().equals("")) {
                if (entity instanceof ContactEntity) {
                    ContactEntity e = (ContactEntity) entity;
                    if (SharedPrefs.addFavorite(getActivity(), e)) {
                        ToastUtil.showToast(getActivity(), getString(R.string.success));
                    } else {
                        ToastUtil.showToast(getActivity(), getString(R.string.exist));
                    }
                } else if (entity instanceof RecentEntity) {
                    RecentEntity e = (RecentEntity) entity;
                    ContactEntity favorite = new ContactEntity(e);
                    if (SharedPrefs.addFavorite(getActivity(), favorite)) {
                        ToastUtil.showToast(getActivity(), getString(R.string.success));
                    } else {
                        ToastUtil.showToast(getActivity(), getString(R.string.exist));
                    }
                }
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.cannot_add_favorite));
            }
        } else if (v == callLayout) {
            // CallHelper receives the number only when it is non-empty; otherwise a toast explains
            // the call cannot be made.
            if (entity.getPhoneNumber() != null && entity.getPhoneNumber().length() > 0) {
                CallHelper.call(getActivity(), entity.getPhoneNumber());
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.cannot_call_number));
            }
        } else if (v == shareLayout) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // Shares two lines of plain text: the name, or "Unknown" when it is null, then the
            // phone number.
            if (entity.getName() == null)
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Unknown" + "\n" + entity.getPhoneNumber());
            else
                shareIntent.putExtra(Intent.EXTRA_TEXT, entity.getName() + "\n" + entity.getPhoneNumber());
            startActivity(shareIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, entity stays null and listType stays 0.
        if (getArguments() != null) {
            entity = getArguments().getParcelable("param1");
            listType = getArguments().getInt("param2");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_info_contact_detail, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity, which is no longer the host after detaching.
        listener = null;
    }


}
