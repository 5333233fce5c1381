/*
 * The player's states; each control is visible in a subset of them.
 */
package com.galvera.Galvera.view.videoplayer;

public enum PlayerState
{
    IDLE, PLAYING, PAUSED, COMPLETED
}
