/*
 * Each holder object keeps a Supplier that initially always returns one flags instance, built when
 * the holder loads, with false or zero fields. Because the supplier is typed Any, readers must
 * cast to the flags class. Both the supplier and the flags' public fields may be replaced at
 * runtime.
 */
package haas

import java.util.function.Supplier

/*
 * The measurement flags that CommonUtils' value suppliers read. Their values come from the
 * Play services flag store, which this app does not hold: each holder keeps one flag set with
 * neutral defaults that a caller may replace.
 */

class PrimaryFlags(@JvmField var currentValue: Boolean = false) {
    fun current(): Boolean = currentValue
}

class SecondaryFlags(@JvmField var main: Boolean = false, @JvmField var extra: Boolean = false) {
    fun mainValue(): Boolean = main

    fun extraValue(): Boolean = extra
}

class LimitFlags(@JvmField var lower: Long = 0L, @JvmField var upper: Long = 0L) {
    fun lowerLimit(): Long = lower

    fun upperLimit(): Long = upper
}

object PrimaryFlagHolder {
    @JvmField
    var supplier: Supplier<Any> = PrimaryFlags().let { flags -> Supplier { flags } }
}

object SecondaryFlagHolder {
    @JvmField
    var supplier: Supplier<Any> = SecondaryFlags().let { flags -> Supplier { flags } }
}

object LimitFlagHolder {
    @JvmField
    var supplier: Supplier<Any> = LimitFlags().let { flags -> Supplier { flags } }
}
