/*
 * Links a view to an autofill callback. The constructor finds the platform AutofillManager through
 * the view's context, stops with an exception if there is none, and then registers the finished
 * instance with AutofillRegistrar.
 */
package haas;


import androidx.compose.ui.autofill.AutofillCallback;
import android.view.autofill.AutofillManager;

public final class AutofillSetup implements AutofillHandler
{
	public final AutofillManager autofillManager;

	public final ChangeListener view;

	public final AutofillCallback callback;

	public AutofillSetup(final ChangeListener view,
	                             final AutofillCallback callback)
	{
		this.view = view;
		this.callback = callback;

		final AutofillManager manager = view.getContext().getSystemService
		(
			AutofillManager.class
		);

		// getSystemService returns null when no autofill service is available, so the constructor
		// throws instead of keeping a null manager.
		if (manager != null)
		{
			autofillManager = manager;
		}
		else
		{
			final String message = "Autofill service could not be located.";
			throw new IllegalStateException(message);
		}

		// Registration comes last, after every field has been set.
		AutofillRegistrar.INSTANCE.register(this);
	}
}
