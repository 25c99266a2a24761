package haas;

/**
 * Only wraps the given HttpClient in a mutable field.
 */
public final class JsonConverter
{
    public HttpClient state;
    
    public JsonConverter(final HttpClient state) {
        super();
        this.state = state;
    }
}
