/*
 * A runtime instance of the protobuf field annotation that carries a tag number. The integer
 * encoding is fixed at DEFAULT, so equality, hashing and the text form depend only on the tag.
 */
package haas;

import java.lang.annotation.Annotation;

public final class ProtobufTag implements ProtobufAnnotation {

    public final int tag;

    public ProtobufTag(int tag) {
        this.tag = tag;
    }

    @Override
    public final Class<? extends Annotation> annotationType() {
        // Reports ProtobufAnnotation, not this class, as the annotation type.
        return ProtobufAnnotation.class;
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            return true;
        }
        // Anything that is not a ProtobufTag is unequal, including null.
        if (!(o instanceof ProtobufTag)) {
            return false;
        }
        ProtobufTag other = (ProtobufTag) (ProtobufAnnotation) o;
        int otherTag = other.tag;
        // Tags 3 and 3 are equal, while 3 and 4 are not. The encoding is DEFAULT on both sides, so
        // it never changes the result.
        if (this.tag == otherTag) {
            ProtobufAnnotation.IntEncoding encoding = ProtobufAnnotation.IntEncoding.DEFAULT;
            other.getClass();
            if (encoding.equals(encoding)) {
                return equal;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The DEFAULT encoding adds the same term for every instance, so equal tags always give
        // equal hash codes.
        return (0xde0d66 ^ tag) + (ProtobufAnnotation.IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag + "intEncoding=" + ProtobufAnnotation.IntEncoding.DEFAULT + ")";
    }
}
