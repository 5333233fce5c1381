/*
 * Starts an installed game's launcher activity; when the package has no launch intent, as when it
 * is not installed, nothing happens.
 */
package com.galvera.Galvera.view;

import android.content.Intent;

import com.galvera.Galvera.config.ClientInfo;

public final class GameLauncher
{
    public static void launch(String packageName)
    {
        Intent intent = ClientInfo.context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null)
        {
            ClientInfo.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
