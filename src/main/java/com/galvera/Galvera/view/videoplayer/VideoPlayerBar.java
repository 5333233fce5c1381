package com.galvera.Galvera.view.videoplayer;

import android.content.Context;

/**
 * A row of buttons across the player, at the top of the area of the controls below it.
 */
public abstract class VideoPlayerBar extends VideoPlayerControl
{
    /**
     * Adds no behavior; subclasses still supply the view, type and layout.
     */
    public VideoPlayerBar(Context context)
    {
        super(context);
    }
}
