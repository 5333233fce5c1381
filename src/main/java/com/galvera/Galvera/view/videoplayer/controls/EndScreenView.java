/*
 * Shows the end-of-video screen: a replay button, an install-or-launch button for the video's game
 * and a list of suggested videos. It is visible only in the COMPLETED player state. setVideo
 * resets the list, requests up to 8 suggestions through HttpRequests and sets up the game button.
 * The static helpers take the screen as an argument, so the listener and callback classes can
 * reach its package-visible fields through them. applyLayout fits the screen against the timeline
 * and bottom bar when those controls exist.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvera.Galvera.R;
import com.galvera.Galvera.communication.Analytics;
import com.galvera.Galvera.communication.http.HttpMethod;
import com.galvera.Galvera.communication.http.HttpRequests;
import com.galvera.Galvera.images.ImageLoader;
import com.galvera.Galvera.model.Game;
import com.galvera.Galvera.model.ThumbnailSize;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.util.AppUtils;
import com.galvera.Galvera.view.AppStoreOpener;
import com.galvera.Galvera.view.GalveraImageView;
import com.galvera.Galvera.view.GameLauncher;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.PlayerState;
import com.galvera.Galvera.view.videoplayer.VideoControl;
import com.galvera.Galvera.view.videoplayer.VideoPlayerControl;

public final class EndScreenView extends VideoPlayerControl implements VideoControl
{
    
    View root;
    LinearLayout videoContainer;
    private View replayButton;
    private View installButton;
    Video video;
    /**
     * Set when setVideo starts a suggestions request. It is cleared by resetLoadingSuggestions or
     * by the next setVideo.
     */
    boolean loadingSuggestions = false;
    int endscreenIndex = 0;
    
    public EndScreenView(Context context)
    {
        super(context);
        // The inherited visible states are replaced, so the screen appears only after playback
        // completes.
        visibleStates.clear();
        addVisibleState(PlayerState.COMPLETED);
        root = inflateView(R.layout.galvera_video_endscreen);        
        videoContainer = (LinearLayout)root.findViewById(R.id.endscreenVideoContainer);
        
        installButton = root.findViewById(R.id.endscreenInstallButton);
        replayButton = root.findViewById(R.id.galveraControlReplayButton);
        View playButton = root.findViewById(R.id.galveraControlPlayButton);
        View pauseButton = root.findViewById(R.id.galveraControlPauseButton);        
        // The layout's play and pause buttons are hidden, leaving replay as the only playback
        // button here.
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);

        replayButton.setOnClickListener(new ReplayClickListener(this));        
        installButton.setOnClickListener(new InstallClickListener(this));
    }

    /**
     * Has no effect unless the player is an GalveraVideoPlayerView.
     */
    static void playSuggestedVideo(EndScreenView endScreen, Video suggested)
    {
        if (endScreen.player instanceof GalveraVideoPlayerView)
        {
            ((GalveraVideoPlayerView) endScreen.player).setVideo(suggested);
        }
    }

    static void addSuggestedVideo(EndScreenView endScreen, Video suggested)
    {
        // Each call appends one item, so items appear in call order. The thumbnail URL is
        // thumbnailBaseUrl directly followed by the MEDIUM entry, with no separator added. Without
        // that entry, null is passed to ImageLoader.
        RelativeLayout item = (RelativeLayout) endScreen.inflateView(R.layout.galvera_video_endscreen_video);
        GalveraImageView thumbView = (GalveraImageView) item.findViewById(R.id.endscreenThumb);
        ThumbnailSize size = ThumbnailSize.MEDIUM;
        ImageLoader.load(suggested.thumbnails != null && suggested.thumbnails.containsKey(size)
                ? suggested.thumbnailBaseUrl + suggested.thumbnails.get(size) : null, null,
                new ThumbnailCallback(endScreen, thumbView));
        item.setOnClickListener(new SuggestedVideoClickListener(endScreen, suggested));
        endScreen.videoContainer.addView(item);
    }

    /**
     * Does nothing without a video. If the game is not installed, playback stops and the store
     * opener is posted to the root view's queue. Otherwise the game is launched. Both paths track
     * the click when the player is an GalveraVideoPlayerView.
     */
    static void onInstallButtonClicked(EndScreenView endScreen)
    {
        if (endScreen.video != null)
        {
            Game game = endScreen.video.game;
            if (!AppUtils.isInstalled(game.packageName))
            {
                // Playback stops before the opener is queued. View.post runs the opener on the UI
                // thread after the current click handling returns.
                endScreen.player.stop();
                AppStoreOpener opener = new AppStoreOpener(game);
                endScreen.root.post(opener);
                if (endScreen.player instanceof GalveraVideoPlayerView)
                {
                    Analytics.trackEvent((GalveraVideoPlayerView) endScreen.player, "appstoreButton", null, "event/click");
                }
            }
            else
            {
                GameLauncher.launch(game.packageName);
                if (endScreen.player instanceof GalveraVideoPlayerView)
                {
                    Analytics.trackEvent((GalveraVideoPlayerView) endScreen.player, "playgameButton", null, "event/click");
                }
            }
        }
    }

    /**
     * Clears the flag and always returns false.
     */
    static boolean resetLoadingSuggestions(EndScreenView endScreen)
    {
        endScreen.loadingSuggestions = false;
        return false;
    }

    @Override
    public final void applyLayout(final GalveraGenericVideoPlayerView player)
    {
        // Controls are found by the type string they report, such as "bottombar" from
        // BottomBarView.getType.
        final VideoPlayerControl timeline = player.getControl("timeline");
        final VideoPlayerControl bottom = player.getControl("bottombar");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Each rule is added only when its control and its view exist. With neither, the screen
        // fills the whole player. With only a timeline, it ends at the timeline's top edge.
        if (timeline != null)
        {
            if (timeline.getView() != null)
            {
                params.addRule(RelativeLayout.ABOVE, timeline.getView().getId());
            }
        }
        if (bottom != null)
        {
            if (bottom.getView() != null)
            {
                params.addRule(RelativeLayout.BELOW, bottom.getView().getId());
            }
        }
        root.setLayoutParams(params);            
    }

    @Override
    public final View getView()
    {
        return root;
    }

    @Override
    public final String getType()
    {
        return "endscreen";
    }

    @Override
    public final void setVideo(Video video)
    {
        this.video = video;
        this.endscreenIndex = 0;
        this.loadingSuggestions = false;
        // Removing the old items and scrolling back to the start keeps the previous video's
        // suggestions from showing.
        videoContainer.removeAllViews();
        videoContainer.scrollTo(0, 0);
        
        if (!loadingSuggestions)
        {
            loadingSuggestions = true;
            // Example: video id 42 gives "...&id=42&flatten=true&limit=8". sendRequest resolves
            // this relative path against the API base URL.
            String path = String.format("/search?type=video&custom=suggested_videos&id=%d&flatten=true&limit=8", this.video.id);
            HttpRequests.sendRequest(HttpMethod.GET, path, null, new SuggestedVideosCallback(this));
        }
        
        // The game button shows only for a game with a non-empty package name. Its label reads
        // launch when the package is installed and install otherwise. Its icon is loaded through
        // ImageLoader into InstallIconCallback.
        if (installButton != null && this.video.game != null && this.video.game.packageName != null && this.video.game.packageName.length() > 0)
        {
            TextView btnText = (TextView)installButton.findViewById(R.id.endscreenInstallButtonText);
            GalveraImageView btnImage = (GalveraImageView)installButton.findViewById(R.id.endscreenInstallButtonImage);
            installButton.setVisibility(View.VISIBLE);
            if (AppUtils.isInstalled(this.video.game.packageName))
            {
                btnText.setText(R.string.galvera_launch_game_text);
            } else
            {
                btnText.setText(R.string.galvera_install_game_text);
            }
            ImageLoader.load(this.video.game.icon.url, null, new InstallIconCallback(this, btnImage));
        } 
        else 
        {
            if (installButton != null)
            {
                installButton.setVisibility(View.GONE);
            }
        }
    }

}
