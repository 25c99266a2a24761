/*
 * Declaration container that also exposes a Java Class through getJClass.
 */
package haas;

public interface JavaClassProvider extends DeclarationContainer {
    Class<?> getJClass();
}
