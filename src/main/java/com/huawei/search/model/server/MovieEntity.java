package com.huawei.search.model.server;

import java.util.List;

/**
 * A film or series of a video result: name, poster, description, source, score, tags, key-value
 * attributes and the sources to watch or buy it from.
 */
public class MovieEntity {
    public String name;
    public String img;
    public String desc;
    public String source;
    public Score score;
    public List<String> tags;
    public List<AttrInfo> kv;
    public Action action;
    public List<PlaySource> playSources;
    public List<PlaySource> buySources;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    public String getSource() {
        return source;
    }

    public Score getScore() {
        return score;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<AttrInfo> getKv() {
        return kv;
    }

    public Action getAction() {
        return action;
    }

    public List<PlaySource> getPlaySources() {
        return playSources;
    }

    public List<PlaySource> getBuySources() {
        return buySources;
    }

    /** A rating: its name (such as the rating site) and the score. */
    public static class Score {
        public String name;
        public String score;

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }
    }

    /** One attribute (such as the director) with its values. */
    public static class AttrInfo {
        public String title;
        public List<AttrValue> value;

        public String getTitle() {
            return title;
        }

        public List<AttrValue> getValue() {
            return value;
        }
    }

    public static class AttrValue {
        public String name;

        public String getName() {
            return name;
        }
    }

    /** An app or site that plays the title, and how to open it there. */
    public static class PlaySource {
        public String name;
        public String logo;
        public Action action;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public Action getAction() {
            return action;
        }
    }
}
