/*
 * Presenter interface fixed to a SearchResultView2 view type, adding no members.
 */
package unnamed;

public interface BindableSource extends Presenter<SearchResultView2> {
}
