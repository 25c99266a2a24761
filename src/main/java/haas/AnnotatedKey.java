/*
 * Identifies a dependency by a type together with a qualifying annotation class. Value equality
 * lets keys serve as hash-map keys, and a plain type uses the nested Tag annotation as its
 * qualifier.
 */
package haas;

import java.lang.annotation.Annotation;

public final class AnnotatedKey<T> {

    public final Class<? extends Annotation> annotation;

    public final Class<T> type;

    /**
     * @param annotation Use {@link AnnotatedKey.Tag} for just tag.
     */
    public AnnotatedKey(
            final Class<? extends Annotation> annotation,
            final Class<T> type) {
        this.annotation = annotation;
        this.type = type;
    }

    /**
     * Shortcut to create an {@link AnnotatedKey} with a simple tag.
     */
    public static <T> AnnotatedKey<T> of(final Class<T> type) {
        return new AnnotatedKey<>(Tag.class, type);
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final AnnotatedKey<?> key = (AnnotatedKey<?>)obj;
        // Both parts must match, so the same type under a different annotation is a different key.
        return this.type.equals(key.type) && this.annotation.equals(key.annotation);
    }

    @Override
    public final int hashCode() {
        int result = this.type.hashCode();
        // Uses the same two fields as equals, so keys that are equal always have equal hash codes.
        result = 31 * result + this.annotation.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Tagged keys print only the type name, for example java.lang.String. Other keys put "@",
        // the annotation's full name and a space in front of it.
        if (this.annotation == Tag.class) {
            return this.type.getName();
        }

        return "@" + this.annotation.getName() + " " + this.type.getName();
    }

    /**
     * Default qualifier used by of(Class).
     */
    public @interface Tag {}
}
