package haas;

import android.graphics.RenderNode;
import android.view.ContentInfo;

/**
 * Static wrappers that each make one framework call on the given receiver.
 */
public final class
ApiHelper
{
	/**
	 * Clears the {@link RenderNode}'s render effect.
	 *
	 * @param node The receiver.
	 */
	public static void
	clearRenderEffect(RenderNode node)
	{
		// Passing null removes any effect currently set on the node.
		node.setRenderEffect(null);
	}

	/**
	 * Sets the flags of the content being built.
	 *
	 * @param builder The receiver.
	 * @param flags   The flags to apply.
	 */
	public static void
	setContentFlags(ContentInfo.Builder builder, int flags)
	{
		builder.setFlags(flags);
	}
}
