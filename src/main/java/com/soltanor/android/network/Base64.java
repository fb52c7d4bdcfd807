package com.soltanor.android.network;

import java.io.IOException;

/**
 * Base64 decoding for Cryption, handed on to android.util.Base64.
 */
public class Base64 {

    /**
     * Text that is not valid Base64 throws IOException.
     */
    public static byte[] decode(String base64) throws IOException {
        try {
            return android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
