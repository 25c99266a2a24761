/*
 * Snaps a lazy layout item's placement animation and raw offset to zero, then marks it inactive.
 */
package haas

private suspend fun LazyLayoutAnimation.cancelPlacementAnimation() {
    this.placementAnimatable.animate(DefaultOffsets.zero)
    this.setRawOffset(DefaultOffsets.zero)
    this.isActive = false
}
