/*
 * Field kinds, each declared with a default value of matching type; the constructor does not keep
 * it, and ENUM and MESSAGE pass null.
 */
package haas;

import java.io.Serializable;

public enum FieldType {
    INT(0),
    LONG(0L),
    FLOAT(Float.valueOf(0.0f)),
    DOUBLE(Double.valueOf(0.0d)),
    BOOLEAN(false),
    STRING(""),
    BYTE_STRING(Bytes.EMPTY),
    ENUM(null),
    MESSAGE(null);

    private FieldType(Serializable serializable) {
    }
}
