package haas


import androidx.compose.ui.input.pointer.PointerIcon
class AndroidPointerIconType constructor(
    val type: Int
) :
    PointerIcon {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison, so a subclass instance is never equal to this one.
        if (AndroidPointerIconType::class.java != other?.javaClass) return false
        // from the class check above, we know that `other` is an AndroidPointerIconType
        return type == (other as AndroidPointerIconType).type
    }

    override fun hashCode(): Int {
        // Uses type alone, matching equals.
        return type
    }

    override fun toString(): String = "AndroidPointerIcon(type=$type)"
}
