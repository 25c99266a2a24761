package jp.co.weltalin.android.haas.lorrara.model

/**
 * Four logging types, in which BOTH is its own constant rather than a combination of flags.
 */
enum class LorraraNetworkLoggingType {
    NONE,
    NETWORK,
    THROUGHPUT,
    BOTH
}
