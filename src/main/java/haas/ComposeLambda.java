/*
 * A two-argument Compose callback that renders the holder's content inside a container whose
 * modifier has semantics appended, unless the composer allows the group to be skipped.
 */
package haas;


import kotlin.jvm.functions.Function2;
public final class ComposeLambda
    extends LambdaBase
    implements Function2
{
    public final ContentState holder;

    public ComposeLambda(ContentState holder)
    {
        super(2);
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2)
    {
        ComposerScope composerscope = (ComposerScope)obj;
        int j = ((Number)obj2).intValue();
        // The mask 0xb keeps bits 0, 1 and 3 of the flags. The group is skipped only when the
        // result is exactly 2 and the composer reports skipping. For example, j = 2 can skip, but
        // j = 3 gives 3 and always renders.
        if((j & 0xb) == 2 && composerscope.getSkipping())
        {
            composerscope.skipToGroupEnd();
        } else
        {
            ContentContainer.render(SemanticsModifiers.appendSemantics(ComposeModifier.Companion.INSTANCE, MultiFunction.CLEAR_FUNCTION), ComposableLambdas.composableLambda(composerscope, -533674951, new HolderContent(holder, 0)), composerscope, 0x30);
        }
        return Unit.INSTANCE;
    }
}
