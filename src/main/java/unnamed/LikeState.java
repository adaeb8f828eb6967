package unnamed;

/**
 * Whether the user likes a feed card.
 */
public enum LikeState {
    LIKED,
    UNLIKED
}
