/*
 * Reports a named player event, tagged with the current video's id, by posting it as JSON to the
 * given path; the answer is ignored.
 */
package com.galvera.Galvera.communication;

import org.json.JSONException;
import org.json.JSONObject;

import com.galvera.Galvera.communication.http.HttpMethod;
import com.galvera.Galvera.communication.http.HttpRequests;
import com.galvera.Galvera.view.videoplayer.GalveraVideoPlayerView;

public final class Analytics
{
    public static void trackEvent(GalveraVideoPlayerView player, String name, JSONObject data, String path)
    {
        try
        {
            JSONObject event = data != null ? data : new JSONObject();
            // A caller's data object gains these keys in place, and with no video set this line
            // throws.
            event.put("name", name).put("video_id", player.getVideo().id);
            HttpRequests.sendJsonRequest(HttpMethod.POST, path, event, body -> { });
        }
        catch (JSONException e)
        {
            throw new IllegalArgumentException(e);
        }
    }
}
