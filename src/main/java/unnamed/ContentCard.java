/*
 * Plain data holder for a content card with a title, description and image URL. The Field and
 * Result annotations tag each public field with a key of the same name, and the accessors only
 * read and write those fields.
 */
package unnamed;

import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Result;

/**
 * 内容卡片
 */
public class ContentCard {
    /**
     * 标题
     */
    @Field("title")
    @Result("title")
    public String title;

    /**
     * 描述
     */
    @Field("desc")
    @Result("desc")
    public String desc;

    /**
     * 图片链接
     */
    @Field("imageUrl")
    @Result("imageUrl")
    public String imageUrl;


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
