/*
 * A one-argument function that wraps a string in double quotes, for example ab becomes "ab".
 * getBlockedIdsJson uses it.
 */
package haas

import kotlin.jvm.internal.Lambda

class QuotedStringJoinFormatter(arity: Int) :
  Lambda<CharSequence>(arity), (String) -> CharSequence {
  override operator fun invoke(str: String): CharSequence {
    return "\"" + str + "\""
  }

  companion object {
    @JvmField
    val instance = QuotedStringJoinFormatter(1)
  }
}
