/*
 * A Compose content lambda that invokes the given content with the owner's state, unless the
 * composer can skip this group.
 */
package haas;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda2
extends LambdaBase
implements Function2 {
    public final ComposeOwner owner;
    public final ComposeContent content;

    public ComposeLambda2(ComposeOwner composeOwner, ComposeContent composeContent) {
        super(2);
        this.owner = composeOwner;
        this.content = composeContent;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        // When the flags masked with 0xb equal 2 and the composer is skipping, the group's earlier
        // output is kept. For example, flags 2 while skipping are skipped, while flags 3 (3 & 0xb
        // is 3) always invoke the content.
        if ((((Number) object2).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ComposeHelper.invokeComposable(this.owner.state, this.content, composer, 8);
        }
        return Unit.INSTANCE;
    }
}
