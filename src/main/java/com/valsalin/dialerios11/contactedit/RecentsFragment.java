/*
 * Shows the call log as a swipeable list with All and Missed filters, loading it in the background
 * in pages that grow by 30. onResume always requests page 1 through InitialLoadCallback. loadData
 * requests a page through MoreCallsCallback when the shared cache is empty, and reaching the
 * list's end after a touch drag requests one through ScrollLoadCallback; each callback then runs a
 * MissedCallsTask to fill missedCalls. allCalls is the shared DataCache.recents, and displayList
 * is allCalls or missedCalls depending on which radio is checked; the package-private fields let
 * those callbacks update this state. Row taps go to the host's ContactActionListener, swipe
 * selects dial the number, and the row button calls deleteCallLog for the row's number.
 */
package com.valsalin.dialerios11.contactedit;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.config.DataCache;
import com.valsalin.dialerios11.task.MissedCallsTask;
import com.valsalin.dialerios11.task.RecentCallsTask;
import com.valsalin.dialerios11.base.BaseFragment;
import com.valsalin.dialerios11.model.RecentEntity;
import com.valsalin.dialerios11.util.CallAndContactQueries;
import com.valsalin.dialerios11.viewa.others.ProgressWheel;
import com.valsalin.dialerios11.viewa.swipelistviews.SwipeListView;
import com.valsalin.dialerios11.viewholder.RecentActionListener;
import com.valsalin.dialerios11.viewholder.RecentAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecentsFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, CompoundButton.OnCheckedChangeListener, RecentActionListener {
    @Override
    protected void loadData() {
        // An empty cache starts a load. Otherwise the adapter field is attached again and no
        // request is made.
        if (DataCache.recents.size() == 0) {
            this.loadTask = new RecentCallsTask(getActivity(),page, pageSize, new MoreCallsCallback(this));
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            this.listView.setAdapter(adapter);
            progressWheel.setVisibility(View.GONE);
            allRadio.setChecked(true);
        }
    }

    @Override
    protected void initViews(View view) {
        this.progressWheel = (ProgressWheel) view.findViewById(R.id.dialog);
        this.missedRadio = (RadioButton) view.findViewById(R.id.rdb_fragment_recents__missed);
        this.listView = (SwipeListView) view.findViewById(R.id.ltv_fragment_recents__call);
        this.allRadio = (RadioButton) view.findViewById(R.id.rdb_fragment_recents__all);
        this.listView.setSwipeOpenOnLongPress(false);
        this.listView.setOnScrollListener(this);
        this.missedRadio.setOnCheckedChangeListener(this);
        this.allRadio.setOnCheckedChangeListener(this);
        // Swipe-list selects go to SwipeItemClickListener, which dials the selected row's number.
        this.listView.setSwipeListViewListener(new SwipeItemClickListener(this));
    }

    @Override
    public void onItemButtonClick(View itemView, int clickedPosition) {
        int numberOfDeleted = CallAndContactQueries.deleteCallLog(getActivity(), this.displayList.get(clickedPosition).getPhoneNumber());
        // Clamps the position to the last row; for example, position 5 in a 5-row list becomes 4.
        if (clickedPosition >= this.displayList.size()) {
            clickedPosition = this.displayList.size() - 1;
        }
        if (numberOfDeleted >= 0) {
            // Each list removal is by object and guarded on its own, so a failure in one still
            // lets the other and the displayList removal run. displayList is allCalls or
            // missedCalls itself, so the row is taken before any removal.
            RecentEntity deleted = this.displayList.get(clickedPosition);
            try {
                this.allCalls.remove(deleted);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.missedCalls.remove(deleted);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // When displayList is the same object as a list just trimmed, this finds nothing and
            // returns false. This call is unguarded, so if it throws, the refresh below does not
            // run.
            this.displayList.remove(deleted);
            this.adapter.notifyDataSetChanged();
            this.listView.closeOpenedItems();
        }
    }

    public void onRecentClick(RecentEntity entity) {
        this.listener.onContactAction(entity,1);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement ContactActionListener, which is used by onRecentClick and
            // RecentItemActionListener.
            this.listener = (ContactActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked radio acts, and the unchecked one's event is ignored. All hands
        // the list to setRecents and Missed to setFilteredRecents. Before any adapter exists, only
        // the fields change.
        if (isChecked) {
            if (buttonView == this.allRadio) {
                this.displayList = this.allCalls;
                if (this.adapter != null) {
                    this.adapter.setRecents(this.allCalls);
                }
                // showAll tells RecentItemActionListener which view a deletion came from.
                this.showAll = true;
                return;
            } else if (buttonView == this.missedRadio) {
                // displayList now aliases the current missedCalls object, so a later replacement
                // of missedCalls by DetailLoadCallback is not seen until Missed is checked again.
                this.displayList = this.missedCalls;
                if (this.adapter != null) {
                    this.adapter.setFilteredRecents(this.missedCalls);
                }
                this.showAll = false;
                return;
            } else {
                return;
            }
        }
    }

    public void onClick(View v) {
    }

    boolean showAll = true;
    List<RecentEntity> displayList = new ArrayList<>();
    List<RecentEntity> allCalls = new ArrayList<>();
    List<RecentEntity> missedCalls = new ArrayList<>();
    ProgressWheel progressWheel;
    private RadioButton missedRadio;
    /**
     * Starts at page 1 with size 30. MoreCallsCallback and ScrollLoadCallback each add 30 to both
     * after every page, while onResume always asks for page 1 with the current pageSize.
     */
    int pageSize = 30;
    int page = 1;
    RadioButton allRadio;
    SwipeListView listView;
    private RecentCallsTask loadTask;
    ContactActionListener listener;
    /**
     * Set in onCreateView and used by the load callbacks to build tasks and adapters.
     */
    Context context;
    RecentAdapter adapter;
    /**
     * Last MissedCallsTask started, kept so onDetach can cancel it.
     */
    MissedCallsTask detailTask;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        return inflater.inflate(R.layout.fragment_recent_layout, container, false);
    }

    public void onDetach() {
        super.onDetach();
        // Only the most recent load and detail tasks are cancelled, since each start overwrites
        // these fields.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        if (this.detailTask != null) {
            this.detailTask.cancel(true);
        }
        this.listener = null;
        this.progressWheel.setVisibility(View.GONE);
    }

    public void onResume() {
        super.onResume();
        // Runs on every resume; InitialLoadCallback uses the result only while
        // DataCache.dataLoaded is set.
        this.loadTask = new RecentCallsTask(getActivity(), 1, pageSize, new InitialLoadCallback(this));
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end is reached when first plus visible equals total; for example, 20 + 10 with 30
        // rows. loadingMore is set by a touch drag and cleared here, so at most one load starts
        // per drag, however often onScroll fires at the bottom.
        if (firstVisibleItem + visibleItemCount == totalItemCount && this.loadingMore) {
            this.loadingMore = false;
            this.loadTask = new RecentCallsTask(getActivity(), page, pageSize, new ScrollLoadCallback(this));
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Armed by onScrollStateChanged on a touch scroll and consumed by onScroll.
     */
    private boolean loadingMore = false;

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            this.loadingMore = true;
        }
    }
}
