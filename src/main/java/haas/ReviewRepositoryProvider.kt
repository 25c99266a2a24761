/*
 * Lazy initializer for ReviewPrompter that reads the review launch repository from AppSettings.
 */
package haas

object ReviewRepositoryProvider : () -> ReviewDataStore {
    override fun invoke(): ReviewDataStore =
        AppSettings.reviewLaunchRepository
}
