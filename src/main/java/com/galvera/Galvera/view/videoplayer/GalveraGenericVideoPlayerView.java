/*
 * Lays a VideoView under added controls and ties each control's visibility to one player state.
 * Adding a control sets its player reference, applies layouts and shows the current state again.
 * Pause, stop and playback completion change the video view first, then the state. Configuration
 * changes are passed on to every control in insertion order.
 */
package com.galvera.Galvera.view.videoplayer;

import java.util.LinkedHashMap;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * A video view with controls over it, kept by type, each shown only in its visible states.
 */
public class GalveraGenericVideoPlayerView extends RelativeLayout implements MediaPlayer.OnCompletionListener
{
    protected final VideoView videoView;
    /**
     * Insertion order fixes the order in which layouts are applied and visibility is set.
     */
    protected final LinkedHashMap<String, VideoPlayerControl> controls = new LinkedHashMap<>();
    private PlayerState state = PlayerState.IDLE;

    public GalveraGenericVideoPlayerView(Context context)
    {
        super(context);
        videoView = new VideoView(context);
        videoView.setOnCompletionListener(this);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final void addControl(VideoPlayerControl control)
    {
        control.player = this;
        controls.put(control.getType(), control);
        addView(control.getView());
        // Every control's layout is applied again, since a layout may depend on controls added
        // after it.
        for (VideoPlayerControl each : controls.values())
        {
            each.applyLayout(this);
        }
        // Applying the current state again gives the new control the right visibility at once.
        setState(state);
    }

    public final VideoPlayerControl getControl(String type)
    {
        return controls.get(type);
    }

    protected final void setState(PlayerState state)
    {
        this.state = state;
        for (VideoPlayerControl control : controls.values())
        {
            // GONE rather than INVISIBLE frees a hidden control's space in the layout.
            control.getView().setVisibility(control.visibleStates.contains(state) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Controls stay until the state changes, so there is nothing to bring back.
     */
    public void onUserInteraction()
    {
    }

    public final void pause()
    {
        videoView.pause();
        setState(PlayerState.PAUSED);
    }

    public final void stop()
    {
        videoView.stopPlayback();
        setState(PlayerState.IDLE);
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer)
    {
        setState(PlayerState.COMPLETED);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        for (VideoPlayerControl control : controls.values())
        {
            control.onConfigurationChanged(this, newConfig);
        }
    }
}
