/*
 * Exposes the list of items that make up a moment.
 */
package jp.co.weltalin.storevisit.moment.common.entity

interface MomentInterface<T> {
    val points: List<T>
}
