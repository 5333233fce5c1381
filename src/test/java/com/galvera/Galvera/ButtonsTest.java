/*
 * Checks the player's buttons against a test API: each tap must post a named event for video 1.
 * The test then inspects started activities, texts, icons and the API's stored counts. Like goes
 * through sign-in, first refused and then granted, and the button then likes and unlikes. Comment
 * and Galvera open the video page, share offers its address, and the end screen either installs
 * the game or launches it.
 */
package com.galvera.Galvera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import com.galvera.Galvera.auth.Authentication;
import com.galvera.Galvera.config.ClientInfo;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.controls.EndScreenView;

public class ButtonsTest extends HostCase
{
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    // waits for the tap's event, with the video's id
    void tap(int id, String event) throws Exception
    {
        // Counting events before the tap lets the wait and the checks target only the new one.
        int before = api.events.size();
        click(id);
        waitFor(() -> api.events.size() > before);
        assertEquals(event, api.events.get(before).getString("name"));
        assertEquals(1, api.events.get(before).getInt("video_id"));
    }

    Intent opened() throws Exception
    {
        // Waits until an activity start is recorded, then takes it from the queue so the next call
        // sees the following one.
        waitFor(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    @Test
    public void likeSignsInOrIsRefusedThenLikesAndUnlikes() throws Exception
    {
        player.setVideo(fetch(1));
        // Without a client id the token request is refused, so the like is never sent: the log
        // shows the token path and the count stays 12.
        ClientInfo.clientId = null;
        tap(R.id.likeButtonBarButton, "playerLike");
        waitFor(() -> ShadowLog.getLogsForTag("Galvera").stream().anyMatch(log -> log.msg.contains("oauth/token")));
        assertEquals(12, fetch(1).likesCount);
        assertEquals("12", text(R.id.likeButtonBarButton));

        // With a client id the token arrives and the like goes through, raising the count to 13
        // and switching the icon to active.
        ClientInfo.clientId = "test-client";
        tap(R.id.likeButtonBarButton, "playerLike");
        waitFor(() -> text(R.id.likeButtonBarButton).equals("13"));
        assertEquals(13, api.video(1).getInt("likes_count"));
        assertEquals(R.drawable.galvera_video_icon_like_active, icon(R.id.likeButtonBarButton));

        // The unlike must reuse the token already held instead of asking for a new one.
        String token = Authentication.accessToken;
        tap(R.id.likeButtonBarButton, "playerUnlike");
        waitFor(() -> text(R.id.likeButtonBarButton).equals("12"));
        assertEquals(token, Authentication.accessToken);
        assertEquals(12, api.video(1).getInt("likes_count"));
        assertEquals(R.drawable.galvera_video_icon_like, icon(R.id.likeButtonBarButton));
    }

    @Test
    public void commentAndGalveraOpenTheVideoPage() throws Exception
    {
        player.setVideo(fetch(1));
        tap(R.id.commentButtonBarButton, "playerComment");
        assertEquals(api.base + "videos/1", opened().getDataString());
        // Opening comments pauses playback but leaves the bottom bar shown, whereas the Galvera
        // button leaves it hidden.
        assertFalse(video().isPlaying());
        assertEquals(View.VISIBLE, visibility("bottombar"));

        tap(R.id.galveraButtonBarButton, "playerGalvera");
        assertEquals(api.base + "videos/1", opened().getDataString());
        assertEquals(View.GONE, visibility("bottombar"));
    }

    @Test
    public void shareOffersThePageAddressOnceSignedIn() throws Exception
    {
        player.setVideo(fetch(1));
        tap(R.id.shareButtonBarButton, "playerShare");
        Intent send = opened().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(api.base + "videos/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void installsOrLaunchesTheVideosGame() throws Exception
    {
        player.setVideo(fetch(1));
        // Without the game installed, the button reads Install and leads to the store page for its
        // package.
        assertEquals("Install", text(R.id.endscreenInstallButtonText));
        // The install icon loads asynchronously, so the test waits for its drawable.
        waitFor(() -> ((ImageView) player.findViewById(R.id.endscreenInstallButtonImage)).getDrawable() != null);
        tap(R.id.endscreenInstallButton, "appstoreButton");
        assertEquals("market://details?id=com.example.skyrace", opened().getDataString());
        assertFalse(video().isPlaying());

        // Registering a launcher activity for the package makes it count as installed, so setting
        // the video again relabels the button Launch.
        ComponentName game = new ComponentName("com.example.skyrace", "com.example.skyrace.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(game);
        packages.addIntentFilterForActivity(game, launcher);
        player.setVideo(fetch(1));
        assertEquals("Launch", text(R.id.endscreenInstallButtonText));
        tap(R.id.endscreenInstallButton, "playgameButton");
        assertEquals(game, app.getNextStartedActivity().getComponent());

        // An end screen on a generic player must launch the game too, without the full player.
        EndScreenView end = new EndScreenView(player.getContext());
        new GalveraGenericVideoPlayerView(player.getContext()).addControl(end);
        end.setVideo(fetch(1));
        end.getView().findViewById(R.id.endscreenInstallButton).performClick();
        assertEquals(game, app.getNextStartedActivity().getComponent());
    }
}
