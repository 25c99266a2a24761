/*
 * Wraps one text message as a push history cell typed MESSAGE.
 */
package haas;

/** A message cell of the push history list (the reason a refresh failed). */
public final class MessageField implements DataField {
    public final String text;

    public MessageField(String text) {
        this.text = text;
    }

    @Override
    public DataType getType() {
        return DataType.MESSAGE;
    }
}
