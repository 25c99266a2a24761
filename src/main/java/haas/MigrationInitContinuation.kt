/*
 * Forwards the sources and migration API unchanged to MigrationInitializer.runMigrations.
 */
package haas

internal suspend fun runMigrations(list: List<ThreeValueSource<Any>>, api: MigrationApi<Any>) = MigrationInitializer.runMigrations(list, api)
