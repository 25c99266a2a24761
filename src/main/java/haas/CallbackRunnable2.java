/*
 * Bridges a background call to a handler thread through ResultDelivery.
 */
package haas;

import android.os.Handler;

/**
 * Runs {@link ValueCallable#call()} and posts the result to {@link ValueConsumer#accept(Object)} through the handler.
 * @param <T> Callable return type and consumer parameter type.
 */
public final class CallbackRunnable2<T> implements Runnable {
    public Handler handler;
    public ValueCallable callable;
    public ValueConsumer consumer;

    @Override
    public final void run() {
        T result = null;
        try {
            result = (T)callable.call();
        } catch (Exception ignored) {}

        final ResultDelivery delivery = new ResultDelivery(consumer, result);
        // accept runs later on the handler's thread, not on the thread calling run.
        handler.post(delivery);
    }
}
