/*
 * Packs several one-argument actions into a single function object, where kind picks the action
 * and p and q are its two captured operands, cast to whatever that kind expects. Kind 0 turns a
 * typeface request into an immutable typeface result. Kind 1 drops q from a tracker's items and
 * returns an entry holding both. Kind 2 records a write of the value. Any other kind calls p and
 * then q with the same value.
 */
package haas

public class ActionFunction(
    val kind: Int,
    val p: Any?,
    val q: Any?
) : LambdaBase(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val resolver = p as FontFamilyResolverImpl
                val request = q as TypefaceRequest
                val fontFamily = request.fontFamily
                if (fontFamily is FontListFontFamily) {
                    throw NullPointerException()
                }
                val platformTypefaces = resolver.platformFamilyTypefaceAdapter.platformTypefaceResolver
                val fontStyle = request.fontStyle
                val fontWeight = request.fontWeight
                // A null or default family maps to the platform's default typeface, and a generic
                // family maps to a named one; both are wrapped with the flag true.
                val result: TypefaceResult.Immutable? = when {
                    fontFamily == null || fontFamily is DefaultFontFamily ->
                        TypefaceResult.Immutable(platformTypefaces.createDefault(fontWeight, fontStyle), true)
                    fontFamily is GenericFontFamily ->
                        TypefaceResult.Immutable(platformTypefaces.createNamed(fontFamily, fontWeight, fontStyle), true)
                    fontFamily is LoadedFontFamily ->
                        throw NullPointerException("null cannot be cast to non-null type androidx.compose.ui.text.platform.AndroidTypeface")
                    else -> null
                }
                // A family type not matched above yields null, which ends in this exception.
                result ?: throw IllegalStateException("Could not load font")
            }
            1 -> {
                val tracker = p as ItemTracker
                val items = tracker.items
                items.remove(q)
                ItemTrackerEntry(tracker, q)
            }
            // q may be null, and then only the recorder sees the value.
            2 -> {
                (p as CompositionRecorder).recordWrite(value)
                (q as RecordedValueSet?)?.add(value)
                Unit
            }
            else -> {
                (p as Function1<Any?, Any?>).invoke(value)
                (q as Function1<Any?, Any?>).invoke(value)
                Unit
            }
        }
    }
}
