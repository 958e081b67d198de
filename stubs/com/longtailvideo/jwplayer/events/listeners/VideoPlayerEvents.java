// Stand-in for com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents (JW Player): the player's error listener.
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.events.ErrorEvent;

public interface VideoPlayerEvents {

    interface OnErrorListenerV2 {
        void onError(ErrorEvent errorEvent);
    }
}
