/*
 * Implements map-field operations: merging, freezing, casting and computing serialized size. A
 * ProtoMapField carries a mutable flag. makeImmutable clears the flag, isImmutable reads it, and
 * mergeMaps copies an immutable target before writing to it. The serialized size adds, for each
 * entry, the tag size for the given number and the entry size computed from the entry type's
 * metadata.
 */
package haas;

import java.util.Map;
import java.util.Set;

public final class ImmutableMapHelper implements MapSchema {
    @Override
    public final ProtoMapField mergeMaps(Object obj, Object obj2) {
        ProtoMapField target = (ProtoMapField) obj;
        ProtoMapField source = (ProtoMapField) obj2;
        if (!source.isEmpty()) {
            if (!target.mutable) {
                target = target.mutableCopy();
            }
            target.ensureMutable();
            if (!source.isEmpty()) {
                target.putAll(source);
            }
        }
        return target;
    }

    @Override
    public final Object makeImmutable(Object obj) {
        ((ProtoMapField) obj).mutable = false;
        return obj;
    }

    @Override
    public final ProtoMapEntry.Metadata<?, ?> getMetadata(Object obj) {
        return ((ProtoMapEntry) obj).metadata;
    }

    @Override
    public final ProtoMapField emptyMapField() {
        // A mutable copy is returned, so callers can write into it without changing the shared
        // EMPTY instance.
        return ProtoMapField.EMPTY.mutableCopy();
    }

    @Override
    public final ProtoMapField asMapField(Object obj) {
        return (ProtoMapField) obj;
    }

    @Override
    public final int getSerializedSize(int i, Object obj, Object obj2) {
        ProtoMapField field = (ProtoMapField) obj;
        ProtoMapEntry entryType = (ProtoMapEntry) obj2;
        if (field.isEmpty()) {
            return 0;
        }
        int size = 0;
        for (Map.Entry entry : (Set<Map.Entry>) field.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            entryType.getClass();
            int tagSize = CodedOutput.computeTagSize(i);
            int entrySize = ProtoMapEntry.computeSerializedSize(entryType.metadata, key, value);
            // Each entry's size and the tag size are added to the running total through
            // SizeMath.sumWithLength. For example, three entries mean three such additions, each
            // with its own entry size.
            size = SizeMath.sumWithLength(entrySize, entrySize, tagSize, size);
        }
        return size;
    }

    @Override
    public final boolean isImmutable(Object obj) {
        return !((ProtoMapField) obj).mutable;
    }

    @Override
    public final ProtoMapField toMapField(Object obj) {
        return (ProtoMapField) obj;
    }
}
