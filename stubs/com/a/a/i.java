// Stand-in for the action-sheet library's style type, under the name the app calls.
package com.a.a;

/**
 * How the sheet is shown.
 */
public enum i {
    ActionSheet
}
