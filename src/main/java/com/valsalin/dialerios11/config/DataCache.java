/*
 * Holds app-wide mutable state in static fields: the cached contacts and recents lists, a loaded
 * flag, and the selected row index that other screens read and change.
 */
package com.valsalin.dialerios11.config;

import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.model.RecentEntity;

import java.util.ArrayList;
import java.util.List;

public class DataCache {
    public static List<ContactEntity> contacts = new ArrayList<>();
    public static List<RecentEntity> recents = new ArrayList<>();
    public static boolean dataLoaded = false;
    public static int selectedPosition = 0;
}
