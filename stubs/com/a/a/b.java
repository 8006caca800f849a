// Stand-in for the action-sheet library's sheet, under the name the app calls, shown as an
// item list dialog.
package com.a.a;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A sheet listing the destructive items, then the others, with a cancel button.
 */
public class b {
    private final AlertDialog.Builder builder;

    public b(String title, String message, String cancel, String[] destructive, String[] others,
             Context context, i style, final m listener) {
        List<String> items = new ArrayList<>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), (dialog, which) -> listener.a(this, which))
                .setNegativeButton(cancel, null);
    }

    public b a(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public void e() {
        builder.show();
    }
}
