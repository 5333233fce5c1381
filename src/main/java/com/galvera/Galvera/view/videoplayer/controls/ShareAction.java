/*
 * Builds a plain-text send intent and wraps it in a chooser; the new-task flag lets a plain
 * context start it.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.Intent;

import com.galvera.Galvera.config.ClientInfo;
import com.galvera.Galvera.view.ViewNavigator;

/**
 * Offers the address of the video's page to Android's share sheet.
 */
final class ShareAction implements Runnable
{
    private final BottomBarView bar;

    ShareAction(BottomBarView bar)
    {
        this.bar = bar;
    }

    @Override
    public void run()
    {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // For video 1, the text is the web URL joined with /videos/1.
        send.putExtra(Intent.EXTRA_TEXT, ViewNavigator.pageUrl("/videos/" + bar.video.id));
        ClientInfo.context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
