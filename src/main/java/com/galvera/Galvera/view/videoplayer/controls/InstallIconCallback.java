package com.galvera.Galvera.view.videoplayer.controls;

import android.widget.ImageView;

/**
 * Shows the game's icon on the end screen's install button.
 */
final class InstallIconCallback extends ThumbnailCallback
{
    InstallIconCallback(EndScreenView endScreen, ImageView imageView)
    {
        // Behaves exactly as ThumbnailCallback; only the type tells the two apart.
        super(endScreen, imageView);
    }
}
