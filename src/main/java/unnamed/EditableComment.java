package unnamed;

/**
 * A cookie whose comment URL can be set.
 */
public interface EditableComment extends WritableCookie {
    void setCommentURL(String commentURL);
}
