/*
 * Wraps a stored content lambda so it can be called with no, one or two leading arguments plus a
 * Composer and changed flags. Each call opens a restart group under key and records the composer's
 * current restart scope. It then adds a slot bit to changed, chosen by whether
 * composer.changed(this) reports a change, and runs the content. When the group ends, it gives the
 * group a lambda that repeats the same call with the next composer. Recorded scopes live in
 * currentScope, plus an overflow list for scopes that replaceableWith does not let replace it.
 */
package haas

import java.util.ArrayList

internal class ComposeContent(
    /** When `false`, do not capture scopes. */
    val tracksScopes: Boolean,
    /** The key of the restart group started on each invocation. */
    val key: Int,
    /** The content for the composable. */
    var content: Any?,
) : (Composer, Int) -> Any?,
    (Any?, Composer, Int) -> Any?,
    (Any?, Any?, Composer, Int) -> Any? {
    /**
     * The most recently recorded scope for this [ComposeContent].
     */
    var currentScope: ScopeUpdate? = null

    /**
     * Further scopes that could not replace [currentScope] are recorded here.
     */
    var invalidScopes: ArrayList<ScopeUpdate>? = null

    fun invokeWithComposer(
        arg0: Any?,
        c: Composer,
        changed: Int,
    ): Any? {
        val composer = c.startRestartGroup(key)
        recordScope(composer)
        // The stored content must have this two-parameter-plus-composer shape; the zero- and
        // two-argument entry points cast it to their own shapes instead.
        val content = this.content as (p1: Any?, c: Composer, changed: Int) -> Any?
        return content(
            arg0,
            composer,
            if (composer.changed(this)) changed or bitsForSlot(2, 1)
            else changed or bitsForSlot(1, 1),
        ).also {
            // endRestartGroup can return null, in which case no rerun lambda is installed;
            // otherwise the rerun reuses arg0 and passes changed through updateChangedFlags with
            // bit 0 set.
            composer.endRestartGroup()
                ?.content = { nextComposer: Composer, _: Int ->
                invokeWithComposer(
                    arg0,
                    nextComposer,
                    updateChangedFlags(changed) or 1,
                )
            }
        }
    }

    fun invokeWithComposer(
        arg0: Any?,
        arg1: Any?,
        c: Composer,
        changed: Int,
    ): Any? {
        val composer = c.startRestartGroup(key)
        recordScope(composer)
        val content = this.content as (p1: Any?, p2: Any?, c: Composer, changed: Int) -> Any?
        return content(
            arg0,
            arg1,
            composer,
            if (composer.changed(this)) changed or bitsForSlot(2, 2)
            else changed or bitsForSlot(1, 2),
        ).also {
            composer.endRestartGroup()
                ?.content = { nextComposer: Composer, _: Int ->
                invokeWithComposer(
                    arg0,
                    arg1,
                    nextComposer,
                    updateChangedFlags(changed) or 1,
                )
            }
        }
    }

    /**
     * Does nothing unless tracksScopes is true and the composer has a current restart group; the
     * group is marked used before any bookkeeping.
     */
    fun recordScope(composer: Composer) {
        if (tracksScopes) {
            composer.currentRestartGroup?.let { scope: RestartScope ->
                composer.recordUsed(scope)
                // currentScope may still be null here; whether that counts as replaceable is up to
                // replaceableWith.
                if (replaceableWith(currentScope, scope))
                    currentScope = scope
                else {
                    invalidScopes?.let { scopes ->
                        for (i in scopes.indices) {
                            // The first list entry the new scope may replace is overwritten, and
                            // the return leaves recordScope so the scope is never also appended.
                            if (replaceableWith(scopes[i], scope)) {
                                scopes[i] = scope
                                return
                            }
                        }
                        scopes.add(scope)
                    } ?: run {
                        // The overflow list is created lazily, only when the first scope that
                        // cannot replace currentScope arrives.
                        invalidScopes = ArrayList<ScopeUpdate>().apply {
                            add(scope)
                        }
                    }
                }
            }
        }
    }

    override fun invoke(c: Composer, changed: Int): Any? {
        val composer = c.startRestartGroup(key)
        recordScope(composer)
        // Slot 0 carries the bit here, because this entry point takes no leading arguments.
        val dirty = changed or if (composer.changed(this)) bitsForSlot(2, 0) else bitsForSlot(1, 0)
        val content = this.content as (c: Composer, changed: Int) -> Any?
        val result = content(composer, dirty)
        // The group reruns by calling this object itself, so a recomposition comes back through
        // invoke with whatever changed value the composer passes.
        composer.endRestartGroup()?.content = this as (Composer, Int) -> Unit
        return result
    }

    override fun invoke(p1: Any?, c: Composer, changed: Int): Any? =
        invokeWithComposer(p1, c, changed)

    override fun invoke(p1: Any?, p2: Any?, c: Composer, changed: Int): Any? =
        invokeWithComposer(p1, p2, c, changed)
}
