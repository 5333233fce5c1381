package com.galvera.Galvera.view.videoplayer.controls;

import com.galvera.Galvera.communication.http.HttpMethod;

/**
 * Asks the API to take back the like of the bar's video.
 */
final class UnlikeAction extends LikeAction
{
    UnlikeAction(BottomBarView bar)
    {
        // Same path as a like; only the verb differs.
        super(bar, HttpMethod.DELETE);
    }
}
