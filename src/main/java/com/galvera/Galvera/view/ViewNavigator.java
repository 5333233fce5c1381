/*
 * Builds page URLs under the web URL setting and opens them with a view intent. The callback runs
 * right after startActivity returns, not once the page is shown.
 */
package com.galvera.Galvera.view;

import android.content.Intent;
import android.net.Uri;

import com.galvera.Galvera.communication.http.HttpRequests;
import com.galvera.Galvera.config.ClientInfo;
import com.galvera.Galvera.config.Settings;

public final class ViewNavigator
{
    public interface Callback
    {
        void onViewOpened();
    }

    public static String pageUrl(String path)
    {
        return HttpRequests.joinUrl(Settings.getString("kGalveraWebURLKey"), path);
    }

    public static void open(String path, ActivityMode mode, Callback callback)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl(path)));
        ClientInfo.context.startActivity(intent.addFlags(mode.flags));
        callback.onViewOpened();
    }
}
