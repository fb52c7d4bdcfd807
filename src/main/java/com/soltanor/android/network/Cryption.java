/*
 * Static helpers that share no state. readJsonFile reads a file named countries.json from a
 * directory and parses it with GsonParser; any failure becomes a RuntimeException. encryptMsg and
 * decryptMsg run AES in ECB mode with PKCS5 padding over UTF-8 text. generateKey builds the key
 * from a fixed string, so encryptMsg output can be turned back into the message with decryptMsg
 * and the same key. base64ToBytes turns Base64 text into bytes, returning null on failure.
 */
package com.soltanor.android.network;

import com.google.gson.JsonSyntaxException;
import com.soltanor.android.core.GsonParser;
import com.soltanor.android.core.L;
import com.soltanor.android.core.Parser;
import com.soltanor.android.network.model.AppConfig;
import com.soltanor.android.network.model.AppConfigResponse;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class Cryption {

    public static void main(String[] args) {
    }

    /**
     * Both the read failure and a JSON syntax error are rethrown unchecked, so callers get no
     * checked exception to handle.
     */
    private static AppConfigResponse readJsonFile(String folderPath){
        String jsonString = null;
        try {
            jsonString = readFileFromAssets(folderPath, "countries.json");
        }catch (Exception e){
            throw new RuntimeException(e);
        }
       Parser parser = new GsonParser();
        try {
            return parser.fromJson(jsonString, AppConfig.class);
        }catch (JsonSyntaxException e){
            throw new RuntimeException(e);
        }

    }

    /**
     * The path is a plain concatenation, so folderPath must end with a separator. For example,
     * "data/" plus "countries.json" gives "data/countries.json". The error is logged and then
     * rethrown, and the finally block closes the stream on both paths.
     */
    public static String readFileFromAssets(String folderPath,String fileName)throws Exception {
        InputStream in = null;
        try {
            in = new FileInputStream (folderPath+fileName);

            // The buffer is sized from available() and filled by a single read. The bytes become a
            // String in the platform's default charset.
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            return new String(buffer);
        } catch (Exception ex) {
            L.e("Error reading countries json : ", ex);
            throw ex;
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    public static SecretKey generateKey() throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException {
        // AES accepts only 16-, 24- or 32-byte keys. Changing this string must keep its UTF-8
        // length at one of those sizes, or cipher init fails with InvalidKeyException.
        return new SecretKeySpec("KEY_PLACEHOLDER_".getBytes("UTF-8"), "AES");
    }


    public static byte[] encryptMsg(String message, SecretKey secret)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidParameterSpecException,
            IllegalBlockSizeException, BadPaddingException,
            UnsupportedEncodingException {
         /* Encrypt the message. */
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secret);
        // PKCS5 pads to the next 16-byte block, always adding at least one byte. A 5-byte message
        // encrypts to 16 bytes, and a 16-byte message to 32.
        return cipher.doFinal(message.getBytes("UTF-8"));
    }


    public static String decryptMsg(byte[] cipherText, SecretKey secret) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidParameterSpecException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException,
            UnsupportedEncodingException {
            /* Decrypt the message */
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secret);
        // The input must be a whole number of 16-byte blocks, or doFinal throws
        // IllegalBlockSizeException. A failed padding check throws BadPaddingException.
        return new String(cipher.doFinal(cipherText), "UTF-8");
    }




   /**
    * An IOException from decoding is printed and turned into a null return, so callers must check
    * for null.
    */
   public static byte[] base64ToBytes(String base64) {
        byte[] bytes;
        try {
            bytes = Base64.decode(base64);
        } catch (IOException e) {
            e.printStackTrace();
            bytes = null;
        }
        return bytes;
    }
}
