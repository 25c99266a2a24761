/*
 * Base for a database schema migration from startVersion to endVersion.
 */
package haas

abstract class Migration(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {

    abstract fun migrate(db: DatabaseHandle)
}
