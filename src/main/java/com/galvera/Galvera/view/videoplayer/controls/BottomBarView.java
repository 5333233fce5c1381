/*
 * Provides the player's bottom bar, whose Galvera, comment, like, share and quality buttons are
 * inflated from a layout. Each click goes through a BottomBarClickListener to handleAction.
 * Depending on the button, handleAction toggles quality, hands a like, unlike or share action to
 * the access-token request, or opens the video page. setVideo registers the bar as a listener on
 * the current video, and onVideoUpdated keeps the like count and like icon in step with it. The HD
 * icon follows the player through applyLayout and onQualityChanged. Like, comment, Galvera and
 * share do nothing until setVideo has been called.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvera.Galvera.R;
import com.galvera.Galvera.auth.Authentication;
import com.galvera.Galvera.communication.Analytics;
import com.galvera.Galvera.config.Settings;
import com.galvera.Galvera.model.Model;
import com.galvera.Galvera.model.ModelListener;
import com.galvera.Galvera.model.Video;
import com.galvera.Galvera.model.VideoQuality;
import com.galvera.Galvera.util.Logger;
import com.galvera.Galvera.view.ActivityMode;
import com.galvera.Galvera.view.ViewIds;
import com.galvera.Galvera.view.ViewNavigator;
import com.galvera.Galvera.view.videoplayer.GalveraGenericVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.GalveraVideoPlayerView;
import com.galvera.Galvera.view.videoplayer.PlayerListener;
import com.galvera.Galvera.view.videoplayer.PlayerState;
import com.galvera.Galvera.view.videoplayer.VideoControl;
import com.galvera.Galvera.view.videoplayer.VideoPlayerBar;

import java.util.Arrays;

public final class BottomBarView extends VideoPlayerBar implements ModelListener, VideoControl, PlayerListener
{
    private View buttonBarLayout;
    private RelativeLayout buttonBar;
    private View galveraButton;
    private View commentButton;
    private View likeButton;
    private View shareButton;
    private View qualityButton;
    Video video;
    /**
     * Read once in the constructor. It sets both the bar's height and the square bounds of every
     * icon.
     */
    private int buttonSize = 0;
    
    public BottomBarView(Context context)
    {
        super(context);

        // IDLE is dropped from the visible states the base bar starts with.
        removeVisibleState(PlayerState.IDLE);
        buttonSize = Settings.getInt(4003);
        
        buttonBar = new RelativeLayout(context);
        // The generated id lets other controls position themselves against this bar, as
        // EndScreenView does with its BELOW rule.
        buttonBar.setId(ViewIds.generate());
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonSize);
        buttonBar.setLayoutParams(rp);
        
        buttonBarLayout = inflateView(R.layout.galvera_video_button_bar);
        buttonBar.removeAllViews();
        buttonBar.addView(buttonBarLayout);
        rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        buttonBarLayout.setLayoutParams(rp);        
        
        // A button missing from the layout comes back null. setButtonAction and setButtonIcon skip
        // nulls, so the layout may omit any of these buttons.
        galveraButton = buttonBar.findViewById(R.id.galveraButtonBarButton);
        commentButton = buttonBar.findViewById(R.id.commentButtonBarButton);
        likeButton = buttonBar.findViewById(R.id.likeButtonBarButton);
        shareButton = buttonBar.findViewById(R.id.shareButtonBarButton);
        qualityButton = buttonBar.findViewById(R.id.videoQualityButtonBarButton);
        
        //Set click handlers
        setButtonAction(galveraButton, BottomBarAction.GALVERA_BUTTON_CLICKED);        
        setButtonAction(commentButton, BottomBarAction.COMMENT_BUTTON_CLICKED);
        setButtonAction(likeButton, BottomBarAction.LIKE_BUTTON_CLICKED);
        setButtonAction(shareButton, BottomBarAction.SHARE_BUTTON_CLICKED);
        setButtonAction(qualityButton, BottomBarAction.QUALITY_TOGGLE_BUTTON_CLICKED);
        
        // The quality button gets no icon here. applyLayout and onQualityChanged set it from the
        // player's quality.
        setButtonIcon(galveraButton, R.drawable.galvera_video_icon_galvera);
        setButtonIcon(commentButton, R.drawable.galvera_video_icon_comment);
        setButtonIcon(likeButton, R.drawable.galvera_video_icon_like);
        setButtonIcon(shareButton, R.drawable.galvera_video_icon_share_small);
        
        if (video != null)
        {
            setCommentCount(video.commentsCount);
            setLikeCount(video.likesCount);
            updateLikeIcon(video.userLiked);
        }
    }
    
    /**
     * setCompoundDrawables draws with the drawable's own bounds, so the setBounds call is required
     * for a Button. An ImageButton is scaled with FIT_CENTER instead. Other view types are left
     * unchanged.
     */
    private void setButtonIcon(View button, int id)
    {
        if (button != null)
        {
            Drawable icon = button.getContext().getResources().getDrawable(id);
            icon.setBounds(0, 0, buttonSize, buttonSize);
            if (button instanceof Button)
            {
                ((Button)button).setCompoundDrawables(icon, null, null, null);
            } 
            else if (button instanceof ImageButton)
            {
                ((ImageButton)button).setImageDrawable(icon);
                ((ImageButton)button).setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }
    
    private void setButtonAction(View button, final BottomBarAction action)
    {
        if (button != null)
        {
            button.setOnClickListener(new BottomBarClickListener(this, action));
        }
    }
    
    private void updateLikeIcon(boolean liked)
    {
        setButtonIcon(likeButton, liked ? R.drawable.galvera_video_icon_like_active : R.drawable.galvera_video_icon_like);
    }

    /**
     * A count shows only when the layout uses a Button. An ImageButton is not a Button, so it
     * shows no number. Example: 12 likes sets the text "12".
     */
    private void setLikeCount(int likeCount)
    {
        if (likeButton instanceof Button)
        {
            ((Button)likeButton).setText(likeCount + "");
        }
    }

    private void setCommentCount(int commentCount)
    {
        if (commentButton instanceof Button)
        {
            ((Button)commentButton).setText(commentCount + "");
        }        
    }

    @Override
    public final void onVideoUpdated(Model vid, String[] changes)
    {
        // The identity check ignores updates from any model other than the current video. changes
        // holds field names, and only "likes_count" and "user_liked" are acted on.
        if (vid == video && buttonBar != null)
        {
            if (Arrays.asList(changes).indexOf("likes_count") != -1)
            {                
                setLikeCount(video.likesCount);
            }
            if (Arrays.asList(changes).indexOf("user_liked") != -1)
            {
                Logger.log(String.format("Video user_liked %b", video.userLiked));
                updateLikeIcon(video.userLiked);
            }
        }
    }

    /**
     * Every action first reports user interaction to the player. The quality toggle casts the
     * player to GalveraVideoPlayerView without a check.
     */
    protected final void handleAction(BottomBarAction action)
    {
        player.onUserInteraction();
        switch (action)
        {
        // Example: HIGH_QUALITY switches to STANDARD_QUALITY, and any other quality switches to
        // HIGH_QUALITY. This branch works even with no video set.
        case QUALITY_TOGGLE_BUTTON_CLICKED:
            ((GalveraVideoPlayerView)player).setQuality(((GalveraVideoPlayerView)player).getQuality() == GalveraVideoPlayerView.HIGH_QUALITY ? GalveraVideoPlayerView.STANDARD_QUALITY : GalveraVideoPlayerView.HIGH_QUALITY);
            break;
        case LIKE_BUTTON_CLICKED:
            if (video != null)
            {
                // The current userLiked value chooses the action: not liked sends a LikeAction and
                // liked sends an UnlikeAction. Either one is handed to
                // Authentication.requestAccessToken rather than run directly.
                if (!video.userLiked)
                {                    
                    if (player instanceof GalveraVideoPlayerView)
                    {
                        Analytics.trackEvent((GalveraVideoPlayerView)player, "playerLike", null, "event/player");
                    }
                    Authentication.requestAccessToken(new LikeAction(this));                                            
                } 
                else
                {
                    if (player instanceof GalveraVideoPlayerView)
                    {
                        Analytics.trackEvent((GalveraVideoPlayerView)player, "playerUnlike", null, "event/player");
                    }
                    Authentication.requestAccessToken(new UnlikeAction(this));            
                }
            }
            break;
        case COMMENT_BUTTON_CLICKED:
            // The comment event is tracked before the navigation below, and only when a video is
            // set.
            if (video != null 
            && player instanceof GalveraVideoPlayerView)
            {
            	Analytics.trackEvent((GalveraVideoPlayerView)player, "playerComment", null, "event/player");
            }
            // Comment and Galvera buttons open the same video path and differ only in the
            // callback.
            if (video != null)
            {
                ViewNavigator.open("/videos/" + video.id, ActivityMode.OLD_OR_NEW_ACTIVITY, new CommentViewCallback(this));
            }
            break;
        case GALVERA_BUTTON_CLICKED:
            if (video != null)
            {
                if (player instanceof GalveraVideoPlayerView)
                {
                    Analytics.trackEvent((GalveraVideoPlayerView)player, "playerGalvera", null, "event/player");
                }
                ViewNavigator.open("/videos/" + video.id, ActivityMode.OLD_OR_NEW_ACTIVITY, new VideoViewCallback(this));
            } 
            break;
        case SHARE_BUTTON_CLICKED:
            if (video != null)
            {
                if (player instanceof GalveraVideoPlayerView)
                {
                    Analytics.trackEvent((GalveraVideoPlayerView)player, "playerShare", null, "event/player");
                }
            	// Share goes through requestAccessToken, like the like and unlike actions.
            	Authentication.requestAccessToken(new ShareAction(this));
            }
            break;
        default:
            Logger.log("Unhandled BottomBar action " + action.name());
            break;
        }
    }

    @Override
    public final void applyLayout(GalveraGenericVideoPlayerView player)
    {
        // The HD icon is set before the base layout is applied. The cast requires the player to be
        // a GalveraVideoPlayerView.
        GalveraVideoPlayerView vplayer = (GalveraVideoPlayerView)player;
        setButtonIcon(qualityButton, vplayer.getQuality() == GalveraVideoPlayerView.HIGH_QUALITY ? R.drawable.galvera_video_icon_hd_on : R.drawable.galvera_video_icon_hd_off);
        super.applyLayout(player);
    }

    @Override
    public final View getView()
    {
        return buttonBar;
    }

    @Override
    public final String getType()
    {
        return "bottombar";
    }

    @Override
    public final void setVideo(Video video)
    {
        // Detaching from the previous video stops its updates from reaching this bar. The counts
        // and like icon are then redrawn at once from the new video. Passing the same video again
        // removes and re-adds the listener.
        if (this.video != null)
        {
            this.video.removeListener(this);
        }        
        video.addListener(this);
        this.video = video;
        setCommentCount(this.video.commentsCount);
        setLikeCount(this.video.likesCount);
        updateLikeIcon(this.video.userLiked);
    }
    
    @Override
    public final void onQualityChanged(VideoQuality quality)
    {
        // HIGH_QUALITY shows the HD-on icon, and every other quality shows the HD-off icon.
        setButtonIcon(qualityButton, quality == GalveraVideoPlayerView.HIGH_QUALITY ? R.drawable.galvera_video_icon_hd_on : R.drawable.galvera_video_icon_hd_off);
    }

    /**
     * May be null if the layout has no quality button.
     */
    public final View getQualityButton()
    {
        return qualityButton;
    }

    @Override
    public final void onConfigurationChanged(GalveraGenericVideoPlayerView player, Configuration newConfig)
    {
    }

}
