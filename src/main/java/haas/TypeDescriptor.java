/*
 * Describes a class-like type: its object instance, qualified and simple names, type parameters,
 * abstract and inner flags, and whether an object is an instance of it.
 */
package haas;

import java.util.List;

public interface TypeDescriptor<T> extends DeclarationContainer, Annotated, Classifier {
    T getObjectInstance();

    String getQualifiedName();

    String getSimpleName();

    List<TypeParameter> getTypeParameters();

    boolean isAbstract();

    boolean isInner();

    boolean isInstance(Object obj);
}
