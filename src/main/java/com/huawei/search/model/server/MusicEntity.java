package com.huawei.search.model.server;

import java.util.List;

/**
 * A song, album or play list of a music result: name, image, tags, key-value attributes and the
 * sources it can be played from.
 */
public class MusicEntity {
    public String name;
    public String image;
    public List<String> tags;
    public List<Attribute> kv;
    public List<PlaySourceBean> playSources;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<Attribute> getKv() {
        return kv;
    }

    public List<PlaySourceBean> getPlaySources() {
        return playSources;
    }

    /** One attribute (such as the language) with its values. */
    public static class Attribute {
        public String title;
        public List<AttributeDetail> value;

        public String getTitle() {
            return title;
        }

        public List<AttributeDetail> getValue() {
            return value;
        }
    }

    public static class AttributeDetail {
        public String name;

        public String getName() {
            return name;
        }
    }

    /** A music app or site that plays the entity, and how to open it there. */
    public static class PlaySourceBean {
        public String name;
        public String image;
        public String logo;
        public ActionBean action;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getLogo() {
            return logo;
        }

        public ActionBean getAction() {
            return action;
        }
    }

    public static class ActionBean {
        public String packageName;
        public String deeplink;
        public String h5link;

        public String getPackageName() {
            return packageName;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public String getH5link() {
            return h5link;
        }
    }
}
