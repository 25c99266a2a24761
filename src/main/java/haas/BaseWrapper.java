/*
 * MutableLiveData subclass that adds nothing and can start with an initial value.
 */
package haas;

import androidx.lifecycle.MutableLiveData;

public class BaseWrapper<T> extends MutableLiveData<T> {

    public BaseWrapper() {
    }

    public BaseWrapper(T data) {
        super(data);
    }
}
