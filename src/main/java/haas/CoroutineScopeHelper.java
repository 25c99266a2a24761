/*
 * Adds home-link and editing state to UserInfoApi. The linked flag has both a setter and a getter,
 * the link time only a setter.
 */
package haas;

/** The timeline's home-link state as Repositories hands it out (timelineRepository): whether the home is linked, since when, and whether the timeline is being edited. */
public interface CoroutineScopeHelper extends UserInfoApi {
    void setLinked(boolean linked);

    boolean isLinked();

    void setLinkedTime(long time);

    void setEditing(boolean editing);

    HomeLinkState homeLinkState();
}
