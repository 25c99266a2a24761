/*
 * One-argument function object that appends each modifier element it receives to the given list
 * and returns Boolean.TRUE for every call. The 1 passed to the superclass is its arity.
 */
package haas;

public final class EventForwarder extends KotlinLambda implements KotlinFunction1 {

    public final GrowableList<ComposeModifier.Element> channel;

    public EventForwarder(GrowableList<ComposeModifier.Element> list) {
        super(1);
        this.channel = list;
    }

    @Override
    public final Object invoke(Object obj) {
        ComposeModifier.Element element = (ComposeModifier.Element) obj;
        this.channel.add(element);
        return Boolean.TRUE;
    }
}
