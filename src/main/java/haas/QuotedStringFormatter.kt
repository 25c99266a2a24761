/*
 * A one-argument function that wraps a string in double quotes, for example ab becomes "ab".
 * getBadgeIdsJson uses it.
 */
package haas

import kotlin.jvm.internal.Lambda

class QuotedStringFormatter(arity: Int) :
  Lambda<CharSequence>(arity), (String) -> CharSequence {
  override operator fun invoke(str: String): CharSequence {
    return "\"" + str + "\""
  }

  companion object {
    @JvmField
    val instance = QuotedStringFormatter(1)
  }
}
