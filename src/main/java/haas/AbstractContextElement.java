/*
 * Base for context elements that carry a fixed key and hand fold, get, minusKey and plus to the
 * ExecContext.Element.Defaults helpers, passing themselves as the element, so a subclass only
 * supplies its key through the constructor.
 */
package haas;

public abstract class AbstractContextElement implements ExecContext.Element {
    private final ExecContext.Key<?> key;

    public AbstractContextElement(ExecContext.Key<?> elementKey) {
        Checks.notNullParam("key", elementKey);
        // The key is final and set only here, so getKey returns the same key for the element's
        // whole life.
        this.key = elementKey;
    }

    @Override
    public <R> R fold(R initial, PairFunction<? super R, ? super ExecContext.Element, ? extends R> operation) {
        return ExecContext.Element.Defaults.fold(this, initial, operation);
    }

    @Override
    public <E extends ExecContext.Element> E get(ExecContext.Key<E> elementKey) {
        return ExecContext.Element.Defaults.get(this, elementKey);
    }

    @Override
    public ExecContext.Key<?> getKey() {
        return this.key;
    }

    @Override
    public ExecContext minusKey(ExecContext.Key<?> elementKey) {
        return ExecContext.Element.Defaults.minusKey(this, elementKey);
    }

    @Override
    public ExecContext plus(ExecContext context) {
        // The given context is added onto this element.
        return ExecContext.Element.Defaults.plus(this, context);
    }
}
