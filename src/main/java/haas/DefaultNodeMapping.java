/*
 * Resolves a command name in an expression context and, if its value is callable, calls it with
 * the same context and argument list.
 */
package haas;

import java.util.ArrayList;

public final class DefaultNodeMapping extends NodeMapping {
    @Override
    public final JsValue evaluate(String str, ExpressionContext expressionContext, ArrayList arrayList) {
        // Null, empty and unknown names all fail with the same message; a known name bound to a
        // value that isn't callable fails with a different one.
        if (str == null || str.isEmpty() || !expressionContext.contains(str)) {
            throw new IllegalArgumentException(Checks.concat("Command not found: ", str));
        }
        JsValue value = expressionContext.lookup(str);
        if (!(value instanceof CallableValue)) {
            throw new IllegalArgumentException(MiscHelpers.concatThree("Function ", str, " is not defined"));
        }
        return ((CallableValue) value).call(expressionContext, arrayList);
    }
}
