/*
 * Coroutine body that returns Choreographer.getInstance() for the thread it runs on. create makes
 * a fresh arity-2 instance bound to the continuation, and invoke runs that instance at once with
 * eo0.a.
 */
package haas;

import android.view.Choreographer;

import kotlinx.coroutines.CoroutineScope;

//androidx.compose.ui.platform.AndroidUiDispatcher$Companion$Main$2$dispatcher$1.invokeSuspend{}
@Io(c = "androidx.compose.ui.platform.AndroidUiDispatcher$Companion$Main$2$dispatcher$1", f = "AndroidUiDispatcher.android.kt", l = {}, m = "invokeSuspend")
public final class y4 extends Li0 implements HB {
	@Override
	public final hl<eo0> create(Object obj, hl<?> continuation) {
		return (hl<eo0>) (hl) new y4(2, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((y4) (Object) create((CoroutineScope) obj, (hl) obj2)).invokeSuspend(eo0.a);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		Dl coroutineSingletons = Dl.COROUTINE_SUSPENDED;
		d80.b(obj);
		// The Choreographer is per thread and needs that thread's Looper, so the instance returned
		// depends on where this body is resumed.
		return Choreographer.getInstance();
	}

	public y4() {
		if (true) {
			throw null;
		}
		super(0);
	}

	public y4(int arity, hl continuation) {
		super(arity, continuation);
	}
}
