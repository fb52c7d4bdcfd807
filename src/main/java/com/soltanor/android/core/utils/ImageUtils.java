package com.soltanor.android.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import com.soltanor.android.core.L;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Utility class for image manipulation.
 */
public class ImageUtils {

    private static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * Date format for image file name.
     */
    private static final String DATE_FORMAT = "yyyyMMdd_HHmmss";

    /**
     * JPEG image file's name prefix.
     */
    private static final String IMAGE_FILE_NAME_PREFIX = "JPEG_";

    /**
     * JPEG image file's name suffix.
     */
    private static final String IMAGE_FILE_NAME_SUFFIX = "_";

    /**
     * JPEG image file's suffix.
     */
    private static final String IMAGE_FILE_SUFFIX = ".jpg";
    private static final int BITMAP_CONVERT_QUALITY = 80;

    /**
     * Decodes an image and scales it down to the required size.
     *
     * @param context   Context object
     * @param path      Image path
     * @param reqWidth  Required image width
     * @param reqHeight Required image height
     * @return Resized image Bitmap
     * @throws Exception The exception from decoding image bounds
     */
    public static Bitmap decodeImage(Context context, String path, int reqWidth, int reqHeight) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true; // avoid OOM exception
        BitmapFactory.decodeFile(path, options);

        int photoWidth = options.outWidth;
        int photoHeight = options.outHeight;
        // Never scales up. If the image is narrower than reqWidth, its own width is kept.
        int newWidth = photoWidth < reqWidth ? photoWidth : reqWidth; // no need to stretch image, only resize down
        int newHeight;
        // With reqHeight <= 0 the height follows the aspect ratio, e.g. 2000x1500 at reqWidth 1000
        // gives ratio 2 and height 750.
        if (reqHeight <= 0) {
            // Keep the original image ratio
            double ratio = (double) photoWidth / newWidth;
            newHeight = (int) Math.floor((double) photoHeight / ratio);
        } else if (newWidth == photoWidth) {
            // Keep the original image ratio
            newHeight = photoHeight;
        } else {
            // Force the new height
            newHeight = reqHeight;
        }

        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        // The decode skips pixels by the largest power of two that keeps the image at least at the
        // computed size. The result is then rescaled to that size with bilinear filtering.
        options.inSampleSize = 1;
        while (newWidth > 0 && newHeight > 0 && photoWidth / (options.inSampleSize * 2) >= newWidth
                && photoHeight / (options.inSampleSize * 2) >= newHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap unscaledBitmap = BitmapFactory.decodeFile(path, options);

        return Bitmap.createScaledBitmap(unscaledBitmap, newWidth, newHeight, true);
    }

    /**
     * Create an image file and return created result
     *
     * @return Created file result
     * @throws IOException IO exception when creating new file
     */
    public static File createImageFile() throws IOException {
        // Create an image file name
        final String formattedDate = new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
        // The trailing "_" separates the date from the random digits createTempFile appends, e.g.
        // "JPEG_20160722_104100_123.jpg".
        final String imageFileName = IMAGE_FILE_NAME_PREFIX + formattedDate + IMAGE_FILE_NAME_SUFFIX;
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        // createTempFile makes a new empty file with a unique name in the public Pictures
        // directory. It throws IOException if the file cannot be created.
        return File.createTempFile(
                imageFileName,  /* prefix */
                IMAGE_FILE_SUFFIX,         /* suffix */
                storageDir      /* directory */
        );
    }

    public static String convertToBase64String(Bitmap bitmap) {
        return convertToBase64String(bitmap, Bitmap.CompressFormat.JPEG, BITMAP_CONVERT_QUALITY);
    }

    /**
     * Returns null if compression or encoding throws, and only logs the error. Base64.DEFAULT
     * inserts line breaks.
     */
    public static String convertToBase64String(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String result = null;
        try {
            bitmap.compress(format, quality, baos);
            result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        }
        catch (Exception e) {
            L.e(e.getMessage());
        }
        return result;
    }

    /**
     * Unlike convertToBase64String, exceptions are not caught here.
     */
    public static byte[] convertToBytes(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, quality, baos);
        return baos.toByteArray();
    }
}
