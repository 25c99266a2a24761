/*
 * Its two fields hold different things depending on the constructor. Kind 2 makes lock a Mutex and
 * completion a CompletableDeferred for runOnce. Any other kind makes completion a two-slot
 * IntArray for makePair. The no-argument constructor leaves both fields null.
 */
package haas

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

public abstract class OnceRunner {
   public var completion: Any? = null
   public var lock: Any? = null

   public constructor(kind: Int) {
      when (kind) {
         2 -> {
            this.lock = Mutex()
            this.completion = CompletableDeferred<Unit>()
         }
         else -> this.completion = IntArray(2)
      }
   }

   public constructor()

   /** Returns the shared two-slot buffer filled with the range, or null for an invalid range. */
   public open fun makePair(index: Int, fromValue: Int): IntArray? {
      if (index >= 0 && fromValue >= 0 && index != fromValue) {
         val pair = this.completion as IntArray
         pair[0] = index
         pair[1] = fromValue
         return pair
      }
      return null
   }

   public open fun getText(): String {
      val text = this.lock as String?
      if (text == null) {
         throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
      }
      return text
   }

   /** Runs [settle] at most once, even when called concurrently. */
   @Suppress("UNCHECKED_CAST")
   public open suspend fun runOnce() {
      // This is a lock-free fast path. The check is repeated under the mutex so that concurrent
      // callers run settle only once.
      if ((this.completion as CompletableDeferred<Unit>).isCompleted) {
         return
      }
      (this.lock as Mutex).withLock {
         if (!(this.completion as CompletableDeferred<Unit>).isCompleted) {
            settle()
            (this.completion as CompletableDeferred<Unit>).complete(Unit)
         }
      }
   }

   public abstract suspend fun settle()

   public abstract fun createBuffer(offset: Int): IntArray?

   public abstract fun createSlots(offset: Int): IntArray?
}
