/*
 * Binds favorite contacts to the rows of a swipeable list. Each row shows the name, the phone
 * type, an avatar loaded off the main thread by FavoriteAvatarTask, and a delete button and info
 * icon whose clicks go through the listener. The helper classes read the package-private context,
 * swipeListView and listener fields, so the constructor must set them before any row is drawn.
 * Rows are recycled through a FavoriteHolder kept as the view tag.
 */
package com.valsalin.dialerios11.viewholder;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.model.BaseContactEntity;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.viewa.swipelistviews.SwipeListView;

import java.util.List;

public class FavoriteAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ContactEntity> favorites;
    /**
     * Package-private so that FavoriteAvatarTask can decode files and look up contacts with it.
     */
    Context context;
    /**
     * Read by FavoriteLayoutListener, which sets its left offset from measured row widths.
     */
    SwipeListView swipeListView;
    /**
     * May be null; both click listeners check it and then do nothing.
     */
    FavoriteActionListener listener;


    public FavoriteAdapter(Context context, List<ContactEntity> favorites, SwipeListView swipeListView,
                           FavoriteActionListener listener) {
        this.context = context;
        this.favorites = favorites;
        inflater = LayoutInflater.from(context);
        this.swipeListView = swipeListView;
        this.listener = listener;
    }

    public ContactEntity getFavorite(int position) {
        return favorites.get(position);
    }

    @Override
    public int getCount() {
        return favorites.size();
    }

    @Override
    public Object getItem(int position) {
        return getFavorite(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids don't tell favorites apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavoriteHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_favorite, parent, false);
            holder = FavoriteHolder.create((FrameLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (FavoriteHolder) convertView.getTag();
        }

        BaseContactEntity favorite = getFavorite(position);
        holder.nameView.setText(favorite.getName());
        // Runs on the shared thread pool, so several rows decode in parallel instead of queuing on
        // the serial executor. The row's earlier task is cancelled, so it cannot show its picture
        // over this favorite.
        if (holder.avatarTask != null) {
            holder.avatarTask.cancel(false);
        }
        holder.avatarTask = new FavoriteAvatarTask(this, favorite, holder);
        holder.avatarTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        holder.typeView.setText(favorite.getTypePhone());

        // Each bind creates new listeners that capture this position and replace the ones a
        // recycled row held, so a click reports the position from the row's latest bind.
        holder.deleteButton.setOnClickListener(new FavoriteItemClickListener(this, position));
        holder.infoView.setOnClickListener(new FavoriteContactClickListener(this, position));
        // A fresh layout listener is added on every bind; it removes itself after its first call,
        // once the row has been measured.
        holder.itemLeft.getViewTreeObserver().addOnGlobalLayoutListener(new FavoriteLayoutListener(this, holder));
        
        return holder.root;
    }

}
