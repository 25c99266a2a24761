/*
 * An immutable set that keeps insertion order as a doubly linked chain held inside a persistent
 * hash map. Each element maps to Links holding its previous and next neighbours, first and last
 * name the ends, and END_OF_CHAIN stands for a missing neighbour. add and remove build a new set
 * instead of changing this one.
 */
package haas

/**
 * 挿入順を保持する永続セット。各要素の前後の要素を [Links] として map に持つ。
 */
@Suppress("UNCHECKED_CAST")
class LinkedPersistentSet<E>(
  val first: Any?,
  val last: Any?,
  val map: PersistentHashMap<E, Links>,
) : AbstractSet<E>(), PersistentSet<E> {
  override val size: Int
    get() = map.size

  override fun contains(element: E): Boolean {
    return map.containsKey(element)
  }

  override fun iterator(): Iterator<E> {
    return LinkedPersistentSetIterator(first, map)
  }

  /**
   * Appends at the tail by pointing the old last element's next at the new element. For example,
   * adding c to a,b rewrites b as (a, c) and stores c as (b, END_OF_CHAIN). An element already
   * present returns this set.
   */
  override fun add(element: E): LinkedPersistentSet<E> {
    if (map.containsKey(element)) {
      return this
    }
    if (isEmpty()) {
      return LinkedPersistentSet(element, element, map.put(element, Links()))
    }
    val endElement = last
    val lastLinkedValue = map.get(endElement as E)!!
    return LinkedPersistentSet(first, element, map.put(endElement, Links(lastLinkedValue.previous, element)).put(element, Links(endElement, AnimatorAdapter.END_OF_CHAIN)))
  }

  /**
   * The entry is removed from the hash trie, and then its neighbours are joined to each other.
   * When the removed element was the head or the tail, next or previous becomes the new end.
   */
  override fun remove(element: E): LinkedPersistentSet<E> {
    var modified: PersistentHashMap<E, Links>
    val linkedValue = map.get(element) ?: return this
    modified = map
    val hash = element?.hashCode() ?: 0
    val root = modified.node
    val removedRoot = root.remove(hash, element, 0)
    if (root !== removedRoot) {
      if (removedRoot == null) {
        modified = PersistentHashMap.EMPTY as PersistentHashMap<E, Links>
      } else {
        modified = PersistentHashMap(removedRoot, modified.size - 1)
      }
    }
    val marker = AnimatorAdapter.END_OF_CHAIN
    val previous = linkedValue.previous
    val next = linkedValue.next
    if (previous !== marker) {
      val prevLinked = modified.get(previous as E)!!
      modified = modified.put(previous, Links(prevLinked.previous, next))
    }
    if (next !== marker) {
      val nextLinked = modified.get(next as E)!!
      modified = modified.put(next, Links(previous, nextLinked.next))
    }
    return LinkedPersistentSet(if (previous !== marker) first else next, if (next !== marker) last else previous, modified)
  }

  companion object {
    @JvmField
    val EMPTY: LinkedPersistentSet<Nothing> = LinkedPersistentSet(AnimatorAdapter.END_OF_CHAIN, AnimatorAdapter.END_OF_CHAIN, PersistentHashMap.EMPTY as PersistentHashMap<Nothing, Links>)
  }
}
