/*
 * Shows the favorites in a swipeable list, with an add button handled by the host activity. Each
 * loadData starts an AllContactsTask on the thread pool. Its ContactLoadListener later sets
 * favorites and favoritesAdapter, and FavoritesAdapterHandler and FavoritesSwipeListener read
 * those same fields. The host must implement FavoritesHostCallback.
 */
package com.valsalin.dialerios11.contactedit;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.viewholder.FavoriteAdapter;
import com.valsalin.dialerios11.base.BaseFragment;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.task.AllContactsTask;
import com.valsalin.dialerios11.viewa.swipelistviews.SwipeListView;

import java.util.List;

public class FavoritesFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    FavoritesHostCallback hostCallback;
    private AllContactsTask loadTask;
    List<ContactEntity> favorites;
    SwipeListView swipeListView;
    FavoriteAdapter favoritesAdapter;
    @Override
    protected void loadData() {
        // Every call starts a new task and replaces loadTask, and only the latest one is cancelled
        // in onDetach.
        loadTask = new AllContactsTask(getActivity(),
                new ContactLoadListener(this));
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void initViews(View rootView) {
        swipeListView = (SwipeListView) rootView.findViewById(R.id.ltv_fragment_favorites__call);
        ImageButton btnAdd = (ImageButton) rootView.findViewById(R.id.btn_fragment_favorites__add);
        // Rows open only by swiping, not by long press.
        swipeListView.setSwipeOpenOnLongPress(false);
        btnAdd.setOnClickListener(this);
        swipeListView.setOnItemClickListener(this);
        // Row selection from swipes goes to FavoritesSwipeListener, which places a call.
        swipeListView.setSwipeListViewListener(new FavoritesSwipeListener(this));
        // The empty text view is registered as the list's empty view.
        swipeListView.setEmptyView(rootView.findViewById(R.id.txv_fragment_favorites__empty));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails attachment with ClassCastException when the host activity does not implement
            // FavoritesHostCallback.
            hostCallback = (FavoritesHostCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        hostCallback.onAddClicked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostCallback = null;
        // cancel(true) asks the running load to stop and may interrupt its worker thread.
        loadTask.cancel(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
