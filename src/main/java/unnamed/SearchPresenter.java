package unnamed;

/**
 * This adds nothing to BasePresenter beyond fixing the view type to DockerView.
 */
public class SearchPresenter extends BasePresenter<DockerView> {
}
