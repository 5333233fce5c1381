/*
 * Base for controls. The player fills in the player field when the control is added. It reads
 * visibleStates at every state change, so edits to the set take effect at the next change. The
 * layout and configuration hooks do nothing unless overridden.
 */
package com.galvera.Galvera.view.videoplayer;

import java.util.EnumSet;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A view over the player's video, shown only in its visible states: all, unless it removes some.
 */
public abstract class VideoPlayerControl
{
    public GalveraGenericVideoPlayerView player;
    protected final Context context;
    protected final EnumSet<PlayerState> visibleStates = EnumSet.allOf(PlayerState.class);

    public VideoPlayerControl(Context context)
    {
        this.context = context;
    }

    protected final void addVisibleState(PlayerState state)
    {
        visibleStates.add(state);
    }

    protected final void removeVisibleState(PlayerState state)
    {
        visibleStates.remove(state);
    }

    protected final View inflateView(int layout)
    {
        // With a null parent, the layout_ attributes of the XML root are dropped, and the view has
        // no layout params until it is added.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    public void applyLayout(GalveraGenericVideoPlayerView player)
    {
    }

    public abstract View getView();

    public abstract String getType();

    public void onConfigurationChanged(GalveraGenericVideoPlayerView player, Configuration newConfig)
    {
    }
}
