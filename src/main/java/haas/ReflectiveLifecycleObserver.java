/*
 * Dispatches lifecycle events to a receiver through handlers looked up by the receiver's class.
 * The class's callback info comes from a shared cache, or from createInfo when the cache has none.
 * Each event runs the handlers registered for that event, then those registered for ON_ANY.
 */
package haas;

import java.util.HashMap;
import java.util.List;

@Deprecated
public final class ReflectiveLifecycleObserver implements StateEventObserver {

    public final LifecycleObserverMarker receiver;

    public final CallbackInfoCache.CallbackInfo info;

    public ReflectiveLifecycleObserver(LifecycleObserverMarker obj) {
        this.receiver = obj;
        CallbackInfoCache cache = CallbackInfoCache.shared;
        Class<?> cls = obj.getClass();
        HashMap callbackMap = cache.callbackMap;
        CallbackInfoCache.CallbackInfo cached = (CallbackInfoCache.CallbackInfo) callbackMap.get(cls);
        // The lookup is keyed by the receiver's runtime class, so every instance of one class
        // shares the same handler info.
        this.info = cached == null ? cache.createInfo(cls, null) : cached;
    }

    @Override
    public final void onStateEvent(LifecycleHost source, LifecycleModel.Event event) {
        HashMap mappings = this.info.eventHandlers;
        List handlers = (List) mappings.get(event);
        LifecycleObserverMarker receiver = this.receiver;
        // Event-specific handlers run before ON_ANY handlers. A list missing from the map is
        // passed on as null.
        CallbackInfoCache.CallbackInfo.invokeCallbacks(handlers, source, event, receiver);
        CallbackInfoCache.CallbackInfo.invokeCallbacks((List) mappings.get(LifecycleModel.Event.ON_ANY), source, event, receiver);
    }
}
