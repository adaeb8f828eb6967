/*
 * Declares no members of its own; it only binds the presenter to NewsListView.
 */
package unnamed;

public interface NewsCallback extends Presenter<NewsListView> {

}
