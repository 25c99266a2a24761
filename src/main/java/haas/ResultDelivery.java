/*
 * Carries one value to a consumer, so CallbackRunnable2 can post accept onto a handler.
 */
package haas;

public final class ResultDelivery implements Runnable {
    public final ValueConsumer consumer;
    public final Object value;
    public ResultDelivery(ValueConsumer consumer, Object value) {
        this.consumer = consumer;
        this.value = value;
    }

    @Override
    public final void run() {
        consumer.accept(value);
    }
}
