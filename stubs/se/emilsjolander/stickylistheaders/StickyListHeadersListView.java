// Stand-in for the sticky-list-headers library's list, written from the app's calls.
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Wraps a ListView. Each row that starts a section gets the adapter's header above it, and the
 * header of the top visible row stays pinned above the list. Header rows added with a(View) come
 * before the adapter's rows; click positions count them.
 */
public class StickyListHeadersListView extends FrameLayout implements AbsListView.OnScrollListener {
    private final ListView list;
    private final FrameLayout pinned;
    private j adapter;
    private View pinnedHeader;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pinned = new FrameLayout(context);
        addView(pinned, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        list.setOnScrollListener(this);
    }

    public ListView getWrappedList() {
        return list;
    }

    /**
     * Adds a header row above the adapter's rows.
     */
    public void a(View header) {
        list.addHeaderView(header);
    }

    public void setAdapter(j adapter) {
        this.adapter = adapter;
        list.setAdapter(new SectionAdapter(adapter));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    /**
     * Scrolls to the adapter's row at position, past the header rows.
     */
    public void setSelection(int position) {
        list.setSelection(position + list.getHeaderViewsCount());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int position = firstVisibleItem - list.getHeaderViewsCount();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            pinned.setVisibility(GONE);
            return;
        }
        View header = adapter.a(position, pinnedHeader, pinned);
        if (header != pinnedHeader) {
            pinned.removeAllViews();
            pinned.addView(header);
            pinnedHeader = header;
        }
        pinned.setVisibility(VISIBLE);
    }

    /**
     * Puts the section header above each row whose key differs from the row before it.
     */
    private static class SectionAdapter extends BaseAdapter {
        private final j inner;

        SectionAdapter(j inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            if (position == 0 || !inner.b(position).equals(inner.b(position - 1))) {
                row.addView(inner.a(position, null, row));
            }
            row.addView(inner.getView(position, null, row));
            return row;
        }
    }
}
