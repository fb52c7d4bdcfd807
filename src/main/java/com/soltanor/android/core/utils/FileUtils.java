package com.soltanor.android.core.utils;

import android.content.Context;

import com.soltanor.android.core.L;

import java.io.InputStream;

/**
 * Utility class for file manipulations.
 */
public class FileUtils {

    private static final String UTF_8 = "UTF-8";

    /**
     * Reads file from assets by file name.
     *
     * @param context  the <code>android.content.Context</code>
     * @param fileName the file name
     * @return the file content
     * @throws Exception if can not read json file
     */
    public static String readFileFromAssets(Context context, String fileName) throws Exception {
        InputStream input = null;
        try {
            input = context.getAssets().open(fileName);
            // available() is taken as the whole file size and a single read() fills the buffer.
            // Content past what read() returns would stay as zero bytes.
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            return new String(buffer, UTF_8);

        } catch (Exception ex) {
            L.e("Error reading countries json : ", ex);
            // Rethrows after logging. The finally block still closes the stream.
            throw ex;
        } finally {
            if (input != null) {
                input.close();
            }
        }
    }
}
