package unnamed;

/**
 * One piece of search data loaded ahead of use.
 */
public interface Preloader {
    void preload();
}
