package com.dortazo.recorderapp.utils.replaceutils;

import java.io.Closeable;

public class CloseableUtil {
    /**
     * Always true. StringUtil.slurp reads on only while it holds, and StorageUtil takes the
     * shared-storage cache path when it holds.
     */
    public static boolean flag = true;

    /**
     * A null argument, and any failure while closing, is ignored.
     */
    public static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignore) { }
    }
}
