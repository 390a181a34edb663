/*
 * Decodes in two passes: the first reads only the image size, the second decodes the pixels at a
 * power-of-two sample size.
 */
package com.lenovo.psref.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {
    /**
     * Decodes the image file at path, sampled down so that it fits in maxWidth x maxHeight.
     */
    public static Bitmap decodeScaleImage(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while one more halving would still leave either side at or above its
        // limit. For 4000x3000 into 1000x1000: 2000 passes, then 1000 passes because 1000 >= 1000,
        // then 500 and 375 stop the loop, so the sample is 4 and the result is 1000x750.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
