package haas;

/** The update list's source: its fetcher and the converter that reads what it fetched. */
public class NetworkClient {
    public final Object fetcher;
    public final Object converter;

    public NetworkClient(UpdateListFetcher fetcher, EnumEntriesUtil converter) {
        this.fetcher = fetcher;
        this.converter = converter;
    }
}
