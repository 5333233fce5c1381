/*
 * Restarts the end screen's player from the start; the cast expects the full player, not the
 * generic one.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.view.View;

import com.galvera.Galvera.view.videoplayer.GalveraVideoPlayerView;

final class ReplayClickListener implements View.OnClickListener
{
    private final EndScreenView endScreen;

    ReplayClickListener(EndScreenView endScreen)
    {
        this.endScreen = endScreen;
    }

    @Override
    public void onClick(View view)
    {
        ((GalveraVideoPlayerView) endScreen.player).playFrom(0);
    }
}
