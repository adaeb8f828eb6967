package unnamed;

import com.huawei.search.model.server.SinaMicroBlog;

/**
 * Micro-blog result; its model carries no field to show yet.
 */
public class SinaMicroBlogSuggestion extends AppSuggestion {
    public final SinaMicroBlog blog;

    public SinaMicroBlogSuggestion(SinaMicroBlog blog) {
        this.blog = blog;
    }
}
