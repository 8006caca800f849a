// Stand-in for the sticky-list-headers library's adapter type, under the name the app calls.
package se.emilsjolander.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A list adapter whose rows fall into sections: b gives a row's section key and a gives the
 * header view shown above the first row of each section.
 */
public interface j extends ListAdapter {
    View a(int position, View convertView, ViewGroup parent);

    String b(int position);
}
