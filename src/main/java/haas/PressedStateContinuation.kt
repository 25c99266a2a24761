/*
 * Suspends while the interaction flow is collected, feeding a list owned by this call into
 * PressListCollector.
 */
package haas

/**
 * [RippleSource] から [Holder2]をcollectし、 [isPressedState] に状態が押下か否かを保持
 */
internal suspend fun RippleSource.collectIsPressedState(isPressedState: RippleAlphaHolder<Boolean>) {
    val pressList = ArrayList<Holder2>()
    interactions.collect(PressListCollector(pressList, isPressedState))
}
