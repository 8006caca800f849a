/*
 * Creates parent/child with any missing ancestors; a failed mkdirs goes unreported.
 */
package com.valsalin.dialerios11.util;

import java.io.File;

public class DirectoryUtil {
    public static void createDirectory(String parent, String child) {
        File file = new File(parent, child);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
