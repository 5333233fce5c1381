/*
 * Given the player's video each time a new one is set.
 */
package com.galvera.Galvera.view.videoplayer;

import com.galvera.Galvera.model.Video;

public interface VideoControl
{
    void setVideo(Video video);
}
