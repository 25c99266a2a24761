/*
 * An immutable holder of the source it was built with, with no behaviour of its own.
 */
package haas;

/** One of the services that Repositories builds lazily: the timeline service (timelineLazy); built on its source, whose API is in no file. */
public final class TimelineService {
    public final DataSourceProvider source;

    public TimelineService(DataSourceProvider source) {
        this.source = source;
    }
}
