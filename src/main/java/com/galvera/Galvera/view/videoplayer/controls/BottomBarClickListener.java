/*
 * Forwards a button click to the bar as a fixed action, so one listener class serves every bar
 * button.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.view.View;

final class BottomBarClickListener implements View.OnClickListener
{
    private final BottomBarView bar;
    private final BottomBarAction action;

    BottomBarClickListener(BottomBarView bar, BottomBarAction action)
    {
        this.bar = bar;
        this.action = action;
    }

    @Override
    public void onClick(View view)
    {
        bar.handleAction(action);
    }
}
