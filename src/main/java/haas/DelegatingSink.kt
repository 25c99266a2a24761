/*
 * Forwards every Sink call (write, flush, timeout, close) unchanged to the wrapped delegate, so a
 * subclass overrides only the calls it needs to intercept.
 */
package haas

import java.io.IOException
import okio.Buffer
import okio.Sink
import okio.Timeout

abstract class DelegatingSink(
    @get:JvmName("delegate")
    val delegate: Sink
) : Sink {

    fun _deprecated_delegate(): Sink = delegate

    override fun write(source: Buffer, byteCount: Long) { delegate.write(source, byteCount) }

    @Throws(IOException::class)
    override fun flush() = delegate.flush()

    override fun timeout(): Timeout = delegate.timeout()

    override fun close() = delegate.close()

    /**
     * Prints as the runtime subclass name around the delegate's own text.
     */
    override fun toString() =
        "${javaClass.simpleName}($delegate)"
}
