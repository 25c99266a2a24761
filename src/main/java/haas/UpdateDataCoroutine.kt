/*
 * Applies transform, then sets the result's frozen flag; the result must be MutablePreferences
 * holding an AtomicBoolean, or a cast fails.
 */
package haas

import java.util.concurrent.atomic.AtomicBoolean

internal suspend fun updateData(
    preferences: Preferences,
    transform: suspend (Preferences) -> Preferences
): Preferences {
    val updated: Preferences = transform.invoke(preferences)
    ((updated as MutablePreferences).frozen.value as AtomicBoolean).set(true)
    return updated
}
