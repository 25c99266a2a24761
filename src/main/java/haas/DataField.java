/*
 * Each list cell reports its kind through getType, one of four fixed DataType values.
 */
package haas;

/** One cell of the push history list: a date header, an event, a message or the no-event line. */
public interface DataField {
    enum DataType {
        DATE,
        EVENT,
        MESSAGE,
        NO_EVENT_TIME
    }

    DataType getType();
}
