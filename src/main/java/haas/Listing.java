/*
 * AutoValue value type exposing a single Payload property.
 */
package haas;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Listing {
    public abstract Payload getPayload();
}
