// Stand-in for com.longtailvideo.jwplayer.media.playlists.PlaylistItem (JW Player): one media file, a URL or a local path.
package com.longtailvideo.jwplayer.media.playlists;

public class PlaylistItem {

    private final String file;

    public PlaylistItem(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }
}
