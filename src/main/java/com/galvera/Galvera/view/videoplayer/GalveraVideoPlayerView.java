/*
 * Holds the current video and quality and plays the stream for that pair. setVideo and setQuality
 * first tell the controls that implement the matching interface, then restart playback. A quality
 * change keeps the position, while a new video starts at zero. Because controls are told first,
 * they already hold the new values when the state turns to playing.
 */
package com.galvera.Galvera.view.videoplayer;

import android.content.Context;
import android.net.Uri;

import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.model.VideoQuality;
import com.galvera.Galvera.view.videoplayer.controls.BottomBarView;
import com.galvera.Galvera.view.videoplayer.controls.EndScreenView;

/**
 * The player that a host app adds to a layout. It makes its own bottom bar and end screen.
 */
public final class GalveraVideoPlayerView extends GalveraGenericVideoPlayerView
{
    public static final VideoQuality STANDARD_QUALITY = VideoQuality.STANDARD;
    public static final VideoQuality HIGH_QUALITY = VideoQuality.HIGH;
    /**
     * Standard is used until setQuality is called.
     */
    private VideoQuality quality = STANDARD_QUALITY;
    private Video video;

    public GalveraVideoPlayerView(Context context)
    {
        super(context);
        addControl(new BottomBarView(context));
        addControl(new EndScreenView(context));
    }

    public Video getVideo()
    {
        return video;
    }

    public VideoQuality getQuality()
    {
        return quality;
    }

    /**
     * The stream of the new quality goes on from the same position.
     */
    public void setQuality(VideoQuality quality)
    {
        this.quality = quality;
        for (VideoPlayerControl control : controls.values())
        {
            if (control instanceof PlayerListener)
            {
                ((PlayerListener) control).onQualityChanged(quality);
            }
        }
        // Without a video there is no stream to switch to, so only the quality is stored.
        if (video != null)
        {
            playFrom(videoView.getCurrentPosition());
        }
    }

    public void setVideo(Video video)
    {
        this.video = video;
        for (VideoPlayerControl control : controls.values())
        {
            if (control instanceof VideoControl)
            {
                ((VideoControl) control).setVideo(video);
            }
        }
        playFrom(0);
    }

    public void playFrom(int position)
    {
        // A video must be set and must have a stream for the current quality.
        videoView.setVideoURI(Uri.parse(video.streams.get(quality)));
        videoView.seekTo(position);
        videoView.start();
        setState(PlayerState.PLAYING);
    }
}
