/*
 * Evaluates named bitwise functions over expression nodes. The function name is turned into a key,
 * and a check on operand count runs before any operand is read. Each operand node is evaluated
 * through the context's evaluator, converted to an integer by Objects2.toInt, and combined with
 * the matching Java operator. The result is returned as a DoubleValue. Any name without a matching
 * case goes to unsupported.
 */
package haas;

import java.util.ArrayList;

public final class BitwiseEvaluator extends NodeMapping {
    @Override
    public final ExpressionNode evaluate(String functionName, ExpressionContext context, ArrayList nodes) {
        // Within each case, the first node is evaluated before the second, because Java evaluates
        // the left operand of a binary operator first. This order matters if evaluating a node has
        // side effects.
        switch (Objects2.keyOf(functionName)) {
            case BITWISE_AND: {
                // The arity check comes before any nodes.get call, so a wrong operand count is
                // handled before any operand is evaluated or indexed.
                Objects2.checkArity(MappingKey.BITWISE_AND, 2, nodes);
                return new DoubleValue(
                    (double)(
                        Objects2.toInt(context.evaluator.evaluate(context, (ExpressionNode) nodes.get(0)).numberValue()) &
                            Objects2.toInt(context.evaluator.evaluate(context, (ExpressionNode) nodes.get(1)).numberValue())
                    )
                );
            }
            case BITWISE_LEFT_SHIFT: {
                Objects2.checkArity(MappingKey.BITWISE_LEFT_SHIFT, 2, nodes);
                // The shift count is masked with 31, so only its low five bits count. For example,
                // shifting 1 left by 33 acts as a shift by 1 and gives 2.0.
                return new DoubleValue(
                    (double)(
                        Objects2.toInt(context.evaluator.evaluate(context, (ExpressionNode) nodes.get(0)).numberValue()) <<
                            (int)(Objects2.toInt(context.evaluator.evaluate(context, (ExpressionNode) nodes.get(1)).numberValue()) & 31L)
                    )
                );
            }
            // The only one-operand case, checked for a single node. For example, NOT of 5 gives
            // -6.0.
            case BITWISE_NOT: {
                Objects2.checkArity(MappingKey.BITWISE_NOT, 1, nodes);
                return new DoubleValue(
                    (double)(
                        ~Objects2.toInt(context.evaluator.evaluate(context, (ExpressionNode) nodes.get(0)).numberValue())
                    )
                );
            }
            case BITWISE_OR: {
                Objects2.checkArity(MappingKey.BITWISE_OR, 2, nodes);
                return new DoubleValue(
                    (double)(
                        Objects2.toInt(context.evaluator.evaluate(context, (ExpressionNode) nodes.get(0)).numberValue()) |
                            Objects2.toInt(context.evaluator.evaluate(context, (ExpressionNode) nodes.get(1)).numberValue())
                    )
                );
            }
            case BITWISE_RIGHT_SHIFT: {
                Objects2.checkArity(MappingKey.BITWISE_RIGHT_SHIFT, 2, nodes);
                return new DoubleValue(
                    (double)(
                        Objects2.toInt(context.evaluator.evaluate(context, (ExpressionNode) nodes.get(0)).numberValue()) >>
                            (int)(Objects2.toInt(context.evaluator.evaluate(context, (ExpressionNode) nodes.get(1)).numberValue()) & 31L)
                    )
                );
            }
            // Masking with 0xffffffff widens the value before the shift. For example, -1 becomes
            // 4294967295, and shifting it right by 28 gives 15.0. The result therefore stays
            // between 0 and 4294967295.
            case BITWISE_UNSIGNED_RIGHT_SHIFT: {
                Objects2.checkArity(MappingKey.BITWISE_UNSIGNED_RIGHT_SHIFT, 2, nodes);
                // the left operand is treated as an unsigned 32-bit value
                return new DoubleValue(
                    (double)(
                        (Objects2.toInt(context.evaluator.evaluate(context, (ExpressionNode) nodes.get(0)).numberValue()) & 0xffffffffL) >>>
                            (int)(Objects2.toInt(context.evaluator.evaluate(context, (ExpressionNode) nodes.get(1)).numberValue()) & 31L)
                    )
                );
            }
            case BITWISE_XOR: {
                Objects2.checkArity(MappingKey.BITWISE_XOR, 2, nodes);
                return new DoubleValue(
                    (double)(
                        Objects2.toInt(context.evaluator.evaluate(context, (ExpressionNode) nodes.get(0)).numberValue()) ^
                            Objects2.toInt(context.evaluator.evaluate(context, (ExpressionNode) nodes.get(1)).numberValue())
                    )
                );
            }
            default:
                // unsupported() reports the unknown function and does not return normally
                unsupported(functionName);
                // Java requires this branch to end in a return or a throw, and this statement
                // meets that requirement.
                throw null;
        }
    }

}
