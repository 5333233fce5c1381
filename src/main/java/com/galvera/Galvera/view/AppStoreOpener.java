package com.galvera.Galvera.view;

import android.content.Intent;
import android.net.Uri;

import com.galvera.Galvera.config.ClientInfo;
import com.galvera.Galvera.model.Game;

public final class AppStoreOpener implements Runnable
{
    private final Game game;

    public AppStoreOpener(Game game)
    {
        this.game = game;
    }

    @Override
    public void run()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.packageName));
        // The flag is required when starting an activity from a non-activity context such as this
        // one.
        ClientInfo.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
