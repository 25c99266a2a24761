/*
 * Because the presenter is typed as Object, a presenter of the wrong type is only caught when the
 * implementer casts it.
 */
package haas;

/** A view (fragment) that is handed its presenter after it is made. */
public interface PresenterHolder {
    void setPresenter(Object presenter);
}
