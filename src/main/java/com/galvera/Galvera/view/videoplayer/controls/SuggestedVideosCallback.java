/*
 * Turns a JSON array of videos into end-screen suggestions, one per element, then calls
 * resetLoadingSuggestions whether parsing worked or not. An element that fails to parse stops the
 * loop but keeps the suggestions already added. On failure, the reset's return value decides
 * whether the error counts as handled.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import org.json.JSONArray;
import org.json.JSONException;

import com.galvera.Galvera.communication.http.HttpCallback;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.util.Logger;

final class SuggestedVideosCallback implements HttpCallback
{
    private final EndScreenView endScreen;

    SuggestedVideosCallback(EndScreenView endScreen)
    {
        this.endScreen = endScreen;
    }

    @Override
    public void onSuccess(String body)
    {
        try
        {
            JSONArray videos = new JSONArray(body);
            for (int i = 0; i < videos.length(); i++)
            {
                EndScreenView.addSuggestedVideo(endScreen, new Video(videos.getJSONObject(i)));
            }
        }
        catch (JSONException e)
        {
            Logger.log("Unreadable suggestions: " + e);
        }
        EndScreenView.resetLoadingSuggestions(endScreen);
    }

    @Override
    public boolean onFailure(Exception e)
    {
        return EndScreenView.resetLoadingSuggestions(endScreen);
    }
}
