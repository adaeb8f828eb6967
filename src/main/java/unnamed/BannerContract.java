package unnamed;

/**
 * Marks the presenter of the operation banner.
 */
public interface BannerContract {
}
