package unnamed;

/** Marker type of DockerPresenter. */
public interface DockerPresenterApi {
}
