/*
 * A callable function value. It binds arguments to parameter names in a child of its defining
 * context, then runs its body statements in order. The main constructor turns parameter nodes into
 * name strings and copies the body nodes. The copy constructor duplicates both lists but shares
 * the context. evaluate returns the payload of the first ReturnValue, or UNDEFINED when the body
 * finishes without one.
 */
package haas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FunctionCall extends FunctionValue {
    public final ArrayList names;
    public final ArrayList values;
    public final ExpressionContext context;

    @Override
    public final JsValue evaluate(ExpressionContext caller, List list) {
        // A new child of the defining context is made for every call, so parameters are set there
        // and not in context itself.
        ExpressionContext scope = context.createChild();
        int i = 0;
        while (true) {
            ArrayList nameList = names;
            if (i >= nameList.size()) {
                Iterator it = values.iterator();
                while (it.hasNext()) {
                    JsValue statement = (JsValue) it.next();
                    ResourceHolder2 resolver = scope.resolver;
                    JsValue result = resolver.resolveNode(scope, statement);
                    // A call node is resolved once more
                    if (result instanceof CallNode) {
                        result = resolver.resolveNode(scope, result);
                    }
                    // Only a ReturnValue ends the loop early; every other statement result is
                    // discarded.
                    if (result instanceof ReturnValue) {
                        return ((ReturnValue) result).value;
                    }
                }
                return JsValue.UNDEFINED;
            }
            // Arguments are resolved in the caller's context, not the new scope. Missing arguments
            // become UNDEFINED and extra ones are never resolved. For example, names [a, b] with
            // one argument binds a to it and b to UNDEFINED.
            if (i < list.size()) {
                scope.setLocal((String) names.get(i), caller.resolver.resolveNode(caller, (JsValue) list.get(i)));
            } else {
                scope.setLocal((String) nameList.get(i), JsValue.UNDEFINED);
            }
            i++;
        }
    }

    @Override

    public final JsValue copy() {
        return new FunctionCall(this);
    }

    public FunctionCall(String str, ArrayList arrayList, List<JsValue> arrayList3, ExpressionContext context) {
        super(str);
        names = new ArrayList();
        values = new ArrayList();
        this.context = context;
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                names.add(((JsValue) it.next()).stringValue());
            }
        }
        values.addAll(arrayList3);
    }

    public FunctionCall(FunctionCall other) {
        super(other.name);
        names = new ArrayList(other.names.size());
        values = new ArrayList(other.values.size());
        names.addAll(other.names);
        values.addAll(other.values);
        context = other.context;
    }
}
