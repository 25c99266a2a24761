/*
 * Abstract contract for extension handling on messages, typed by a descriptor that refers to
 * itself. Implementations look up extensions by field number, read or mutate a message's
 * ExtensionFieldSet, freeze messages, and supply per-entry hooks for checking and serializing.
 */
package haas;

import java.util.Map;

public abstract class AbstractResultCache<T extends ExtensionFieldSet.Descriptor<T>> {
    public abstract void checkEntry(Map.Entry entry);

    public abstract LiteMessage.ExtensionInfo findExtension(ExtensionLookup lookup, ProtoMessage message, int number);

    public abstract ExtensionFieldSet<T> getExtensions(Object message);

    public abstract ExtensionFieldSet<T> getMutableExtensions(Object message);

    public abstract boolean hasExtensions(ProtoMessage message);

    public abstract void makeImmutable(Object message);

    public abstract Object extractValue(Object value);

    public abstract void prepareMessage(Object message);

    public abstract void finalizeMessage(Object message);

    public abstract void serializeEntry(Map.Entry entry);
}
