package unnamed;

import com.huawei.search.model.server.load.DockButtons;
import com.huawei.search.ui.docker.views.DockerItemView;

import java.util.List;

/**
 * The dock button row as its DockerPresenter sees it.
 */
public interface DockerView2 {
    /** Marks current as selected and clears previous (null on the first selection). */
    void switchSelection(DockerItemView current, DockerItemView previous);

    /** Builds one item per button and selects the given one. */
    void showButtons(List<DockButtons> buttons, DockButtons selected);
}
