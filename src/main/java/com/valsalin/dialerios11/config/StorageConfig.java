/*
 * Builds the app's storage folder path under external storage once, when the class loads.
 */
package com.valsalin.dialerios11.config;

import android.os.Environment;

public class StorageConfig {


    public static final String storageRoot = Environment.getExternalStorageDirectory().getPath()+"/iContact/";

}
