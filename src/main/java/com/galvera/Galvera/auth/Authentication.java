package com.galvera.Galvera.auth;

import org.json.JSONException;
import org.json.JSONObject;

import com.galvera.Galvera.communication.http.HttpMethod;
import com.galvera.Galvera.communication.http.HttpRequests;
import com.galvera.Galvera.util.Logger;

public final class Authentication
{
    public static String accessToken;

    public static boolean hasAccessToken()
    {
        return accessToken != null;
    }

    /**
     * Runs the action once a token is held. Without one, the token endpoint is asked for one for
     * the client id; a refusal leaves the action undone.
     */
    public static void requestAccessToken(final Runnable action)
    {
        // A held token is reused with no request, and the action runs on the caller's thread.
        if (hasAccessToken())
        {
            action.run();
            return;
        }
        // Calls made before the answer each send a request; the last answer's token stays.
        HttpRequests.sendRequest(HttpMethod.POST, "oauth/token", null, body ->
        {
            try
            {
                accessToken = new JSONObject(body).getString("access_token");
                action.run();
            }
            catch (JSONException e)
            {
                Logger.log("No access token in the answer: " + e);
            }
        });
    }
}
