/*
 * Contract for objects that supply a view-model factory, with creation extras defaulting to the
 * shared empty instance.
 */
package haas;

public interface ViewModelOwner {
	default ViewModelExtras getDefaultViewModelCreationExtras() {
		return ViewModelExtras.Empty.INSTANCE;
	}
	ViewModelFactory getDefaultViewModelProviderFactory();
}
