package haas;

/** The current session value and the one that replaces it, as TaskRunner swaps them. */
public class SessionHolder {
    public Object current;
    public Object pending;
}
