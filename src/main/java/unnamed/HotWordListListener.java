package unnamed;

/** Marks the presenter of a hot word list page (HotWordNormalListFragment). */
public interface HotWordListListener {
}
