/*
 * String helpers: human-readable byte sizes, a blank check that treats whitespace-only text as
 * empty, a hex digest made with an algorithm named in stringTable that falls back to hashCode, and
 * reading a whole stream into a String.
 */
package com.dortazo.recorderapp.utils.replaceutils;

import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;

public class StringUtil {
    public static int flag = 0;

    /**
     * Picks the largest unit whose value is strictly above 1 and prints two decimals; 1536 gives
     * k=1.5, so "1.50 KB", while exactly 1024 gives k=1, which is not above 1, so "1024.00 Bytes".
     */
    public static String formatSize(long size){
        double b = size;
        double k = b/1024;
        double m = k/1024;
        double g = m/1024;
        double t = g/1024;

        String sizeBloat;
        DecimalFormat df = new DecimalFormat("0.00");

        if ( t>1 ) {
            sizeBloat = df.format(t).concat(" TB");
        }
        else if ( g>1 ) {
            sizeBloat = df.format(g).concat(" GB");
        }
        else if ( m>1 ) {
            sizeBloat = df.format(m).concat(" MB");
        }
        else if ( k>1 ) {
            sizeBloat = df.format(k).concat(" KB");
        }
        else {
            sizeBloat = df.format(b).concat(" Bytes");
        }

        return sizeBloat;
    }

    /**
     * Returns true for null, empty or whitespace-only text; the NullPointerException handlers only
     * rethrow.
     */
    public static boolean isDeepEmpty(String text){
        try {
            if (text != null) {
                try {
                    if (!text.trim().isEmpty()){
                        return false;
                    }
                } catch (NullPointerException e){
                    throw e;
                }
            }
        } catch (NullPointerException e){
            throw e;
        }

        return true;
    }

    public static String md5(String input){
        try {
            // Blank input is rejected with a NullPointerException instead of being hashed.
            if (StringUtil.isDeepEmpty(input)){
                throw new NullPointerException(stringTable[9]);
            }
        } catch (NullPointerException e){
            throw e;
        }

        // Up to three attempts, each failure ignored; if all three fail, the input's hashCode in
        // decimal is returned instead.
        for (byte i=0; i<3; i = (byte)(i+1)){
            try {
                MessageDigest m = MessageDigest.getInstance(stringTable[0]);
                m.update(input.getBytes(stringTable[3]));
                // Signum 1 makes BigInteger read the digest bytes as a non-negative number, which
                // the stringTable format then renders.
                return String.format(stringTable[8], new BigInteger(1,m.digest()));
            } catch (Throwable ignore) {}
        }

        return String.valueOf(input.hashCode());
    }

    public static String slurp(final InputStream is){
        return slurp(is, 8192);
    }

    /**
     * Decodes with a charset from stringTable and closes both the reader and the given stream,
     * even on failure; errors are printed and the text read so far is returned.
     */
    public static String slurp(final InputStream is, final int bufferSize) {
        boolean flag = CloseableUtil.flag;
        final char[] buffer = new char[bufferSize];
        final StringBuilder out = new StringBuilder();
        InputStreamReader in = null;
        try {
            in = new InputStreamReader(is, stringTable[3]);
            int rsz = in.read(buffer);
            do {
                if (flag) {
                    out.append(buffer, 0, rsz);
                    rsz = in.read(buffer);
                }
            } while (rsz != -1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        finally {
            CloseableUtil.close((Closeable) in);
            CloseableUtil.close(is);
        }
        return out.toString();
    }

    private static String[] stringTable;
}
