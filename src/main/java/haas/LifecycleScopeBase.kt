/*
 * Gives each Lifecycle a single AtomicReference slot, kept in a weak map. The slot starts empty,
 * and a scope is placed in it.
 */
package haas

import androidx.lifecycle.Lifecycle
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

/** A coroutine scope tied to a lifecycle: it is cancelled when the lifecycle is destroyed. */
abstract class LifecycleScopeBase : CoroutineScope {
    abstract val lifecycle: Lifecycle
}

/**
 * Weak keys keep no lifecycle alive. WeakHashMap is not thread-safe, hence the lock in the getter.
 */
private val scopeRefs = WeakHashMap<Lifecycle, AtomicReference<Any?>>()

/** The slot that holds a lifecycle's one scope (see CommonUtils.getLifecycleScope). */
val Lifecycle.scopeRef: AtomicReference<Any?>
    get() = synchronized(scopeRefs) { scopeRefs.getOrPut(this) { AtomicReference<Any?>(null) } }
