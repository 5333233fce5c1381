package com.galvera.Galvera.view.videoplayer.controls;

import com.galvera.Galvera.view.ViewNavigator;

/**
 * The video's own page is open and plays it there: the bar's player stops.
 */
final class VideoViewCallback implements ViewNavigator.Callback
{
    private final BottomBarView bar;

    VideoViewCallback(BottomBarView bar)
    {
        this.bar = bar;
    }

    @Override
    public void onViewOpened()
    {
        // Stop sets IDLE; the test sees the bottom bar gone after it.
        bar.player.stop();
    }
}
