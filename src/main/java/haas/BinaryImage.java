/*
 * Immutable value describing one loaded binary image in a crash report: its base address, size,
 * name and optional uuid. Equality and hashing cover all four fields and read the other side
 * through the Image getters. A BinaryImage can therefore equal any other Image implementation that
 * holds the same values.
 */
package haas;

public final class BinaryImage extends CrashReport.Session.Event.Application.Execution.Image {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    public BinaryImage(long baseAddress, String name, long size, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public final long getBaseAddress() {
        return baseAddress;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final long getSize() {
        return size;
    }

    @Override
    public final String getUuid() {
        return uuid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CrashReport.Session.Event.Application.Execution.Image)) {
            return false;
        }
        CrashReport.Session.Event.Application.Execution.Image other = (CrashReport.Session.Event.Application.Execution.Image) obj;
        // name is dereferenced directly, so it must be non-null; uuid may be null, and a null uuid
        // matches only another null uuid.
        return this.baseAddress == other.getBaseAddress()
                && this.size == other.getSize()
                && this.name.equals(other.getName())
                && (this.uuid == null
                ? other.getUuid() == null
                : this.uuid.equals(other.getUuid()));
    }

    @Override
    public final int hashCode() {
        long base = this.baseAddress;
        long length = this.size;
        // Each long is folded to an int by xoring its high and low halves; for example, base
        // 0x100000002 gives 2 ^ 1 = 3. The fields are then mixed in a fixed order with the
        // multiplier 1000003.
        int hashCode =
                (((((((int) (base ^ (base >>> 32))) ^ 1000003) * 1000003) ^ ((int) (length ^ (length >>> 32))))
                        * 1000003) ^ this.name.hashCode()) * 1000003;
        return hashCode ^ (this.uuid == null ? 0 : this.uuid.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BinaryImage{baseAddress=");
        sb.append(this.baseAddress);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", uuid=");
        return StringBuilders.finish(sb, this.uuid, "}");
    }
}
