package unnamed;

/**
 * View side of SearchPresenter: a page of the dock, asked to handle back presses and to update
 * what it reports as shown.
 */
public interface DockerView extends BaseView {
    boolean onBackPressed();

    void updateExposureState();
}
