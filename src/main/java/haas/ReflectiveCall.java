/*
 * Passes target, type, name, descriptor and flags unchanged to ReflectiveBase and adds nothing
 * else.
 */
package haas;

public class ReflectiveCall extends ReflectiveBase {
    public ReflectiveCall(Object target, Class type, String name, String desc, int flags) {
        super(target, type, name, desc, flags);
    }
}
