/*
 * Builds playStoreUrl's result by appending the package name to a prefix held in stringTable.
 */
package com.dortazo.recorderapp.utils.replaceutils;

public class PackageUtil {
    public static String playStoreUrl(String packageName) {
        return stringTable[10] + packageName;
    }

    private static String[] stringTable;
}
