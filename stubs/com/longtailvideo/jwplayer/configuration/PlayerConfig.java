// Stand-in for com.longtailvideo.jwplayer.configuration.PlayerConfig (JW Player): the file to play and whether it starts at once.
package com.longtailvideo.jwplayer.configuration;

public class PlayerConfig {

    private final String file;
    private final boolean autostart;

    private PlayerConfig(String file, boolean autostart) {
        this.file = file;
        this.autostart = autostart;
    }

    public String getFile() {
        return file;
    }

    public boolean getAutostart() {
        return autostart;
    }

    /**
     * Only the file and autostart are kept, unlike JW Player's builder, which also takes a
     * playlist, an image and more.
     */
    public static class Builder {

        private String file;
        private boolean autostart;

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public Builder autostart(boolean autostart) {
            this.autostart = autostart;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(file, autostart);
        }
    }
}
