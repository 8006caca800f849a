/*
 * True only for one or more ASCII letters; empty, spaced or accented text fails.
 */
package com.valsalin.dialerios11.util;

public class TextValidator {

    public static boolean isAlphabetic(String name) {
        return name.matches("^[a-zA-Z]+$");
    }
}
