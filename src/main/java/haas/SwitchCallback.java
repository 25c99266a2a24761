/*
 * One-argument callback whose discriminant picks one of three actions on the stored target:
 * reloading a font, forwarding an event, or writing a text message.
 */
package haas;

public final class SwitchCallback extends LambdaBase implements UnaryFunction {
    public final int discriminant;
    public final Object target;

    public SwitchCallback(Object obj, int disc) {
        super(1);
        this.discriminant = disc;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        Object target = this.target;

        // The target and the argument are cast to the types each case expects, so a mismatch
        // throws ClassCastException. Any discriminant other than 0 or 1 takes the message path.
        switch (this.discriminant) {
            case 0:
                FontLoadRequest request = (FontLoadRequest)obj;
                FontSource source = request.source;
                Object key = request.key;
                int style = request.style;
                int weight = request.weight;
                // The copy keeps source, weight, style and key but passes null first, and the
                // value of the loaded result is returned.
                FontLoadRequest copy = new FontLoadRequest(null, source, weight, style, key);
                return ((FontRequestLoader)target).loadFont(copy).getValue();
            case 1:
                ((EventListener)target).onEvent(obj);
                return Unit.INSTANCE;
            default:
                MessageWriter messageWriter = (MessageWriter)obj;
                String text = (String)target;
                Slot[] slots = SlotTable.slots;
                messageWriter.write(MessageType.TEXT, KeyStoreProvider.createEntry(text));
                return Unit.INSTANCE;
        }
    }
}
