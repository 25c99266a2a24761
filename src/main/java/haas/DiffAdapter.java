/*
 * Contract for adapting items of type T to views: binding, lookup by payload, membership, removal,
 * updates, creation and counting through an update callback.
 */
package haas;

public interface DiffAdapter<T> {
    void bind(T item, ItemView view);

    int indexOf(Payload item);

    boolean isSame(Payload payload1, Payload payload2);

    boolean contains(T item);

    void remove(T item);

    void update(T oldItem, T newItem);

    void render(Object source, MessageClient messageClient, RenderContext context);

    T create();

    int size(UpdateCallback listUpdateCallback);
}
