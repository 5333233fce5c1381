/*
 * Told by the player when the stream quality changes.
 */
package com.galvera.Galvera.view.videoplayer;

import com.galvera.Galvera.model.VideoQuality;

public interface PlayerListener
{
    void onQualityChanged(VideoQuality quality);
}
