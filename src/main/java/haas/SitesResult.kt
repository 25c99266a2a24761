package haas

/** The registered evacuation sites as the list screen shows them (one UserReport2 a site). */
class SitesResult(@JvmField val sites: List<UserReport2>)
