/*
 * Parses trimmed integer text, returning defaultValue for null, empty or unparsable input; " 42 "
 * gives 42, while "4x" gives the default.
 */
package com.dortazo.recorderapp.utils.replaceutils;

public class ParseUtil {
    public static int parseInt(String text, int defaultValue) {
        int v = defaultValue;

        try{
            if (text != null && text.length() > 0) {
                try { v = Integer.parseInt(text.trim()); } catch (Throwable ignored) { ignored.printStackTrace(); }
            }
        } catch (Throwable ignore) {}

        return v;
    }

}
