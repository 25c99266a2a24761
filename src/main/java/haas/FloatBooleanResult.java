/*
 * A modifier node that copies its value and flag into a Result. It reuses the previous result when
 * that is a Result and otherwise creates a new one.
 */
package haas;


public final class FloatBooleanResult extends UiModifier.ModifierNode implements Placeholder {
    public boolean flag;

    public float value;

    public final Object buildResult(ScreenDensity density, Object previousResult) {
        Result result = previousResult instanceof Result ? (Result) previousResult : null;
        if (result == null) {
            result = new Result(0);
        }
        result.value = this.value;
        result.flag = this.flag;
        return result;
    }
}
