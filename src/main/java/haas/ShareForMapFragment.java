package haas;

/** The share bar as the disaster map adds it: it is handed the map's bridge once made. */
public class ShareForMapFragment extends UserReportShareFragment {
    public void setMapPresenter(final UserReportBridge presenter) {
        this.presenter = presenter;
    }
}
