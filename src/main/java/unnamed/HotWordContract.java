package unnamed;

/** Contract of the hot word presenters (HotWordPresenter, HotWordPresenter2). */
public interface HotWordContract {
}
