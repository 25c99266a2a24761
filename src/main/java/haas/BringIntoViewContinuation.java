/*
 * Keeps the suspended state of bringIntoView on a Dependencies object: the resume value, a label,
 * an array of scopes with an index and a size, and the current requester. On resume it passes
 * itself back to impl.bringIntoView.
 */
package haas;

@CoroutineDebugInfo(c = "androidx.compose.foundation.relocation.BringIntoViewRequesterImpl", f = "BringIntoViewRequester.kt", l = 119, m = "bringIntoView")
public final class BringIntoViewContinuation extends BaseContinuation
{
    public int size;
    public int label;
    public Object result;
    public int index;
    public ViewRequester requester;
    public final Dependencies impl;
    public Object[] scopes;
    
    public BringIntoViewContinuation(final Dependencies impl, final BaseContinuation completion) {
        super(completion);
        this.impl = impl;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit marks a resumption, so bringIntoView continues with this object's
        // saved fields rather than starting over.
        this.label |= Integer.MIN_VALUE;
        return this.impl.bringIntoView(this);
    }
}
