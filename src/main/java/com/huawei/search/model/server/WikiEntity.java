/*
 * Gson-mapped card for one entity: id, name, subname, image, colour and wiki_person strings, plus
 * a list of CardInfoListBean cards. Each card carries description text with link and source
 * variants, media fields, numeric layout values, a list of ShowPropertiesBean label rows whose
 * ItemsBean values may carry a url, and a list of CataloglistBean title and url pairs. Snake_case
 * JSON keys are bound by @SerializedName, and the other fields use their Java names. Every
 * accessor only reads or assigns a field.
 */
package com.huawei.search.model.server;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WikiEntity {

    public String id;
    public String name;
    public String subname;
    /**
     * backColor comes from "back_color" and stays raw text; nothing here parses it into a colour
     * value.
     */
    @SerializedName("back_color")
    public String backColor;
    public String img;
    @SerializedName("wiki_person")
    public String wikiPerson;
    /**
     * Read from "name_color_is" and held as a String, so a JSON boolean true arrives as the text
     * "true", not as a boolean.
     */
    @SerializedName("name_color_is")
    public String nameColorIs;
    /**
     * Unannotated, so the key is "cardInfoList" in camel case, unlike the snake_case keys above;
     * it is null when the key is absent.
     */
    public List<CardInfoListBean> cardInfoList;

    public String getBackColor() {
        return backColor;
    }

    public List<CardInfoListBean> getCardInfoList() {
        return cardInfoList;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getNameColorIs() {
        return nameColorIs;
    }

    public String getSubname() {
        return subname;
    }

    public String getWikiPerson() {
        return wikiPerson;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public void setCardInfoList(List<CardInfoListBean> cardInfoList) {
        this.cardInfoList = cardInfoList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameColorIs(String nameColorIs) {
        this.nameColorIs = nameColorIs;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public void setWikiPerson(String wikiPerson) {
        this.wikiPerson = wikiPerson;
    }

    /**
     * One card of the entity. The primitive fields position, onehot, hiToWid and isBuilt default
     * to 0, 0.0, 0 and false when their keys are missing, and these defaults cannot be told apart
     * from values that were actually sent.
     */
    public static class CardInfoListBean {

        public String desc;
        /**
         * is_square is a String while is_built is a boolean, so a check must compare text such as
         * "true" here but can read isBuilt directly.
         */
        @SerializedName("is_square")
        public String isSquare;
        @SerializedName("desc_link")
        public String descLink;
        public int position;
        @SerializedName("desc_source")
        public String descSource;
        /**
         * Three source fields map to three distinct keys, "desc_source",
         * "desc_source_localization" and "desc_source_4_built", and none falls back to another.
         */
        @SerializedName("desc_source_localization")
        public String descSourceLocalization;
        @SerializedName("desc_source_4_built")
        public String descSourceBuilt;
        /**
         * Gson sets isBuilt by reflection from "is_built", so the names of the isBuilt() and
         * setBuilt accessors play no part in parsing.
         */
        @SerializedName("is_built")
        public boolean isBuilt;
        /**
         * cardType has no annotation and is read from the camel-case key "cardType".
         */
        public String cardType;
        @SerializedName("show_properties")
        public List<ShowPropertiesBean> showProperties;
        public String logo;
        public String img;
        public String video;
        @SerializedName("video_duration")
        public String videoDuration;
        /**
         * An unannotated double read from "onehot"; an integer JSON value such as 1 becomes 1.0.
         */
        public double onehot;
        /**
         * Comes from "hi_to_wid". A JSON string such as "3" still parses as the int 3, but
         * non-numeric text makes Gson fail the whole parse.
         */
        @SerializedName("hi_to_wid")
        public int hiToWid;
        public List<CataloglistBean> cataloglist;

        public String getCardType() {
            return cardType;
        }

        public List<CataloglistBean> getCataloglist() {
            return cataloglist;
        }

        public String getDesc() {
            return desc;
        }

        public String getDescLink() {
            return descLink;
        }

        public String getDescSource() {
            return descSource;
        }

        public String getDescSourceBuilt() {
            return descSourceBuilt;
        }

        public String getDescSourceLocalization() {
            return descSourceLocalization;
        }

        public int getHiToWid() {
            return hiToWid;
        }

        public String getImg() {
            return img;
        }

        public String getIsSquare() {
            return isSquare;
        }

        public boolean isBuilt() {
            return isBuilt;
        }

        public String getLogo() {
            return logo;
        }

        public double getOnehot() {
            return onehot;
        }

        public int getPosition() {
            return position;
        }

        public List<ShowPropertiesBean> getShowProperties() {
            return showProperties;
        }

        public String getVideo() {
            return video;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        /**
         * The parameter is named built, so it does not shadow the field, and the field can be
         * assigned without this.
         */
        public void setBuilt(boolean built) {
            isBuilt = built;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCataloglist(List<CataloglistBean> cataloglist) {
            this.cataloglist = cataloglist;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDescLink(String descLink) {
            this.descLink = descLink;
        }

        public void setDescSource(String descSource) {
            this.descSource = descSource;
        }

        public void setDescSourceBuilt(String descSourceBuilt) {
            this.descSourceBuilt = descSourceBuilt;
        }

        public void setDescSourceLocalization(String descSourceLocalization) {
            this.descSourceLocalization = descSourceLocalization;
        }

        public void setHiToWid(int hiToWid) {
            this.hiToWid = hiToWid;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIsSquare(String isSquare) {
            this.isSquare = isSquare;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setOnehot(double onehot) {
            this.onehot = onehot;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setShowProperties(List<ShowPropertiesBean> showProperties) {
            this.showProperties = showProperties;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        /**
         * One label row. items holds its values in JSON order and is null when the row has no
         * items key.
         */
        public static class ShowPropertiesBean {
            /**
             * label : 自驾
             * items : [{"value":"4分钟41公里"}]
             */

            public String label;
            public List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            public String getLabel() {
                return label;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            /**
             * A single value with an optional url, which is null when the item has no link.
             */
            public static class ItemsBean {
                /**
                 * value : 4分钟41公里
                 */

                public String value;
                public String url;

                public String getUrl() {
                    return url;
                }

                public String getValue() {
                    return value;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        /**
         * A catalog entry of a title and a url, both plain text; nothing checks that the url is
         * well formed.
         */
        public static class CataloglistBean {

            public String title;
            public String url;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
