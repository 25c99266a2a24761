/*
 * Base node that stores the LayoutSession passed to onEvent; getAttachedSession hands it out only
 * while that session reports itself attached, and otherwise returns null.
 */
package haas;


public abstract class BaseComponent extends Modifier.Node
		implements ModifierLocalConsumer, FrameListener, Cancellable
{
	public final ComponentHelper helper = new ComponentHelper(this);

	public final LayoutSession getAttachedSession() {
		final LayoutSession session = this.session;
		return session == null || !session.isAttached() ? null : session;
	}

	public LayoutSession session;
	@Override
	public final void onEvent(LayoutSession event) {
		session = event;
	}
}
