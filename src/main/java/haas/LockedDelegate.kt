/*
 * Wraps a layout delegate so every density and unit conversion is forwarded to it unchanged, and
 * adds two flags and a mutex that act as a gate for suspending callers. execute returns at once
 * when either flag is set; otherwise it waits for the mutex to be free and then reports
 * inProgress. resetFlags takes the mutex and clears both flags, so later callers of execute stay
 * suspended until the mutex is released elsewhere.
 */
package haas

import kotlinx.coroutines.sync.Mutex

/**
 * LockedDelegateでラップされたデリゲート
 *
 * Mutexを使用して同期を行う。
 */
public class LockedDelegate(val delegate: LayoutDelegate) :
    SuspendAction,
    Density by delegate {
    /**
     * While either flag is true, execute skips the mutex wait entirely.
     */
    var inProgress = false
    var pendingReset = false
    val mutex = Mutex()

    override suspend fun execute(): Boolean {
        // どちらのフラグも立っていなければMutexが解放されるまで待つ
        if (!inProgress && !pendingReset) {
            // Locking and then unlocking at once holds nothing; it only suspends until the current
            // holder lets go.
            mutex.lock()
            mutex.unlock()
        }
        // Read after the wait, so a value set by the holder before it released is the one
        // returned.
        return inProgress
    }

    override fun toDpSize(packed: Long): Long {
        return this.delegate.toDpSize(packed)
    }

    override fun toPx(packed: Long): Float {
        return this.delegate.toPx(packed)
    }

    override fun toDpFromSp(packed: Long): Float {
        return this.delegate.toDpFromSp(packed)
    }

    override fun toSp(value: Float): Long {
        return this.delegate.toSp(value)
    }

    override val fontScale: Float
        get() = this.delegate.fontScale

    override fun dpToPx(value: Float): Float {
        return this.delegate.dpToPx(value)
    }

    override val density: Float
        get() = this.delegate.density

    override fun toSpFromPx(value: Float): Long {
        return this.delegate.toSpFromPx(value)
    }

    override fun pxIntToDp(value: Int): Float {
        return this.delegate.pxIntToDp(value)
    }

    override fun pxToDp(value: Float): Float {
        return this.delegate.pxToDp(value)
    }

    override fun dpToPxInt(value: Float): Int {
        return this.delegate.dpToPxInt(value)
    }

    suspend fun resetFlags() {
        // ロックは取得したまま保持する
        mutex.lock()
        // The flags are cleared only once the lock is obtained, so a second call suspends above
        // until the mutex is released.
        inProgress = false
        pendingReset = false
    }
}
