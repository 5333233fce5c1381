package com.galvera.Galvera.view.videoplayer.controls;

import com.galvera.Galvera.view.ViewNavigator;

/**
 * The comment page is open: the bar's player waits, paused, for the user's return.
 */
final class CommentViewCallback implements ViewNavigator.Callback
{
    private final BottomBarView bar;

    CommentViewCallback(BottomBarView bar)
    {
        this.bar = bar;
    }

    @Override
    public void onViewOpened()
    {
        // Pause keeps the position and the controls visible when paused, such as the bottom bar,
        // on screen.
        bar.player.pause();
    }
}
