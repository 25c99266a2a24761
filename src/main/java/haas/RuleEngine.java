/*
 * Runs integer-keyed rules against one data holder: the pre-rules first, then the post-rules, each
 * map in ascending key order. Every rule receives the same DataArgument built around data, so
 * later rules see what earlier ones changed. Before each pre-rule the secondary event data is
 * cloned, and depending on the rule's result code that clone may replace it afterwards.
 */
package haas;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public final class RuleEngine {
    public final TreeMap<Integer, FunctionCall> preRules = new TreeMap<Integer, FunctionCall>();
    public final TreeMap<Integer, FunctionCall> postRules = new TreeMap<Integer, FunctionCall>();

    public final void applyRules(ExpressionContext ec, DataHolder data) {
        DataArgument wrapper = new DataArgument(data);

        TreeMap preMap = this.preRules;
        Iterator iter = preMap.keySet().iterator();
        while (true) {
            if (!iter.hasNext()) {
                break;
            }
            Integer key = (Integer) iter.next();
            // A fresh snapshot is taken for each pre-rule, so a rollback undoes only that rule and
            // not earlier ones. data.secondary must be an EventData.
            EventData saved = (EventData) ((EventData) data.secondary).clone();
            FunctionCall rule = (FunctionCall) preMap.get(key);
            List preRuleArgs = Collections.singletonList(wrapper);
            JsValue v = rule.evaluate(ec, preRuleArgs);
            // A result that is not a DoubleValue keeps the value -1, so it also triggers the
            // rollback.
            int typeOfV = -1;
            if (v instanceof DoubleValue) {
                typeOfV = Objects2.typeCode(((DoubleValue) v).value);
            }
            // result codes 2 and -1 put back the state from before the rule ran
            if (typeOfV == 2 || typeOfV == -1) {
                data.secondary = saved;
            }
        }

        TreeMap postMap = this.postRules;
        Iterator iter2 = postMap.keySet().iterator();
        while (iter2.hasNext()) {
            Integer key = (Integer) iter2.next();
            FunctionCall rule = (FunctionCall) postMap.get(key);
            List postRuleArgs = Collections.singletonList(wrapper);
            JsValue v = rule.evaluate(ec, postRuleArgs);
            int typeOfV = -1;
            if (v instanceof DoubleValue) {
                typeOfV = Objects2.typeCode(((DoubleValue) v).value);
            }
        }
    }
}
