/*
 * Ignores its argument and returns a new OwnerEvent for the stored owner on every call.
 */
package haas;

public final class EventMapper extends LambdaBase
	implements UnaryFunction
{
	public final EventOwner owner;
	
	public EventMapper(final EventOwner sessionStore)
	{
		super(1);
		
		this.owner = sessionStore;
	}
	
	@Override
	public final Object invoke(final Object emptyMarker)
	{
		return new OwnerEvent(owner);
	}
}
