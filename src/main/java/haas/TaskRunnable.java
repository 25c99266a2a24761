/*
 * Named task that, when run, passes the StatusReporter and the PeerSettings held in the holder to
 * the reporter's handler, then returns -1.
 */
package haas;

public final class TaskRunnable extends NamedTask
{
	public final StatusReporter task;
	
	public final Holder resultHolder;

	public TaskRunnable(
		final String name,
		final StatusReporter task,
		final Holder holder
	) {
		super(name, true);
		
		this.task = task;
		this.resultHolder = holder;
	}
	
	@Override
	public final long execute()
	{
		final StatusReporter task = this.task;
		// The holder's value is cast to PeerSettings, so when the task runs it must hold a
		// PeerSettings or null.
		task.handler.report(task, (PeerSettings) resultHolder.value);
		
		return -1L;
	}
}
