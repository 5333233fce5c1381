/*
 * Downloads and decodes a bitmap from a URL on the settings handler's background thread, then
 * hands the result, or null, to a callback on the main thread. Because that handler has one
 * thread, image loads queue behind anything else posted to it.
 */
package com.galvera.Galvera.images;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.galvera.Galvera.config.Settings;
import com.galvera.Galvera.util.Logger;

public final class ImageLoader
{
    public interface Callback
    {
        void onImageLoaded(Bitmap bitmap);
    }

    /**
     * Loads the image off the main thread; the callback gets it, or null when there is none, on the
     * main thread.
     */
    public static void load(final String url, final BitmapFactory.Options options, final Callback callback)
    {
        Settings.getHandler().post(() ->
        {
            Bitmap bitmap = null;
            // A null URL skips the download but still calls back, with null.
            if (url != null)
            {
                try (InputStream in = new URL(url).openStream())
                {
                    // decodeStream also returns null for data it cannot decode, so the callback
                    // gets null then too.
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                catch (IOException e)
                {
                    Logger.log("Image " + url + " not loaded: " + e);
                }
            }
            final Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> callback.onImageLoaded(result));
        });
    }
}
