/*
 * Sends the like request and applies its answer; the constructor picks the verb, and subclasses
 * change only that. The video is captured when the action is built, so a later video change on the
 * bar does not redirect the request. Failures use the default callback, so they are only logged.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import org.json.JSONException;
import org.json.JSONObject;

import com.galvera.Galvera.communication.http.HttpCallback;
import com.galvera.Galvera.communication.http.HttpMethod;
import com.galvera.Galvera.communication.http.HttpRequests;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.util.Logger;

/**
 * Asks the API to like the bar's video; the answer's count and state go to the video, which
 * reports them.
 */
class LikeAction implements Runnable, HttpCallback
{
    private final Video video;
    private final HttpMethod method;

    LikeAction(BottomBarView bar)
    {
        this(bar, HttpMethod.POST);
    }

    LikeAction(BottomBarView bar, HttpMethod method)
    {
        this.video = bar.video;
        this.method = method;
    }

    @Override
    public final void run()
    {
        // The path carries the video id, e.g. videos/1/like for video 1.
        HttpRequests.sendRequest(method, "videos/" + video.id + "/like", null, this);
    }

    @Override
    public final void onSuccess(String body)
    {
        try
        {
            JSONObject answer = new JSONObject(body);
            video.likesCount = answer.getInt("likes_count");
            video.userLiked = answer.getBoolean("user_liked");
            video.notifyUpdated("likes_count", "user_liked");
        }
        catch (JSONException e)
        {
            Logger.log("Unreadable answer to a like: " + e);
        }
    }
}
