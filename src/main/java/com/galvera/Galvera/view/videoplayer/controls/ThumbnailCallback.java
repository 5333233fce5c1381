package com.galvera.Galvera.view.videoplayer.controls;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.galvera.Galvera.images.ImageLoader;

/**
 * Shows a loaded image in its view on the end screen; without one the view stays as it is.
 */
class ThumbnailCallback implements ImageLoader.Callback
{
    private final ImageView imageView;

    ThumbnailCallback(EndScreenView endScreen, ImageView imageView)
    {
        this.imageView = imageView;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap)
    {
        if (bitmap != null)
        {
            // ImageLoader calls this on the main thread, where views may be changed.
            imageView.setImageBitmap(bitmap);
        }
    }
}
