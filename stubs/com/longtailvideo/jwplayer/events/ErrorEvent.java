// Stand-in for com.longtailvideo.jwplayer.events.ErrorEvent (JW Player): what went wrong while loading or playing.
package com.longtailvideo.jwplayer.events;

public class ErrorEvent {

    private final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
