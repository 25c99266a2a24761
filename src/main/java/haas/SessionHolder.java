package haas;
/** Placeholder of the shared name haas.SessionHolder (owned by part common) with the two fields TaskRunner reads: take common's class instead when it lands. */
public class SessionHolder {
    public Object current;
    public Object pending;
}
