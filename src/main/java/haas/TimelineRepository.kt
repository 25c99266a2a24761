/*
 * A single operation, refresh, that takes no arguments and returns nothing.
 */
package haas

/**
 * The timeline's data: refreshed when the signed-in account changes.
 */
interface TimelineRepository {
    fun refresh()
}
