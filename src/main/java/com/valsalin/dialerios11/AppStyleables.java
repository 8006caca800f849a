package com.valsalin.dialerios11;

/**
 * Attribute arrays read with obtainStyledAttributes. Each array lists its attributes in the order
 * the views read them, which is also the order of their ids.
 */
public final class AppStyleables {
    /** Index 0 is the key's number, index 1 its letters. */
    public static final int[] CustomShapeNum = {R.attr.keyNumber, R.attr.keyLetters};
    /** Index 0 is the call time, index 1 the call type. */
    public static final int[] CustomHistory = {R.attr.historyTime, R.attr.historyType};
}
