/*
 * Compose-side factory whose create call returns the shared no-op block inside a composer group.
 * That block's apply only draws the content and adds nothing around it.
 */
package haas;

import androidx.compose.runtime.Composer;

public final class ComposableFactory implements BlockFactory {
    public static final ComposableFactory INSTANCE;

    static {
        ComposableFactory factory = new ComposableFactory();
        INSTANCE = factory;
    }

    @Override
    public final RenderBlock create(EventBus bus, Composer scope) {
        // The start and end group calls must pair up, or the composer's group structure would be
        // unbalanced.
        scope.startGroup(285654452);
        NoOpBlock noOpBlock = NoOpBlock.INSTANCE;
        scope.endGroup();
        return noOpBlock;
    }

    public static final class NoOpBlock implements RenderBlock {
        public static final NoOpBlock INSTANCE;

        static {
            NoOpBlock noOpBlock = new NoOpBlock();
            INSTANCE = noOpBlock;
        }

        @Override
        public final void apply(ContentScope context) {
            context.drawContent();
        }
    }
}
