/*
 * Declares one callback that supplies a UiModifier element when asked.
 */
package haas;

public interface BaseCallbacks {
    UiModifier.Element get_modifier();
}
