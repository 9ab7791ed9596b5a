/*
 * Small file helpers that swallow every exception: an existence check, a delete-then-write of a
 * text file, and a delete that reports whether it succeeded.
 */
package com.dortazo.recorderapp.utils.replaceutils;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {
    public static boolean exists(File file){
        try {
            if(file != null && file.exists()) {
                return true;
            }
        } catch (Throwable ignore) { }

        return false;
    }

    public static void writeStringFile(String text, String filename) {
        FileOutputStream outputStream = null;
        try {
            File csvFile = new File(filename);
            // An existing file is deleted before the stream is opened, and the result of that
            // delete is not checked.
            if (csvFile.exists()){ csvFile.delete(); }

            outputStream = new FileOutputStream(csvFile);

            // The encoding comes from stringTable; any failure, including null text, abandons the
            // write silently, and the finally block still closes the stream.
            outputStream.write(text.toString().getBytes(stringTable[2]));
            outputStream.flush();
        } catch (Throwable ignore) {
        } finally{ CloseableUtil.close(outputStream); }
    }

    public static boolean delete(File file) {
        boolean result = false;

        try {
            // A null file throws inside the try and so yields false, as does a file that does not
            // exist.
            if (file.exists()) {
                result = file.delete();
            }
        } catch (Throwable ignore) { }

        return result;
    }
    private static String[] stringTable;
}
