// Stand-in for the action-sheet library's listener, under the name the app calls.
package com.a.a;

/**
 * Told which item of the sheet was tapped: 0 is the first listed item.
 */
public interface m {
    void a(Object sheet, int position);
}
