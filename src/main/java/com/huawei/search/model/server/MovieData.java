package com.huawei.search.model.server;

/**
 * One film of a film list result: name, poster image and where to play it.
 */
public class MovieData {
    public String name;
    public String image;
    public PlaySource playSource;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public PlaySource getPlaySource() {
        return playSource;
    }

    /** The app or site that plays the film, and how to open it there. */
    public static class PlaySource {
        public String name;
        public Action action;

        public String getName() {
            return name;
        }

        public Action getAction() {
            return action;
        }
    }
}
