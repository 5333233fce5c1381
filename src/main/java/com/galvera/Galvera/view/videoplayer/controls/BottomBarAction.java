/*
 * The bottom bar's buttons, each one a value passed to the bar on click.
 */
package com.galvera.Galvera.view.videoplayer.controls;

public enum BottomBarAction
{
    GALVERA_BUTTON_CLICKED, COMMENT_BUTTON_CLICKED, LIKE_BUTTON_CLICKED, SHARE_BUTTON_CLICKED, QUALITY_TOGGLE_BUTTON_CLICKED
}
