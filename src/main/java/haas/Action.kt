/*
 * Declares a callback that takes no arguments and returns nothing, run through perform.
 */
package haas

/** A no-argument action; CommonUtils' shared instance does nothing when performed. */
interface Action {
    fun perform()
}
