/*
 * Provides the shared Robolectric setup for the SDK tests. Before each test it starts a fresh
 * ApiStandIn, points the SDK's static settings and client info at it, and shows a
 * GalveraVideoPlayerView in a new Activity; after each test it stops the server. Subclasses drive
 * the player through helpers that look up its views by id or its controls by name. Requests are
 * answered off the test thread and their callbacks are queued on the main looper, so waitFor polls
 * a condition while draining that queue, and fetch relies on it to turn a GET of videos/{id} into
 * a Video.
 */
package com.galvera.Galvera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.widget.TextView;
import android.widget.VideoView;

import com.galvera.Galvera.auth.Authentication;
import com.galvera.Galvera.communication.http.HttpMethod;
import com.galvera.Galvera.communication.http.HttpRequests;
import com.galvera.Galvera.config.ClientInfo;
import com.galvera.Galvera.config.Settings;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.view.videoplayer.GalveraVideoPlayerView;

import stub.ApiStandIn;

/**
 * The host app's part: the API stand-in, the SDK's settings and a player in a shown Activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostCase
{
    protected ApiStandIn api;
    protected GalveraVideoPlayerView player;

    @Before
    public final void startHost() throws Exception
    {
        api = new ApiStandIn();
        // ApiStandIn binds a new free loopback port each time, so its base URL differs per test
        // and both settings must be set again before any request.
        Settings.set("kGalveraAPIURLKey", api.base);
        Settings.set("kGalveraWebURLKey", api.base);
        ClientInfo.clientId = "test-client";
        ClientInfo.context = RuntimeEnvironment.getApplication();
        // The token is a static field, so one left by an earlier test would carry over; with a
        // token set, HttpRequests.resolveUrl stops adding client_id, as HttpRequestsTest shows.
        Authentication.accessToken = null;
        Activity activity = Robolectric.setupActivity(Activity.class);
        player = new GalveraVideoPlayerView(activity);
        // The player is attached to the shown Activity's window so it gets laid out, which the
        // tests rely on when they check view heights.
        activity.setContentView(player);
    }

    @After
    public final void stopHost()
    {
        api.stop();
    }

    // runs the main thread's queue until done holds, for at most five seconds
    protected static void waitFor(Callable<Boolean> done) throws Exception
    {
        // 500 rounds of 10 ms give the five-second cap; the sleep leaves the server's threads time
        // to answer before the queued main-thread tasks run.
        for (int i = 0; i < 500 && !done.call(); i++)
        {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Checks once more, so a condition that never held fails the test instead of the loop just
        // ending.
        assertTrue(done.call());
    }

    protected static Video fetch(int id) throws Exception
    {
        // A one-element array lets the lambda store the body, since a lambda may capture only
        // effectively final locals.
        String[] answer = new String[1];
        HttpRequests.sendRequest(HttpMethod.GET, "videos/" + id, null, body -> answer[0] = body);
        waitFor(() -> answer[0] != null);
        // answer[0] is set only on success, so an id the server doesn't serve (it answers 404)
        // leaves it null and waitFor fails after five seconds.
        return new Video(new JSONObject(answer[0]));
    }

    protected VideoView video()
    {
        // Relies on the VideoView being the player's first child.
        return (VideoView) player.getChildAt(0);
    }

    protected void click(int id)
    {
        player.findViewById(id).performClick();
    }

    protected String text(int id)
    {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    protected int icon(int id)
    {
        // Index 0 of getCompoundDrawables is the left drawable; the shadow reports the resource id
        // it was created from, so icons are compared by drawable id.
        return shadowOf(((TextView) player.findViewById(id)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    protected int visibility(String control)
    {
        return player.getControl(control).getView().getVisibility();
    }
}
