/*
 * Lets the presenter register itself with the view. The parameter is untyped, so the view must
 * cast it to use it.
 */
package haas;

/**
 * The home (handbook) screen's view side, as its presenter sees it: the presenter hands itself
 * over through setPresenter.
 */
public interface HomeView {
    void setPresenter(Object presenter);
}
