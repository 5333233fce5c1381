/*
 * Binds one suggested video to a click, which hands that video to the end screen to play.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.view.View;

import com.galvera.Galvera.model.Video;

final class SuggestedVideoClickListener implements View.OnClickListener
{
    private final EndScreenView endScreen;
    private final Video video;

    SuggestedVideoClickListener(EndScreenView endScreen, Video video)
    {
        this.endScreen = endScreen;
        this.video = video;
    }

    @Override
    public void onClick(View view)
    {
        EndScreenView.playSuggestedVideo(endScreen, video);
    }
}
