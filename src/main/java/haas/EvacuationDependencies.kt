package haas

/** The registered sites screen's data sources, as its presenter (EvacuationPresenter) reads them. */
class EvacuationDependencies(
    @JvmField val localSource: RegisteredEvacuationSiteLocalDataSource,
    @JvmField val remoteSource: RegisteredEvacuationSiteRemoteDataSource,
)
