package com.galvera.Galvera.example;

import org.junit.Test;

import com.galvera.Galvera.HostCase;
import com.galvera.Galvera.R;

/**
 * A host app's use of the player: it plays video 1 and prints the counts that the bar shows.
 */
public class PlayerExample extends HostCase
{
    @Test
    public void playVideo() throws Exception
    {
        // fetch waits for video 1's JSON, and the counts are read from the bar's buttons.
        player.setVideo(fetch(1));
        System.out.println("Video 1: " + text(R.id.likeButtonBarButton) + " likes, "
                + text(R.id.commentButtonBarButton) + " comments");
    }
}
