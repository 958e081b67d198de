// Stand-in for com.longtailvideo.jwplayer.core.PlayerState (JW Player): what the player is doing.
package com.longtailvideo.jwplayer.core;

public enum PlayerState {
    IDLE, BUFFERING, PLAYING, PAUSED
}
