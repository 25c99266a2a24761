/*
 * AutoValue value type exposing a single boxed integer priority.
 */
package haas;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Index {
    public abstract Integer getPriority();
}
