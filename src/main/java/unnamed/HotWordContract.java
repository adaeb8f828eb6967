package unnamed;

/** Contract of the presenters of the hot word page: hot words, hot search, hot apps. */
public interface HotWordContract {
}
