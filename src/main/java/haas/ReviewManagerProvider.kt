/*
 * Lazy initializer for ReviewPrompter that reads the ReviewManager held in AppSettings.
 */
package haas

object ReviewManagerProvider : () -> ReviewManager {
    override fun invoke(): ReviewManager =
        AppSettings.reviewManagerHolder.value
}
