package haas;

import android.content.Context;

/**
 * Static holder for app-wide repositories: some are assigned at startup, the others are built
 * lazily through factories.
 */
public final class Repositories {
  private Repositories() {}

  public static boolean initialized;
  public static ConfigRepository configRepository;
  public static CurrentLocationRepository currentLocationRepository;
  public static AreaRepository2 pushHistoryAppealRepository;
  public static ContentRepository contentRepository;
  public static CoroutineScopeHelper timelineRepository;
  public static StatusRepository statusRepository;
  public static MyLocationRepository myLocationRepository;
  /**
   * The bottom navigation's badge sources (the map tab's badge state, the notebook's pickups);
   * null until their data sources (missing: MapBadgeDataSource, PickupRemoteSource) are set up.
   */
  public static jp.co.weltalin.android.emg.domain.badge.MapBadgeRepository mapBadgeRepository;
  public static jp.co.weltalin.android.emg.domain.notebook.PickupListRepository pickupRepository;
  /** Handed to the bottom navigation; its type and source are in no file. */
  public static Object forecastRepository;
  public static final Repositories INSTANCE = new Repositories();
  public static final LazyValue deviceServiceLazy = CommonUtils.lazy(DeviceServiceFactory.INSTANCE);
  public static final LazyValue appealSyncServiceLazy = CommonUtils.lazy(AppealSyncServiceFactory.INSTANCE);
  public static final LazyValue pushHistoryAppealSyncServiceLazy = CommonUtils.lazy(PushHistoryAppealSyncServiceFactory.INSTANCE);
  public static final LazyValue pushHistoryLazy = CommonUtils.lazy(PushHistoryRepositoryFactory.INSTANCE);
  public static final LazyValue settingsLazy = CommonUtils.lazy(SettingsRepositoryFactory.INSTANCE);
  public static final LazyValue myLocationLazy = CommonUtils.lazy(MyLocationRepositoryFactory.INSTANCE);
  public static final LazyValue appealServiceLazy = CommonUtils.lazy(AppealServiceFactory.INSTANCE);
  public static final LazyValue bannerServiceLazy = CommonUtils.lazy(BannerServiceFactory.INSTANCE);
  public static final LazyValue pushLazy = CommonUtils.lazy(PushRepositoryFactory.INSTANCE);
  public static final LazyValue alertInfoServiceLazy = CommonUtils.lazy(AlertInfoServiceFactory.INSTANCE);
  public static final LazyValue timelineLazy = CommonUtils.lazy(TimelineRepositoryFactory.INSTANCE);
  public static final LazyValue pickupStore = CommonUtils.lazy(PickupStoreFactory.INSTANCE);

  /**
   * Assigns the repositories that are set at start (once; the Application calls it): the
   * settings' store, the current-location area store and the user's own location.
   */
  public static synchronized void init(Context context) {
    if (initialized) {
      return;
    }
    Context app = context.getApplicationContext();
    SettingsSource.context = app;
    currentLocationRepository = new CurrentLocationRepository(new LocationLocalDataSource(new PrefStore(app, "location")));
    myLocationRepository = (MyLocationRepository) myLocationLazy.getValue();
    timelineRepository = new SettingsStore2(new SettingsSource(2, false));
    // Its one query, the area tab's history badge (fetchHistoryBadge), reads the push-history database itself.
    pushHistoryAppealRepository = new AreaRepository2() {};
    initialized = true;
  }

  /** The timeline repository under the names that other callers use. */
  public static Object getRepository() {
    return getTimelineRepository();
  }

  public static Object get() {
    return getTimelineRepository();
  }

  /** The map badge's repository (the disaster map's form). */
  public jp.co.weltalin.android.emg.domain.badge.MapBadgeRepository getMapBadgeRepository() {
    return mapBadgeRepository;
  }

  /** The app settings, built on first use. */
  public static Object settingsRepository() {
    return settingsLazy.getValue();
  }

  /**
   * Fails fast with an uninitialized error instead of returning null; the throw null only
   * satisfies the compiler, since throwUninitialized already throws.
   */
  public static CurrentLocationRepository getCurrentLocationRepository() {
    CurrentLocationRepository repository = currentLocationRepository;
    if (repository == null) {
      NullChecks.throwUninitialized("currentLocationRepository");
      throw null;
    }
    return repository;
  }

  /**
   * Same contract: this throws until myLocationRepository has been assigned.
   */
  public static LocationSource2 getMyLocationRepository() {
    MyLocationRepository repository = myLocationRepository;
    if (repository == null) {
      NullChecks.throwUninitialized("myLocationRepository");
      throw null;
    }
    return repository;
  }

  /**
   * Same contract: this throws until pushHistoryAppealRepository has been assigned.
   */
  public static AreaRepository2 getPushHistoryAppealRepository() {
    AreaRepository2 repository = pushHistoryAppealRepository;
    if (repository == null) {
      NullChecks.throwUninitialized("pushHistoryAppealRepository");
      throw null;
    }
    return repository;
  }

  /**
   * Same contract: this throws until timelineRepository has been assigned.
   */
  public static UserInfoApi getTimelineRepository() {
    CoroutineScopeHelper repository = timelineRepository;
    if (repository == null) {
      NullChecks.throwUninitialized("timelineRepository");
      throw null;
    }
    return repository;
  }
}
