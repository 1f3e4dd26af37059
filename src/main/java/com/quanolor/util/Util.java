/*
 * Turns bitmaps into bytes or files for sharing. One method encodes a JPEG under a size cap; the
 * other saves the launcher icon as a PNG in the app's private files directory.
 */
package com.quanolor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Util {
    /** JPEG bytes of the bitmap, the quality lowered step by step until they fit in maxBytes. */
    public static byte[] bmpToByteArrayAutoQuality(Bitmap bmp, int maxBytes, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Qualities tried are 100, 90, down to 10. Example: with maxBytes 5000, if 100 gives 12000
        // bytes, 90 gives 8000 and 80 gives 4500, the loop stops and returns the 4500 bytes. If
        // even quality 10 is too big, the loop still stops and returns those bytes.
        int quality = 100;
        do {
            // Resetting drops the previous attempt, so the output only ever holds the last
            // encoding.
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        } while (output.size() > maxBytes && quality >= 10);
        // Recycling happens after encoding, and the caller must not draw with bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /** Writes the app's launcher icon as a PNG into the files dir and answers its file name. */
    public static String saveAppIcon(Context context) {
        String name = "appicon.png";
        // Decodes the app's launcher icon resource at the device's density.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
        try (FileOutputStream output = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            icon.compress(Bitmap.CompressFormat.PNG, 100, output);
        } catch (IOException e) {
            // A write failure is only printed, and the name is still returned.
            e.printStackTrace();
        }
        // Only the bare name is returned; openFileOutput places the file under getFilesDir().
        return name;
    }
}
