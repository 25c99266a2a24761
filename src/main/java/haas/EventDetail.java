package haas;

/**
 * The detail object that an event's payload (a StateHolderProvider) holds under its type's key,
 * e.g. "Emg1" or "Urepo"; each payload's own subclass carries that type's fields.
 */
public abstract class EventDetail {
}
