/*
 * Implemented by parent views. The hint returned may be null.
 */
package haas

/** A parent view that supplies the hint for a text field whose own hint is unset. */
interface HintProvider {
    fun provideHint(): CharSequence?
}
