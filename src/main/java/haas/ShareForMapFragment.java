package haas;

/** The share bar as the disaster map adds it (handed the map's bridge with setMapPresenter). */
public class ShareForMapFragment extends UserReportShareFragment {
}
