/*
 * AutoValue value type holding one list of log requests.
 */
package haas;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class ItemList {
    public abstract List<LogRequestBase> getItems();
}
