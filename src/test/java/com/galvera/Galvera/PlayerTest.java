/*
 * Drives the player against the video data held by HostCase's server. The bottom bar appears once
 * a video is set and follows change notifications only from the Video it shows, and only for the
 * keys notified. The quality button swaps the stream and its icon while keeping the position.
 * Completion brings up an end screen of suggestions that play when clicked, and replay restarts
 * from zero.
 */
package com.galvera.Galvera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvera.Galvera.view.videoplayer.GalveraVideoPlayerView;

public class PlayerTest extends HostCase
{
    @Test
    public void barShowsCountsOnceItPlaysAndFollowsItsVideo() throws Exception
    {
        assertEquals(View.GONE, visibility("bottombar"));
        player.setVideo(fetch(1));
        assertEquals(View.VISIBLE, visibility("bottombar"));
        // 12 likes and 4 comments are the counts the server holds for video 1.
        assertEquals("12", text(R.id.likeButtonBarButton));
        assertEquals("4", text(R.id.commentButtonBarButton));
        assertEquals(R.drawable.galvera_video_icon_like, icon(R.id.likeButtonBarButton));

        player.getVideo().likesCount = 13;
        player.getVideo().userLiked = true;
        // A separately fetched Video with the same id notifies here, yet the bar keeps 12, so it
        // listens only to the instance it shows.
        fetch(1).notifyUpdated("likes_count", "user_liked");
        player.getVideo().notifyUpdated("user_liked");
        // Notifying only user_liked swaps the icon but leaves the count stale; each text is
        // refreshed only when its own key is notified.
        assertEquals("12", text(R.id.likeButtonBarButton));
        assertEquals(R.drawable.galvera_video_icon_like_active, icon(R.id.likeButtonBarButton));
        player.getVideo().notifyUpdated("likes_count");
        assertEquals("13", text(R.id.likeButtonBarButton));
    }

    @Test
    public void qualityButtonSwitchesTheStreamAndTheHdIcon() throws Exception
    {
        player.setVideo(fetch(1));
        // Seeking first lets the test check that the switch keeps the position.
        video().seekTo(5000);
        click(R.id.videoQualityButtonBarButton);
        assertEquals(GalveraVideoPlayerView.HIGH_QUALITY, player.getQuality());
        // High quality plays the "-hd" URL that the server gives for video 1.
        assertEquals(api.base + "1-hd.mp4", shadowOf(video()).getVideoURIString());
        assertEquals(5000, video().getCurrentPosition());
        assertEquals(R.drawable.galvera_video_icon_hd_on, icon(R.id.videoQualityButtonBarButton));
        click(R.id.videoQualityButtonBarButton);
        assertEquals(api.base + "1.mp4", shadowOf(video()).getVideoURIString());
        assertEquals(R.drawable.galvera_video_icon_hd_off, icon(R.id.videoQualityButtonBarButton));
    }

    @Test
    public void endScreenShowsSuggestionsOnCompletionAndPlaysThem() throws Exception
    {
        player.setVideo(fetch(1));
        ViewGroup suggestions = player.findViewById(R.id.endscreenVideoContainer);
        assertEquals(View.GONE, visibility("endscreen"));
        // Calls the VideoView's completion listener directly, as a finished playback would, with
        // no MediaPlayer passed in.
        shadowOf(video()).getOnCompletionListener().onCompletion(null);
        // The server's search leaves out the current video, so the two entries are the other
        // videos; a height above zero shows they were laid out.
        waitFor(() -> suggestions.getChildCount() == 2 && suggestions.getHeight() > 0);
        assertTrue(player.getControl("bottombar").getView().getHeight() > 0);
        // the second, video 3, has no thumbnail
        waitFor(() -> ((ImageView) suggestions.getChildAt(0).findViewById(R.id.endscreenThumb)).getDrawable() != null);
        assertNull(((ImageView) suggestions.getChildAt(1).findViewById(R.id.endscreenThumb)).getDrawable());

        suggestions.getChildAt(0).performClick();
        assertEquals(View.GONE, visibility("endscreen"));
        assertEquals(api.base + "2.mp4", shadowOf(video()).getVideoURIString());
        // 3 is video 2's like count, so the bar follows the newly played video.
        assertEquals("3", text(R.id.likeButtonBarButton));
        // The suggestions are fetched again for video 2; search keeps the server's order and skips
        // video 2, so video 1 comes first.
        waitFor(() -> suggestions.getChildCount() == 2);
        suggestions.getChildAt(0).performClick();
        assertEquals(1, player.getVideo().id);
    }

    @Test
    public void replayPlaysFromTheStart() throws Exception
    {
        player.setVideo(fetch(1));
        // Seeking to 9000 first makes the rewind to 0 observable.
        video().seekTo(9000);
        shadowOf(video()).getOnCompletionListener().onCompletion(null);
        click(R.id.galveraControlReplayButton);
        assertEquals(0, video().getCurrentPosition());
        assertTrue(video().isPlaying());
        assertEquals(View.GONE, visibility("endscreen"));
    }
}
