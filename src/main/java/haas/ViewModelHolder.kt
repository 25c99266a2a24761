/*
 * Holds three untyped fields whose meaning depends on which constructor ran. get_file_interface
 * works only after the store/factory/extras constructor. It returns the model stored under key
 * when it matches modelClass. Otherwise it builds one with the factory, stores it, and clears any
 * model it replaced.
 */
package haas

import android.app.Activity

import java.util.concurrent.Executors

import jp.co.weltalin.android.emg.application.BousaiApplication

class ViewModelHolder {
    val activity_to_close: Any
    val visibility_auto: Any
    val this_folder: Any

    constructor(activity: Activity, audioConfig: AudioConfig) {
        this.activity_to_close = activity
        this.visibility_auto = audioConfig
        this_folder = Executors.newSingleThreadExecutor()
    }

    /**
     * Runs AppInitializer first, then fills the fields with the component, DefaultProvider and a
     * private shared-preferences file.
     */
    constructor(context: BousaiApplication , extras: AppComponent ) {
        // created only for the side effects of its constructor
        AppInitializer(context)
        this.activity_to_close = extras
        this.visibility_auto = DefaultProvider
        this.this_folder = context.getSharedPreferences("92f758baf7763fc017f305c763b590483a3d9dea19fd5702e668911d903447d4",0)

    }


    constructor(store: ModelStore, factory: ModelFactory, extras: CreationData) {
        this.activity_to_close = store
        this.visibility_auto = factory
        this.this_folder = extras
    }

    fun get_file_interface(modelClass: ModelClass, key: String): Item {
        // These casts assume the store/factory/extras constructor and throw ClassCastException
        // after the other two.
        val castStore = activity_to_close as ModelStore
        val models = castStore.map

        val viewModel = models.get(key) as Item ?
        val factory = visibility_auto as ModelFactory
        // isInstance is false for null, so a missing key leads to creation, and a model of another
        // class under the same key gets replaced.
        if (modelClass.isInstance(viewModel)) {
            if (factory is Visibility) {
                factory.onModelReused(viewModel!!)
            }
            return viewModel as Item;
        }
        // The stored extras are wrapped in a mutable form that also carries the key under
        // ModelKeys.modelKey.
        val mutableExtras = MutableCreationData( this_folder as CreationData);
        mutableExtras.map.put(
            ModelKeys.modelKey,
            key
        )

        // Each factory method is tried in turn, moving on only on AbstractMethodError, while other
        // exceptions propagate.
        val result = try {
            factory.create(modelClass , mutableExtras ) as Item
        }

        catch (e:AbstractMethodError) {
            try {
                factory.createFromClass(ModelKeys.javaClassOf(modelClass ) , mutableExtras ) as Item
            }

            catch (e1:AbstractMethodError) {
                factory.createSimple(ModelKeys.javaClassOf(modelClass ) ) as Item;
            }
        }
        // put returns the model previously stored under key, which is cleared once replaced.
        models.put(key, result)?.`clear$lifecycle_viewmodel_release`()
        return result;
    }
}
